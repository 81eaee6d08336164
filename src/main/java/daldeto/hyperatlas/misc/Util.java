package daldeto.hyperatlas.misc;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Number formatting for the user.
 */
public class Util {

	/**
	 * Returns the value with its thousands set apart by spaces and the given number of decimals
	 * after a dot, for instance 1234567.891 with 1 decimal gives "1 234 567.9"; NaN (no value) gives
	 * "". Without its spaces the text parses back as a float.
	 */
	public static String toUserFriendlyString(float v, int decimals) {
		if (Float.isNaN(v))
			return "";
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setGroupingSeparator(' ');
		symbols.setDecimalSeparator('.');
		symbols.setMinusSign('-');
		DecimalFormat format = new DecimalFormat("#,##0", symbols);
		format.setMinimumFractionDigits(decimals);
		format.setMaximumFractionDigits(decimals);
		return format.format(v);
	}
}
