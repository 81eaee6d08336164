package daldeto.hyperadmin.misc;

/**
 * Helpers for the SQL the database output builds.
 */
public class DBToolkit {

	/**
	 * Escapes a text for an SQL string literal: each single quote is doubled. A null text stays null.
	 */
	public static String DBSyntaxCorrector(String text) {
		return text == null ? null : text.replace("'", "''");
	}
}
