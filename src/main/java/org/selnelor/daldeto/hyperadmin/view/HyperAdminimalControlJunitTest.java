package org.selnelor.daldeto.hyperadmin.view;

import daldeto.hyperatlas.serials.DataSerialver;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import junit.framework.TestCase;

/**
 * Runs HyperAdminimal as its users do: the window (it needs a display) and the console, on the sample
 * config of dataset/hyperadmin_input.
 */
public class HyperAdminimalControlJunitTest extends TestCase {

	private static final String SAMPLE_CONFIG = "dataset/hyperadmin_input/sample_config.xml";

	private File dir;

	protected void setUp() throws Exception {
		dir = Files.createTempDirectory("hyperadminimal").toFile();
	}

	/** The sample config with one tag's text replaced, written to the temporary folder. */
	private File config(String tag, String text) throws Exception {
		String xml = new String(Files.readAllBytes(new File(SAMPLE_CONFIG).toPath()), "UTF-8");
		xml = xml.replaceAll("<output>.*</output>", "<output>" + new File(dir, "out.hyp") + "</output>");
		if (tag != null) {
			xml = xml.replaceAll("<" + tag + ">.*</" + tag + ">", text);
		}
		File file = new File(dir, "config.xml");
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
		return file;
	}

	/** Clicks Submit in the window and returns the title and message of the dialog it ends with. */
	private String submit(HyperAdminimalControl control) throws Exception {
		final String[] shown = new String[1];
		Thread closer = new Thread() {
			public void run() {
				while (shown[0] == null) {
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing()) {
							JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
							shown[0] = ((JDialog) w).getTitle() + ": " + pane.getMessage();
							w.dispose();
						}
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		closer.start();
		control.actionPerformed(new ActionEvent(this, 0, HyperAdminimalControlInterface.SUBMIT_COMMAND));
		closer.join(5000);
		return shown[0];
	}

	public void testWindowBuildsOnSubmit() throws Exception {
		HyperAdminimalControl control = new HyperAdminimalControl();
		assertTrue(control.loadConfigFile(config(null, null)));
		assertEquals("Successfull build!: The dataset has been successfully generated!", submit(control));
		assertTrue(new File(dir, "out.hyp").isFile());
	}

	/** The output given without .hyp names the file the builder writes: the question is asked for it, and "no" keeps it. */
	public void testOverwriteAskedForTheFileWritten() throws Exception {
		File hyp = new File(dir, "out.hyp");
		Files.write(hyp.toPath(), "old".getBytes());
		HyperAdminimalControl control = new HyperAdminimalControl();
		assertTrue(control.loadConfigFile(config("output", "<output>" + new File(dir, "out") + "</output>")));
		assertTrue(submit(control).startsWith("Please confirm: The output filename [" + hyp.getAbsolutePath() + "] already exists."));
		assertEquals("old", new String(Files.readAllBytes(hyp.toPath())));
	}

	public void testInvalidFieldsStopTheBuild() throws Exception {
		HyperAdminimalControl control = new HyperAdminimalControl();
		assertTrue(control.loadConfigFile(config("mif", "<mif>nowhere.mif</mif>")));
		assertEquals("Warning: Missing or invalid MIF", submit(control));
		assertTrue(control.loadConfigFile(config("structure", "<structure>" + SAMPLE_CONFIG + "</structure>")));
		assertEquals("Warning: Missing or invalid Structure file", submit(control));
		assertTrue(control.loadConfigFile(config("authorname", "<authorname></authorname>")));
		assertEquals("Warning: Author name field is mandatory.", submit(control));
		File contiguity = new File(dir, "contiguity.xls");
		Files.write(contiguity.toPath(), "not a workbook".getBytes());
		assertTrue(control.loadConfigFile(config("contiguity", "<contiguity>" + contiguity + "</contiguity>")));
		assertEquals("Build failed...: The dataset could not be generated :-(", submit(control));
		// the window is out of its build mode
		Field view = HyperAdminimalControl.class.getDeclaredField("view");
		view.setAccessible(true);
		assertEquals(Cursor.DEFAULT_CURSOR, ((Window) view.get(control)).getCursor().getType());
		assertFalse(new File(dir, "out.hyp").exists());
		assertFalse("a config missing a required tag is refused", control.loadConfigFile(config("mid", "")));
	}

	/** Console mode: load a config, display it, edit it, build, build again over it, quit, all through the standard input. */
	public void testConsoleBuilds() throws Exception {
		File cfg = config(null, null);
		File hyp = new File(dir, "edited.hyp");
		String[] answers = { "l", cfg.getPath(), "d", "e", "dataset/hyperadmin_input/demography_v1/geom_nuts2_eu31.mif",
				"dataset/hyperadmin_input/demography_v1/geom_nuts2_eu31.mid", "dataset/hyperadmin_input/demography_v1/demography_structure.xls",
				"dataset/hyperadmin_input/demography_v2/demography_data_v2.xls", "", "", "Ada", "Lovelace", "Edited", "Edited in the console",
				hyp.getPath(), "b", "b", "y", "q" };
		Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), HyperAdminimalMain.class.getName(), "-Dmode=i",
				"-Dconfig=" + cfg).redirectErrorStream(true).start();
		OutputStream in = p.getOutputStream();
		in.write((String.join("\n", answers) + "\n").getBytes());
		in.close();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		assertEquals(out, 2, out.split("Successfull build :-\\)").length - 1); // the second over the first, once confirmed
		DataSerialver.readDataFromSerialFile(hyp.getPath());
		assertEquals("Ada Lovelace", DataSerialver.hypInfo.getAuthor());
	}
}
