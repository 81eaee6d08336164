package daldeto.hyperadmin.entity;

import java.io.Serializable;
import java.util.Locale;

/**
 * The name and description of a project element in one language, found by the element's code.
 */
public class Description implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private Locale locale;
	private String name;
	private String description;

	public Description(String code, Locale locale, String name, String description) {
		this.code = code;
		this.locale = locale;
		this.name = name;
		this.description = description;
	}

	public Description(String code, Locale locale, String name) {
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
}
