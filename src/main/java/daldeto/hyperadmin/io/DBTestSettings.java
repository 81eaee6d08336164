package daldeto.hyperadmin.io;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Where the database tests find their database: the system properties daldeto.db.host,
 * daldeto.db.port, daldeto.db.name, daldeto.db.user and daldeto.db.password, by default the local
 * server's database daldeto_test reached as the role daldeto_test (password daldeto_test).
 */
public class DBTestSettings {

	public static String getHost() {
		return System.getProperty("daldeto.db.host", "localhost");
	}

	public static String getPort() {
		return System.getProperty("daldeto.db.port", "5432");
	}

	public static String getDatabaseName() {
		return System.getProperty("daldeto.db.name", "daldeto_test");
	}

	public static String getUser() {
		return System.getProperty("daldeto.db.user", "daldeto_test");
	}

	public static String getPassword() {
		return System.getProperty("daldeto.db.password", "daldeto_test");
	}

	/** A new connection to the test database, as the program opens one. */
	public static Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:postgresql://" + getHost() + ":" + getPort() + "/"
				+ getDatabaseName(), getUser(), getPassword());
	}
}
