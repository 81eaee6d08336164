package daldeto.hyperadmin.io;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.User;

import java.sql.Connection;

/**
 * The database session as the connection manager window sets it. It keeps nothing itself: it
 * writes into {@link HASettings}, the one store of the session the other windows read.
 */
public class Database {

	private static Database instance = null;

	private Database() {
	}

	public static synchronized Database getInstance() {
		if (instance == null) {
			instance = new Database();
		}
		return instance;
	}

	public void setDatabaseName(String databaseName) {
		HASettings.getInstance().setDatabaseName(databaseName);
	}

	public void setCurrentUser(User user) {
		HASettings.getInstance().setCurrentUser(user);
	}

	public void setDatabaseConnection(Connection connection) {
		HASettings.getInstance().setDatabaseConnection(connection);
	}
}
