package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.User;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.DBInputQueries;
import daldeto.hyperadmin.io.DBOutput;
import daldeto.hyperadmin.io.DBTestSettings;
import daldeto.hyperadmin.ui.wizard.Wizard;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.SerialArea;
import daldeto.hyperatlas.serials.SerialStock;
import daldeto.hyperatlas.serials.SerialUnitImpl;
import daldeto.hyperatlas.serials.SerialZoning;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Polygon;

import org.jdesktop.swingx.JXTable;

import junit.framework.TestCase;

/**
 * The project tools of the administration program (ratios, defaults, simple contiguity,
 * neighbourhoods) on a project of three units loaded as HA 114 loads it, each result read back from
 * the test database (see {@link DBTestSettings}).
 */
public class ProjectToolsJunitTest extends TestCase {

	private static final String CODE = "junit_tools";

	private Connection c;

	private HyperAdminUI ui;

	private int pid;

	protected void setUp() throws Exception {
		c = DBTestSettings.connect();
		HASettings settings = HASettings.getInstance();
		settings.setDatabaseConnection(c);
		settings.setCurrentUser(new User(0, DBTestSettings.getUser()));
		settings.setInput(new DBInputQueries(c));
		settings.setOutput(new DBOutput(c));
		settings.setConnectedToDB(true);
		settings.getOutput().deleteProject(CODE);
		pid = writeProject(settings.getOutput());
		ui = new HyperAdminUI();
		settings.setProjectCode(CODE);
		Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.LOAD_PROJECT));
	}

	protected void tearDown() throws Exception {
		HASettings.getInstance().getOutput().deleteProject(CODE);
		Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.DISCONNECT));
		Dispatcher.getInstance().removeListener(ui);
		ui.dispose();
	}

	/** Units A and B side by side, C apart, in zoning Z and areas EU and W, with stocks POP and AREA. */
	private static int writeProject(DBOutput out) throws Exception {
		int pid = out.addProject(CODE, 0, Locale.ENGLISH, "Tools", null, null, null, 0, null);
		DataSerialver.reset();
		SerialZoning zoning = new SerialZoning(0, "Z", 0);
		DataSerialver.zoningSet.add(zoning);
		out.addSerialZoning(pid, zoning);
		SerialArea area = new SerialArea(0, "EU"), world = new SerialArea(0, "W");
		for (SerialArea a : new SerialArea[] { area, world }) {
			DataSerialver.areaSet.add(a);
			out.addSerialArea(pid, a);
		}
		for (String code : new String[] { "POP", "AREA" }) {
			DataSerialver.stockSet.add(new SerialStock(0, code));
			out.addSerialStock(pid, DataSerialver.stockSet.getStock(code));
		}
		GeometryFactory f = new GeometryFactory();
		for (int i = 0; i < 3; i++) {
			SerialUnitImpl u = new SerialUnitImpl(0, "ABC".substring(i, i + 1));
			Polygon square = (Polygon) f.toGeometry(new Envelope(i * i, i * i + 1, 0, 1));
			u.set_polyOutline(f.createMultiPolygon(new Polygon[] { square }));
			u.get_stocks().put("POP", 10f * i);
			u.getZoningCodesList().add("Z");
			u.getAreaCodesList().add("EU");
			u.getAreaCodesList().add("W");
			zoning.addUnit(u);
			area.addUnit(u);
			world.addUnit(u);
			DataSerialver.unitSet.add(u);
			out.addSerialUnit(pid, u);
		}
		return pid;
	}

	/** OK replaces the project's ratios with the ones ticked, then the project is loaded again. */
	public void testRatiosSavedAndReloaded() throws Exception {
		PertinentRatiosDialog dialog = new PertinentRatiosDialog();
		JList numerators = (JList) HyperAdminUIJunitTest.field(dialog, "listNumerator");
		for (int i = 0; i < numerators.getModel().getSize(); i++)
			if (numerators.getModel().getElementAt(i).toString().equals("POP"))
				numerators.setSelectedIndex(i);
		JTable denominators = (JTable) HyperAdminUIJunitTest.field(dialog, "tableDen");
		for (int row = 0; row < denominators.getRowCount(); row++)
			denominators.getModel().setValueAt(denominators.getModel().getValueAt(row, 3).equals("AREA"), row, 0);
		// a numerator unselected keeps the one shown
		numerators.clearSelection();
		HyperAdminUIJunitTest.button(dialog, "buttonOk").doClick();

		assertEquals("POP/AREA", rows("SELECT numerator_id || '/' || denominator_id FROM ratio WHERE project_id = ?"));
		assertEquals(1, Settings.getInput().getPertinentSerialRatios().size());
		// the session is back to saving each change at once
		assertTrue(c.getAutoCommit());
		dialog.dispose();
	}

	/** Without a loaded project the ratios window opens with no numerator. */
	public void testRatiosWithoutProject() throws Exception {
		Settings.setInput(null);
		PertinentRatiosDialog dialog = new PertinentRatiosDialog();
		assertEquals(0, ((JList) HyperAdminUIJunitTest.field(dialog, "listNumerator")).getModel().getSize());
		dialog.dispose();
	}

	/** The defaults chosen are saved for the project, read back and opened on the next load. */
	public void testDefaultsSavedAndReadBack() throws Exception {
		assertEquals("EU", Settings.getInstance().getStudyAreaCode());
		ProjectDefaultsDialog dialog = new ProjectDefaultsDialog(ui);
		select((JComboBox) HyperAdminUIJunitTest.field(dialog, "areaComboBox"), "W");
		select((JComboBox) HyperAdminUIJunitTest.field(dialog, "globalDevComboBox"), "W");
		select((JComboBox) HyperAdminUIJunitTest.field(dialog, "numeratorComboBox"), "AREA");
		select((JComboBox) HyperAdminUIJunitTest.field(dialog, "denominatorComboBox"), "POP");
		HyperAdminUIJunitTest.button(dialog, "okButton").doClick();

		assertEquals("W Z AREA POP W Z", rows("SELECT concat_ws(' ', a.code, z.code, n.code, d.code, g.code, m.code)"
				+ " FROM project_default p JOIN area a ON a.id = p.area_id JOIN zoning z ON z.id = p.zoning_id"
				+ " JOIN stock n ON n.id = p.numerator_id JOIN stock d ON d.id = p.denominator_id"
				+ " JOIN area g ON g.id = p.global_dev_area_id JOIN zoning m ON m.id = p.medium_dev_zoning_id"
				+ " WHERE p.project_id = ?"));
		Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.LOAD_PROJECT));
		Settings settings = Settings.getInstance();
		assertEquals("W Z AREA POP W Z", String.join(" ", settings.getStudyAreaCode(), settings.getZoningCode(),
				settings.getNumeratorCode(), settings.getDenominatorCode(), settings.getReferenceAreaCode(),
				settings.getReferenceZoningCode()));

		// a numerator left empty is saved as none
		dialog = new ProjectDefaultsDialog(ui);
		((JComboBox) HyperAdminUIJunitTest.field(dialog, "numeratorComboBox")).setSelectedIndex(-1);
		HyperAdminUIJunitTest.button(dialog, "okButton").doClick();
		assertEquals("none", rows("SELECT coalesce(numerator_id::text, 'none') FROM project_default WHERE project_id = ?"));
	}

	/** The contiguity button writes the simple contiguity: the two units that touch, once. */
	public void testSimpleContiguity() throws Exception {
		BDDDialog dialog = new BDDDialog();
		HyperAdminUIJunitTest.button(dialog, "buttonSimpleContiguity").doClick();
		dialog.dispose();
		assertEquals("A-B", rows("SELECT least(u1.code, u2.code) || '-' || greatest(u1.code, u2.code)"
				+ " FROM tu_contiguity t JOIN contiguity k ON k.id = t.contiguity_id JOIN unit u1 ON u1.id = t.tu_id1"
				+ " JOIN unit u2 ON u2.id = t.tu_id2 WHERE k.code = 'ADJLEVEL1' AND k.project_id = ?"));
	}

	/**
	 * The neighbourhood button, with the computed source chosen, writes the simple adjacency and its
	 * neighbourhood, which the loaded project then offers.
	 */
	public void testComputedNeighbourhood() throws Exception {
		BDDDialog dialog = new BDDDialog();
		new Thread() {
			public void run() {
				while (true) {
					for (final Window w : Window.getWindows()) {
						if (w instanceof CreateNeighbourhoodDialog && w.isShowing()) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									try {
										HyperAdminUIJunitTest.button(w, "dataSourceComputeButton").doClick();
										HyperAdminUIJunitTest.button(w, "okButton").doClick();
									} catch (Exception e) {
										w.dispose();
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
		HyperAdminUIJunitTest.button(dialog, "buttonNeighbourhood").doClick();
		dialog.dispose();

		assertEquals("ADJLEVEL1 ADJLEVEL1 1 <=", rows("SELECT concat_ws(' ', n.code, k.code, n.distance, n.comparator)"
				+ " FROM neighbourhood n JOIN contiguity k ON k.id = n.contiguity_id WHERE n.project_id = ?"));
		assertEquals("ADJLEVEL1", Settings.getInput().getNeighbourhoods("Z", "EU").get(0).get_code());
	}

	/**
	 * A folder read in the project wizard, then the wizard closed without a commit: the loaded
	 * project is back in the model as the database holds it.
	 */
	public void testWizardReadThenCancelKeepsProject() throws Exception {
		closeWizard(false);
	}

	/** The same, the wizard closed while it still reads: the project is back once the read has ended. */
	public void testWizardCancelledDuringReadKeepsProject() throws Exception {
		closeWizard(true);
	}

	/** Shows the wizard's folder read of the sample, closes the wizard during or after it, then waits for its end. */
	private void closeWizard(final boolean duringRead) throws Exception {
		final Wizard wizard = new Wizard(new Frame());
		wizard.getSettings().put("project_name", "junittest_wizard");
		wizard.getSettings().put("project_isExcel", "true");
		wizard.getSettings().put("project_path", ProjectWizardJunitTest.sampleFolder().getPath());
		final String id = FromFileProgressWizardDescriptor.IDENTIFIER;
		if (duringRead)
			wizard.registerWizardPanel(id, new FromFileProgressWizardDescriptor());
		else
			ProjectWizardJunitTest.show(wizard, id, new FromFileProgressWizardDescriptor());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (duringRead)
					wizard.setCurrentPanel(id);
				wizard.showModalDialog();
			}
		});
		while (!wizard.getDialog().isShowing())
			Thread.yield();
		Thread read = null;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("WIZARD IMPORT") && t.isAlive())
				read = t;
		assertTrue("the read has ended before the close", read != null || !duringRead);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				wizard.getDialog().dispatchEvent(new WindowEvent(wizard.getDialog(), WindowEvent.WINDOW_CLOSING));
			}
		});
		if (read != null)
			read.join();
		// the close of the dialog and the end of the read are handled after them
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertEquals(Arrays.asList("A", "B", "C"), Arrays.asList(Settings.getInput().getUnitIDs()));
		assertEquals(10f, Settings.getInput().getStock("B", "POP"));
	}

	/**
	 * Deleting another project in the connection window leaves the loaded one; deleting the loaded
	 * one leaves none.
	 */
	public void testDeleteOtherThenLoadedProject() throws Exception {
		addOtherProject();
		BDDDialog dialog = new BDDDialog();
		delete(dialog, CODE + "_other");
		assertEquals(CODE, Settings.getInstance().getProjectID());
		assertEquals(3, Settings.getInput().getUnitIDs().length);
		delete(dialog, CODE);
		dialog.dispose();
		assertNull(Settings.getInstance().getProjectID());
		assertNull(Settings.getInput());
	}

	/** Load on the wizard's project list, sorted by code from the last, loads the row chosen. */
	public void testLoadFromSortedList() throws Exception {
		DBOutput out = addOtherProject();
		Wizard wizard = new Wizard(new Frame());
		final LoadWizardDescriptor page = new LoadWizardDescriptor();
		ProjectWizardJunitTest.show(wizard, LoadWizardDescriptor.IDENTIFIER, page);
		final String[] chosen = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JXTable table = (JXTable) page.window.getTableProject();
				table.setSortOrder(0, SortOrder.DESCENDING);
				table.setRowSelectionInterval(0, 0);
				chosen[0] = (String) table.getValueAt(0, 0);
				page.actionPerformed(new ActionEvent(this, 0, "Load"));
			}
		});
		wizard.getDialog().dispose();
		assertEquals(chosen[0], HASettings.getInstance().getProjectCode());
		out.deleteProject(CODE + "_other");
	}

	/** Adds an empty project beside the loaded one, and lists it as the main window does. */
	private static DBOutput addOtherProject() throws Exception {
		DBOutput out = HASettings.getInstance().getOutput();
		out.deleteProject(CODE + "_other");
		out.addProject(CODE + "_other", 0, Locale.ENGLISH, "Other", null, null, null, 0, null);
		Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.DATABASE_CHANGED));
		return out;
	}

	/** Deletes the project in the connection window, answering yes, then waits until it is deleted. */
	private static void delete(BDDDialog dialog, String code) throws Exception {
		JTable table = (JTable) HyperAdminUIJunitTest.field(dialog, "tableProject");
		for (int row = 0; row < table.getRowCount(); row++)
			if (table.getValueAt(row, 0).equals(code))
				table.setRowSelectionInterval(row, row);
		// answers the question and the message telling the delete
		Thread answer = new Thread() {
			public void run() {
				try {
					while (true) {
						for (Window w : Window.getWindows()) {
							final JOptionPane pane = w.isShowing() ? (JOptionPane) AdminToolsJunitTest.find(w, JOptionPane.class) : null;
							if (pane != null)
								SwingUtilities.invokeAndWait(new Runnable() {
									public void run() {
										pane.setValue(JOptionPane.YES_OPTION);
									}
								});
						}
						Thread.sleep(100);
					}
				} catch (Exception e) {
					// interrupted once the project is deleted
				}
			}
		};
		answer.start();
		HyperAdminUIJunitTest.button(dialog, "buttonDelete").doClick();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals(code))
				t.join();
		answer.interrupt();
	}

	/** The rows of a query on the project, one per line. */
	private String rows(String sql) throws Exception {
		try (PreparedStatement stmt = c.prepareStatement(sql)) {
			stmt.setInt(1, pid);
			try (ResultSet rs = stmt.executeQuery()) {
				StringBuilder rows = new StringBuilder();
				while (rs.next())
					rows.append(rows.length() > 0 ? "\n" : "").append(rs.getString(1));
				return rows.toString();
			}
		}
	}

	private static void select(JComboBox combo, String item) {
		for (int i = 0; i < combo.getItemCount(); i++)
			if (combo.getItemAt(i).toString().equals(item))
				combo.setSelectedIndex(i);
	}
}
