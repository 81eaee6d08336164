package daldeto.hyperatlas.config;

/**
 * The version of the application.
 */
public class Version {

	private static final String VERSION = "1.0";

	public static String getVersion() {
		return VERSION;
	}
}
