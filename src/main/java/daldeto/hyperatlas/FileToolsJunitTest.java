package daldeto.hyperatlas;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IndexedEvent;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.SerialUnitImpl;
import daldeto.hyperatlas.ui.components.HCMenuBar;
import daldeto.hyperatlas.ui.components.HCZoomSlider;
import daldeto.hyperatlas.ui.components.MapPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import junit.framework.TestCase;

/**
 * The file tools of the viewer's menus on the builder's sample, each through its menu item and its
 * dialog as the user answers it (a window test: it needs a display).
 */
public class FileToolsJunitTest extends TestCase {

	/** What the user does in a dialog. */
	private interface User {
		void act(Container dialog);
	}

	private HCMenuBar menu;
	private MapPanel map;
	private File dir;

	protected void setUp() throws Exception {
		Settings.getInstance().setClassesNb(4);
		Settings.getInstance().setArithmetic(true);
		Settings.getInstance().setCurrentMapIndex(0);
		assertTrue(Logic.getInstance().openFile(LogicJunitTest.sampleHyp(), true));
		menu = new HCMenuBar();
		map = new MapPanel(0);
		map.setSize(400, 300);
		dir = Files.createTempDirectory("filetools").toFile();
	}

	protected void tearDown() {
		Dispatcher.getInstance().removeListener(menu);
		Dispatcher.getInstance().removeListener(map);
		HCResourceBundle.getInstance().setCurrentLocale(Locale.ENGLISH);
		for (File file : dir.listFiles())
			file.delete();
		dir.delete();
	}

	/**
	 * Clicks the menu item of the command on the event thread, does the user's part in the dialog
	 * it opens, and returns once the command is over.
	 */
	private void click(final String command, final User user) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < menu.getMenuCount(); i++)
					for (Component item : menu.getMenu(i).getMenuComponents())
						if (item instanceof JMenuItem && command.equals(((JMenuItem) item).getActionCommand()))
							((JMenuItem) item).doClick(0);
			}
		});
		JDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					dialog = (JDialog) w;
		}
		assertNotNull("no dialog for " + command, dialog);
		final JDialog shown = dialog;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				user.act(shown);
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** The user picks the file in the file chooser and approves it. */
	private static User choose(final File file) {
		return new User() {
			public void act(Container dialog) {
				JFileChooser chooser = find(dialog, JFileChooser.class, null);
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		};
	}

	/** The first component of the type (with the text, when given) in the container. */
	private static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
				return type.cast(c);
			T found = c instanceof Container ? find((Container) c, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private static void clickOK(Container dialog) {
		find(dialog, AbstractButton.class, (String) UIManager.get("OptionPane.okButtonText")).doClick(0);
	}

	/** The units of the model with their stocks. */
	private static String unitsAndStocks() {
		Map<String, Map<String, Float>> units = new TreeMap<String, Map<String, Float>>();
		for (SerialUnitImpl unit : DataSerialver.unitSet.getAll())
			units.put(unit.get_code(), new TreeMap<String, Float>(unit.get_stocks()));
		return units.toString();
	}

	/** The export writes the model to the file chosen, with ".hyp" added; it opens with the same units and stocks. */
	public void testExportReadsBack() throws Exception {
		String before = unitsAndStocks();
		click("ExportHypFile", choose(new File(dir, "copy")));
		File copy = new File(dir, "copy.hyp");
		assertTrue(Logic.getInstance().openFile(copy, true));
		assertEquals(before, unitsAndStocks());
		assertEquals(6, map.getShownUnitIDs().length);
	}

	/** An older dataset, which the .hyp model does not hold, is not offered for export; a .hyp is again. */
	public void testNoExportOfOlderDataset() throws Exception {
		assertTrue(Logic.getInstance().openFile(LogicJunitTest.olderHyp(), true));
		assertFalse(AnalysisJunitTest.find(menu.getMenu(0), "ExportHypFile").isEnabled());
		assertTrue(Logic.getInstance().openFile(LogicJunitTest.sampleHyp(), true));
		assertTrue(AnalysisJunitTest.find(menu.getMenu(0), "ExportHypFile").isEnabled());
	}

	/** Save map writes the map, with ".png" added, as an image of its size. */
	public void testSaveMapWritesPNG() throws Exception {
		click("Save", choose(new File(dir, "map")));
		BufferedImage image = ImageIO.read(new File(dir, "map.png"));
		assertEquals(400, image.getWidth());
		assertEquals(300, image.getHeight());
	}

	/** The report written to the folder chosen names the dataset and the parameters, and shows the map beside it. */
	public void testReportHoldsParametersAndImage() throws Exception {
		click("Report", choose(dir));
		String html = new String(Files.readAllBytes(new File(dir, "report.html").toPath()), "UTF-8");
		assertTrue(new File(dir, "map.png").isFile());
		assertTrue(html, html.contains("<img src=\"map.png\""));
		for (String text : new String[] { "<title>Report: Sample</title>", "<td>Population</td>", "<td>Area</td>",
				"<td>Europe</td>", "<td>Regions</td>", "<th align=\"left\">Average</th>" })
			assertTrue(text + " in " + html, html.contains(text));
	}

	/**
	 * A workspace saved, then opened over other choices, opens its data file again with its
	 * choices, classes and zoom; the zoom slider keeps that zoom.
	 */
	public void testWorkspaceRestoresState() throws Exception {
		Settings settings = Settings.getInstance();
		HCZoomSlider slider = new HCZoomSlider();
		try {
			settings.setNumeratorCode("GDP");
			settings.setClassesNb(3);
			settings.setArithmetic(false);
			settings.setZoomFactor(3);
			click("SaveW", choose(new File(dir, "work")));
			assertTrue(Logic.getInstance().openFile(LogicJunitTest.sampleHyp(), true));
			settings.setClassesNb(4);
			settings.setArithmetic(true);
			Dispatcher.getInstance().dispatchEvent(new IndexedEvent(IndexedEvent.DISPLAY_EVENT__ZOOM_IN, 0));
			assertEquals("POP", settings.getNumeratorCode());
			assertEquals(1, slider.getValue());
			Object input = Settings.getInput();
			click("OpenW", choose(new File(dir, "work.xml")));
			assertNotSame(input, Settings.getInput());
			assertEquals("GDP", settings.getNumeratorCode());
			assertEquals(3, settings.getClassesNb());
			assertFalse(settings.isArithmetic());
			assertEquals(3.0, settings.getZoomFactor(), 0);
			assertEquals(3, slider.getValue());
		} finally {
			Dispatcher.getInstance().removeListener(slider);
		}
	}

	/** French chosen in the language dialog renames the menus. */
	public void testLanguageReachesMenus() throws Exception {
		assertEquals("File", menu.getMenu(0).getText());
		click("LangOpt", new User() {
			public void act(Container dialog) {
				find(dialog, JComboBox.class, null).setSelectedItem(Locale.FRENCH.getDisplayLanguage(Locale.FRENCH));
				clickOK(dialog);
			}
		});
		assertEquals("Fichier", menu.getMenu(0).getText());
	}

	/** A new study area of two regions, chosen for the map, limits it to them. */
	public void testNewStudyAreaLimitsMap() throws Exception {
		click("addStudyAreaCommand", new User() {
			public void act(Container dialog) {
				find(dialog, JTextField.class, null).setText("West");
				find(dialog, JList.class, null).setSelectedIndices(new int[] { 1, 3 });
				clickOK(dialog);
			}
		});
		Settings.getInstance().setStudyAreaCode("West");
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DATA_EVENT__STUDY_AREA));
		assertEquals(Arrays.asList("AA2", "BB1"), Arrays.asList(map.getShownUnitIDs()));
	}
}
