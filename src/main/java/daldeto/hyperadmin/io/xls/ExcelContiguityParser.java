package daldeto.hyperadmin.io.xls;

import daldeto.UniqueIdentifierProvider;
import daldeto.hyperadmin.entity.UnitAreaRelation;
import daldeto.hyperadmin.entity.UnitZoningRelation;
import daldeto.hyperadmin.io.ContiguityParserInterface;
import daldeto.hyperadmin.io.UnitsContiguityBean;
import daldeto.hyperadmin.io.xls.ExcelContiguityConstants.CONTIGUITY;
import daldeto.hyperadmin.io.xls.ExcelContiguityConstants.CONTIGUITY_AREA;
import daldeto.hyperadmin.io.xls.ExcelContiguityConstants.CONTIGUITY_LANGUAGE;
import daldeto.hyperadmin.io.xls.ExcelContiguityConstants.CONTIGUITY_ZONING;
import daldeto.hyperadmin.io.xls.ExcelContiguityConstants.NEIGHBOURHOOD;
import daldeto.hyperadmin.io.xls.ExcelContiguityConstants.NEIGHBOURHOOD_LANGUAGE;
import daldeto.hyperadmin.io.xls.ExcelContiguityConstants.UNIT_CONTIGUITY;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;

/**
 * Reads a contiguity workbook laid out by {@link ExcelContiguityConstants}: the contiguities and
 * their names, the zonings and areas each one is valid on, the neighbourhoods and their names, and
 * the contiguous unit pairs, with one distance column per contiguity code. Blank rows are skipped;
 * a missing mandatory value, a bad number or an unknown contiguity code fails the read.
 */
public class ExcelContiguityParser extends ExcelAbstractParser implements ContiguityParserInterface {

	private static final String[] SHEETS = { CONTIGUITY.SHEET_NAME, CONTIGUITY_LANGUAGE.SHEET_NAME,
			NEIGHBOURHOOD.SHEET_NAME, NEIGHBOURHOOD_LANGUAGE.SHEET_NAME, CONTIGUITY_ZONING.SHEET_NAME,
			CONTIGUITY_AREA.SHEET_NAME, UNIT_CONTIGUITY.SHEET_NAME };
	private static final String[][] HEADERS = { { CONTIGUITY.ID },
			{ CONTIGUITY_LANGUAGE.CONTIG_ID, CONTIGUITY_LANGUAGE.LANG_ID, CONTIGUITY_LANGUAGE.NAME, CONTIGUITY_LANGUAGE.DESC },
			{ NEIGHBOURHOOD.NEIGHBOURHOOD_ID, NEIGHBOURHOOD.CONTIGUITY_ID, NEIGHBOURHOOD.DISTANCE, NEIGHBOURHOOD.COMPARATOR },
			{ NEIGHBOURHOOD_LANGUAGE.NEIGHBOURHOOD_ID, NEIGHBOURHOOD_LANGUAGE.LANG_ID, NEIGHBOURHOOD_LANGUAGE.NAME, NEIGHBOURHOOD_LANGUAGE.DESC },
			{ CONTIGUITY_ZONING.CONTIGUITY_ID, CONTIGUITY_ZONING.ZONING_ID },
			{ CONTIGUITY_AREA.CONTIGUITY_ID, CONTIGUITY_AREA.AREA_ID },
			{ UNIT_CONTIGUITY.UT1, UNIT_CONTIGUITY.UT2 } };

	/** The codes of the Contiguity sheet. */
	private List<String> contiguityCodes = new ArrayList<String>();

	/** Fails unless every sheet is there with its headers. */
	public ExcelContiguityParser(String filePath) throws Exception {
		super(filePath, SHEETS);
		for (int i = 0; i < SHEETS.length; i++)
			getColNameIndexMap(SHEETS[i], HEADERS[i]);
		for (String[] row : readRows(0, 1))
			contiguityCodes.add(row[0]);
	}

	/**
	 * The rows below the header of a sheet, each as the values of the given headers followed by
	 * the row number (1-based); the first <code>mandatory</code> values must not be empty.
	 */
	private List<String[]> readRows(String sheetName, String[] headers, int mandatory) throws Exception {
		Map<String, Integer> index = getColNameIndexMap(sheetName, headers);
		Sheet s = workbook.getSheet(sheetName);
		List<String[]> rows = new ArrayList<String[]>();
		for (int r = 1; r < s.getRows(); r++) {
			Cell[] cells = s.getRow(r);
			String[] values = new String[headers.length + 1];
			boolean blank = true;
			for (int h = 0; h < headers.length; h++) {
				int col = index.get(headers[h]);
				values[h] = col < cells.length ? cells[col].getContents() : "";
				blank &= values[h].length() == 0;
			}
			values[headers.length] = String.valueOf(r + 1);
			if (blank)
				continue;
			for (int h = 0; h < mandatory; h++)
				if (values[h].length() == 0)
					throw new Exception(writeEmptyCellExceptionMessage(headers[h], sheetName, r + 1));
			rows.add(values);
		}
		return rows;
	}

	private List<String[]> readRows(int sheet, int mandatory) throws Exception {
		return readRows(SHEETS[sheet], HEADERS[sheet], mandatory);
	}

	/** A distance, with a dot or a comma as decimal separator. */
	private float parseDistance(String value, String colName, String sheetName, String rowNumber) throws Exception {
		try {
			return Float.parseFloat(value.replace(',', '.'));
		} catch (NumberFormatException e) {
			throw new Exception(writeMismatchFormatExceptionMessage(colName, sheetName, "number", Integer.parseInt(rowNumber), value));
		}
	}

	private void checkContiguityCode(String code, String colName, String sheetName, String rowNumber) throws Exception {
		if (!contiguityCodes.contains(code))
			throw new Exception(writeInvalidRefExceptionMessage(colName, sheetName, Integer.parseInt(rowNumber), code, CONTIGUITY.SHEET_NAME));
	}

	private Vector<SerialDescription> readDescriptions(int sheet) throws Exception {
		Vector<SerialDescription> result = new Vector<SerialDescription>();
		for (String[] row : readRows(sheet, 3))
			result.add(new SerialDescription(row[0], new Locale(row[1].toLowerCase(Locale.ROOT)), row[2],
					row[3].length() == 0 ? null : row[3]));
		return result;
	}

	public Vector<Contiguity> getContiguityCodes() throws Exception {
		Vector<Contiguity> result = new Vector<Contiguity>();
		for (String code : contiguityCodes)
			result.add(new Contiguity(UniqueIdentifierProvider.getUniqueIdentifier(), code));
		return result;
	}

	public Vector<SerialDescription> getContiguityDescriptions() throws Exception {
		return readDescriptions(1);
	}

	public Vector<Neighbourhood> getNeighbourhoodCodes() throws Exception {
		Vector<Neighbourhood> result = new Vector<Neighbourhood>();
		for (String[] row : readRows(2, 3)) {
			checkContiguityCode(row[1], NEIGHBOURHOOD.CONTIGUITY_ID, NEIGHBOURHOOD.SHEET_NAME, row[4]);
			Neighbourhood n = new Neighbourhood(UniqueIdentifierProvider.getUniqueIdentifier(), row[0]);
			n.set_contiguity(row[1]);
			n.set_distance(parseDistance(row[2], NEIGHBOURHOOD.DISTANCE, NEIGHBOURHOOD.SHEET_NAME, row[4]));
			n.set_comparator(row[3].length() == 0 ? null : row[3]);
			result.add(n);
		}
		return result;
	}

	public Vector<SerialDescription> getNeighbourhoodDescriptions() throws Exception {
		return readDescriptions(3);
	}

	public UnitZoningRelation[] getContiguityZoningRelations() throws Exception {
		List<UnitZoningRelation> result = new ArrayList<UnitZoningRelation>();
		for (String[] row : readRows(4, 2))
			result.add(new UnitZoningRelation(row[0], row[1]));
		return result.toArray(new UnitZoningRelation[result.size()]);
	}

	public UnitAreaRelation[] getContiguityAreaRelations() throws Exception {
		List<UnitAreaRelation> result = new ArrayList<UnitAreaRelation>();
		for (String[] row : readRows(5, 2))
			result.add(new UnitAreaRelation(row[0], row[1]));
		return result.toArray(new UnitAreaRelation[result.size()]);
	}

	/**
	 * One pair per row and per distance column whose cell is not empty. Every header other than
	 * the two unit columns is a contiguity code.
	 */
	public List<UnitsContiguityBean> getUnitsContiguities() throws Exception {
		List<String> headers = new ArrayList<String>();
		headers.add(UNIT_CONTIGUITY.UT1);
		headers.add(UNIT_CONTIGUITY.UT2);
		for (Cell cell : workbook.getSheet(UNIT_CONTIGUITY.SHEET_NAME).getRow(0)) {
			String code = cell.getContents();
			if (code.length() != 0 && !code.equalsIgnoreCase(UNIT_CONTIGUITY.UT1) && !code.equalsIgnoreCase(UNIT_CONTIGUITY.UT2)) {
				checkContiguityCode(code, code, UNIT_CONTIGUITY.SHEET_NAME, "1");
				headers.add(code);
			}
		}
		List<UnitsContiguityBean> result = new ArrayList<UnitsContiguityBean>();
		for (String[] row : readRows(UNIT_CONTIGUITY.SHEET_NAME, headers.toArray(new String[headers.size()]), 2))
			for (int c = 2; c < headers.size(); c++)
				if (row[c].length() != 0)
					result.add(new UnitsContiguityBean(row[0], row[1], headers.get(c),
							parseDistance(row[c], headers.get(c), UNIT_CONTIGUITY.SHEET_NAME, row[headers.size()])));
		return result;
	}

	/** Always empty: the constructor has already checked that every sheet is there. */
	public String[] getMissingNeighbourhoodDataSources() {
		return new String[0];
	}
}
