/*
 * Drives the project wizard against a live database session that setUp builds by hand. The file
 * route reads the sample folder and commits it as project junittest_wizard. The project is then
 * read back from the database into the shared model. Finally the database route's ratio page saves
 * one ratio, which a count query checks. setUp and tearDown both delete the project by its code,
 * so each run starts and ends without it.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.User;
import daldeto.hyperadmin.io.DBInputQueries;
import daldeto.hyperadmin.io.DBOutput;
import daldeto.hyperadmin.io.DBTestSettings;
import daldeto.hyperadmin.io.HASerialInputQueries;
import daldeto.hyperadmin.ui.model.TableRatioModel;
import daldeto.hyperadmin.ui.wizard.Wizard;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.serials.DataSerialver;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * The project wizard's database pages, against the test database (see {@link DBTestSettings}),
 * with the session the login page opens.
 */
public class ProjectWizardDatabaseJunitTest extends TestCase {

	private static final String CODE = "junittest_wizard";

	private Wizard wizard;
	private Connection c;

	protected void setUp() throws Exception {
		c = DBTestSettings.connect();
		// Registers the test login through the database function, then reads its system id from
		// the PostgreSQL user catalog; that id and name become the current user.
		PreparedStatement stmt = c.prepareStatement("SELECT ha_user_insertion(?)");
		stmt.setString(1, DBTestSettings.getUser());
		stmt.executeQuery();
		stmt = c.prepareStatement("SELECT usesysid, usename FROM pg_user WHERE usename = ?");
		stmt.setString(1, DBTestSettings.getUser());
		ResultSet rs = stmt.executeQuery();
		rs.next();
		HASettings settings = HASettings.getInstance();
		settings.setCurrentUser(new User(rs.getInt(1), rs.getString(2)));
		settings.setDatabaseConnection(c);
		settings.setInput(new DBInputQueries(c));
		settings.setOutput(new DBOutput(c));
		settings.setConnectedToDB(true);
		// Removes any project left under the same code, so the test starts from a database without
		// it.
		settings.getOutput().deleteProject(CODE);
		wizard = new Wizard(new Frame());
	}

	protected void tearDown() throws Exception {
		wizard.getDialog().dispose();
		// Runs before the connection is closed, since the output writes through that same
		// connection.
		HASettings.getInstance().getOutput().deleteProject(CODE);
		HASettings.getInstance().setConnectedToDB(false);
		c.close();
	}

	/**
	 * The file route: the sample folder read, then committed; the project's units and stocks read
	 * back from the database. Then the database route's ratio page saves the ratio ticked.
	 */
	public void testCommitThenSaveRatios() throws Exception {
		wizard.setFromFileSelected(true);
		wizard.getSettings().put("project_name", CODE);
		wizard.getSettings().put("project_desc", "From the wizard test");
		wizard.getSettings().put("project_isExcel", "true");
		wizard.getSettings().put("project_path", ProjectWizardJunitTest.sampleFolder().getPath());
		ProjectWizardJunitTest.show(wizard, FromFileProgressWizardDescriptor.IDENTIFIER, new FromFileProgressWizardDescriptor());
		ProjectWizardJunitTest.show(wizard, CommitWizardDescriptor.IDENTIFIER, new CommitWizardDescriptor());
		assertTrue(HyperAdminUIJunitTest.button(wizard, "nextButton").isEnabled());
		assertEquals(CODE, HASettings.getInstance().getProjectCode());

		// Emptied first, so the counts and stocks below come from loadProject's database read and
		// not from anything already in the shared model.
		DataSerialver.reset();
		HASettings.getInstance().getInput().loadProject(CODE);
		assertEquals(8, DataSerialver.unitSet.size());
		assertEquals(Float.valueOf(2000f), DataSerialver.unitSet.getFromCode("AA2").get_stocks().get("POP"));
		assertEquals("AA", DataSerialver.unitSet.getFromCode("AA2").getSupUnitCodesList().get(0));

		// the project loaded as HA 114 loads it
		Settings.getInstance().setProjectID(CODE);
		Settings.setInput(new HASerialInputQueries(CODE, ""));
		final RatioWizardDescriptor ratios = new RatioWizardDescriptor();
		// Switches to the database route; the back target asserted at the end depends on this
		// choice.
		wizard.setFromFileSelected(false);
		wizard.registerWizardPanel(RatioWizardDescriptor.IDENTIFIER, ratios);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				wizard.setCurrentPanel(RatioWizardDescriptor.IDENTIFIER);
				TableRatioModel model = (TableRatioModel) RatioWizardDescriptor.window.getTableDen().getModel();
				// Every row is unticked and then only row 0 is ticked, so exactly one ratio is
				// saved and the count below expects 1.
				for (int i = 0; i < model.getRowCount(); i++)
					model.setValueAt(Boolean.FALSE, i, 0);
				model.setValueAt(Boolean.TRUE, 0, 0);
				ratios.actionPerformed(new ActionEvent(this, 0, "ok"));
			}
		});
		// Read after invokeAndWait has returned, so the save on the event thread has finished; the
		// denominator is column 3 of row 0, the only row ticked.
		String numerator = RatioWizardDescriptor.window.getCurNumeratorId();
		String denominator = RatioWizardDescriptor.window.getTableDen().getModel().getValueAt(0, 3).toString();
		PreparedStatement stmt = c.prepareStatement("SELECT count(*) FROM ratio WHERE project_id = ?"
				+ " AND numerator_id = ? AND denominator_id = ?");
		// The project's numeric id is looked up by its code, because the ratio table stores
		// project_id.
		stmt.setInt(1, HASettings.getInstance().getInput().getProjectID(CODE));
		stmt.setString(2, numerator);
		stmt.setString(3, denominator);
		ResultSet rs = stmt.executeQuery();
		rs.next();
		assertEquals(1, rs.getInt(1));
		// the database route goes back to the project list
		assertEquals("LOAD_PANEL", ratios.getBackPanelDescriptor());
	}
}
