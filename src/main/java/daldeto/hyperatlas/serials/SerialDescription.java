package daldeto.hyperatlas.serials;

import daldeto.hyperadmin.entity.Description;

import java.util.Locale;

/**
 * The name and description of a dataset element (area, zoning, unit, stock, ratio, contiguity,
 * neighbourhood) in one language. Two descriptions are equal when they share code and locale.
 */
public class SerialDescription extends Description {

	private static final long serialVersionUID = 1L;

	public SerialDescription(String code, Locale locale, String name, String description) {
		super(code, locale, name, description);
	}

	/** A description with a name only. */
	public SerialDescription(String code, Locale locale, String name) {
		super(code, locale, name);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SerialDescription))
			return false;
		SerialDescription d = (SerialDescription) o;
		return String.valueOf(getCode()).equals(String.valueOf(d.getCode())) && String.valueOf(getLocale()).equals(String.valueOf(d.getLocale()));
	}

	@Override
	public int hashCode() {
		return String.valueOf(getCode()).hashCode() * 31 + String.valueOf(getLocale()).hashCode();
	}

	@Override
	public String toString() {
		return getCode() + " [" + getLocale() + "] " + getName();
	}
}
