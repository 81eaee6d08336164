package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.ui.wizard.Wizard;
import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;
import daldeto.hyperatlas.serials.DataSerialver;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * The project wizard's pages in a wizard, registered as ProjectWizard registers them.
 */
public class ProjectWizardJunitTest extends TestCase {

	private static final String DIR = "dataset/hyperadmin_input/";

	private Wizard wizard;

	protected void setUp() throws Exception {
		wizard = new Wizard(new Frame());
	}

	protected void tearDown() throws Exception {
		wizard.getDialog().dispose();
	}

	/** The sample's files (as HyperAdminimal's sample_config.xml names them) in one project folder. */
	static File sampleFolder() throws Exception {
		File dir = Files.createTempDirectory("wizard").toFile();
		dir.deleteOnExit();
		for (String f : new String[] { "demography_v1/demography_structure.xls", "demography_v1/geom_nuts2_eu31.mif",
				"demography_v1/geom_nuts2_eu31.mid", "demography_v2/demography_data_v2.xls",
				"contiguityMatrix_nuts2006.xls" })
			Files.copy(new File(DIR + f).toPath(), new File(dir, new File(f).getName()).toPath()).toFile().deleteOnExit();
		return dir;
	}

	/** The FromFile page: Next stays disabled until a folder is chosen and the project named. */
	public void testIncompleteFromFileFormKeepsNextDisabled() throws Exception {
		final FromFileWizardDescriptor page = new FromFileWizardDescriptor();
		wizard.registerWizardPanel(FromFileWizardDescriptor.IDENTIFIER, page);
		final AbstractButton next = HyperAdminUIJunitTest.button(wizard, "nextButton");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				wizard.setCurrentPanel(FromFileWizardDescriptor.IDENTIFIER);
				assertFalse(next.isEnabled());
				// a folder chosen, the name still blank
				page.panel3.setComplete(true);
				assertFalse(next.isEnabled());
			}
		});
	}

	/** The file route: the progress page reads the sample folder into the model and enables Next. */
	public void testImportFromFolder() throws Exception {
		wizard.getSettings().put("project_name", "junittest_wizard");
		wizard.getSettings().put("project_desc", "From the wizard test");
		wizard.getSettings().put("project_isExcel", "true");
		wizard.getSettings().put("project_path", sampleFolder().getPath());
		show(wizard, FromFileProgressWizardDescriptor.IDENTIFIER, new FromFileProgressWizardDescriptor());
		assertTrue(HyperAdminUIJunitTest.button(wizard, "nextButton").isEnabled());
		assertEquals(8, DataSerialver.unitSet.size());
		assertEquals(Float.valueOf(2000f), DataSerialver.unitSet.getFromCode("AA2").get_stocks().get("POP"));
		assertNotNull(DataSerialver.contiguitySet.getFromCode("BORDER"));
	}

	/** A folder without the files: the page lists what is missing and keeps Next disabled. */
	public void testImportFromFolderWithoutFiles() throws Exception {
		wizard.getSettings().put("project_isExcel", "true");
		wizard.getSettings().put("project_path", Files.createTempDirectory("wizard").toString());
		show(wizard, FromFileProgressWizardDescriptor.IDENTIFIER, new FromFileProgressWizardDescriptor());
		assertFalse(HyperAdminUIJunitTest.button(wizard, "nextButton").isEnabled());
	}

	/** Registers the page, shows it, then waits until its work is over (Back enabled again). */
	static void show(final Wizard wizard, final String id, WizardPanelDescriptor page) throws Exception {
		wizard.registerWizardPanel(id, page);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				wizard.setCurrentPanel(id);
			}
		});
		for (int i = 0; i < 600 && !backEnabled(wizard); i++)
			Thread.sleep(100);
		assertTrue("the page never ended", backEnabled(wizard));
	}

	private static boolean backEnabled(final Wizard wizard) throws Exception {
		final boolean[] enabled = new boolean[1];
		final AbstractButton back = HyperAdminUIJunitTest.button(wizard, "backButton");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				enabled[0] = back.isEnabled();
			}
		});
		return enabled[0];
	}
}
