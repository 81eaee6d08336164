package daldeto.data;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;

import junit.framework.TestCase;

/**
 * Runs BuildSerial on dataset/buildserial as its main does: create and write, then read and
 * display.
 */
public class BuildSerialJunitTest extends TestCase {

	public void testCreateWriteReadDisplay() throws Exception {
		PrintStream out=System.out;
		ByteArrayOutputStream shown=new ByteArrayOutputStream();
		try{
			System.setOut(new PrintStream(shown,true));
			BuildSerial.main(new String[]{"-c","-w","dataset/buildserial"});
			// changed after writing, so only a read of the file brings the name back
			Unit.getUnit("N").setName("fr","changed");
			shown.reset();
			BuildSerial.main(new String[]{"-r","-display","dataset/buildserial"});
		}finally{
			System.setOut(out);
		}
		String text=shown.toString();
		assertEquals(text,-1,text.indexOf("Exception"));
		assertTrue(text,text.indexOf("\nZoning: DEP\n")>=0 && text.indexOf("\nArea: COAST\n")>=0);
		// N's neighbour in DEP, listed once
		assertTrue(text,text.indexOf("\tfor zoning:DEP\tS\t\n")>=0);
		assertEquals("North",Unit.getUnit("N").getName("en"));
		assertEquals("Nord",Unit.getUnit("N").getName("fr"));
		assertEquals("Coast",Area.getArea("COAST").getName("en"));
		assertEquals("Littoral",Area.getArea("COAST").getName("fr"));
		assertEquals(200f,Unit.getUnit("R").getStock("POP"),0f);
		// from the zoning's aggregated map, a single ring
		assertEquals(new Point(5,3),Zoning.getZoning("DEP").getCentroid());
	}

	/** A copy of dataset/buildserial in a new folder, which a test may change. */
	private static File copyOfSample() throws Exception {
		File dir=Files.createTempDirectory("buildserial").toFile();
		for (File f:new File("dataset/buildserial").listFiles()){
			Files.copy(f.toPath(),new File(dir,f.getName()).toPath()).toFile().deleteOnExit();
			}
		dir.deleteOnExit();
		return dir;
	}

	/**
	 * A language row with a third column is reported and a blank line ending the stock names is
	 * skipped; the build goes on with the other rows.
	 */
	public void testOddRowsReportedAndBuildGoesOn() throws Exception {
		File dir=copyOfSample();
		FileWriter w=new FileWriter(new File(dir,"language.txt"),true);
		w.write("de\tDeutsch\tGerman\n");
		w.close();
		w=new FileWriter(new File(dir,"stock_language.txt"),true);
		w.write("\n");
		w.close();
		PrintStream out=System.out;
		ByteArrayOutputStream shown=new ByteArrayOutputStream();
		try{
			System.setOut(new PrintStream(shown,true));
			BuildSerial.main(new String[]{"-c",dir.getPath()});
		}finally{
			System.setOut(out);
		}
		String text=shown.toString();
		assertTrue(text,text.indexOf("erreur de lecture à la ligne 4 du fichier "+dir.getPath()+"/language.txt")>=0);
		assertTrue(text,text.indexOf("erreur de lecture à la ligne 4 du fichier "+dir.getPath()+"/stock_language.txt")>=0);
		assertEquals("Nord",Unit.getUnit("N").getName("fr"));
		assertEquals(200f,Unit.getUnit("R").getStock("POP"),0f);
	}

	/** A dataset without zonings is written, then read back. */
	public void testWriteReadWithoutZoning() throws Throwable {
		File dir=copyOfSample();
		File properties=new File(dir,"properties");
		Files.write(properties.toPath(),Files.readString(properties.toPath()).replaceAll("(?m)^(UNIT_)?ZONING.*\n","").getBytes());
		// as a new run: no zoning of an earlier dataset is registered
		for (Object id:Collections.list(Zoning.getAllZoningID())){
			Zoning.getZoning((String)id).remove();
			}
		PrintStream out=System.out;
		ByteArrayOutputStream shown=new ByteArrayOutputStream();
		try{
			System.setOut(new PrintStream(shown,true));
			BuildSerial.main(new String[]{"-c","-w",dir.getPath()});
			Unit.getUnit("N").setName("fr","changed");
			BuildSerial.main(new String[]{"-r",dir.getPath()});
		}finally{
			System.setOut(out);
		}
		assertEquals("Nord",Unit.getUnit("N").getName("fr"));
		assertFalse(Zoning.getAllZoningID().hasMoreElements());
	}
}
