package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.Project;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.DBOutput;
import daldeto.hyperadmin.io.DBTestSettings;
import daldeto.hyperatlas.Logic;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.ui.components.MapPanel;
import daldeto.hyperatlas.ui.components.ModifyIndicator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * Tests of the project tools of the administration program against the test database (see
 * {@link DBTestSettings}): create a project from the sample MIF/MID, its map once loaded, its
 * hierarchy, the indicators and the .hyp export, each result read back from the database or the exported file.
 */
public class AdminToolsJunitTest extends TestCase {

	private static final String CODE = "junit_admin";

	private static final String MID = "dataset/hyperadmin_input/template/eu31nuts2/eu31nuts2.mid";

	private String home;

	private File tempHome;

	private java.sql.Connection c;

	private DBOutput out;

	private HyperAdminUI ui;

	private BDDDialog dialog;

	protected void setUp() throws Exception {
		home = System.getProperty("user.home");
		tempHome = Files.createTempDirectory("admintools").toFile();
		System.setProperty("user.home", tempHome.getPath());
		HyperAdminUIJunitTest.restartManager();
		c = DBTestSettings.connect();
		out = new DBOutput(c);
		out.deleteProject(CODE);
		ui = new HyperAdminUI();
		dialog = HyperAdminUIJunitTest.connectionWindow();
		HyperAdminUIJunitTest.text(dialog, "fieldPassword").setText(DBTestSettings.getPassword());
		HyperAdminUIJunitTest.button(dialog, "buttonConnect").doClick();
	}

	protected void tearDown() throws Exception {
		HyperAdminUIJunitTest.close(ui, dialog);
		out.deleteProject(CODE);
		c.close();
		System.setProperty("user.home", home);
		new File(tempHome, ".daldeto/connections.ser").delete();
		new File(tempHome, ".daldeto").delete();
		tempHome.delete();
	}

	/**
	 * When a window of the type, or holding a component of the type, shows, runs the action on it on
	 * the event thread.
	 */
	private static void onWindow(final Class<?> type, final Action action) {
		new Thread() {
			public void run() {
				long end = System.currentTimeMillis() + 20000;
				while (System.currentTimeMillis() < end) {
					for (final Window w : Window.getWindows()) {
						if (w.isShowing() && (type.isInstance(w) || find(w, type) != null)) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									try {
										action.run(w);
									} catch (Exception e) {
										throw new RuntimeException(e);
									}
								}
							});
							return;
						}
					}
					Thread.yield();
				}
			}
		}.start();
	}

	private interface Action {
		void run(Window w) throws Exception;
	}

	/** Clicks the item of the project menu on the event thread; a modal dialog it opens is handled by onWindow. */
	private void clickProjectItem(int index) throws Exception {
		final javax.swing.JMenuItem item = ui.getJMenuBar().getMenu(1).getItem(index);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	/** Creates the project from the sample MIF/MID as a user does in the creation dialog. */
	private void createProject() throws Exception {
		onWindow(CreateProjectDialog.class, new Action() {
			public void run(Window w) throws Exception {
				HyperAdminUIJunitTest.text(w, "projectNameField").setText(CODE);
				HyperAdminUIJunitTest.text(w, "areaNameTextField").setText("Europe");
				HyperAdminUIJunitTest.text(w, "zoningNameTextField").setText("Regions");
				HyperAdminUIJunitTest.text(w, "geometryTextField").setText(new File(MID).getAbsolutePath());
				Component field = (Component) HyperAdminUIJunitTest.field(w, "projectNameField");
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
				HyperAdminUIJunitTest.button(w, "okButton").doClick();
			}
		});
		clickProjectItem(0);
	}

	/** Loads the project as the connection window's Load does. */
	private static void load() {
		HASettings.getInstance().setProjectCode(CODE);
		Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.LOAD_PROJECT));
	}

	/** The count of a query on the project, its code as the parameter. */
	private int count(String sql) throws Exception {
		PreparedStatement stmt = c.prepareStatement(sql);
		stmt.setString(1, CODE);
		ResultSet rs = stmt.executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	/**
	 * A project made from the sample MIF/MID holds its units with their outlines in its study area
	 * and zoning, and joins the project list.
	 */
	public void testCreateProjectFromMifMid() throws Exception {
		createProject();
		String project = " JOIN project p ON p.id = u.project_id WHERE p.code = ?";
		assertEquals(8, count("SELECT count(outline) FROM unit u" + project));
		assertEquals(8, count("SELECT count(*) FROM tu_area t JOIN area a ON a.id = t.area_id JOIN area_description d"
				+ " ON d.area_id = a.id AND d.name = 'Europe' JOIN unit u ON u.id = t.tu_id" + project));
		assertEquals(8, count("SELECT count(*) FROM tu_zoning t JOIN unit u ON u.id = t.tu_id" + project));
		boolean listed = false;
		for (Object p : HASettings.getInstance().getProjectList())
			listed |= ((Project) p).getCode().equals(CODE);
		assertTrue(listed);
	}

	/** The loaded project, without stocks yet, is drawn on the map with its defaults as parameters. */
	public void testLoadShowsProjectMap() throws Exception {
		createProject();
		load();
		assertEquals("Europe", Settings.getInstance().getStudyAreaCode());
		MapPanel map = (MapPanel) find(ui, MapPanel.class);
		assertEquals(8, ((String[]) HyperAdminUIJunitTest.field(map, "unitIDs")).length);
	}

	/** Adds a stock POP to the units AA1 (1), AA2 (2), AA3 (3) under AA (6), then loads the project. */
	private void createProjectWithStock() throws Exception {
		createProject();
		int pid = out.selectProjectId(CODE);
		out.addStock(CODE, "POP");
		for (int i = 1; i <= 3; i++) {
			out.addUnitStock(pid, "AA" + i, "POP", i);
			out.addUnitSup(pid, "AA" + i, "AA");
		}
		out.addUnitStock(pid, "AA", "POP", 6);
		load();
	}

	/** Clicks the item of the project menu, then returns the window of the type it shows. */
	private Window open(int item, Class<?> type) throws Exception {
		clickProjectItem(item);
		for (Window w : Window.getWindows())
			if (w.isShowing() && type.isInstance(w))
				return w;
		fail("no " + type.getSimpleName());
		return null;
	}

	private ModifyIndicator openIndicators() throws Exception {
		return (ModifyIndicator) open(2, ModifyIndicator.class);
	}

	/** The hierarchy shows the units without an upper unit under the project, each over its lower units. */
	public void testHierarchyShowsUnitTree() throws Exception {
		createProjectWithStock();
		Window hierarchy = open(1, HierarchyDialog.class);
		TreeNode root = (TreeNode) ((JTree) HyperAdminUIJunitTest.field(hierarchy, "tree")).getModel().getRoot();
		hierarchy.dispose();
		assertEquals(5, root.getChildCount());
		for (int i = 0; i < root.getChildCount(); i++)
			assertEquals(root.getChildAt(i).toString().equals("AA") ? 3 : 0, root.getChildAt(i).getChildCount());
	}

	/** Sets the cell of the unit's row in the column named. */
	private static void edit(JTable table, String unit, String column, String value) {
		for (int row = 0; row < table.getRowCount(); row++)
			for (int col = 0; col < table.getColumnCount(); col++)
				if (table.getValueAt(row, 0).equals(unit) && table.getColumnName(col).equals(column))
					table.setValueAt(value, row, col);
	}

	private double value(String unit) throws Exception {
		PreparedStatement stmt = c.prepareStatement("SELECT v.value FROM tu_stock v JOIN unit u ON u.id = v.tu_id"
				+ " JOIN project p ON p.id = u.project_id WHERE p.code = ? AND u.code = ?");
		stmt.setString(1, CODE);
		stmt.setString(2, unit);
		ResultSet rs = stmt.executeQuery();
		rs.next();
		return rs.getDouble(1);
	}

	/**
	 * OK writes an edited value, and its sum up the hierarchy, and an edited name to the database
	 * and the model; the main window's map shows the new name at once.
	 */
	public void testIndicatorsWriteValueAndName() throws Exception {
		createProjectWithStock();
		ModifyIndicator indicators = openIndicators();
		edit((JTable) HyperAdminUIJunitTest.field(indicators, "_table"), "AA1", "POP", "10");
		edit((JTable) HyperAdminUIJunitTest.field(indicators, "_table2"), "POP", Locale.ENGLISH.getDisplayLanguage(), "Population");
		HyperAdminUIJunitTest.button(indicators, "_ok").doClick();
		assertEquals(10.0, value("AA1"));
		assertEquals(15.0, value("AA"));
		assertEquals(1, count("SELECT count(*) FROM stock_description d JOIN stock s ON s.id = d.stock_id"
				+ " JOIN project p ON p.id = s.project_id WHERE p.code = ? AND d.name = 'Population'"));
		assertEquals("Population", Settings.getInput().getStockName("POP", Locale.ENGLISH));
		assertEquals("Population / Population", HyperAdminUIJunitTest.field(find(ui, MapPanel.class), "title"));
	}

	/** Reset shows the values again in a table of its own and drops the edits made before it. */
	public void testIndicatorsResetDropsEdits() throws Exception {
		createProjectWithStock();
		ModifyIndicator indicators = openIndicators();
		edit((JTable) HyperAdminUIJunitTest.field(indicators, "_table"), "AA1", "POP", "10");
		HyperAdminUIJunitTest.button(indicators, "_reset").doClick();
		JTabbedPane tabs = (JTabbedPane) HyperAdminUIJunitTest.field(indicators, "_panelCenter");
		assertSame(HyperAdminUIJunitTest.field(indicators, "_table"), ((JScrollPane) tabs.getComponentAt(0)).getViewport().getView());
		assertEquals(HCResourceBundle.getInstance().getString("dialog.modify.stock.tab2"), tabs.getTitleAt(1));
		HyperAdminUIJunitTest.button(indicators, "_ok").doClick();
		assertEquals(1.0, value("AA1"));
	}

	/** Export (102) writes the loaded project to the .hyp file chosen, which the viewer opens. */
	public void testExportHypOpensInViewer() throws Exception {
		createProjectWithStock();
		final File file = new File(tempHome, "export.hyp");
		onWindow(JFileChooser.class, new Action() {
			public void run(Window w) throws Exception {
				JFileChooser chooser = (JFileChooser) find(w, JFileChooser.class);
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
		final AtomicBoolean exported = new AtomicBoolean();
		// closes the message boxes telling the export
		new Thread() {
			public void run() {
				while (!exported.get()) {
					for (final Window w : Window.getWindows())
						if (w.isShowing() && find(w, JOptionPane.class) != null)
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									w.dispose();
								}
							});
					Thread.yield();
				}
			}
		}.start();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.EXPORT_HYP));
			}
		});
		exported.set(true);
		assertTrue(Logic.getInstance().openFile(file, true));
		assertEquals(8, Settings.getInput().getUnitIDs().length);
		assertEquals(6f, Settings.getInput().getStock("AA", "POP"));
	}

	/** The first component of the type in the container, null when none. */
	static Component find(Container container, Class<?> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				return c;
			Component found = c instanceof Container ? find((Container) c, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
