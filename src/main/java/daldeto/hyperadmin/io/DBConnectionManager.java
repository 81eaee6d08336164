package daldeto.hyperadmin.io;

import daldeto.hyperadmin.entity.Connection;

import java.util.Observable;
import java.util.Vector;

/**
 * The saved database connections, read from {@link ConnectionFile} at first use. Connections are
 * identified by their name, and at most one is the default. Observers are told of every change.
 * The list is kept in memory only: {@link ConnectionFile#add(Connection)} and
 * {@link ConnectionFile#delete(Connection)} change it and save it.
 */
public class DBConnectionManager extends Observable {

	private static DBConnectionManager instance = null;

	private Vector<Connection> connections;

	private DBConnectionManager() {
		connections = ConnectionFile.load();
	}

	public static synchronized DBConnectionManager getInstance() {
		if (instance == null) {
			instance = new DBConnectionManager();
		}
		return instance;
	}

	/** Returns the saved connections, in the order they were added. */
	public Vector<Connection> getConnections() {
		return connections;
	}

	/** Returns the default connection, or null when none is. */
	public synchronized Connection getDefaultConnection() {
		for (Connection c : connections) {
			if (c.isDefaultConnection()) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Adds a connection, or replaces the one of the same name. A default connection makes the
	 * others not default.
	 */
	public void addConnection(Connection c) {
		synchronized (this) {
			int i = indexOf(c);
			if (i == -1) {
				connections.add(c);
			} else {
				connections.set(i, c);
			}
			if (c.isDefaultConnection()) {
				setDefault(c);
			}
		}
		setChanged();
		notifyObservers();
	}

	/** Removes the connection of that name; nothing happens when there is none. */
	public void removeConnection(Connection c) {
		synchronized (this) {
			int i = indexOf(c);
			if (i == -1) {
				return;
			}
			connections.remove(i);
		}
		setChanged();
		notifyObservers();
	}

	/** Makes this connection the default one and the others not default. */
	public void setDefaultConnection(Connection c) {
		synchronized (this) {
			setDefault(c);
		}
		setChanged();
		notifyObservers();
	}

	private void setDefault(Connection c) {
		for (Connection other : connections) {
			other.setAsDefaultConnection(other.getName().equals(c.getName()));
		}
	}

	private int indexOf(Connection c) {
		for (int i = 0; i < connections.size(); i++) {
			if (connections.get(i).getName().equals(c.getName())) {
				return i;
			}
		}
		return -1;
	}
}
