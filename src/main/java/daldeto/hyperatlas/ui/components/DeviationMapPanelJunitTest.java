package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.Logic;
import daldeto.hyperatlas.LogicJunitTest;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.DistanceUnitImpl;
import daldeto.hyperatlas.serials.LightUnitImpl;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import junit.framework.TestCase;

/**
 * The deviation maps on the builder's sample, opened through Logic with its default references:
 * the area EU, the zoning NUTS0 and the neighbourhood N1 (by border); the ratio is population /
 * area. Some tests open an older dataset instead, with its own defaults (COAST, REG, POP / JOBS).
 */
public class DeviationMapPanelJunitTest extends TestCase {

	private DeviationMapPanel global, medium, local;

	protected void setUp() throws Exception {
		assertTrue(Logic.getInstance().openFile(LogicJunitTest.sampleHyp(), true));
		global = new DeviationMapPanel(1, DeviationMapPanel.GLOBAL);
		medium = new DeviationMapPanel(2, DeviationMapPanel.MEDIUM);
		local = new DeviationMapPanel(3, DeviationMapPanel.LOCAL);
	}

	protected void tearDown() throws Exception {
		Dispatcher.getInstance().removeListener(global);
		Dispatcher.getInstance().removeListener(medium);
		Dispatcher.getInstance().removeListener(local);
		// the older data model holds the units of the older sample again, as the other tests build on them
		LogicJunitTest.olderHyp();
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

	/**
	 * The older sample with a third district E under R, with North (POP 150, JOBS 60), East (210, 70)
	 * and South (90, no JOBS) all in the area COAST.
	 */
	private static File olderHypWithoutJobs() throws Exception {
		File folder = Files.createTempDirectory("buildserial").toFile();
		for (File f : new File("dataset/buildserial").listFiles())
			Files.copy(f.toPath(), new File(folder, f.getName()).toPath());
		String[][] lines = { { "unit_language.txt", "E\ten\tEast\nE\tfr\tEst\n" }, { "unit_sup.txt", "E\tR\n" },
				{ "unit_zoning.txt", "E\tDEP\n" }, { "unit_area.txt", "E\tCOAST\nS\tCOAST\n" },
				{ "map.txt", "E\t5,1\t9,1\t9,9\t5,9\n" }, { "centroid.txt", "E\t7\t5\n" } };
		for (String[] l : lines)
			Files.write(new File(folder, l[0]).toPath(), l[1].getBytes(), StandardOpenOption.APPEND);
		Files.write(new File(folder, "stock.txt").toPath(), "id\tPOP\tJOBS\nN\t150\t60\nE\t210\t70\nS\t90\t-\n".getBytes());
		try {
			return LogicJunitTest.olderHyp(folder.getPath());
		} finally {
			for (File f : folder.listFiles())
				f.delete();
			folder.delete();
		}
	}

	/**
	 * South, without JOBS, is left out whole of the global reference: COAST holds 150 + 210 = 360
	 * POP on 60 + 70 = 130 JOBS, so North (2.5) gives 90.3 and East (3) 108.3.
	 */
	public void testGlobalOfOlderDatasetLeavesOutUnitWithoutStock() throws Exception {
		assertTrue(Logic.getInstance().openFile(olderHypWithoutJobs(), true));
		assertEquals(90.28, global.getUnitValue("N"), 1e-2);
		assertEquals(108.33, global.getUnitValue("E"), 1e-2);
	}

	/** South, without JOBS, is left out of the sums of its region R: East (3) gives 108.3 over 360 / 130. */
	public void testMediumOfOlderDatasetLeavesOutUnitWithoutStock() throws Exception {
		assertTrue(Logic.getInstance().openFile(olderHypWithoutJobs(), true));
		assertEquals(108.33, medium.getUnitValue("E"), 1e-2);
	}

	/**
	 * A pair at distance 2 in the contiguity BORDER lies outside N1 (distance &lt;= 1), so BB3 keeps
	 * its index over BB2 and AA3. An older dataset has no neighbourhood: the legend names none.
	 */
	public void testLocalKeepsToNeighbourhoodDistance() throws Exception {
		Contiguity border = DataSerialver.contiguitySet.getFromCode("BORDER");
		DataSerialver.contiguitySet.getContiguityMatrice(border).get(new LightUnitImpl(0, "BB3")).add(new DistanceUnitImpl(0, "AA1", 2f));
		assertEquals(33.3333, local.getUnitValue("BB3"), 1e-3);
		assertTrue(Logic.getInstance().openFile(LogicJunitTest.olderHyp(), true));
		String title = local.getLegendTitle();
		assertFalse(title, title.contains("null"));
	}
}
