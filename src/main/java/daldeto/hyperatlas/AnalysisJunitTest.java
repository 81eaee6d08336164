package daldeto.hyperatlas;

import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.misc.RatioStatistics;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.ui.UIMapLayerCity;
import daldeto.hyperatlas.ui.components.HCMenuBar;
import daldeto.hyperatlas.ui.components.HistogramPanel;
import daldeto.hyperatlas.ui.components.MapPanel;
import daldeto.hyperatlas.ui.components.StatisticsPanel;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import junit.framework.TestCase;

import org.selnelor.daldeto.hyperadmin.model.layer.LayerParserCapitalCsv;

/**
 * The analysis of the viewer on the builder's sample (ratios population / area of AA1 to BB3: 0.1,
 * 0.2, 0.15, 0.3, 0.25, 0.05, equal areas) with the cities layer of HyperAdminimal's sample, each
 * reached from its menu item.
 */
public class AnalysisJunitTest extends TestCase {

	private MapPanel map;
	private HCMenuBar menu;

	protected void setUp() throws Exception {
		Settings.getInstance().setClassesNb(4);
		Settings.getInstance().setArithmetic(true);
		assertTrue(Logic.getInstance().openFile(LogicJunitTest.sampleHyp(), true));
		DataSerialver.layers.add(new LayerParserCapitalCsv(new File("dataset/hyperadmin_input/cities_europe.csv")).getMapLayer());
		map = new MapPanel(0);
		map.setSize(400, 300);
		menu = new HCMenuBar();
	}

	protected void tearDown() {
		Dispatcher.getInstance().removeListener(map);
		Dispatcher.getInstance().removeListener(menu);
	}

	/** Clicks the menu item of the command. */
	private void click(String command) {
		for (int i = 0; i < menu.getMenuCount(); i++) {
			JMenuItem item = find(menu.getMenu(i), command);
			if (item != null) {
				item.doClick();
				return;
			}
		}
		fail("no menu item " + command);
	}

	/** The menu item of the command in the menu or its sub-menus, null when none. */
	static JMenuItem find(JMenu menu, String command) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenu && find((JMenu) c, command) != null)
				return find((JMenu) c, command);
			if (c instanceof JMenuItem && command.equals(((JMenuItem) c).getActionCommand()))
				return (JMenuItem) c;
		}
		return null;
	}

	/** With the parameters hidden, a map loaded rebuilds the menu with map-only mode unticked. */
	public void testMapOnlyModeUntickedWithParametersHidden() {
		click("Parameters");
		try {
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.GENERAL_EVENT__MAP_LOADED));
			JMenuItem fullMap = null;
			for (int i = 0; i < menu.getMenuCount() && fullMap == null; i++)
				fullMap = find(menu.getMenu(i), "FullMap");
			assertFalse(fullMap.isSelected());
		} finally {
			click("Parameters");
		}
	}

	/** Four classes of 0.0625 from 0.05 hold two, one, one and two regions. */
	public void testHistogramClassCounts() {
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("map", map);
		HistogramPanel histogram = new HistogramPanel(tabs);
		Dispatcher.getInstance().addListener(histogram);
		try {
			click("Histo");
			assertTrue(histogram.isVisible());
			assertTrue(Arrays.equals(new int[] { 2, 1, 1, 2 }, histogram.getClassCounts()));
			click("Histo");
			assertFalse(histogram.isVisible());
		} finally {
			Dispatcher.getInstance().removeListener(histogram);
		}
	}

	/**
	 * Average 1.05 / 6 = 0.175; standard deviation sqrt(0.04375 / 6), the squared gaps to the
	 * average summing to 0.04375.
	 */
	public void testStatisticsOfSample() throws Exception {
		StatisticsPanel panel = new StatisticsPanel();
		Dispatcher.getInstance().addListener(panel);
		try {
			click("statsExpertMode");
			assertTrue(panel.isVisible());
			RatioStatistics stats = new RatioStatistics();
			assertEquals(0.175, stats.getAverage(), 1e-6);
			assertEquals(Math.sqrt(0.04375 / 6), stats.getStandardDeviation(), 1e-6);
			click("statsExpertMode");
			assertFalse(panel.isVisible());
		} finally {
			Dispatcher.getInstance().removeListener(panel);
		}
	}

	/**
	 * Madrid (3164690, 2032301) lies in AA2; the map (3,000,000 to 3,300,000 by 2,000,000 to
	 * 2,200,000) fits 380 pixels wide around (200, 150), so its point is at (219, 236).
	 */
	public void testLayerDrawnOnlyWhenTicked() {
		assertEquals(UIMapLayerCity.CITY_COLOR.getRGB(), pixel(219, 236));
		click("commandLayer_" + UIMapLayerCity.ID);
		assertEquals(map.getClassColor(map.getUnitClass("AA2")).getRGB(), pixel(219, 236));
		click("commandLayer_" + UIMapLayerCity.ID);
		assertEquals(UIMapLayerCity.CITY_COLOR.getRGB(), pixel(219, 236));
	}

	private int pixel(int x, int y) {
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		map.paint(image.getGraphics());
		return image.getRGB(x, y);
	}
}
