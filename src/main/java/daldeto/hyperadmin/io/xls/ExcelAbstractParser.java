package daldeto.hyperadmin.io.xls;

import daldeto.hyperatlas.misc.HCLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;

import org.apache.log4j.Logger;

/**
 * <p>
 * This class is the base class of XLS parsers for import,
 * it provides several useful tool methods such as:
 * <li>testing the existence of input file</li>
 * <li>getting a new workbook from it</li>
 * <li>testing the correctness of sheets's names</li>
 * <li>testing the correctnes of a sheet's header names</li>
 * <li>generating a mapping names/column index of a sheet for easier handling</li>
 * <li>generating complete and standardized exception messages</li>
 * </p>
 *
 */
public class ExcelAbstractParser {

	static Logger logger = HCLoggerFactory.getInstance().getLogger(ExcelAbstractParser.class.getName());
	
	/**
	 * Passed to jxl through WorkbookSettings so that text stored in the file without Unicode is
	 * decoded with this character set.
	 */
	private static final String XLS_ENCODING = "ISO-8859-1";
	
	
	protected String filePath;
	
	protected Workbook workbook;

	
	/**
	 * Fails fast: once constructed, the workbook is open and every name in expectedSheetsNames
	 * exists in it. Any check failure reaches the caller as a plain Exception.
	 */
	public ExcelAbstractParser(String filePath, String[] expectedSheetsNames) throws Exception {

		this.setFilePath(filePath);
		File file = new File(this.filePath);
		// Checked before jxl opens the file, so a wrong path is logged and reported as an
		// IOException.
		if	(!file.exists()) {
			ExcelAbstractParser.logger.error("can not find the excel file " + filePath);
			throw new IOException("file does not exist...");
		}

		// The encoding must be set before getWorkbook, because the file is read during that call.
		WorkbookSettings ws = new WorkbookSettings();
		ws.setEncoding(XLS_ENCODING);
		this.workbook = Workbook.getWorkbook(file, ws);
		// check the sheet names
		try {
			if (!this.checkSheetsNames(expectedSheetsNames)) {
				ExcelAbstractParser.logger.error("bad names of sheets");
				throw new Exception("malformed sheets in [" + filePath + "]");
			}
			ExcelAbstractParser.logger.debug("good sheets names in [" + filePath + "]");
		} catch (Exception e) {
			// Every failure, including the false branch above, is rewrapped with the original as
			// its cause, so callers only ever see java.lang.Exception.
			throw new Exception(e);
		}
	}

	/**
	 * @param filePath The filePath to set.
	 */
	private void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @return Returns the filePath.
	 */
	protected String getFilePath() {
		return this.filePath;
	}
	
	/**
	 * Checks that the workbook holds at least as many sheets as expected
	 * and that every expected sheet name can be found in it.
	 * 
	 * @param expectedSheetsNames
	 * @return true if the sheets names are all found as they are expected
	 * @throws Exception if a sheet is missing or anything goes wrong during the algorithm.
	 */
	protected boolean checkSheetsNames(String[] expectedSheetsNames) throws Exception {
		if (this.workbook == null) {
			ExcelAbstractParser.logger.warn("workbook is null");
			throw new Exception("can not check anything, the Excel workbook is null");
		}
		
		// Extra sheets in the workbook are allowed; only a shortage fails. For example, expecting
		// {"A","A"} against a one-sheet workbook fails here on the count.
		int actualSheetsNb = this.workbook.getNumberOfSheets();
		int expectedSheetsNb = 0;
		if (expectedSheetsNames == null) {
			ExcelAbstractParser.logger.warn("expectedSheetsNames is null");
			throw new Exception("the list of expected sheets names can not be null...");
		}
		expectedSheetsNb = expectedSheetsNames.length;
		if (expectedSheetsNb > actualSheetsNb) {
			throw new Exception("invalid number of sheets: minimal expected is [" +
					expectedSheetsNb + "] but actual is [" + actualSheetsNb + "]");
		}
		
		// browse all expected sheets names and find it
		Sheet s = null;
		for (String expectedSheetName : expectedSheetsNames) {
			// A null result means no sheet carries exactly this name.
			s = this.workbook.getSheet(expectedSheetName);
			if (s == null) {
				throw new Exception("the sheet named [" + expectedSheetName + 
						"] could not be found.");
			}
		}
		// Reached only when every name was found. This implementation reports each failure by
		// throwing, never by returning false.
		return true;
	}
	
	/**
	 * <p>
	 * Some sheets have a header row for readability and understanding,
	 * this method tests the match of the sheet by its name and its header.
	 * </p>
	 * @param sheetName
	 * @param headerNames
	 * @return true if the sheet named {@code sheetName} correctly has all columns
	 * headers referenced in {@code headerNames}.
	 * @throws Exception if the header is invalid or anything goes wrong during the algorithm.
	 */
	protected boolean checkSheetHeader(String sheetName, String[] headerNames) throws Exception {
		// Anything thrown in this block, including a header row with fewer cells than headerNames,
		// is rewrapped below with the sheet name and the original exception class.
		try {
			// get the row 0, the header
			if (this.workbook == null) {
				ExcelAbstractParser.logger.warn("workbook is null");
				throw new Exception("can not check anything, the Excel workbook is null");
			}
			Sheet expectedSheet = this.workbook.getSheet(sheetName);
			if (expectedSheet == null) {
				throw new Exception("expected sheet named [" + sheetName +
						"] could not be found");
			}
			// Row 0 is the first row of the sheet, the header row.
			Cell[] row0 = expectedSheet.getRow(0);
			if (row0 == null) {
				throw new Exception("the row 0 is null in sheet named [" + sheetName + "]");
			}
			if (headerNames == null) {
				throw new Exception("can not check the header for a null array of names");
			}
			// The comparison is by position and ignores case, and cells past headerNames.length
			// are ignored. For example, {"ID"} accepts a header row "id | extra".
			for (int i = 0; i < headerNames.length; i++) {
				if (!row0[i].getContents().equalsIgnoreCase(headerNames[i])) {
					throw new Exception("the sheet [" + sheetName + "] should have the column header [" + 
							headerNames[i] + "] at index [" + i + "], but was [" + row0[i].getContents() + "]");
				}
			}
			ExcelAbstractParser.logger.debug("valid header for sheet named [" + sheetName + "]");
			return true;
		} catch (Exception e) {
			ExcelAbstractParser.logger.error(e);
			throw new Exception("The header row of sheet [" + sheetName + "] is invalid: " +
					e.getClass().getName() + " " + e.getMessage());
		}
	}
	
	/**
	 * This method generates a mapping names/column index for a given sheet,
	 * to help the code to be more readable.
	 * 
	 * @param sheetName
	 * @param headerNames
	 * @return a mapping with associated column index for each column names
	 * @throws Exception if the sheet or a column header can not be found
	 */
	protected Map<String, Integer> getColNameIndexMap(String sheetName, String[] headerNames) 
		throws Exception {
		
		// Unlike checkSheetHeader, lookup here is case-sensitive and does not depend on order, so
		// columns may sit anywhere in row 0.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		// get the row 0, the header
		if (this.workbook == null) {
			ExcelAbstractParser.logger.warn("workbook is null");
			throw new Exception("can not check anything, the Excel workbook is null");
		}
		Sheet expectedSheet = this.workbook.getSheet(sheetName);
		if (expectedSheet == null) {
			throw new Exception("expected sheet named [" + sheetName +
					"] could not be found");
		}
		Cell[] row0 = expectedSheet.getRow(0);
		if (row0 == null) {
			throw new Exception("the row 0 is null in sheet named [" + sheetName + "]");
		}
		if (headerNames == null) {
			throw new Exception("can not check the header for a null array of names");
		}
		
		for (String currHeader : headerNames) {
			// -1 marks "not found"; it is never a valid column index.
			int colIndex = -1;
			for (int i = 0; i < row0.length; i++) {
				if (row0[i].getContents().equals(currHeader)) {
					colIndex = i;
					// If a header appears twice in row 0, the leftmost column wins.
					break;
				}
			}
			if (colIndex == -1) {
				throw new Exception(this.getClass().getName() +
						" could not find the index of the " + 
						currHeader + " column...");
			}
			map.put(currHeader, colIndex);
		}
		
		// Duplicate names in headerNames collapse to one key. For example, {"ID","ID"} gives a map
		// of size 1 against a length of 2, so the call throws.
		if	(map.size() == headerNames.length) {
			return map;
		}
		throw new Exception("expected size of the header/index map should be [" + headerNames.length +
				"] but was [" + map.size() + "]");
	}

	/////////////////////////////////////////////////
	///// EXCEPTION MESSAGES GENERATION METHODS /////
	/////////////////////////////////////////////////
	
	/**
	 * This method writes the exception message when a cell is empty,
	 * but its content is mandatory for success of parsing.
	 * 
	 * @param colName
	 * @param sheetName
	 * @param rowNumber
	 * @return exception message
	 */
	protected String writeEmptyCellExceptionMessage(String colName, String sheetName, int rowNumber) {
		// rowNumber is printed exactly as given; no offset is applied here.
		StringBuffer buf = new StringBuffer("column [");
		buf.append(colName);
		buf.append("] in sheet [");
		buf.append(sheetName);
		buf.append("] at row [");
		buf.append(rowNumber);
		buf.append("] can not be empty");
		return buf.toString();
	}
	
	/**
	 * This method write the exception message when a cell refers an object
	 * that does not exist (and was supposed to be declared by another part
	 * of the workbook or already existing in the database).
	 * 
	 * @param colName
	 * @param sheetName
	 * @param rowNumber
	 * @param invalidRefValue
	 * @param targetSheetName
	 * @return exception message
	 */
	protected String writeInvalidRefExceptionMessage(String colName, String sheetName, 
			int rowNumber, String invalidRefValue, String targetSheetName) {
		StringBuffer buf = new StringBuffer("column [");
		buf.append(colName);
		buf.append("] in sheet [");
		buf.append(sheetName);
		buf.append("] at row [");
		buf.append(rowNumber);
		buf.append("] references the identifier [");
		buf.append(invalidRefValue);
		buf.append("] that could not be found in sheet [");
		buf.append(targetSheetName);
		buf.append("]");
		return buf.toString();
	}
	
	/**
	 * This method writes the exception message when a cell's content
	 * is given in an invalid format. The method provides all pieces
	 * of information about where is the incorrect cell, why it should
	 * be modified and what was the value that has fooled the parsing.
	 * 
	 * 
	 * @param colName
	 * @param sheetName
	 * @param expectedFormat
	 * @param rowNumber
	 * @param value the value that have fooled the parsing
	 * @return an exception message (java.lang.String)
	 */
	protected String writeMismatchFormatExceptionMessage(String colName, String sheetName,
			String expectedFormat, int rowNumber, String value) {
		StringBuffer buf = new StringBuffer("sorry, the column [");
		buf.append(colName);
		buf.append("] in sheet [");
		buf.append(sheetName);
		buf.append("]  expects the format [");
		buf.append(expectedFormat);
		buf.append("], your input value [");
		buf.append(value);
		buf.append("] at row [");
		buf.append(rowNumber);
		buf.append("] is invalid");
		return buf.toString();
	}
	
	/**
	 *   This exception message is thrown when the row of the sheet does not correspond
	 * to the minimal expectation for a valid dta row.  
	 * @param sheetName
	 * @param humanRowNumber
	 * @return exception message (String)
	 */
	protected String  writeArrayIndexOutOfBounds(String sheetName, int humanRowNumber) {
		// humanRowNumber is printed as given, so callers pass the line number the user sees in the
		// spreadsheet.
		StringBuffer buf = new StringBuffer("Invalid row at line ");
		buf.append(humanRowNumber);
		buf.append(" (missing cell?) of sheet named [");
		buf.append(sheetName);
		buf.append("]");
		
		return buf.toString();
	}
}
