package daldeto.data;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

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
}
