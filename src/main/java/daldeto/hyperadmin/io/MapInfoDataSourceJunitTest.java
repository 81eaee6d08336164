package daldeto.hyperadmin.io;

import daldeto.hyperadmin.exceptions.MifMidException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import junit.framework.TestCase;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

/**
 * Test of the MIF/MID reader {@link MapInfoDataSource}.
 */
public class MapInfoDataSourceJunitTest extends TestCase {

	private static final String HEADER = "Version 300\nColumns 2\n  CODE Char(10)\n  NAME Char(20)\nData\n";

	/** The sample geometry: unit codes in order, one unit's outline and the bounds. */
	public void testReadSample() throws Exception {
		String base = "dataset/hyperadmin_input/demography_v1/geom_nuts2_eu31";
		MapInfoDataSource source = new MapInfoDataSource(new File(base + ".mif"), new File(base + ".mid"));
		source.readSimpleMifMid_JTSFeatures();
		assertEquals(Arrays.asList("AA", "BB", "AA1", "AA2", "AA3", "BB1", "BB2", "BB3"),
				Arrays.asList(source.getUnitGeometries().keySet().toArray()));
		MultiPolygon aa2 = source.getUnitGeometries().get("AA2");
		assertEquals(1e10, aa2.getArea(), 1);
		assertEquals(new Envelope(3100000, 3200000, 2000000, 2100000), aa2.getEnvelopeInternal());
		assertEquals(new Envelope(3000000, 3300000, 2000000, 2200000), source.getBounds());
	}

	/**
	 * A tab-delimited pair without UT_ID column: a Region of two nested rings gives a polygon with a hole, a None
	 * object is skipped. Then broken files, each failing with a message naming its fault.
	 */
	public void testHoleAndFaults() throws Exception {
		MapInfoDataSource source = read(HEADER + "Region 2\n 5\n0 0\n10 0\n10 10\n0 10\n0 0\n 4\n2 2\n4 2\n4 4\n2 4\n"
				+ "  Pen (1,2,0)\n  Center 5 5\nNone\n", "\"X1\"\t\"x\"\n\"X2\"\t\"y\"\n");
		assertEquals(1, source.getUnitGeometries().size());
		Polygon p = (Polygon) source.getUnitGeometries().get("X1").getGeometryN(0);
		assertEquals(1, source.getUnitGeometries().get("X1").getNumGeometries());
		assertEquals(1, p.getNumInteriorRing());
		assertEquals(96.0, p.getArea(), 1e-9);

		assertFault("Version 300\nColumns 0\n", "", "no Data line");
		assertFault(HEADER + "Region 1\n 4\n0 0\n1 x\n", "\"X1\"\n", "bad number 'x' at line 9");
		assertFault(HEADER + "Point 1 1\nNone\n", "\"X1\"\n", "object/row count mismatch");
		assertFault(HEADER + "Circle 1 1\n", "\"X1\"\n", "unknown object 'Circle' at line 6");
		assertFault(HEADER + "None\n", null, "MID file not found");
	}

	/** Keywords in capitals are read whatever the default locale, Turkish included. */
	public void testCapitalKeywordsUnderTurkishLocale() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			MapInfoDataSource source = read(HEADER.toUpperCase(Locale.ROOT) + "REGION 1\n 4\n0 0\n1 0\n1 1\n0 0\n",
					"\"X1\"\t\"x\"\n");
			assertEquals(1, source.getUnitGeometries().size());
		} finally {
			Locale.setDefault(locale);
		}
	}

	private void assertFault(String mif, String mid, String expected) throws IOException {
		try {
			read(mif, mid);
			fail("no MifMidException for " + expected);
		} catch (MifMidException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(expected));
		}
	}

	/** Reads a pair written to temporary files; a null MID text writes no MID file. */
	private MapInfoDataSource read(String mif, String mid) throws IOException, MifMidException {
		File mifFile = File.createTempFile("test", ".mif");
		File midFile = new File(mifFile.getPath().replace(".mif", ".mid"));
		mifFile.deleteOnExit();
		midFile.deleteOnExit();
		write(mifFile, mif);
		if (mid != null) {
			write(midFile, mid);
		}
		MapInfoDataSource source = new MapInfoDataSource(mifFile, midFile);
		source.readSimpleMifMid_JTSFeatures();
		return source;
	}

	private static void write(File f, String text) throws IOException {
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}
}
