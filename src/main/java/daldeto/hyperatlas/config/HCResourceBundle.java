package daldeto.hyperatlas.config;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The application's texts, in the current locale. The texts live in the properties files
 * <code>daldeto/hyperatlas/config/messages*.properties</code>: English is the default file, every other
 * supported language has its own. A key missing from a language falls back to English.
 */
public class HCResourceBundle extends ResourceBundle {

	/** The base name of the properties files. */
	public static final String BUNDLE_NAME = "daldeto.hyperatlas.config.messages";

	/** The supported locales, the default one first. Their order never changes. */
	private static final Locale[] SUPPORTED_LOCALES = { Locale.ENGLISH, Locale.FRENCH };

	private static HCResourceBundle instance = null;

	private Locale currentLocale;

	private ResourceBundle bundle;

	private HCResourceBundle() {
		setCurrentLocale(Locale.getDefault());
	}

	/**
	 * Returns the only instance, created in the language of the default locale if it is supported,
	 * else in English.
	 */
	public static synchronized HCResourceBundle getInstance() {
		if (instance == null) {
			instance = new HCResourceBundle();
		}
		return instance;
	}

	/**
	 * Changes the language of the texts. A locale whose language is not supported gives English.
	 */
	public void setCurrentLocale(Locale locale) {
		currentLocale = SUPPORTED_LOCALES[0];
		for (Locale supported : SUPPORTED_LOCALES) {
			if (supported.getLanguage().equals(locale.getLanguage())) {
				currentLocale = supported;
			}
		}
		bundle = ResourceBundle.getBundle(BUNDLE_NAME, currentLocale,
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
	}

	public Locale getCurrentLocale() {
		return currentLocale;
	}

	public Locale[] getSupportedLocales() {
		return SUPPORTED_LOCALES.clone();
	}

	/**
	 * Returns the text of the key with its {0}, {1}... placeholders replaced by the arguments
	 * (see {@link MessageFormat}).
	 */
	public String format(String key, Object[] args) {
		return new MessageFormat(getString(key), currentLocale).format(args);
	}

	@Override
	protected Object handleGetObject(String key) {
		return bundle.containsKey(key) ? bundle.getObject(key) : null;
	}

	@Override
	public Enumeration<String> getKeys() {
		return bundle.getKeys();
	}
}
