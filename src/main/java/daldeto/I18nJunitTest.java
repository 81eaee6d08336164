package daldeto;

import daldeto.hyperatlas.config.HCResourceBundle;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Translations: the texts the code reads through HCResourceBundle exist in every supported
 * language. The keys are the literal ones of the sources (read from src/main/java).
 */
public class I18nJunitTest extends TestCase {

	private static final Pattern CALL = Pattern.compile("\\b(getString|getObject|format)\\s*\\(\\s*\"([^\"]+)\"");

	public I18nJunitTest(String name) {
		super(name);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(I18nJunitTest.class, "Translations");
	}

	/**
	 * Every key is in the file of every locale (not only through the English fallback). A text read
	 * through format is a MessageFormat pattern, where an apostrophe is written twice; any other
	 * text is shown as it is, so it holds no doubled apostrophe.
	 */
	public void testEveryKeyInEveryLocale() throws Exception {
		Set<String> keys = new TreeSet<String>();
		Set<String> formatKeys = new TreeSet<String>();
		collectKeys(new File("src/main/java"), keys, formatKeys);
		assertFalse("no key found in the sources", keys.isEmpty());
		for (Locale locale : HCResourceBundle.getInstance().getSupportedLocales()) {
			PropertyResourceBundle texts = (PropertyResourceBundle) ResourceBundle.getBundle(
					HCResourceBundle.BUNDLE_NAME, locale,
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
			for (String key : keys) {
				String text = (String) texts.handleGetObject(key);
				assertNotNull(locale + " lacks " + key, text);
				if (formatKeys.contains(key)) {
					assertFalse(locale + " " + key + ": single apostrophe", text.replace("''", "").contains("'"));
				} else {
					assertFalse(locale + " " + key + ": doubled apostrophe", text.contains("''"));
				}
			}
		}
	}

	private static void collectKeys(File file, Set<String> keys, Set<String> formatKeys) throws Exception {
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				collectKeys(child, keys, formatKeys);
			}
		} else if (file.getName().endsWith(".java")) {
			String source = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
			if (source.contains("HCResourceBundle")) {
				Matcher call = CALL.matcher(source);
				while (call.find()) {
					keys.add(call.group(2));
					if (call.group(1).equals("format")) {
						formatKeys.add(call.group(2));
					}
				}
			}
		}
	}
}
