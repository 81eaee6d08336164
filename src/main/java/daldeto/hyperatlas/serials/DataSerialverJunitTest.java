/*
 * Builds a one-unit model in the static fields of DataSerialver, writes it to a temporary .hyp
 * file, empties the model and reads the file back. The checks then show that the outline, the
 * stock value, the contiguity pair, the map layer and the description came back from the file.
 */
package daldeto.hyperatlas.serials;

import daldeto.hyperatlas.ui.UIMapLayerCity;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import junit.framework.TestCase;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Polygon;

/**
 * Writes a small model to a .hyp file and reads it back.
 */
public class DataSerialverJunitTest extends TestCase {

	public void testWriteAndRead() throws Exception {
		// The model is static, so it is emptied first to drop anything another test left in it.
		DataSerialver.reset();
		GeometryFactory gf = new GeometryFactory();
		SerialUnitImpl unit = new SerialUnitImpl(3, "AA1");
		unit.set_polyOutline(gf.createMultiPolygon(new Polygon[] { (Polygon) gf.toGeometry(new Envelope(0, 2, 0, 1)) }));
		unit.get_stocks().put("POP", 1000f);
		DataSerialver.unitSet.add(unit);
		Contiguity border = new Contiguity(1, "BORDER");
		DataSerialver.contiguitySet.add(border);
		DataSerialver.contiguitySet.addUnitsContiguity(border, unit, new LightUnitImpl(4, "AA2"), 1f);
		DataSerialver.layers.add(new UIMapLayerCity(Collections.singleton(new CapitalCoordinateBean("Roma", 1f, 2f))));
		DataSerialver.hypInfo = new SerialHypInfo("Sample", "A sample", "A B", new Date(), "2", true);
		File hyp = File.createTempFile("sample", ".hyp");
		DataSerialver.writeDataInSerialFile(hyp.getPath());
		DataSerialver.reset();
		DataSerialver.readDataFromSerialFile(hyp.getPath());
		hyp.delete();
		SerialUnitImpl read = DataSerialver.unitSet.getFromCode("AA1");
		// The outline is the 2 by 1 rectangle built above, so its area is 2.
		assertEquals(2.0, read.get_polyOutline().getArea(), 0);
		assertEquals(Float.valueOf(1000f), read.get_stocks().get("POP"));
		Contiguity readBorder = DataSerialver.contiguitySet.getFromCode("BORDER");
		// The key uses identifier 0, not 3, and still finds the entry, because light units compare
		// by code only.
		assertEquals("AA2", DataSerialver.contiguitySet.getContiguityMatrice(readBorder).get(new LightUnitImpl(0, "AA1")).get(0).get_code());
		assertEquals(1, DataSerialver.layers.size());
		// No French description was added, so the default one is returned.
		assertEquals("A sample", DataSerialver.hypInfo.getTextDescription(Locale.FRENCH));
	}
}
