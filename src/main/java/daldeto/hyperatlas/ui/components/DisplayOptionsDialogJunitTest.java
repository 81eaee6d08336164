package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.Logic;
import daldeto.hyperatlas.LogicJunitTest;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;

import junit.framework.TestCase;

/**
 * The display options class the maps again. The sample's ratio population / area runs from 0.05
 * (BB3) to 0.3 (BB1); AA3 has 0.15. Needs a display.
 */
public class DisplayOptionsDialogJunitTest extends TestCase {

	private MapPanel map;

	protected void setUp() throws Exception {
		Settings.getInstance().setClassesNb(4);
		Settings.getInstance().setArithmetic(true);
		assertTrue(Logic.getInstance().openFile(LogicJunitTest.sampleHyp(), true));
		map = new MapPanel(0);
	}

	protected void tearDown() {
		Dispatcher.getInstance().removeListener(map);
		Settings.getInstance().setClassesNb(4);
		Settings.getInstance().setArithmetic(true);
	}

	/**
	 * Two arithmetic classes split at 0.175: AA3 lies in the lower one. A geometric progression
	 * splits at 0.05 × √6 = 0.1225: AA3 goes up.
	 */
	public void testOptionsChangeClasses() {
		DisplayOptionsDialog dialog = new DisplayOptionsDialog(null);
		dialog.classesSpinner.setValue(2);
		dialog.okButton.doClick();
		assertEquals(0, map.getUnitClass("AA3"));
		assertEquals(1, map.getUnitClass("BB1"));
		dialog = new DisplayOptionsDialog(null);
		dialog.geometricButton.setSelected(true);
		dialog.okButton.doClick();
		assertEquals(1, map.getUnitClass("AA3"));
		assertEquals(0, map.getUnitClass("BB3"));
	}
}
