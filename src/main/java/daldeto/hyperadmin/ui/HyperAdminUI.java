package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.Connection;
import daldeto.hyperadmin.entity.Project;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.DBConnectionManager;
import daldeto.hyperadmin.io.DBOutput;
import daldeto.hyperadmin.io.HASerialInputQueries;
import daldeto.hyperadmin.io.MapInfoDataSource;
import daldeto.hyperatlas.HyperAtlasMain;
import daldeto.hyperatlas.Logic;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IGlobalEventListener;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.SerialArea;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialUnitImpl;
import daldeto.hyperatlas.serials.SerialZoning;
import daldeto.hyperatlas.ui.UIToolkit;
import daldeto.hyperatlas.ui.components.HCMenuBar;
import daldeto.hyperatlas.ui.components.HCStatusBar;
import daldeto.hyperatlas.ui.components.ModifyIndicator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import com.vividsolutions.jts.geom.MultiPolygon;

/**
 * The main window of the database administration program. Its menus open the connection and
 * project window ({@link BDDDialog}), the saved connections ({@link DBConnectionManagerUI}), the
 * project wizard ({@link ProjectWizard}) and the project tools. It shows the loaded project as the
 * viewer does: the map and the deviation maps in tabs, the parameters ({@link HAParameters}) and the
 * map tools. It handles the events of the program ({@link HAGlobalEvent}): connected, disconnect,
 * database changed, load project and export; its status line tells the state of the session.
 */
public class HyperAdminUI extends JFrame implements IGlobalEventListener {

	private static final long serialVersionUID = -6146532472926713455L;

	static Logger logger = HCLoggerFactory.getInstance().getLogger(HyperAdminUI.class.getName());

	protected HCResourceBundle _msg = HCResourceBundle.getInstance();

	/** The items that need a connection. */
	private JMenuItem disconnectItem, createProjectItem;

	/** The items that need a loaded project. */
	private JMenuItem hierarchyItem, indicatorsItem, defaultsItem;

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
		createProjectItem = menuItem("hyperadmin.menu.project.create", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createProject();
			}
		});
		projectMenu.add(createProjectItem);
		hierarchyItem = menuItem("hyperadmin.menu.project.hierarchy", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				HierarchyDialog dialog = new HierarchyDialog(
						FromFileProgressWizardDescriptor.hierarchy(Settings.getInstance().getProjectID()));
				dialog.setLocationRelativeTo(HyperAdminUI.this);
				dialog.setVisible(true);
			}
		});
		projectMenu.add(hierarchyItem);
		indicatorsItem = menuItem("hyperadmin.menu.project.indicators", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new ModifyIndicator().setVisible(true);
			}
		});
		projectMenu.add(indicatorsItem);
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

		getContentPane().add(HyperAtlasMain.createMapTabs(), BorderLayout.CENTER);
		getContentPane().add(HyperAtlasMain.createSidePanel(new HAParameters()), BorderLayout.EAST);
		JPanel status = new JPanel(new BorderLayout());
		status.add(statusLabel, BorderLayout.NORTH);
		HCStatusBar statusBar = new HCStatusBar();
		Dispatcher.getInstance().addListener(statusBar);
		status.add(statusBar, BorderLayout.SOUTH);
		getContentPane().add(status, BorderLayout.SOUTH);

		showState();
		setSize(1000, 700);
		UIToolkit.centerComponent(this);
		Dispatcher.getInstance().addListener(this);
	}

	private JMenuItem menuItem(String key, ActionListener listener) {
		JMenuItem item = new JMenuItem(_msg.getString(key));
		item.addActionListener(listener);
		return item;
	}

	/** Closes the window: it and its parts no longer listen to the dispatcher. */
	public void dispose() {
		forget(this);
		super.dispose();
	}

	private static void forget(Component c) {
		Dispatcher.getInstance().removeListener(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				forget(child);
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
	 * viewer. Export writes the loaded project to a .hyp file chosen by the user.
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
				// the project loaded is no longer shown once it is deleted
				boolean listed = false;
				for (Object p : settings.getProjectList())
					listed |= ((Project) p).getCode().equals(Settings.getInstance().getProjectID());
				if (!listed && Settings.getInput() != null)
					closeProject();
			}
			break;
		case HAGlobalEvent.LOAD_PROJECT:
			loadProject();
			break;
		case HAGlobalEvent.EXPORT_HYP:
			if (Settings.getInput() != null)
				HCMenuBar.exportHyp(this);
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
		closeProject();
	}

	/** Clears the project loaded: the main window and its tools show none. */
	private void closeProject() {
		HASettings.getInstance().setProjectCode(null);
		Settings.getInstance().setProjectID(null);
		Settings.setInput(null);
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.GENERAL_EVENT__MAP_LOADED));
	}

	/**
	 * Loads the project chosen under HASettings' project code as the data of the program and shows
	 * its map with its defaults, as the viewer opens a file.
	 */
	private void loadProject() {
		HASettings settings = HASettings.getInstance();
		Settings.getInstance().setProjectID(settings.getProjectCode());
		try {
			Logic.getInstance().showInput(new HASerialInputQueries(settings.getInput(), settings.getOutput()),
					settings.getProjectCode(), true);
		} catch (Exception ex) {
			logger.error("cannot load the project " + settings.getProjectCode() + ": " + ex);
			Settings.getInstance().setProjectID(null);
			Settings.setInput(null);
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.GENERAL_EVENT__MAP_LOADED));
			JOptionPane.showMessageDialog(this, ex.getMessage(), _msg.getString("message.error"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Asks for the name, study area, zoning and MIF/MID pair of a new project, then writes the
	 * project, its study area and zoning (named as typed, in the language of the program, without
	 * description) and one unit
	 * with its outline per region of the MIF to the database, all or nothing, and refreshes the
	 * project list (1).
	 */
	private void createProject() {
		CreateProjectDialog dialog;
		try {
			dialog = new CreateProjectDialog(this);
		} catch (Exception ex) {
			logger.error("cannot open the project creation: " + ex);
			return;
		}
		dialog.setVisible(true);
		if (dialog.getUserChoice() != CreateProjectDialog.APPROVE_OPTION)
			return;
		HASettings settings = HASettings.getInstance();
		DBOutput output = settings.getOutput();
		Locale locale = Settings.getInstance().getLocale();
		try {
			MapInfoDataSource geometry = new MapInfoDataSource(new File(dialog.getGeometryMifFile()),
					new File(dialog.getGeometryMidFile()));
			geometry.readSimpleMifMid_JTSFeatures();
			output.beginTransaction();
			try {
				int pid = output.addProject(dialog.getProjectName(), settings.getCurrentUser().getUsesysid(), locale,
						dialog.getProjectName(), "", null, null, 0, null);
				SerialArea area = new SerialArea(0, dialog.getAreaName());
				area.addDescription(locale, new SerialDescription(area.get_code(), locale, dialog.getAreaName(), ""));
				output.addSerialArea(pid, area);
				SerialZoning zoning = new SerialZoning(0, dialog.getZoningName(), 0);
				zoning.addDescription(locale, new SerialDescription(zoning.get_code(), locale, dialog.getZoningName(), ""));
				output.addSerialZoning(pid, zoning);
				for (Map.Entry<String, MultiPolygon> region : geometry.getUnitGeometries().entrySet()) {
					SerialUnitImpl unit = new SerialUnitImpl(0, region.getKey());
					unit.set_polyOutline(region.getValue());
					unit.set_centroid(region.getValue().getCentroid());
					output.addSerialUnit(pid, unit);
					output.addUnitArea(pid, unit.get_code(), area.get_code());
					output.addUnitZoning(pid, unit.get_code(), zoning.get_code());
				}
				output.commitTransaction();
			} catch (Exception ex) {
				output.rollbackTransaction();
				throw ex;
			}
		} catch (Exception ex) {
			logger.error("cannot create the project " + dialog.getProjectName() + ": " + ex);
			JOptionPane.showMessageDialog(this, ex.getMessage(), _msg.getString("message.error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.DATABASE_CHANGED));
	}

	/** Shows the state of the session in the status line and enables the items needing it. */
	private void showState() {
		HASettings settings = HASettings.getInstance();
		boolean loaded = settings.isConnectedToDB() && Settings.getInput() != null;
		disconnectItem.setEnabled(settings.isConnectedToDB());
		createProjectItem.setEnabled(settings.isConnectedToDB());
		hierarchyItem.setEnabled(loaded);
		indicatorsItem.setEnabled(loaded);
		defaultsItem.setEnabled(loaded);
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
