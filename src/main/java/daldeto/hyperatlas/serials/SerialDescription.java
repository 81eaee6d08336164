package daldeto.hyperatlas.serials;

import java.io.Serializable;
import java.util.Locale;

/**
 * The name and description of a dataset element (area, zoning, unit, stock, ratio, contiguity,
 * neighbourhood) in one language. Two descriptions are equal when they share code and locale.
 */
public class SerialDescription implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private Locale locale;
	private String name;
	private String description;

	public SerialDescription(String code, Locale locale, String name, String description) {
		this.code = code;
		this.locale = locale;
		this.name = name;
		this.description = description;
	}

	/** A description with a name only. */
	public SerialDescription(String code, Locale locale, String name) {
		this(code, locale, name, null);
	}

	public String getCode() {
		return code;
	}

	public Locale getLocale() {
		return locale;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SerialDescription))
			return false;
		SerialDescription d = (SerialDescription) o;
		return String.valueOf(code).equals(String.valueOf(d.code)) && String.valueOf(locale).equals(String.valueOf(d.locale));
	}

	@Override
	public int hashCode() {
		return String.valueOf(code).hashCode() * 31 + String.valueOf(locale).hashCode();
	}

	@Override
	public String toString() {
		return code + " [" + locale + "] " + name;
	}
}
