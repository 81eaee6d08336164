/*
 * Checks ExcelSource against sample workbooks and a folder of generated workbooks. The first test
 * joins three separate parsers into one source and reads codes, counts and names from each of
 * them, ending with an empty error list. The second test builds two small workbooks in a temporary
 * folder and checks that the unit contiguities of both are read.
 */
package daldeto.hyperadmin.io.xls;

import daldeto.hyperadmin.io.ExcelDataSource;
import daldeto.hyperadmin.io.UnitsContiguityBean;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialRatio;
import daldeto.hyperatlas.serials.SerialZoning;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import junit.framework.TestCase;

/**
 * Reads the sample structure, data and contiguity workbooks through an ExcelSource.
 */
public class ExcelSourceJunitTest extends TestCase {

	private static final String DIR = "dataset/hyperadmin_input/";

	public void testSampleWorkbooks() throws Exception {
		// The structure parser here is an ExcelDataSource, while stocks and contiguity come from
		// their own workbooks, so every assertion below exercises a different parser through the
		// same source.
		ExcelSource source = new ExcelSource(
				new ExcelDataSource(new File(DIR + "demography_v1/demography_structure.xls"), null),
				new ExcelStockParser(DIR + "demography_v2/demography_data_v2.xls"),
				new ExcelContiguityParser(DIR + "contiguityMatrix_nuts2006.xls"));
		assertEquals("EU", source.getAreaCodes().get(0).get_code());
		assertEquals(8, source.getUnitCodes().length);
		assertEquals(6, source.getUnitSupRelations().length);
		Vector<SerialZoning> zonings = source.getZonings();
		assertEquals("NUTS2", zonings.get(1).get_code());
		assertEquals(1, zonings.get(1).getRank());
		boolean found = false;
		// ORs the match over every description, so one French description of AA1 anywhere in the
		// list passes.
		for (SerialDescription d : source.getUnitsDescriptions())
			found |= d.getCode().equals("AA1") && d.getLocale().equals(Locale.FRENCH) && d.getName().equals("R\u00e9gion AA1");
		assertTrue("French name of AA1", found);
		assertEquals(24, source.getUnitStockRelations().length);
		assertEquals(6, source.getStocksDescriptions().size());
		SerialRatio ratio = source.getRatioStock().get(0);
		assertEquals("DENS/POP/AREA", ratio.get_code() + "/" + ratio.get_numeratorCode() + "/" + ratio.get_denominatorCode());
		assertEquals("POP", source.getDefaultNumeratorCode());
		assertEquals("BORDER", source.getContiguityCodes().get(0).get_code());
		assertEquals("NUTS2", source.getContiguityZoningRelations()[0].getZoningCode());
		assertEquals("<=", source.getNeighbourhoodCodes().get(0).get_comparator());
		List<UnitsContiguityBean> pairs = source.getUnitsContiguities();
		assertEquals(15, pairs.size());
		// Index 14 is the last of the 15 pairs checked just above.
		assertEquals("ZZ9", pairs.get(14).getUt2Code());
		assertEquals(1f, pairs.get(0).getDistance());
		// getErrors reads only the parsers that are also data sources, so this checks those
		// parsers recorded nothing.
		assertEquals(0, source.getErrors().size());
	}

	/** A folder of two workbooks, each with a unit-contiguity sheet: the pairs of both are read. */
	public void testUnitContiguitiesOfEveryWorkbook() throws Exception {
		File dir = Files.createTempDirectory("contiguities").toFile();
		for (String pair : new String[] { "A1 A2", "B1 B2" }) {
			// Named after the first letter of the pair, giving A.xls and B.xls.
			File file = new File(dir, pair.substring(0, 1) + ".xls");
			file.deleteOnExit();
			WritableWorkbook workbook = Workbook.createWorkbook(file);
			WritableSheet sheet = workbook.createSheet("UnitContiguity", 0);
			// Splits into six cells. With column i % 3 and row i / 3, row 0 holds UT_ID1, UT_ID2
			// and BORDER, and row 1 holds, for instance, A1, A2 and 1.
			String[] cells = ("UT_ID1 UT_ID2 BORDER " + pair + " 1").split(" ");
			for (int i = 0; i < cells.length; i++)
				sheet.addCell(new Label(i % 3, i / 3, cells[i]));
			// Both write and close must run before the folder is read, or the file may not yet
			// hold the sheet.
			workbook.write();
			workbook.close();
		}
		dir.deleteOnExit();
		// Reads the whole folder, not one file.
		List<UnitsContiguityBean> pairs = new ExcelDataSource(dir).getUnitsContiguities();
		assertEquals(2, pairs.size());
		// Different first codes show that both A1 and B1 were read, not one workbook twice.
		assertFalse(pairs.get(0).getUt1Code().equals(pairs.get(1).getUt1Code()));
	}
}
