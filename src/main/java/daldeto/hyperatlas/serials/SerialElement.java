package daldeto.hyperatlas.serials;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Base of the elements of the .hyp model: an identifier, a code unique among the elements of its
 * kind, and one description per locale.
 */
public class SerialElement implements Serializable {

	private static final long serialVersionUID = 1L;

	private int _id;
	private String _code;
	private Hashtable<Locale, SerialDescription> descriptors = new Hashtable<Locale, SerialDescription>();

	public SerialElement(int id, String code) {
		this._id = id;
		this._code = code;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int id) {
		this._id = id;
	}

	public String get_code() {
		return _code;
	}

	/** The descriptions by locale; a second description for a locale replaces the first. */
	public Hashtable<Locale, SerialDescription> getDescriptors() {
		return descriptors;
	}

	public void addDescription(Locale locale, SerialDescription description) {
		descriptors.put(locale, description);
	}

	/** The description for the locale, or null when there is none. */
	public SerialDescription getDescription(Locale locale) {
		return descriptors.get(locale);
	}

	@Override
	public String toString() {
		return _code;
	}
}
