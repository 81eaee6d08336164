package daldeto.hyperadmin.config;

import daldeto.hyperadmin.entity.User;
import daldeto.hyperadmin.io.DBInputQueries;
import daldeto.hyperadmin.io.DBOutput;

import java.sql.Connection;
import java.util.Locale;
import java.util.Vector;

/**
 * The database session of the administration program: the JDBC connection, the user, the database
 * queries and output, the projects of the database and the project chosen. It is the one store of
 * the session; {@link daldeto.hyperadmin.io.Database} writes into it.
 */
public class HASettings {

	private static HASettings instance = null;

	private boolean connectedToDB = false;
	private String projectCode = null;
	private Vector projectList = new Vector();
	private Vector<Locale> locales = new Vector<Locale>();
	private DBInputQueries input = null;
	private DBOutput output = null;
	private Connection databaseConnection = null;
	private String databaseName = null;
	private User currentUser = null;
	private boolean fromFileWizard = false;

	private HASettings() {
	}

	public static synchronized HASettings getInstance() {
		if (instance == null) {
			instance = new HASettings();
		}
		return instance;
	}

	/** True once a connection is open and the projects and languages are read. */
	public boolean isConnectedToDB() {
		return connectedToDB;
	}

	public void setConnectedToDB(boolean connectedToDB) {
		this.connectedToDB = connectedToDB;
	}

	/** Returns the code of the project chosen for loading, or null. */
	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	/** Returns the projects of the database (entity Project). */
	public Vector getProjectList() {
		return projectList;
	}

	public void setProjectList(Vector projectList) {
		this.projectList = projectList;
	}

	/** Sets the languages the database holds descriptions in. */
	public void setLocales(Vector<Locale> locales) {
		this.locales = locales;
	}

	public DBInputQueries getInput() {
		return input;
	}

	public void setInput(DBInputQueries input) {
		this.input = input;
	}

	public DBOutput getOutput() {
		return output;
	}

	public void setOutput(DBOutput output) {
		this.output = output;
	}

	/** Returns the JDBC connection of the session, or null. */
	public Connection getDatabaseConnection() {
		return databaseConnection;
	}

	public void setDatabaseConnection(Connection databaseConnection) {
		this.databaseConnection = databaseConnection;
	}

	/** Returns the name of the database the session is connected to, or null. */
	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	/** Returns the user logged in, or null. */
	public User getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(User currentUser) {
		this.currentUser = currentUser;
	}

	/** True while the project wizard imports a project from files. */
	public boolean isFromFileWizard() {
		return fromFileWizard;
	}

	public void setFromFileWizard(boolean fromFileWizard) {
		this.fromFileWizard = fromFileWizard;
	}
}
