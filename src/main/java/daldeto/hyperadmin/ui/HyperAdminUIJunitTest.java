package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.Connection;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.ConnectionFile;
import daldeto.hyperadmin.io.DBConnectionManager;
import daldeto.hyperadmin.io.DBOutput;
import daldeto.hyperadmin.io.DBTestSettings;
import daldeto.hyperadmin.ui.wizard.Wizard;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import junit.framework.TestCase;

/**
 * Tests of the administration program's windows: saved connections, under a home of the test's own,
 * then connect and disconnect in the connection window against the test database (see
 * {@link DBTestSettings}), the main window handling the events.
 */
public class HyperAdminUIJunitTest extends TestCase {

	private String home;

	private File tempHome;

	protected void setUp() throws Exception {
		home = System.getProperty("user.home");
		tempHome = Files.createTempDirectory("adminui").toFile();
		System.setProperty("user.home", tempHome.getPath());
		restartManager();
	}

	protected void tearDown() throws Exception {
		System.setProperty("user.home", home);
		restartManager();
		new File(tempHome, ".daldeto/connections.ser").delete();
		new File(tempHome, ".daldeto").delete();
		tempHome.delete();
	}

	/** Drops the manager, as a restart of the program does: the next one reads the file. */
	static void restartManager() throws Exception {
		Field instance = DBConnectionManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Saves a connection as a user does in the creation dialog. */
	static void createConnection(String name, String host, String port, String db, boolean asDefault) {
		CreateConnectionDialog dialog = new CreateConnectionDialog(null, asDefault);
		dialog.connectionName.setText(name);
		dialog.DBServerTextField.setText(host);
		dialog.portTextField.setText(port);
		dialog.dbTextField.setText(db);
		dialog.okButton.doClick();
	}

	/**
	 * Saved connections survive a restart, with one default; a deleted one stays deleted. Deleting
	 * the last one on the wizard's login page empties its list.
	 */
	public void testSavedConnectionsSurviveRestart() throws Exception {
		createConnection("first", "localhost", "5432", "daldeto_test", true);
		createConnection("second", "db.example", "5433", "other", true);
		restartManager();
		Vector<Connection> saved = DBConnectionManager.getInstance().getConnections();
		assertEquals(2, saved.size());
		Connection first = saved.get(0);
		assertEquals("first/localhost/5432/daldeto_test/false", first.getName() + "/" + first.getHost() + "/"
				+ first.getPort() + "/" + first.getDBName() + "/" + first.isDefaultConnection());
		assertEquals("second", DBConnectionManager.getInstance().getDefaultConnection().getName());

		ConnectionFile.delete(DBConnectionManager.getInstance().getDefaultConnection());
		restartManager();
		assertEquals(1, DBConnectionManager.getInstance().getConnections().size());
		assertNull(DBConnectionManager.getInstance().getDefaultConnection());

		LoginBDDWizardDescriptor login = new LoginBDDWizardDescriptor();
		new Wizard(new Frame()).registerWizardPanel(LoginBDDWizardDescriptor.IDENTIFIER, login);
		login.window.getComboboxConnection().setSelectedIndex(0);
		button(login.window, "buttonDelete").doClick();
		assertEquals(0, login.window.getComboboxConnection().getItemCount());
	}

	/**
	 * A bad password leaves the session closed and says so; the good one opens it, lists the
	 * projects and enables the database menu. Then a bad password to another database, on the
	 * wizard's login page, says so and leaves the open session as it was.
	 */
	public void testConnectWithBadThenGoodPassword() throws Exception {
		HyperAdminUI ui = new HyperAdminUI();
		BDDDialog dialog = connectionWindow();
		try {
			text(dialog, "fieldPassword").setText("not " + DBTestSettings.getPassword());
			assertEquals(HCResourceBundle.getInstance().getString("message.connection.failure"),
					clickAndCloseMessage(button(dialog, "buttonConnect")));
			assertFalse(HASettings.getInstance().isConnectedToDB());
			assertNull(HASettings.getInstance().getDatabaseConnection());

			text(dialog, "fieldPassword").setText(DBTestSettings.getPassword());
			button(dialog, "buttonConnect").doClick();
			assertTrue(HASettings.getInstance().isConnectedToDB());
			assertNotNull(HASettings.getInstance().getProjectList());
			assertTrue(ui.getJMenuBar().getMenu(0).getItem(2).isEnabled());

			java.sql.Connection session = HASettings.getInstance().getDatabaseConnection();
			createConnection("other", DBTestSettings.getHost(), DBTestSettings.getPort(), "other", false);
			LoginBDDWizardDescriptor login = new LoginBDDWizardDescriptor();
			new Wizard(new Frame()).registerWizardPanel(LoginBDDWizardDescriptor.IDENTIFIER, login);
			login.window.getComboboxConnection().setSelectedItem(DBConnectionManager.getInstance().getConnections().get(1));
			login.window.getFieldLogin().setText(DBTestSettings.getUser());
			login.window.getFieldPassword().setText("not " + DBTestSettings.getPassword());
			button(login.window, "buttonConnect").doClick();
			assertEquals(HCResourceBundle.getInstance().getString("message.connection.failure"),
					((JLabel) field(login.window, "labelHelp")).getText());
			assertSame(session, HASettings.getInstance().getDatabaseConnection());
			assertFalse(session.isClosed());
			assertEquals(DBTestSettings.getDatabaseName(), HASettings.getInstance().getDatabaseName());
		} finally {
			close(ui, dialog);
		}
	}

	/**
	 * Load in the connection window makes the chosen project the program's input; disconnect then
	 * closes the JDBC connection and clears the session and the project.
	 */
	public void testLoadThenDisconnect() throws Exception {
		java.sql.Connection c = DBTestSettings.connect();
		DBOutput out = new DBOutput(c);
		out.deleteProject("junit_ui");
		int pid = out.addProject("junit_ui", 0, Locale.ENGLISH, "UI", null, null, null, 0, null);
		out.addUnit(pid, "U1");
		out.addStock("junit_ui", "POP");
		out.addUnitStock("junit_ui", "U1", "POP", 4);
		HyperAdminUI ui = new HyperAdminUI();
		BDDDialog dialog = connectionWindow();
		try {
			text(dialog, "fieldPassword").setText(DBTestSettings.getPassword());
			button(dialog, "buttonConnect").doClick();
			JTable table = (JTable) field(dialog, "tableProject");
			for (int row = 0; row < table.getRowCount(); row++) {
				if (table.getValueAt(row, 0).equals("junit_ui")) {
					table.setRowSelectionInterval(row, row);
				}
			}
			button(dialog, "buttonLoad").doClick();
			assertEquals("junit_ui", Settings.getInstance().getProjectID());
			assertEquals(Arrays.asList("U1"), Arrays.asList(Settings.getInput().getUnitIDs()));
			assertEquals(4f, Settings.getInput().getStock("U1", "POP"));

			java.sql.Connection connection = HASettings.getInstance().getDatabaseConnection();
			button(dialog, "buttonDisconnect").doClick();
			assertTrue(connection.isClosed());
			assertFalse(HASettings.getInstance().isConnectedToDB());
			assertNull(HASettings.getInstance().getDatabaseConnection());
			assertNull(HASettings.getInstance().getInput());
			assertNull(HASettings.getInstance().getOutput());
			assertNull(HASettings.getInstance().getProjectCode());
			assertNull(Settings.getInstance().getProjectID());
			assertNull(Settings.getInput());
			assertFalse(ui.getJMenuBar().getMenu(0).getItem(2).isEnabled());
		} finally {
			close(ui, dialog);
			out.deleteProject("junit_ui");
			c.close();
		}
	}

	/** The connection window over a saved connection to the test database, the login typed. */
	static BDDDialog connectionWindow() throws Exception {
		createConnection("test", DBTestSettings.getHost(), DBTestSettings.getPort(),
				DBTestSettings.getDatabaseName(), true);
		BDDDialog dialog = new BDDDialog();
		text(dialog, "fieldLogin").setText(DBTestSettings.getUser());
		return dialog;
	}

	/** Ends the session, as the window's disconnect does, and closes the windows. */
	static void close(HyperAdminUI ui, BDDDialog dialog) {
		Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.DISCONNECT));
		ui.dispose();
		dialog.dispose();
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static JTextComponent text(Object o, String name) throws Exception {
		return (JTextComponent) field(o, name);
	}

	static AbstractButton button(Object o, String name) throws Exception {
		return (AbstractButton) field(o, name);
	}

	/**
	 * Clicks on the event thread, closes the message box the click opens and returns its message.
	 * The box is closed on the event thread too, so only once it runs its own event loop.
	 */
	private static String clickAndCloseMessage(final AbstractButton button) throws Exception {
		final String[] message = new String[1];
		new Thread() {
			public void run() {
				while (message[0] == null) {
					for (final Window w : Window.getWindows()) {
						JOptionPane pane = w.isShowing() ? (JOptionPane) AdminToolsJunitTest.find(w, JOptionPane.class) : null;
						if (pane != null) {
							message[0] = pane.getMessage().toString();
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									w.dispose();
								}
							});
						}
					}
					Thread.yield();
				}
			}
		}.start();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		return message[0];
	}
}
