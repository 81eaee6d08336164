package daldeto.hyperatlas.ui;

/**
 * The text of a stock value as the user types it.
 */
public class ModifyStockUnitValue {

	/**
	 * Returns the text without its spaces and letters, so that "1 234.5" or "1234.5 km" gives
	 * "1234.5", which parses as a float; blank or no text gives "".
	 */
	public static String removeSpaceAndAlphaCharacters(String value) {
		StringBuilder result = new StringBuilder();
		if (value != null) {
			for (char c : value.toCharArray()) {
				if (!Character.isWhitespace(c) && !Character.isSpaceChar(c) && !Character.isLetter(c))
					result.append(c);
			}
		}
		return result.toString();
	}
}
