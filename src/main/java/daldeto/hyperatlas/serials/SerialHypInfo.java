package daldeto.hyperatlas.serials;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * What a .hyp dataset says about itself: name, description, author, creation date, version and
 * whether its data is time enabled.
 */
public class SerialHypInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String defaultName;
	private String defaultTextDescription;
	private Hashtable<String, String> textDescriptions = new Hashtable<String, String>();
	private String author;
	private Date creationDate;
	private String version;
	private boolean timeEnabled;

	/**
	 * @param defaultTextDescription the description given for every language that has none of its
	 *            own; may be null
	 */
	public SerialHypInfo(String defaultName, String defaultTextDescription, String author,
			Date creationDate, String version, boolean timeEnabled) {
		this.defaultName = defaultName;
		this.defaultTextDescription = defaultTextDescription;
		this.author = author;
		this.creationDate = creationDate;
		this.version = version;
		this.timeEnabled = timeEnabled;
	}

	public void addTextDescription(Locale locale, String description) {
		textDescriptions.put(locale.getLanguage(), description);
	}

	/** The description in the language of the locale, else the default one, else null. */
	public String getTextDescription(Locale locale) {
		String desc = locale == null ? null : textDescriptions.get(locale.getLanguage());
		return desc != null ? desc : defaultTextDescription;
	}

	public String getDefaultName() {
		return defaultName;
	}

	public String getAuthor() {
		return author;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public String getVersion() {
		return version;
	}

	public boolean isTimeEnabled() {
		return timeEnabled;
	}
}
