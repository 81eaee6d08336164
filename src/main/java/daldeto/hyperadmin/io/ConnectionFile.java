package daldeto.hyperadmin.io;

import daldeto.hyperadmin.entity.Connection;
import daldeto.hyperatlas.misc.HCLoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The file of the saved connections: <code>.daldeto/connections.ser</code> under the user's home,
 * holding the connections of {@link DBConnectionManager} as a serialized array. Adding or deleting a
 * connection changes the manager and then writes its whole list.
 */
public class ConnectionFile {

	static Logger logger = HCLoggerFactory.getInstance().getLogger(ConnectionFile.class.getName());

	/** Returns the file, under the home the <code>user.home</code> property names now. */
	static File getFile() {
		return new File(System.getProperty("user.home"), ".daldeto" + File.separator + "connections.ser");
	}

	/** Adds the connection to the manager, or replaces the one of the same name, and saves. */
	public static synchronized void add(Connection c) throws Exception {
		DBConnectionManager.getInstance().addConnection(c);
		save();
	}

	/** Removes the connection from the manager and saves. */
	public static synchronized void delete(Connection c) throws Exception {
		DBConnectionManager.getInstance().removeConnection(c);
		save();
	}

	/** Reads the saved connections; none when there is no file or it cannot be read. */
	static Vector<Connection> load() {
		File file = getFile();
		Vector<Connection> connections = new Vector<Connection>();
		if (file.exists()) {
			try (FileInputStream fileIn = new FileInputStream(file); ObjectInputStream in = new ObjectInputStream(fileIn)) {
				connections.addAll(Arrays.asList((Connection[]) in.readObject()));
			} catch (Exception e) {
				logger.error("cannot read the saved connections from " + file + ": " + e);
			}
		}
		return connections;
	}

	private static void save() throws IOException {
		File file = getFile();
		file.getParentFile().mkdirs();
		Vector<Connection> connections = DBConnectionManager.getInstance().getConnections();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(connections.toArray(new Connection[connections.size()]));
		}
	}
}
