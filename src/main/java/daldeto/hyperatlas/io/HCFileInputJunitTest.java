package daldeto.hyperatlas.io;

import daldeto.data.BuildSerial;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import junit.framework.TestCase;

/**
 * The scale a data file's name carries.
 */
public class HCFileInputJunitTest extends TestCase {

	/** A scale block right before the extension, with no other dot segment, is read. */
	public void testScaleFromNameEndingWithTheUnit() throws Exception {
		PrintStream out = System.out;
		try {
			System.setOut(new PrintStream(new java.io.ByteArrayOutputStream()));
			BuildSerial.main(new String[] { "-c", "-w", "dataset/buildserial" });
		} finally {
			System.setOut(out);
		}
		File file = new File(System.getProperty("java.io.tmpdir"), "map.0-0-30-40_1000km.hyp");
		Files.copy(new File("daldeto.serial.hyp").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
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
