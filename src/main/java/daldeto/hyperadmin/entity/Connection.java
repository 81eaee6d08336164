/*
 * Holds the settings for one named connection: host, port, database name and whether it is the
 * default, as a mutable bean read and written through getters and setters.
 */
package daldeto.hyperadmin.entity;

import java.io.Serializable;

/**
 * 
 * Décrit une connection. Elles sont identifiées par un nom
 * 
 */
public class Connection implements Serializable {

	private static final long serialVersionUID = -255995455068193822L;

	private String host;

	/**
	 * spécifie si la connection sera celle par défaut pour la connexion
	 */
	private boolean defaultConnection;

	private String name;

	private int port;

	private String dbName;

	/**
	 * Only the default flag is set here; name, host and dbName stay null and port stays 0 until
	 * the setters run.
	 */
	public Connection() {
		defaultConnection = false;
	}

	public Connection(String name, String host, int port, String dbName,
			boolean defaultConnection) {
		this.name = name;
		this.host = host;
		this.port = port;
		this.dbName = dbName;
		this.defaultConnection = defaultConnection;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getName() {
		return name;
	}

	public String getDBName() {
		return dbName;
	}

	public void setHost(String ip) {
		host = ip;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDBName(String dbname) {
		dbName = dbname;
	}

	/**
	 * Returns only the name, so a list of connections displays their names, or null if none was
	 * set.
	 */
	public String toString() {
		return name;
	}

	public boolean isDefaultConnection() {
		return defaultConnection;
	}

	/**
	 * Changes only this object's flag; other Connection instances keep their own value.
	 */
	public void setAsDefaultConnection(boolean defaultConnection) {
		this.defaultConnection = defaultConnection;
	}
	
	
}
