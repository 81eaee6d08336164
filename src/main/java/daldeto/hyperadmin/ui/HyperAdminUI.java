package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.Connection;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.DBConnectionManager;
import daldeto.hyperadmin.io.HASerialInputQueries;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IGlobalEventListener;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.ui.UIToolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The main window of the database administration program. Its menus open the connection and
 * project window ({@link BDDDialog}), the saved connections ({@link DBConnectionManagerUI}) and the
 * project wizard ({@link ProjectWizard}). It
 * handles the events of the program ({@link HAGlobalEvent}): connected, disconnect, database
 * changed and load project; its status line tells the state of the session.
 */
public class HyperAdminUI extends JFrame implements IGlobalEventListener {

	private static final long serialVersionUID = -6146532472926713455L;

	static Logger logger = HCLoggerFactory.getInstance().getLogger(HyperAdminUI.class.getName());

	protected HCResourceBundle _msg = HCResourceBundle.getInstance();

	/** The items that need a connection. */
	private JMenuItem disconnectItem;

	/** The items that need a loaded project. */
	private JMenuItem defaultsItem;

	private JLabel statusLabel = new JLabel("", SwingConstants.CENTER);

	/**
	 * Builds the window and subscribes it to the dispatcher.
	 */
	public HyperAdminUI() {
		setTitle(_msg.getString("hyperadmin.title"));
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		JMenu databaseMenu = new JMenu(_msg.getString("hyperadmin.menu.database"));
		databaseMenu.add(menuItem("hyperadmin.menu.database.projects", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new BDDDialog().setVisible(true);
			}
		}));
		databaseMenu.add(menuItem("hyperadmin.menu.database.connections", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new DBConnectionManagerUI(HyperAdminUI.this).setVisible(true);
			}
		}));
		disconnectItem = menuItem("hyperadmin.menu.database.disconnect", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.DISCONNECT));
			}
		});
		databaseMenu.add(disconnectItem);
		databaseMenu.add(menuItem("hyperadmin.menu.database.wizard", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new ProjectWizard();
			}
		}));
		databaseMenu.addSeparator();
		databaseMenu.add(menuItem("hyperadmin.menu.database.exit", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		}));
		JMenu projectMenu = new JMenu(_msg.getString("hyperadmin.menu.project"));
		defaultsItem = menuItem("hyperadmin.menu.project.defaults", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new ProjectDefaultsDialog(HyperAdminUI.this).setVisible(true);
			}
		});
		projectMenu.add(defaultsItem);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(databaseMenu);
		menuBar.add(projectMenu);
		setJMenuBar(menuBar);
		getContentPane().add(statusLabel);

		showState();
		setSize(560, 240);
		UIToolkit.centerComponent(this);
		Dispatcher.getInstance().addListener(this);
	}

	private JMenuItem menuItem(String key, ActionListener listener) {
		JMenuItem item = new JMenuItem(_msg.getString(key));
		item.addActionListener(listener);
		return item;
	}

	/** Opens the dialog creating a saved connection, ticked default while there is none. */
	public void showCreateConnectionDialog() {
		new CreateConnectionDialog(this, DBConnectionManager.getInstance().getDefaultConnection() == null).setVisible(true);
	}

	/** Opens the dialog editing a saved connection. */
	public void showEditConnectionDialog(Connection c) {
		new EditDialog(this, c).setVisible(true);
	}

	/**
	 * Handles the events of the program; the others, whose ids may be the same, are left to the
	 * viewer.
	 */
	public void fireEvent(GlobalEvent e) {
		if (!(e instanceof HAGlobalEvent)) {
			return;
		}
		HASettings settings = HASettings.getInstance();
		switch (e.getId()) {
		case HAGlobalEvent.CONNECTED:
			break;
		case HAGlobalEvent.DISCONNECT:
			disconnect();
			break;
		case HAGlobalEvent.DATABASE_CHANGED:
			if (settings.isConnectedToDB()) {
				try {
					settings.setProjectList(settings.getInput().getProjects());
				} catch (SQLException ex) {
					logger.error("cannot read the projects: " + ex.getMessage());
				}
			}
			break;
		case HAGlobalEvent.LOAD_PROJECT:
			loadProject();
			break;
		default:
			return;
		}
		showState();
	}

	/** Closes the JDBC connection and clears the session and the project loaded. */
	private void disconnect() {
		HASettings settings = HASettings.getInstance();
		if (settings.getDatabaseConnection() != null) {
			try {
				settings.getDatabaseConnection().close();
			} catch (SQLException ex) {
				logger.error("cannot close the connection: " + ex.getMessage());
			}
		}
		settings.setConnectedToDB(false);
		settings.setDatabaseConnection(null);
		settings.setDatabaseName(null);
		settings.setCurrentUser(null);
		settings.setInput(null);
		settings.setOutput(null);
		settings.setProjectList(new Vector());
		settings.setProjectCode(null);
		Settings.getInstance().setProjectID(null);
		Settings.setInput(null);
	}

	/** Loads the project chosen under HASettings' project code as the data of the program. */
	private void loadProject() {
		HASettings settings = HASettings.getInstance();
		Settings.getInstance().setProjectID(settings.getProjectCode());
		try {
			Settings.setInput(new HASerialInputQueries(settings.getInput(), settings.getOutput()));
		} catch (Exception ex) {
			logger.error("cannot load the project " + settings.getProjectCode() + ": " + ex);
			Settings.getInstance().setProjectID(null);
			Settings.setInput(null);
			JOptionPane.showMessageDialog(this, ex.getMessage(), _msg.getString("message.error"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Shows the state of the session in the status line and enables the items needing it. */
	private void showState() {
		HASettings settings = HASettings.getInstance();
		disconnectItem.setEnabled(settings.isConnectedToDB());
		defaultsItem.setEnabled(settings.isConnectedToDB() && Settings.getInput() != null);
		if (!settings.isConnectedToDB()) {
			statusLabel.setText(_msg.getString("hyperadmin.status.disconnected"));
		} else if (Settings.getInput() == null) {
			statusLabel.setText(_msg.format("hyperadmin.status.connected", new Object[] {
					settings.getDatabaseName(), settings.getCurrentUser().getLogin() }));
		} else {
			statusLabel.setText(_msg.format("hyperadmin.status.project", new Object[] {
					settings.getDatabaseName(), settings.getCurrentUser().getLogin(), Settings.getInstance().getProjectID() }));
		}
	}

	/**
	 * Starts the program: opens the main window.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new HyperAdminUI().setVisible(true);
			}
		});
	}
}
