package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.Logic;
import daldeto.hyperatlas.LogicJunitTest;
import daldeto.hyperatlas.event.Dispatcher;

import junit.framework.TestCase;

/**
 * The deviation maps on the builder's sample, opened through Logic with its default references:
 * the area EU, the zoning NUTS0 and the neighbourhood N1 (by border); the ratio is population /
 * area.
 */
public class DeviationMapPanelJunitTest extends TestCase {

	private DeviationMapPanel global, medium, local;

	protected void setUp() throws Exception {
		assertTrue(Logic.getInstance().openFile(LogicJunitTest.sampleHyp(), true));
		global = new DeviationMapPanel(1, DeviationMapPanel.GLOBAL);
		medium = new DeviationMapPanel(2, DeviationMapPanel.MEDIUM);
		local = new DeviationMapPanel(3, DeviationMapPanel.LOCAL);
	}

	protected void tearDown() {
		Dispatcher.getInstance().removeListener(global);
		Dispatcher.getInstance().removeListener(medium);
		Dispatcher.getInstance().removeListener(local);
	}

	/**
	 * BB3 holds 500 inhabitants on 10000, a ratio of 0.05. Global: EU holds 10500 on 60000 (0.175),
	 * 100 × 0.05 / 0.175 = 28.57. Medium: its country BB holds 3000 + 2500 + 500 = 6000 on 30000 (0.2), 25.
	 * Local: with its neighbours BB2 and AA3, 500 + 2500 + 1500 = 4500 on 30000 (0.15), 33.33.
	 */
	public void testDeviationIndexes() throws Exception {
		assertEquals(28.5714, global.getUnitValue("BB3"), 1e-3);
		assertEquals(25.0, medium.getUnitValue("BB3"), 1e-3);
		assertEquals(33.3333, local.getUnitValue("BB3"), 1e-3);
	}
}
