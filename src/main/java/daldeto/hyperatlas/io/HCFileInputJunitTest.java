package daldeto.hyperatlas.io;

import daldeto.hyperatlas.LogicJunitTest;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import junit.framework.TestCase;

/**
 * The scale a data file's name carries.
 */
public class HCFileInputJunitTest extends TestCase {

	/** A scale block right before the extension, with no other dot segment, is read. */
	public void testScaleFromNameEndingWithTheUnit() throws Exception {
		File file = new File(System.getProperty("java.io.tmpdir"), "map.0-0-30-40_1000km.hyp");
		Files.copy(LogicJunitTest.olderHyp().toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		try {
			HCFileInput input = new HCFileInput(file, "");
			assertEquals("km", input.getDistanceUnit());
			// the two points are 50 map units apart
			assertEquals(100.0, input.getMapDistanceConversion(5), 1e-9);
		} finally {
			file.delete();
		}
	}
}
