/*
 * Loads .xls workbooks through jxl and turns their sheets into the serial and relation objects of
 * UserDataSource. Constructors only sort sheets into fields by substrings of their lowercased
 * names; each getter later parses one sheet, taking row 0 as the header and reporting one-based
 * lines. Data problems are appended to the shared errors vector, not thrown, so callers run
 * getters and then read getErrors. Most getters use their sheet without a null check, so
 * getMissingDataSources comes first. Static methods read stock data from a separate workbook on
 * their own.
 */
package daldeto.hyperadmin.io;

import daldeto.UniqueIdentifierProvider;
import daldeto.hyperadmin.entity.DataFileStocks;
import daldeto.hyperadmin.entity.Description;
import daldeto.hyperadmin.entity.StockDescription;
import daldeto.hyperadmin.entity.UnitAreaRelation;
import daldeto.hyperadmin.entity.UnitStockRelation;
import daldeto.hyperadmin.entity.UnitSupRelation;
import daldeto.hyperadmin.entity.UnitZoningRelation;
import daldeto.hyperatlas.io.InvalidDataSourceException;
import daldeto.hyperatlas.misc.HAFilesNameFilter;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialArea;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialRatio;
import daldeto.hyperatlas.serials.SerialZoning;
import daldeto.hyperatlas.ui.UIMapLayerInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

import org.apache.log4j.Logger;

/**
 * Each instance holds one set of sheets for its lifetime. Parsing happens in the getters, not at
 * construction, so calling a getter twice re-reads its sheet, builds new objects with new
 * identifiers where UniqueIdentifierProvider is used, and appends any data errors to the errors
 * vector a second time.
 */
public class ExcelDataSource implements UserDataSource {

	/**
	 * Sheet where areas definitions are stored
	 */
	private Sheet areaSheet;

	/**
	 * Each of these label strings is used only to build the "not found" messages of
	 * getMissingDataSources and getMissingNeighbourhoodDataSources; none of them takes part in
	 * matching sheet names, which is done with hard-coded substrings in the constructors.
	 */
	private String areaSheetDesc = "Areas' descriptions sheet";

	/**
	 * Sheet where areas descriptions are stored
	 */
	private Sheet areaDescSheet;

	private String areaDescSheetDesc = "Areas' descriptions sheet";

	/**
	 * Sheet where stocks descriptions are stored
	 */
	private Sheet stockDescSheet;

	private String stockDescSheetDesc = "Stocks' descriptions sheet";

	/**
	 * Sheet where units definitions are stored
	 */
	private Sheet unitSheet;

	private String unitSheetDesc = "Units' sheet";

	/**
	 * Sheet where TU/Area relations are stored
	 */
	private Sheet unitAreaSheet;

	private String unitAreaSheetDesc = "Unit/Area sheet";

	/**
	 * Sheet where TU/Stocks values are stored
	 */
	private Sheet unitStockSheet;

	private String unitStockSheetDesc = "Unit/Stock sheet";

    /**
     * Sheet where ratio numerators and denominator values are stored
     */
    private Sheet unitRatioSheet;
    /**
     * Header texts of the validity-date columns. getStocksValidityPeriod matches them ignoring
     * case, getStocksDescriptions compares trimmed headers case-sensitively to skip them, and
     * getRatioStock compares the untrimmed header text exactly, so "startvalidperiod" is a date
     * column for the first reader only.
     */
    private static final String START_DATE = "StartValidPeriod";
    private static final String END_DATE = "EndValidPeriod";

	/**
	 * Sheet where TU supra relations are stored
	 */
	private Sheet unitSupSheet;

	private String unitSupSheetDesc = "Unit/Unit sheet";

	/**
	 * Sheet where TU/zoning relations are stored
	 */
	private Sheet unitZoningSheet;

	private String unitZoningSheetDesc = "Unit/Zoning sheet";

	/**
	 * Sheet where zoning definitions are stored
	 */
	private Sheet zoningSheet;

	private String zoningSheetDesc = "Zonings sheet";

	/**
	 * Sheet where zoning descriptions are stored
	 */
	private Sheet zoningDescSheet;

	private String zoningDescSheetDesc = "Zonings' descriptions sheet";

	/**
	 * Sheet where units' descriptions are stored
	 */
	private Sheet unitDescSheet;

	private String unitDescSheetDesc = "Units' descriptions sheet";

	/**
	 * Sheet where contiguity definitions are stored
	 */
	private Sheet contiguitySheet;

	private String contiguitySheetDesc = "Contiguity sheet";

	/**
	 * Sheet where contiguity descriptions are stored
	 */
	private Sheet contiguityDescSheet;

	private String contiguityDescSheetDesc = "Contiguity descriptions sheet";

	/**
	 * Sheets where contiguity definitions between units are stored
	 */
	private Sheet[] unitContiguitySheet = new Sheet[30];

	private String unitContiguitySheetDesc = "Contiguity relations between units";

	/**
	 * Sheet where contiguity validity for zonings is stored
	 */
	private Sheet zoningContiguitySheet;

	private String zoningContiguitySheetDesc = "Contiguity validity on zonings";

	/**
	 * Sheet where contiguity validity for areas is stored
	 */
	private Sheet areaContiguitySheet;

	private String areaContiguitySheetDesc = "Contiguity validity on areas";

	/**
	 * Sheet where neighbourhoods definitions are stored
	 */
	private Sheet neighbourhoodSheet;

	private String neighbourhoodSheetDesc = "Neighbourhoods sheet";

	/**
	 * Sheet where neighbourhoods descriptions are stored
	 */
	private Sheet neighbourhoodDescSheet;

	private String neighbourhoodDescSheetDesc = "Neighbourhoods descriptions sheet";

	/**
	 * Errors found while reading the sheets
	 */
	private Vector<String> errors = new Vector<String>();

	/**
	 * Shared by every instance. Besides the errors echoed by getAreaCodes and
	 * getUnitStockRelations, it receives parse traces from parseDate and some messages that are
	 * logged but never added to errors, such as surplus columns in getUnitSupRelations or
	 * unparseable distances in getUnitsContiguities.
	 */
	static Logger logger = HCLoggerFactory.getInstance().getLogger(
			ExcelDataSource.class.getName());

	/** Reads the structure workbook and, if given, the contiguity workbook */
	public ExcelDataSource(File structure, File contiguity)
			throws BiffException, IOException {
		// This constructor's sheet dispatch has no stock branch, so the stock description, unit
		// stock and ratio sheets stay null; getMissingDataSources then lists the first two, and
		// getRatioStock returns null for the third.
		stockDescSheet = null;
		unitStockSheet = null;
        unitRatioSheet = null;
		// A single settings object with ISO-8859-1 text encoding is reused for both workbooks read
		// below.
		WorkbookSettings ws = new WorkbookSettings();
		ws.setEncoding("ISO-8859-1");
		List<File> files = new ArrayList<File>();
		// A null structure file fails at once with an IOException; a null contiguity file is
		// allowed and just means only one workbook is read.
		if (structure == null) {
			throw new IOException("structure file is null");
		} else
			files.add(structure);
		if (contiguity != null)
			files.add(contiguity);
		// The slot counter runs across both workbooks, so the unit-contiguity sheets of the second
		// are stored after those of the first. At most 30 such sheets fit, which is the size of
		// unitContiguitySheet.
		int nbUnitContiguitySheet = 0;
		for (int k = 0; k < files.size(); k++) {
			// An unreadable file makes getWorkbook throw BiffException or IOException, which
			// propagates and abandons construction. Sheets from the second workbook replace sheets
			// of the same kind taken from the first.
			Workbook workbook = Workbook.getWorkbook(files.get(k), ws);
			for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
				// Names are lowercased with Locale.ROOT, so matching ignores case without
				// depending on the default locale; for example "UnitArea" becomes "unitarea" and
				// takes the unit/area branch.
				String currentSheetName = workbook.getSheet(i)
						.getName().toLowerCase(Locale.ROOT);
				// Branch order settles overlapping names: any name containing "area" is decided
				// here first, so "unitarea" and "contiguityarea" never reach the unit or
				// contiguity branches, and "arealanguage" never reaches the language branch. Any
				// other area-containing name becomes the area sheet.
				if (currentSheetName.matches(".*area.*")) {
					if (currentSheetName.matches(".*arealanguage.*"))
						areaDescSheet = workbook.getSheet(i);
					else if (currentSheetName.matches(".*unitarea.*"))
						unitAreaSheet = workbook.getSheet(i);
					else if (currentSheetName.matches(".*contiguityarea.*"))
						areaContiguitySheet = workbook.getSheet(i);
					else
						areaSheet = workbook.getSheet(i);
				} else if (currentSheetName.matches(".*language.*")) {
					// A language-containing name that matches none of these four, such as
					// "languagestock" in this constructor, is dropped without any entry in errors,
					// unlike names caught by the final else.
					if (currentSheetName.matches(".*unitlanguage.*"))
						unitDescSheet = workbook.getSheet(i);
					else if (currentSheetName.matches(".*zoninglanguage.*"))
						zoningDescSheet = workbook.getSheet(i);
					else if (currentSheetName.matches(".*contiguitylanguage.*"))
						contiguityDescSheet = workbook.getSheet(i);
					else if (currentSheetName
							.matches(".*neighbourhoodlanguage.*"))
						neighbourhoodDescSheet = workbook.getSheet(i);
				} else if (currentSheetName.matches(".*unit.*")) {
					// Because "unit" is tested before "zoning" and "contiguity", the names
					// "unitzoning" and "unitcontiguity" land here. Any other unit-containing name,
					// including one such as "unitstock", becomes the unit sheet, replacing an
					// earlier one.
					if (currentSheetName.matches(".*unitsup.*"))
						unitSupSheet = workbook.getSheet(i);
					else if (currentSheetName.matches(".*unitzoning.*"))
						unitZoningSheet = workbook.getSheet(i);
					else if (currentSheetName.matches(".*unitcontiguity.*"))
						// nbUnitContiguitySheet is used to manage sheets
						// containing relations between units
						unitContiguitySheet[nbUnitContiguitySheet++] = workbook
								.getSheet(i);
					else
						unitSheet = workbook.getSheet(i);
				} else if (currentSheetName.matches(".*zoning.*")) {
					// Reached only by names with no "area", "language" or "unit";
					// "contiguityzoning" is caught here before the plain contiguity test that
					// follows, and any other zoning-containing name becomes the zoning sheet.
					if (currentSheetName.matches(".*contiguityzoning.*"))
						zoningContiguitySheet = workbook.getSheet(i);
					else
						zoningSheet = workbook.getSheet(i);
				} else if (currentSheetName.matches(".*contiguity.*"))
					contiguitySheet = workbook.getSheet(i);
				else if (currentSheetName.matches(".*neighbourhood.*"))
					neighbourhoodSheet = workbook.getSheet(i);
				else
					errors.add("Sheet " + currentSheetName
							+ "  has a wrong name");
			}
		}
	}

	/**
	 * Reads every file found under directory, or directory itself when it is a plain file. The
	 * sheet dispatch is the same as in the two-file constructor, with the stock sheets added.
	 * Files are read in the order listFiles returns them, and a later file replaces a sheet of the
	 * same kind taken from an earlier one, except the unit-contiguity sheets, which add up.
	 */
	public ExcelDataSource(File directory) throws BiffException, IOException {
		HAFilesNameFilter filter = new HAFilesNameFilter(
				new String[] { "xls" }, "XLS files (*.xls)");
		Vector<File> files = new Vector<File>();
		// Collects every workbook under the argument, depth-first; the argument itself is added
		// without filtering when it is a plain file, so a single workbook can be passed directly.
		listSubDirectory(directory, filter, files);
		// One counter for all files, so unit-contiguity sheets from every workbook fill
		// consecutive slots from index 0, in file order and then sheet order.
		int nbUnitContiguitySheet = 0;
		for (int k = 0; k < files.size(); k++) {
			// Unlike the two-file constructor, a fresh settings object with the same ISO-8859-1
			// encoding is built for each file.
			WorkbookSettings ws = new WorkbookSettings();
			ws.setEncoding("ISO-8859-1");
			Workbook workbook = Workbook.getWorkbook(files.elementAt(k), ws);
			for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
				String currentSheetName = workbook.getSheet(i)
						.getName().toLowerCase(Locale.ROOT);
				if (currentSheetName.matches(".*area.*")) {
					if (currentSheetName.matches(".*arealanguage.*"))
						areaDescSheet = workbook.getSheet(i);
					else if (currentSheetName.matches(".*unitarea.*"))
						unitAreaSheet = workbook.getSheet(i);
					else if (currentSheetName.matches(".*contiguityarea.*"))
						areaContiguitySheet = workbook.getSheet(i);
					else
						areaSheet = workbook.getSheet(i);
				} else if (currentSheetName.matches(".*language.*")) {
					// "languagestock" is tested before the other language names; a "LanguageStock"
					// sheet therefore becomes the stock description sheet here, while the two-file
					// constructor leaves it unassigned.
					if (currentSheetName.matches(".*languagestock.*"))
						stockDescSheet = workbook.getSheet(i);
					else if (currentSheetName.matches(".*unitlanguage.*"))
						unitDescSheet = workbook.getSheet(i);
					else if (currentSheetName.matches(".*zoninglanguage.*"))
						zoningDescSheet = workbook.getSheet(i);
					else if (currentSheetName.matches(".*contiguitylanguage.*"))
						contiguityDescSheet = workbook.getSheet(i);
					else if (currentSheetName
							.matches(".*neighbourhoodlanguage.*"))
						neighbourhoodDescSheet = workbook.getSheet(i);
				} else if (currentSheetName.matches(".*stock.*")) {
                    // Stock names are tested before "unit", so "unitstock" becomes the unit stock
                    // sheet here rather than the unit sheet; "ratiostock" is split off to the
                    // ratio sheet. Stock names that also contain "area" or "language" were settled
                    // by the earlier branches.
                    if (currentSheetName.matches(".*ratiostock.*"))
                        unitRatioSheet = workbook.getSheet(i);
                    else
					    unitStockSheet = workbook.getSheet(i);
				} else if (currentSheetName.matches(".*unit.*")) {
					if (currentSheetName.matches(".*unitsup.*"))
						unitSupSheet = workbook.getSheet(i);
					else if (currentSheetName.matches(".*unitzoning.*"))
						unitZoningSheet = workbook.getSheet(i);
					else if (currentSheetName.matches(".*unitcontiguity.*"))
						// nbUnitContiguitySheet is used to manage sheets
						// containing relations between units
						unitContiguitySheet[nbUnitContiguitySheet++] = workbook
								.getSheet(i);
					else
						unitSheet = workbook.getSheet(i);
				} else if (currentSheetName.matches(".*zoning.*")) {
					if (currentSheetName.matches(".*contiguityzoning.*"))
						zoningContiguitySheet = workbook.getSheet(i);
					else
						zoningSheet = workbook.getSheet(i);
				} else if (currentSheetName.matches(".*contiguity.*"))
					contiguitySheet = workbook.getSheet(i);
				else if (currentSheetName.matches(".*neighbourhood.*"))
					neighbourhoodSheet = workbook.getSheet(i);
				else
					errors.add("Sheet " + currentSheetName
							+ "  has a wrong name");
			}
		}
	}

	/**
	 * Depth-first walk: a directory is expanded through listFiles with the filter, and each plain
	 * file reached is appended in the order listFiles returns the entries. Only entries accepted
	 * by the filter are descended into or collected.
	 */
	private static void listSubDirectory(File file, FilenameFilter filter,
			Vector<File> files) {
		if (file.isDirectory()) {
			File[] list = file.listFiles(filter);
			for (int i = 0; i < list.length; i++)
				listSubDirectory(list[i], filter, files);
		} else {
			files.add(file);
		}
	}

	/************************************************************************
	 *************************** Area Sheet *********************************
	 ************************************************************************/
	@Override
	public Vector<SerialArea> getAreaCodes() throws FileNotFoundException,
			IOException {
		Vector<SerialArea> result = new Vector<SerialArea>();
		// get number of lines and columns
		int nbline = areaSheet.getRows();
		// The header row must have exactly one cell, and its text is not checked. Each later row
		// contributes its first cell as an area code, with an identifier taken from
		// UniqueIdentifierProvider at read time rather than from the sheet.
		int nbcolumnfile = areaSheet.getRow(0).length;
		if (nbcolumnfile == 1) {
			for (int i = 1; i < nbline; i++) { // for each line
				Cell[] tabcell = areaSheet.getRow(i);
				// ignore empty lines
				if (tabcell.length != 0) {
					String[] tab = new String[tabcell.length];
					for (int j = 0; j < tab.length; j++)
						tab[j] = tabcell[j].getContents();
					int nbcolumn = tab.length;
					if (nbcolumn < 1)
						errors.add("Sheet Area : Not enough attributs present at line "
								+ (i + 1));
					else if (nbcolumn == 1) {
						// A code that is empty or starts with a backslash counts as missing; the
						// same rule marks missing cells in every reader below, so a leading
						// backslash can be used in a sheet to blank out a value.
						if (tab[0].isEmpty() || tab[0].charAt(0) == '\\')
							errors.add("Sheet Area : Missing Area code at line "
									+ (i + 1));
						else {
							result.add(new SerialArea(UniqueIdentifierProvider
									.getUniqueIdentifier(), tab[0]));
						}
					} else
						errors.add("Sheet Area : Too many attributs present at line "
								+ (i + 1));
				}
			}
		} else
			errors.add("Sheet Area : wrong header at line 1");
		// Logs every message held in errors at this point, including those left by getters called
		// earlier, not only the ones produced while reading the area sheet.
		for (String error : errors) {
			logger.error(error);
		}
		return result;
	}

	@Override
	public Vector<SerialDescription> getAreaDescriptions()
			throws FileNotFoundException, IOException {
		Vector<SerialDescription> result = new Vector<SerialDescription>();
		// get number of lines and columns
		int nbline = areaDescSheet.getRows();
		int nbcolumnfile = areaDescSheet.getRow(0).length;
		// Three header cells mean there is no description column, four allow Area_Description; any
		// other count rejects the whole sheet with one header error and an empty result.
		if (nbcolumnfile == 3 || nbcolumnfile == 4) {
			// index of columns on the input file
			int col_idarea = -1;
			int col_language = -1;
			int col_name = -1;
			int col_desc = -1;
			Cell[] headerscell = areaDescSheet.getRow(0);
			String[] headers = new String[headerscell.length];
			for (int j = 0; j < headers.length; j++)
				headers[j] = headerscell[j].getContents();
			// The scan stops once all four columns are known; each header cell matching none of
			// the names adds an error, but only the first three are required. Example: Area_ID |
			// Language_ID | Area_Name gives columns 0, 1 and 2, and col_desc stays -1.
			for (int i = 0; i < headers.length
					&& (col_idarea == -1 || col_language == -1 || col_name == -1 || col_desc == -1); i++) {
				if (headers[i].equalsIgnoreCase("Area_ID"))
					col_idarea = i;
				else if (headers[i].equalsIgnoreCase("Language_ID"))
					col_language = i;
				else if (headers[i].equalsIgnoreCase("Area_Name"))
					col_name = i;
				else if (headers[i].equalsIgnoreCase("Area_Description"))
					col_desc = i;
				else
					errors.add("Sheet AreaLanguage : column " + (i + 1)
							+ " of header has a wrong name");
			}
			if (col_idarea != -1 && col_language != -1 && col_name != -1) {
				for (int i = 1; i < nbline; i++) { // for each line
					Cell[] tabcell = areaDescSheet.getRow(i);
					String[] tab = new String[tabcell.length];
					// ignore empty lines
					if (tabcell.length != 0) {
						for (int j = 0; j < tab.length; j++)
							tab[j] = tabcell[j].getContents();
						int nbcolumn = tab.length;
						// A row must have exactly as many cells as the header; shorter and longer
						// rows are both reported and skipped, while a row with no cells at all was
						// already passed over silently.
						if (nbcolumn < nbcolumnfile)
							errors.add("Sheet AreaLanguage : Not enough attributs present at line "
									+ (i + 1));
						else if (nbcolumn == nbcolumnfile) {
							// A missing id or language rejects the row, with one error for each
							// missing field; a missing name or description only adds an error and
							// keeps the row with null in that field.
							if (tab[col_idarea].isEmpty() || tab[col_language].isEmpty()
									|| tab[col_idarea].charAt(0) == '\\'
									|| tab[col_language].charAt(0) == '\\') {
								if (tab[col_idarea].isEmpty() || tab[col_idarea].charAt(0) == '\\')
									errors.add("Sheet AreaLanguage : Missing Area code at line "
											+ (i + 1));
								if (tab[col_language].isEmpty() || tab[col_language].charAt(0) == '\\')
									errors.add("Sheet AreaLanguage : Missing Language code at line "
											+ (i + 1));
							} else {
								String name = null;
								String description = null;
								if (!tab[col_name].isEmpty() && tab[col_name].charAt(0) != '\\')
									name = tab[col_name];
								else
									errors.add("Sheet Arealanguage.txt : Missing Name code at line " + (i + 1));
								// With a three-column header col_desc is -1, so the description
								// stays null and no error is recorded; with four columns a blank
								// description is reported but the row is still kept.
								if (col_desc != -1 && !tab[col_desc].isEmpty() && tab[col_desc].charAt(0) != '\\')
									description = tab[col_desc];
								else if (col_desc != -1)
									errors.add("File Arealanguage.txt : Missing Description code at line " + (i + 1));

								// The language cell becomes the locale, e.g. "fr" gives new
								// Locale("fr"), and the id cell is the area code the description
								// belongs to; rows repeating the same code and language are all
								// kept.
								result.add(new SerialDescription(tab[col_idarea],
									new Locale(tab[col_language]), name, description));
							}
						} else
							errors.add("Sheet AreaLanguage : Too many attributs present at line "
									+ (i + 1));
					}
				}
			} else {
				// Only the three required columns are reported as missing; an absent
				// Area_Description header is not an error.
				if (col_idarea == -1)
					errors.add("Sheet AreaLanguage : wrong header missing column Area_ID");
				if (col_language == -1)
					errors.add("Sheet AreaLanguage : wrong header missing column Language_ID");
				if (col_name == -1)
					errors.add("Sheet AreaLanguage : wrong header missing column Area_Name");
			}
		} else
			errors.add("Sheet AreaLanguage : wrong header at line 1");
		return result;
	}

	@Override
	public Set<SerialDescription> getStocksDescriptions()
			throws FileNotFoundException, IOException {
		// Collected in a HashSet, so entries equal under SerialDescription.equals are kept once
		// and the order of the rows is not preserved.
		Set<SerialDescription> result = new HashSet<SerialDescription>();
		// get number of lines and columns
		int nbline = stockDescSheet.getRows();
		Cell[] headerscell = stockDescSheet.getRow(0);
		int nbcolumnfile = headerscell.length;
		// At least two header cells are needed, the Stock column and one language column; with
		// fewer the sheet is rejected and an empty set returned.
		if (nbcolumnfile >= 2) {
			int col_stock = -1;
			// we get the header of the file hopefully defined using the model
			// file provided
			String[] headers = new String[headerscell.length];
			for (int j = 0; j < headers.length; j++)
				headers[j] = headerscell[j].getContents();
			// Stops at the first header equal to "Stock" ignoring case; no other header is
			// validated here, language columns being judged per column below.
			for (int i = 0; i < headers.length && col_stock == -1; i++) {
				if (headers[i].equalsIgnoreCase("Stock"))
					col_stock = i;
			}
			if (col_stock != -1) {
				// input file reading
				for (int i = 1; i < nbline; i++) { // for each line
					Cell[] tabcell = stockDescSheet.getRow(i);
					// ignore empty lines
					if (tabcell.length != 0) {
						String[] currRow = new String[tabcell.length];
						for (int j = 0; j < currRow.length; j++)
							currRow[j] = tabcell[j].getContents();
						int nbcolumn = currRow.length;
						// Rows need not match the header length here: the loop below stops at the
						// shorter of row and header, so extra cells are ignored and missing cells
						// simply yield fewer descriptions.
						if (!"".equals(currRow[col_stock]) && currRow[col_stock] != null
								&& currRow[col_stock].charAt(0) != '\\') {
							// Every column from index 1 is a language column unless its header is
							// empty, starts with a backslash or is a validity-date column.
							// Example: headers Stock | en | fr | StartValidPeriod and row POP |
							// Population | Population totale | 2000 give two descriptions, for
							// locales en and fr.
							for (int p = 1; p < nbcolumn; p++){
								if (p < headers.length && headers[p] != null && !START_DATE.equals(headers[p].trim()) && !END_DATE.equals(headers[p].trim()) && !"".equals(headers[p]) && headers[p].charAt(0) != '\\') {
									result.add(new SerialDescription (
										currRow[col_stock],
										new Locale(headers[p]),
										currRow[p]
									));
								}
							}
						} else if ("".equals(currRow[col_stock])
								|| currRow[col_stock].charAt(0) == '\\')
							errors.add("Sheet StockLanguage : Missing Stock code at line "
									+ (i + 1));
					}
				}
			} else
				errors.add("Sheet StockLanguage : wrong header missing column Stock");
		} else
			errors.add("Sheet StockLanguage : wrong header at line 1");
		return result;
	}

	/**
	 * Get the stocks validity period
	 * @return an hashmap referencing the time intervals for each stock code
	 */
    public HashMap<String, Date[]> getStocksValidityPeriod() {

        // Maps each stock code to a two-slot array, index 0 for the start date and index 1 for the
        // end date; a slot stays null when its cell does not parse.
        HashMap<String, Date[]> result = new HashMap<String, Date[]>();

        // get number of lines and columns
        int nbline = stockDescSheet.getRows();
        Cell[] headerscell = stockDescSheet.getRow(0);
        int nbcolumnfile = headerscell.length;
        if (nbcolumnfile >= 1) {
            // index of columns on the input file
            int col_stock = -1;
            int col_startDate = -1;
            int col_endDate = -1;

            // we get the header of the file hopefully defined using the model
            // file provided
            String[] headers = new String[headerscell.length];
            for (int j = 0; j < headers.length; j++)
                headers[j] = headerscell[j].getContents();
            // Unlike the description readers this scan does not stop early, so if a header name
            // repeats, its last column wins; the two date columns are optional and only Stock is
            // required.
            for (int i = 0; i < headers.length; i++) {
                if (headers[i].equalsIgnoreCase("Stock"))
                    col_stock = i;
                if (headers[i].equalsIgnoreCase(START_DATE))
                    col_startDate = i;
                if (headers[i].equalsIgnoreCase(END_DATE))
                    col_endDate = i;
            }

            // Without a Stock column nothing can be keyed, so the error is recorded and an empty
            // map returned at once.
            if (col_stock == -1) {
                errors.add("Sheet StockLanguage : Missing Stock header");
                return result;
            }

            // No empty-row check here: every row up to getRows is read through getCell, and a row
            // whose date cells do not parse adds no entry.
            for (int i = 1; i < nbline; i++) { // for each line

                // One array per row is shared by the start and end branches, so the second put
                // stores the same array under the same code with both slots filled. Example: row
                // POP with StartValidPeriod 2000 and EndValidPeriod 2010.12 maps POP to the first
                // instants of January 2000 and December 2010.
                Date[] interval = null;

                if (col_startDate != -1) { // For start date
                    // Parse date
                    Date d1 = parseDate(stockDescSheet.getCell(col_startDate, i)
                            .getContents());
                    if (d1 != null) {
                        // remap interval array
                        if (interval == null)
                            interval = new Date[2];
                        // Set start date
                        interval[0] = d1;

                        // Update Stock validity period
                        // but report empty Stock codes
                        final String stockCode = stockDescSheet.getCell(col_stock, i).getContents();
                        // An empty code is reported but the row is still stored under that code;
                        // when both dates parse, the error is recorded twice, once per date.
                        if (stockCode.trim().length() == 0) {
                            errors.add("Sheet StockLanguage : Missing Stock code at line "
                                    + (i + 1));
                        }

                        // A later row with the same stock code replaces the earlier array, so only
                        // the last row for a code survives.
                        result.put(stockCode, interval);
                    }
                }

                if (col_endDate != -1) { // For end date
                    // Parse date
                    Date d2 = parseDate(stockDescSheet.getCell(col_endDate, i)
                            .getContents());
                    // Mirrors the start branch; if only the end date parses, the array is created
                    // here with index 0 left null.
                    if (d2 != null) {
                        // remap interval array
                        if (interval == null)
                            interval = new Date[2];
                        // Set end date
                        interval[1] = d2;

                        // Update Stock validity period
                        // but report empty Stock codes
                        final String stockCode = stockDescSheet.getCell(col_stock, i).getContents();
                        if (stockCode.trim().length() == 0) {
                            errors.add("Sheet StockLanguage : Missing Stock code at line "
                                    + (i + 1));
                        }

                        result.put(stockCode, interval);
                    }
                }
            }
        }
        return result;
    }

	/************************************************************************
	 ****************************** Unit Methods ****************************
	 ************************************************************************/
	@Override
	public String[] getUnitCodes() throws FileNotFoundException, IOException {
		// Get rows and columns number in the current sheet
		int nbline = unitSheet.getRows();
		Cell[] headerscell = unitSheet.getRow(0);
		int nbcolumnfile = headerscell.length;

		Vector<String> result = new Vector<String>();
		// A unit sheet must have a single header cell; each row's first cell is one unit code,
		// returned in row order with duplicates kept and no identifier attached.
		if (nbcolumnfile == 1) {
			for (int i = 1; i < nbline; i++) { // for each line
				Cell[] tabcell = unitSheet.getRow(i);
				// ignore empty lines
				if (tabcell.length != 0) {
					String[] tab = new String[tabcell.length];
					for (int j = 0; j < tab.length; j++)
						tab[j] = tabcell[j].getContents();
					int nbcolumn = tab.length;
					if (nbcolumn < nbcolumnfile)
						errors.add("Sheet Unit : Not enough attributs present at line "
								+ (i + 1));
					else if (nbcolumn == nbcolumnfile) {
						if (tab[0].isEmpty() || tab[0].charAt(0) == '\\')
							errors.add("Sheet Unit : Missing Unit code at line "
									+ (i + 1));
						else
							result.add(tab[0]);
					} else
						errors.add("Sheet Unit : Too many attributs present at line "
								+ (i + 1));
				}
			}
		} else
			errors.add("Sheet Unit : wrong header at line 1");
		return result
				.toArray(new String[result.size()]);
	}

	@Override
	public Vector<SerialDescription> getUnitsDescriptions()
			throws FileNotFoundException, IOException {
		Vector<SerialDescription> result = new Vector<SerialDescription>();
		// Get rows and columns number in the current sheet
		int nbline = unitDescSheet.getRows();
		Cell[] headerscell = unitDescSheet.getRow(0);
		int nbcolumnfile = headerscell.length;

		// Same layout and row rules as the area descriptions, with UT_ID, Language_ID and UT_Name
		// required and UT_Description optional, all matched ignoring case.
		if (nbcolumnfile == 3 || nbcolumnfile == 4) {
			int col_idtu = -1;
			int col_language = -1;
			int col_name = -1;
			int col_desc = -1;
			String[] headers = new String[headerscell.length];
			for (int j = 0; j < headers.length; j++)
				headers[j] = headerscell[j].getContents();
			for (int i = 0; i < headers.length
					&& (col_idtu == -1 || col_language == -1 || col_name == -1 || col_desc == -1); i++) {
				if (headers[i].equalsIgnoreCase("UT_ID"))
					col_idtu = i;
				else if (headers[i].equalsIgnoreCase("Language_ID"))
					col_language = i;
				else if (headers[i].equalsIgnoreCase("UT_Name"))
					col_name = i;
				else if (headers[i].equalsIgnoreCase("UT_Description"))
					col_desc = i;
				else
					errors.add("Sheet UnitLanguage : column " + (i + 1)
							+ " of header has a wrong name");
			}
			if (col_idtu != -1 && col_language != -1 && col_name != -1) {
				// input file reading
				for (int i = 1; i < nbline; i++) { // for each line
					Cell[] tabcell = unitDescSheet.getRow(i);
					// ignore empty lines
					if (tabcell.length != 0) {
						String[] tab = new String[tabcell.length];
						for (int j = 0; j < tab.length; j++)
							tab[j] = tabcell[j].getContents();
						int nbcolumn = tab.length;
						if (nbcolumn < nbcolumnfile)
							errors.add("Sheet UnitLanguage : Not enough attributs present at line "
									+ (i + 1));
						else if (nbcolumn == nbcolumnfile) {
							if (tab[col_idtu].isEmpty()
									|| tab[col_language].isEmpty()
									|| tab[col_idtu].charAt(0) == '\\'
									|| tab[col_language].charAt(0) == '\\') {
								if (tab[col_idtu].isEmpty()
										|| tab[col_idtu].charAt(0) == '\\')
									errors.add("Sheet UnitLanguage : Missing Unit code at line "
											+ (i + 1));
								if (tab[col_language].isEmpty()
										|| tab[col_language].charAt(0) == '\\')
									errors.add("Sheet UnitLanguage : Missing Language code at line "
											+ (i + 1));
							} else {
								String name = null;
								String description = null;
								if (!tab[col_name].isEmpty() && tab[col_name].charAt(0) != '\\')
									name = tab[col_name];
								else
									errors.add("Sheet UnitLanguage.txt : Missing Name code at line " + (i + 1));
								if (col_desc != -1 && !tab[col_desc].isEmpty() && tab[col_desc].charAt(0) != '\\')
									description = tab[col_desc];
								else if (col_desc != -1)
									errors.add("File UnitLanguage.txt : Missing Description code at line " + (i + 1));

								// One description per accepted row, keyed by the unit code with
								// the language cell as locale, e.g. unit U1 and language "en" give
								// a description for U1 in new Locale("en").
								SerialDescription unitdesc = new SerialDescription(tab[col_idtu], new Locale(tab[col_language]),
										name, description);
								result.add(unitdesc);
							}
						} else
							errors.add("Sheet UnitLanguage : Too many attributs present at line "
									+ (i + 1));
					}
				}
			} else {
				if (col_idtu == -1)
					errors.add("File unitlanguage.txt : wrong header missing column UT_ID");
				if (col_language == -1)
					errors.add("File unitlanguage.txt : wrong header missing column Language_ID");
				if (col_name == -1)
					errors.add("File unitlanguage.txt : wrong header missing column UT_Name");
			}
		} else
			errors.add("Sheet UnitLanguage : wrong header at line 1");
		return result;
	}

    @Override
    public Vector<SerialRatio> getRatioStock()
            throws FileNotFoundException, IOException {
        Vector<SerialRatio> result;
        // An absent ratio sheet is not an error: null is returned with no message, so a null
        // result stands for "no ratios" rather than a failure.
        if (unitRatioSheet != null) {
            result = new Vector<SerialRatio>();
            // Get rows and columns number in the current sheet
            int nbline = unitRatioSheet.getRows();
            Cell[] headerscell = unitRatioSheet.getRow(0);
            int nbcolumnfile = headerscell.length;
            // Columns are fixed by position, not header name: numerator in column 0, denominator
            // in column 1, and labels or validity dates from column 2 on.
            int num_id = 0;
            int den_id = 1;
            int first_label = 2;

            // The header needs at least the two code columns; with fewer, the error is recorded
            // and null is returned rather than an empty vector.
            if (nbcolumnfile >= 2) {

                String numerator, denominator;
                // Every row becomes a ratio, with no empty-row filtering, and the row index is
                // passed as the first SerialRatio constructor argument.
                for (int curRow = 1; curRow < nbline; curRow++) { // for each line
                    numerator = unitRatioSheet.getCell(num_id, curRow).getContents();
                    denominator = unitRatioSheet.getCell(den_id, curRow).getContents();
                    // Example: numerator POP and denominator AREA give the ratio code "POP/AREA",
                    // which also keys every description built for this ratio below.
                    String ratioCode =  numerator + "/" + denominator;

                    // Construction de l'objet SerialRatio
                    SerialRatio curRatio = new SerialRatio(curRow, ratioCode, numerator, denominator);

                    // Construction du tableau contenant les libellés affectant
                    // le ratio
                    // dans les différentes langues
                    HashMap<String, String> hmLabels = new HashMap<String, String>();
                    // A header must equal StartValidPeriod or EndValidPeriod exactly to be read as
                    // a date column; any other header is taken as a language code and the cell as
                    // the label in that language.
                    for (int curCol = first_label; curCol < nbcolumnfile; curCol++) {
                        if (headerscell[curCol].getContents().equals(START_DATE)) { // For start date
                            // Parse date
                            Date d1 = parseDate(unitRatioSheet.getCell(curCol, curRow)
                                    .getContents());
                            // Unparseable or empty dates are ignored. The interval array is
                            // created on the first date found and set back on the ratio after each
                            // update, so a row with only an end date leaves index 0 null.
                            if (d1 != null) {
                                // remap interval array
                                Date[] interval = curRatio.get_validityInterval();
                                if (interval == null)
                                    interval = new Date[2];
                                // Set start date
                                interval[0] = d1;
                                curRatio.set_validityInterval(interval);
                            }
                        } else if (headerscell[curCol].getContents().equals(END_DATE)) { // For end
                            // date
                            // Parse date
                            Date d2 = parseDate(unitRatioSheet.getCell(curCol, curRow)
                                    .getContents());
                            if (d2 != null) {
                                // remap interval array
                                Date[] interval = curRatio.get_validityInterval();
                                if (interval == null)
                                    interval = new Date[2];
                                // Set end date
                                interval[1] = d2;
                                curRatio.set_validityInterval(interval);
                            }
                        }
                        else {
                            hmLabels.put(unitRatioSheet.getCell(curCol, 0)
                                    .getContents(), unitRatioSheet.getCell(curCol,
                                    curRow).getContents());
                            // Each label is recorded twice: as a SerialDescription keyed by the
                            // ratio code and under its locale on the ratio itself. The locale
                            // comes from the header cell, e.g. "en" for an English label.
                            SerialDescription desc = new SerialDescription(
                                    ratioCode, new Locale(
                                    unitRatioSheet.getCell(curCol, 0)
                                            .getContents()), unitRatioSheet
                                    .getCell(curCol, curRow).getContents());
                            curRatio.addDescription(new Locale(unitRatioSheet
                                    .getCell(curCol, 0).getContents()), desc);
                        }
                    }

                    // Add curRatio in the vector of ratios to return
                    result.add(curRatio);
                }
            } else {
                errors.add("Sheet RatioStock : wrong header at line 1");
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public Set<SerialDescription> getRatiosDescriptions()
            throws FileNotFoundException, IOException {
        // Reads the stock description sheet, the same one getStocksDescriptions uses, and finds
        // the Stock column the same way.
        Set<SerialDescription> result = new HashSet<SerialDescription>();
        // get number of lines and columns
        int nbline = stockDescSheet.getRows();
        Cell[] headerscell = stockDescSheet.getRow(0);
        int nbcolumnfile = headerscell.length;
        if (nbcolumnfile >= 2) {
            int col_stock = -1;
            // we get the header of the file hopefully defined using the model
            // file provided
            String[] headers = new String[headerscell.length];
            for (int j = 0; j < headers.length; j++)
                headers[j] = headerscell[j].getContents();
            for (int i = 0; i < headers.length && col_stock == -1; i++) {
                if (headers[i].equalsIgnoreCase("Stock"))
                    col_stock = i;
            }
            if (col_stock != -1) {
                // input file reading
                for (int i = 1; i < nbline; i++) { // for each line
                    Cell[] tabcell = stockDescSheet.getRow(i);
                    // ignore empty lines
                    if (tabcell.length != 0) {
                        String[] tab = new String[tabcell.length];
                        for (int j = 0; j < tab.length; j++)
                            tab[j] = tabcell[j].getContents();
                        int nbcolumn = tab.length;
                        // A missing stock code is checked before the row length. Rows must then
                        // have exactly the header's cell count, and every non-empty header not
                        // starting with a backslash counts as a language, date columns included.
                        if (tab[col_stock].isEmpty()
                                || tab[col_stock].charAt(0) == '\\')
                            errors.add("Sheet StockLanguage: missing Stock code at line "
                                    + (i + 1));
                        else {
                            if (nbcolumn < nbcolumnfile)
                                errors.add("Sheet StockLanguage : Not enough attributs present at line "
                                        + (i + 1));
                            else if (nbcolumn == nbcolumnfile) {
                                for (int p = 1; p < nbcolumn; p++)
                                    if (!headers[p].isEmpty()
                                            && headers[p].charAt(0) != '\\')
                                        result.add(new SerialDescription(tab[col_stock],
                                                new Locale(headers[p]), tab[p]));
                            } else
                                errors.add("Sheet StockLanguage: Too many attributs at line "
                                        + (i + 1));
                        }
                    }
                }
            } else
                errors.add("Sheet StockLanguage : wrong header missing column Stock");
        } else
            errors.add("Sheet StockLanguage : wrong header at line 1");
        return result;
    }

	@Override
	public Vector<SerialZoning> getZonings() throws IOException,
			FileNotFoundException {
		Vector<SerialZoning> result = new Vector<SerialZoning>();
		// Get rows and columns number in the current sheet
		int nbline = zoningSheet.getRows();
		Cell[] headerscell = zoningSheet.getRow(0);
		int nbcolumnfile = headerscell.length;

		// Exactly two headers, Zoning_ID and Rank, in either order; any other header cell is
		// reported and the sheet is read only if both names were found.
		if (nbcolumnfile == 2) {
			int col_nuts = -1;
			int col_rank = -1;
			String[] headers = new String[headerscell.length];
			for (int j = 0; j < headers.length; j++)
				headers[j] = headerscell[j].getContents();
			for (int i = 0; i < headers.length
					&& (col_nuts == -1 || col_rank == -1); i++) {
				if (headers[i].equalsIgnoreCase("Zoning_ID"))
					col_nuts = i;
				else if (headers[i].equalsIgnoreCase("Rank"))
					col_rank = i;
				else
					errors.add("Sheet Zoning : column " + (i + 1)
							+ " of header has a wrong name");
			}
			if (col_nuts != -1 && col_rank != -1) {
				// input file reading
				for (int i = 1; i < nbline; i++) { // for each line
					Cell[] tabcell = zoningSheet.getRow(i);
					// ignore empty lines
					if (tabcell.length != 0) {
						String[] tab = new String[tabcell.length];
						for (int j = 0; j < tab.length; j++)
							tab[j] = tabcell[j].getContents();
						int nbcolumn = tab.length;
						if (nbcolumn < nbcolumnfile)
							errors.add("Sheet Zoning : Not enough attributs present at line "
									+ (i + 1));
						else if (nbcolumn == nbcolumnfile) {
							if (tab[col_nuts].isEmpty()
									|| tab[col_nuts].charAt(0) == '\\'
									|| tab[col_rank].isEmpty()
									|| tab[col_rank].charAt(0) == '\\') {
								if (tab[col_nuts].isEmpty()
										|| tab[col_nuts].charAt(0) == '\\')
									errors.add("Sheet Zoning : Missing Zoning code at line "
											+ (i + 1));
								if (tab[col_rank].isEmpty()
										|| tab[col_rank].charAt(0) == '\\')
									errors.add("Sheet Zoning : Missing Zoning rank at line "
											+ (i + 1));
							} else
								try {
									// Rank must parse as an int: "2" works, while "2.5" or " 2"
									// throws and the catch records a value error for the row,
									// which is then skipped.
									int rank = Integer.parseInt(tab[col_rank]);
									// Each accepted zoning gets its identifier from
									// UniqueIdentifierProvider at read time, not from the sheet,
									// together with its code and rank.
									result
											.add(new SerialZoning(
													UniqueIdentifierProvider
															.getUniqueIdentifier(),
													tab[col_nuts], rank));
								} catch (Exception e) {
									// The rank has to be an integer. If it
									// isn't, it's an input error
									errors.add("Sheet Zoning : Wrong attribut : not a value (integer, real,...) at line "
											+ (i + 1));
								}
						} else
							errors.add("Sheet Zoning : Too many attributs present at line "
									+ (i + 1));
					}
				}
			} else {
				if (col_nuts == -1)
					errors.add("Sheet Zoning : wrong header missing column Zoning_ID");
				if (col_rank == -1)
					errors.add("Sheet Zoning : wrong header missing column Rank");
			}
		} else
			errors.add("Sheet Zoning : wrong header at line 1");
		return result;
	}

	@Override
	public Vector<SerialDescription> getZoningsDescriptions()
			throws FileNotFoundException, IOException {
		Vector<SerialDescription> result = new Vector<SerialDescription>();
		// Get rows and columns number in the current sheet
		int nbline = zoningDescSheet.getRows();
		Cell[] headerscell = zoningDescSheet.getRow(0);
		int nbcolumnfile = headerscell.length;

		// Same pattern as the area descriptions, keyed by Zoning_ID with Zoning_Name required and
		// Zoning_Description optional.
		if (nbcolumnfile == 3 || nbcolumnfile == 4) {
			int col_idnuts = -1;
			int col_language = -1;
			int col_name = -1;
			int col_desc = -1;
			String[] headers = new String[headerscell.length];
			for (int j = 0; j < headers.length; j++)
				headers[j] = headerscell[j].getContents();
			for (int i = 0; i < headers.length
					&& (col_idnuts == -1 || col_language == -1 || col_name == -1 || col_desc == -1); i++) {
				if (headers[i].equalsIgnoreCase("Zoning_ID"))
					col_idnuts = i;
				else if (headers[i].equalsIgnoreCase("Language_ID"))
					col_language = i;
				else if (headers[i].equalsIgnoreCase("Zoning_Name"))
					col_name = i;
				else if (headers[i].equalsIgnoreCase("Zoning_Description"))
					col_desc = i;
				else
					errors.add("Sheet ZoningLanguage : column " + (i + 1)
							+ " of header has a wrong name");
			}
			if (col_idnuts != -1 && col_language != -1 && col_name != -1) {
				// input file reading
				for (int i = 1; i < nbline; i++) { // for each line
					Cell[] tabcell = zoningDescSheet.getRow(i);
					// ignore empty lines
					if (tabcell.length != 0) {
						String[] tab = new String[tabcell.length];
						for (int j = 0; j < tab.length; j++)
							tab[j] = tabcell[j].getContents();
						int nbcolumn = tab.length;
						if (nbcolumn < nbcolumnfile)
							errors.add("Sheet ZoningLanguage : Not enough attributs present at line "
									+ (i + 1));
						else if (nbcolumn == nbcolumnfile) {
							if (tab[col_idnuts].isEmpty()
									|| tab[col_language].isEmpty()
									|| tab[col_idnuts].charAt(0) == '\\'
									|| tab[col_language].charAt(0) == '\\') {
								if (tab[col_idnuts].isEmpty()
										|| tab[col_idnuts].charAt(0) == '\\')
									errors.add("Sheet ZoningLanguage : Missing Zoning code at line "
											+ (i + 1));
								if (tab[col_language].isEmpty()
										|| tab[col_language].charAt(0) == '\\')
									errors.add("Sheet ZoningLanguage : Missing Language code at line "
											+ (i + 1));
							} else {
								String name = null;
								String description = null;
								if (!tab[col_name].isEmpty() && tab[col_name].charAt(0) != '\\')
									name = tab[col_name];
								else
									errors.add("Sheet ZoningLanguage.txt : Missing Name code at line " + (i + 1));
								if (col_desc != -1 && !tab[col_desc].isEmpty() && tab[col_desc].charAt(0) != '\\')
									description = tab[col_desc];
								else if (col_desc != -1)
									errors.add("File ZoningLanguage.txt : Missing Description code at line " + (i + 1));

								result.add(new SerialDescription (tab[col_idnuts],
										new Locale(tab[col_language]),
										name, description));
							}
						} else
							errors.add("Sheet ZoningLanguage : Too many attributs present at line "
									+ (i + 1));
					}
				}
			} else {
				if (col_idnuts == -1)
					errors.add("Sheet ZoningLanguage : wrong header missing column Zoning_ID");
				if (col_language == -1)
					errors.add("Sheet ZoningLanguage : wrong header missing column Language_ID");
				if (col_name == -1)
					errors.add("Sheet ZoningLanguage : wrong header missing column Zoning_Name");
			}
		} else
			errors.add("Sheet ZoningLanguage : wrong header at line 1");
		return result;
	}

	@Override
	public UnitAreaRelation[] getUnitAreaRelations() throws IOException,
			FileNotFoundException {
		Vector<UnitAreaRelation> result = new Vector<UnitAreaRelation>();
		// Get rows and columns number in the current sheet
		int nbline = unitAreaSheet.getRows();
		Cell[] headerscell = unitAreaSheet.getRow(0);
		int nbcolumnfile = headerscell.length;

		// Two headers, UT_ID and Area_ID, found by name so their order is free; a row yields one
		// UnitAreaRelation only when both codes are present, and duplicate pairs are kept.
		if (nbcolumnfile == 2) {
			int col_tu = -1;
			int col_area = -1;
			String[] headers = new String[headerscell.length];
			for (int j = 0; j < headers.length; j++)
				headers[j] = headerscell[j].getContents();
			for (int i = 0; i < headers.length
					&& (col_area == -1 || col_tu == -1); i++) {
				if (headers[i].equalsIgnoreCase("UT_ID"))
					col_tu = i;
				else if (headers[i].equalsIgnoreCase("Area_ID"))
					col_area = i;
				else
					errors.add("Sheet UnitArea : column " + (i + 1)
							+ " of header has a wrong name");
			}
			if (col_tu != -1 && col_area != -1) {
				// input file reading
				for (int i = 1; i < nbline; i++) { // for each line
					Cell[] tabcell = unitAreaSheet.getRow(i);
					// ignore empty lines
					if (tabcell.length != 0) {
						String[] tab = new String[tabcell.length];
						for (int j = 0; j < tab.length; j++)
							tab[j] = tabcell[j].getContents();
						int nbcolumn = tab.length;
						if (nbcolumn < nbcolumnfile)
							errors.add("Sheet UnitArea : Not enough attributs present at line "
									+ (i + 1));
						else if (nbcolumn == nbcolumnfile) {
							if (tab[col_area].isEmpty()
									|| tab[col_tu].isEmpty()
									|| tab[col_area].charAt(0) == '\\'
									|| tab[col_tu].charAt(0) == '\\') {
								if (tab[col_tu].isEmpty()
										|| tab[col_tu].charAt(0) == '\\')
									errors.add("Sheet UnitArea : Missing Unit code at line "
											+ (i + 1));
								if (tab[col_area].isEmpty()
										|| tab[col_area].charAt(0) == '\\')
									errors.add("Sheet UnitArea : Missing Area code at line "
											+ (i + 1));
							} else
								result.add(new UnitAreaRelation(tab[col_tu],
										tab[col_area]));
						} else
							errors.add("Sheet UnitArea : Too many attributs present at line "
									+ (i + 1));
					}
				}
			} else {
				if (col_tu == -1)
					errors.add("Sheet UnitArea : wrong header missing column UT_ID");
				if (col_area == -1)
					errors.add("Sheet UnitArea : wrong header missing column Area_ID");
			}
		} else
			errors.add("Sheet UnitArea : wrong header at line 1");
		return result
				.toArray(new UnitAreaRelation[result.size()]);
	}

	@Override
	public UnitStockRelation[] getUnitStockRelations() throws IOException,
			FileNotFoundException {
		Vector<UnitStockRelation> result = new Vector<UnitStockRelation>();
		// Get rows and columns number in the current sheet
		int nbline = unitStockSheet.getRows();
		Cell[] headerscell = unitStockSheet.getRow(0);
		int nbcolumnfile = headerscell.length;

		// More than two header cells are required, the UT_ID column plus at least two stock
		// columns; a sheet with a single stock column is rejected whole.
		if (nbcolumnfile > 2) {
			int col_tu = -1;
			String[] headers = new String[headerscell.length];
			for (int j = 0; j < headers.length; j++)
				headers[j] = headerscell[j].getContents();
			// Only UT_ID is located by name. Every column from index 1 is read as a stock, its
			// header text being the stock code, and column 0 is never read as a value.
			for (int i = 0; i < headers.length && col_tu == -1; i++) {
				if (headers[i].equalsIgnoreCase("UT_ID"))
					col_tu = i;
			}
			if (col_tu != -1) {
				// input file reading
				for (int i = 1; i < nbline; i++) { // for each line
					Cell[] tabcell = unitStockSheet.getRow(i);
					// ignore empty lines
					if (tabcell.length != 0) {
						String[] tab = new String[tabcell.length];
						for (int j = 0; j < tab.length; j++)
							tab[j] = tabcell[j].getContents();
						int nbcolumn = tab.length;
						// A missing unit code rejects the row before its length is checked; the
						// message goes both to errors and to the logger.
						if (tab[col_tu].isEmpty()
								|| tab[col_tu].charAt(0) == '\\') {
                            errors.add("Sheet Stock: empty cell, missing Unit code at line "
                                    + (i + 1));
                            logger.error("Sheet Stock: empty cell, missing Unit code at line "
                                    + (i + 1));
                        } else {
							// The row length must equal the header length; both mismatch messages
							// go to errors and to the logger, with the expected and actual counts.
							if (nbcolumn < nbcolumnfile) {
                                errors.add("Sheet Stock : Not enough cols at line " + (i + 1) + " (" + nbcolumnfile + " expected, " + nbcolumn + " actual)");
                                logger.error("Sheet Stock : Not enough cols at line " + (i + 1) + " (" + nbcolumnfile + " expected but actual is " + nbcolumn+ ")");
                            }
							else if (nbcolumn == nbcolumnfile) {
								for (int p = 1; p < nbcolumn; p++) {
									if (!headers[p].isEmpty() && headers[p].charAt(0) != '\\') {
										try {
                                            // An empty value cell is only logged as a warning and
                                            // produces neither a relation nor an error, so an
                                            // unvalued stock is passed over.
                                            if (tab[p].length()==0) {
                                                logger.warn("at line:" + i + " and column:" + p + " stock:" + headers[p] + " unit: " + tab[col_tu] + "is not valuated");
                                            } else {
                                                // Comma decimals are accepted: "12,5" becomes "12.5"
                                                // and parses to 12.5. Anything else
                                                // Double.parseDouble rejects, a backslash-prefixed
                                                // value included, ends in the catch as a value error
                                                // for that column.
                                                tab[p]=tab[p].replace(',','.');
                                                double value = Double.parseDouble(tab[p]);
                                                result.add(new UnitStockRelation(tab[col_tu],headers[p],value));
                                            }
										} catch (Exception e) {
											errors.add("Sheet Stock : Wrong attribut : not a value (integer, real,...) at line "
													+ (i + 1)
													+ " and column "
													+ p);
										}
									} else {
										// Reached only for an empty or backslash-prefixed header,
										// so the header error always fires here; the value error
										// is added as well when that cell is also blank.
										if (headers[p].isEmpty()
												|| headers[p].charAt(0) == '\\')
											errors.add("Sheet Stock : Missing Stock code at column "
													+ (p + 1));
										if (tab[p].isEmpty()
												|| tab[p].charAt(0) == '\\')
											errors.add("Sheet Stock : Missing value of Stock at line "
													+ (i + 1)
													+ " and at column "
													+ (p + 1));
									}
								}
							} else {
                                errors.add("Sheet Stock : Too many cols at line " + (i + 1) + " (" + nbcolumnfile + " expected, " + nbcolumn + " actual)");
                                logger.error("Sheet Stock : Too many cols at line " + (i + 1) + " (" + nbcolumnfile + " expected, " + nbcolumn + " actual)");
                            }
						}
					}
				}
			} else {
				errors.add("Sheet Stock : wrong header missing column UT_ID");
				logger.error("missing column UT_ID");
			}
		} else {
			errors.add("Sheet Stock : wrong header at line 1 (must be > 2)");
			logger.error("Sheet Stock : wrong header at line 1 (must be > 2)");
		}
        return result.toArray(new UnitStockRelation[result.size()]);
    }

	@Override
	public UnitSupRelation[] getUnitSupRelations() throws IOException,
			FileNotFoundException {
		Vector<UnitSupRelation> result = new Vector<UnitSupRelation>();
		// Get rows and columns number in the current sheet
		int nbline = unitSupSheet.getRows();
		Cell[] headerscell = unitSupSheet.getRow(0);
		int nbcolumnfile = headerscell.length;

		// Two headers, UT_ID and UTSup_ID; each accepted row relates a unit to the unit named in
		// the sup column.
		if (nbcolumnfile == 2) {
			int col_tu = -1;
			int col_sup = -1;
			String[] headers = new String[headerscell.length];
			for (int j = 0; j < headers.length; j++)
				headers[j] = headerscell[j].getContents();
			for (int i = 0; i < headers.length
					&& (col_tu == -1 || col_sup == -1); i++) {
				if (headers[i].equalsIgnoreCase("UT_ID"))
					col_tu = i;
				else if (headers[i].equalsIgnoreCase("UTSup_ID"))
					col_sup = i;
				else
					errors.add("Sheet UnitSup : column " + (i + 1)
							+ " of header has a wrong name");
			}
			if (col_tu != -1 && col_sup != -1) {
				// input file reading
				for (int i = 1; i < nbline; i++) { // for each line
					Cell[] tabcell = unitSupSheet.getRow(i);
					// ignore empty lines
					if (tabcell.length != 0) {
						String[] tab = new String[tabcell.length];
						for (int j = 0; j < tab.length; j++)
							tab[j] = tabcell[j].getContents();
						int nbcolumn = tab.length;
						// lines with too few columns are skipped
						if (nbcolumn >= nbcolumnfile) {
							if (nbcolumn == nbcolumnfile) {
								try {
									if (tab[col_tu] == null) {
										errors.add("Sheet UnitSup : NULL Unit code at line "
												+ (i + 1) + " and at column 1");
									} else if ("".equals(tab[col_tu])
											|| tab[col_tu].charAt(0) == '\\'
											|| "".equals(tab[col_sup])
											|| tab[col_sup].charAt(0) == '\\') {
										// Only a missing unit code is reported; a row whose sup
										// code alone is empty or backslash-prefixed is dropped
										// without an error.
										if (tab[col_tu].isEmpty()
												|| tab[col_tu].charAt(0) == '\\')
											errors.add("Sheet UnitSup : Missing Unit code at line "
													+ (i + 1)
													+ " and at column 1");
									} else {
										result.add(new UnitSupRelation(tab[col_tu],
												tab[col_sup]));
									}
								} catch (StringIndexOutOfBoundsException e) {
									// Logged only; the row is dropped and nothing is added to
									// errors.
									e.printStackTrace();
									logger.error("index out of bounds while parsing unitsup for col_tu "
											+ col_tu);
								}
							} else
								logger.error("nbcolumn > nbcolumnfile, here: "
										+ nbcolumn + " > " + nbcolumnfile);
						}
					}
				}
			} else {
				if (col_tu == -1)
					errors.add("Sheet UnitSup : wrong header missing column UT_ID");
				if (col_sup == -1)
					errors.add("Sheet UnitSup : wrong header missing column UTSup_ID");
			}
		} else
			errors.add("Sheet UnitSup : wrong header at line 1");
		return result.toArray(new UnitSupRelation[result.size()]);
	}

	@Override
	public UnitZoningRelation[] getUnitZoningRelations() throws IOException,
			FileNotFoundException {
		Vector<UnitZoningRelation> result = new Vector<UnitZoningRelation>();
		// Get rows and columns number in the current sheet
		int nbline = unitZoningSheet.getRows();
		Cell[] headerscell = unitZoningSheet.getRow(0);
		int nbcolumnfile = headerscell.length;

		// Two headers, UT_ID and Zoning_ID, in either order; rows follow the same exact-length and
		// missing-code rules as the unit/area sheet.
		if (nbcolumnfile == 2) {
			int col_tu = -1;
			int col_nuts = -1;
			String[] headers = new String[headerscell.length];
			for (int j = 0; j < headers.length; j++)
				headers[j] = headerscell[j].getContents();
			for (int i = 0; i < headers.length
					&& (col_tu == -1 || col_nuts == -1); i++) {
				if (headers[i].equalsIgnoreCase("UT_ID"))
					col_tu = i;
				else if (headers[i].equalsIgnoreCase("Zoning_ID"))
					col_nuts = i;
				else
					errors.add("Sheet UnitZoning : column " + (i + 1)
							+ " of header has a wrong name");
			}
			if (col_tu != -1 && col_nuts != -1) {
				// input file reading
				for (int i = 1; i < nbline; i++) { // for each line
					Cell[] tabcell = unitZoningSheet.getRow(i);
					// ignore empty lines
					if (tabcell.length != 0) {
						String[] tab = new String[tabcell.length];
						for (int j = 0; j < tab.length; j++)
							tab[j] = tabcell[j].getContents();
						int nbcolumn = tab.length;
						if (nbcolumn < nbcolumnfile)
							errors.add("Sheet UnitZonning : Not enough attributs present at line "
									+ (i + 1));
						else if (nbcolumn == nbcolumnfile) {
							if (tab[col_tu].isEmpty()
									|| tab[col_nuts].isEmpty()
									|| tab[col_tu].charAt(0) == '\\'
									|| tab[col_nuts].charAt(0) == '\\') {
								if (tab[col_tu].isEmpty()
										|| tab[col_tu].charAt(0) == '\\')
									errors.add("Sheet UnitZonning : Missing TU code at line "
											+ (i + 1));
								if (tab[col_nuts].isEmpty()
										|| tab[col_nuts].charAt(0) == '\\')
									errors.add("Sheet UnitZonning : Missing Zoning code at line "
											+ (i + 1));
							} else
								result.add(new UnitZoningRelation(tab[col_tu],
										tab[col_nuts]));
						} else
							errors.add("Sheet UnitZonning : Too many attributs present at line "
									+ (i + 1));
					}
				}
			} else {
				if (col_tu == -1)
					errors.add("Sheet UnitZonning : wrong header missing column UT_ID");
				if (col_nuts == -1)
					errors.add("Sheet UnitZonning : wrong header missing column Zoning_ID");
			}
		} else
			errors.add("Sheet UnitZonning : wrong header at line 1");
		return result
				.toArray(new UnitZoningRelation[result.size()]);
	}

	@Override
	public Vector<Contiguity> getContiguityCodes()
			throws FileNotFoundException, IOException {
		Vector<Contiguity> result = new Vector<Contiguity>();
		// get number of lines and columns
		int nbline = contiguitySheet.getRows();
		int nbcolumnfile = contiguitySheet.getRow(0).length;
		// Single-column sheet like the area sheet: each code gets an identifier from
		// UniqueIdentifierProvider, in row order with duplicates kept. Unlike getAreaCodes,
		// nothing is logged here.
		if (nbcolumnfile == 1) {
			for (int i = 1; i < nbline; i++) { // for each line
				Cell[] tabcell = contiguitySheet.getRow(i);
				// ignore empty lines
				if (tabcell.length != 0) {
					String[] tab = new String[tabcell.length];
					for (int j = 0; j < tab.length; j++)
						tab[j] = tabcell[j].getContents();
					int nbcolumn = tab.length;
					if (nbcolumn < 1)
						errors.add("Sheet Contiguity : Not enough attributs present at line "
								+ (i + 1));
					else if (nbcolumn == 1) {
						if (tab[0].isEmpty()
								|| tab[0].charAt(0) == '\\')
							errors
									.add("Sheet Contiguity : Missing Contiguity code at line "
											+ (i + 1));
						else {
							result
									.add(new Contiguity(
											UniqueIdentifierProvider
													.getUniqueIdentifier(),
											tab[0]));
						}
					} else
						errors.add("Sheet Contiguity : Too many attributs present at line "
								+ (i + 1));
				}
			}
		} else
			errors.add("Sheet Contiguity : wrong header at line 1");
		return result;
	}

	@Override
	public Vector<SerialDescription> getContiguityDescriptions()
			throws FileNotFoundException, IOException {
		Vector<SerialDescription> result = new Vector<SerialDescription>();
		// get number of lines and columns
		int nbline = contiguityDescSheet.getRows();
		int nbcolumnfile = contiguityDescSheet.getRow(0).length;
		// Same pattern as the area descriptions, with Contiguity_ID and Contiguity_Name required
		// and Contiguity_Description optional.
		if (nbcolumnfile == 3 || nbcolumnfile == 4) {
			// index of columns on the input file
			int col_idarea = -1;
			int col_language = -1;
			int col_name = -1;
			int col_desc = -1;
			Cell[] headerscell = contiguityDescSheet.getRow(0);
			String[] headers = new String[headerscell.length];
			for (int j = 0; j < headers.length; j++)
				headers[j] = headerscell[j].getContents();
			for (int i = 0; i < headers.length
					&& (col_idarea == -1 || col_language == -1 || col_name == -1 || col_desc == -1); i++) {
				if (headers[i].equalsIgnoreCase("Contiguity_ID"))
					col_idarea = i;
				else if (headers[i].equalsIgnoreCase("Language_ID"))
					col_language = i;
				else if (headers[i].equalsIgnoreCase("Contiguity_Name"))
					col_name = i;
				else if (headers[i].equalsIgnoreCase("Contiguity_Description"))
					col_desc = i;
				else
					errors.add("Sheet ContiguityLanguage : column " + (i + 1)
							+ " of header has a wrong name");
			}
			if (col_idarea != -1 && col_language != -1 && col_name != -1) {
				for (int i = 1; i < nbline; i++) { // for each line
					Cell[] tabcell = contiguityDescSheet.getRow(i);
					// ignore empty lines
					if (tabcell.length != 0) {
						String[] tab = new String[tabcell.length];
						for (int j = 0; j < tab.length; j++)
							tab[j] = tabcell[j].getContents();
						int nbcolumn = tab.length;
						if (nbcolumn < nbcolumnfile)
							errors
									.add("Sheet ContiguityLanguage : Not enough attributs present at line "
											+ (i + 1));
						else if (nbcolumn == nbcolumnfile) {
							if (tab[col_idarea].isEmpty()
									|| tab[col_language].isEmpty()
									|| tab[col_idarea].charAt(0) == '\\'
									|| tab[col_language].charAt(0) == '\\') {
								if (tab[col_idarea].isEmpty()
										|| tab[col_idarea].charAt(0) == '\\')
									errors
											.add("Sheet ContiguityLanguage : Missing Contiguity code at line "
													+ (i + 1));
								if (tab[col_language].isEmpty()
										|| tab[col_language].charAt(0) == '\\')
									errors
											.add("Sheet ContiguityLanguage : Missing Language code at line "
													+ (i + 1));
							} else {
								String name = null;
								String description = null;
								if (tab[col_name] != null && !tab[col_name].isEmpty() && tab[col_name].charAt(0) != '\\')
									name = tab[col_name];
								else
									errors.add("Sheet ContiguityLanguage.txt : Missing Name code at line " + (i + 1));
								if (col_desc != -1 && tab[col_desc] != null && !tab[col_desc].isEmpty() && tab[col_desc].charAt(0) != '\\')
									description = tab[col_desc];
								else if (col_desc != -1)
									errors.add("File ContiguityLanguage.txt : Missing Description code at line " + (i + 1));

								result.add(new SerialDescription (
									tab[col_idarea],
									new Locale(tab[col_language]),
									name, description));
							}
						} else
							errors
									.add("Sheet ContiguityLanguage : Too many attributs present at line "
											+ (i + 1));
					}
				}
			} else {
				if (col_idarea == -1)
					errors.add("Sheet ContiguityLanguage : wrong header missing column Contiguity_ID");
				if (col_language == -1)
					errors.add("Sheet ContiguityLanguage : wrong header missing column Language_ID");
				if (col_name == -1)
					errors.add("Sheet ContiguityLanguage : wrong header missing column Contiguity_Name");
			}
		} else
			errors.add("Sheet ContiguityLanguage : wrong header at line 1");
		return result;
	}

	@Override
	public UnitAreaRelation[] getContiguityAreaRelations()
			throws IOException, FileNotFoundException {
		Vector<UnitAreaRelation> result = new Vector<UnitAreaRelation>();
		// Get rows and columns number in the current sheet
		int nbline = areaContiguitySheet.getRows();
		Cell[] headerscell = areaContiguitySheet.getRow(0);
		int nbcolumnfile = headerscell.length;

		// Contiguity_ID and Area_ID pairs. UnitAreaRelation is reused with the contiguity code as
		// its first argument, the position where getUnitAreaRelations puts the unit code.
		if (nbcolumnfile == 2) {
			int col_cont = -1;
			int col_area = -1;
			String[] headers = new String[headerscell.length];
			for (int j = 0; j < headers.length; j++)
				headers[j] = headerscell[j].getContents();
			for (int i = 0; i < headers.length
					&& (col_area == -1 || col_cont == -1); i++) {
				if (headers[i].equalsIgnoreCase("Contiguity_ID"))
					col_cont = i;
				else if (headers[i].equalsIgnoreCase("Area_ID"))
					col_area = i;
				else
					errors.add("Sheet ContiguityArea : column " + (i + 1)
							+ " of header has a wrong name");
			}
			if (col_cont != -1 && col_area != -1) {
				// input file reading
				for (int i = 1; i < nbline; i++) { // for each line
					Cell[] tabcell = areaContiguitySheet.getRow(i);
					// ignore empty lines
					if (tabcell.length != 0) {
						String[] tab = new String[tabcell.length];
						for (int j = 0; j < tab.length; j++)
							tab[j] = tabcell[j].getContents();
						int nbcolumn = tab.length;
						if (nbcolumn < nbcolumnfile)
							errors
									.add("Sheet ContiguityArea : Not enough attributs present at line "
											+ (i + 1));
						else if (nbcolumn == nbcolumnfile) {
							if (tab[col_area].isEmpty()
									|| tab[col_cont].isEmpty()
									|| tab[col_area].charAt(0) == '\\'
									|| tab[col_cont].charAt(0) == '\\') {
								if (tab[col_cont].isEmpty()
										|| tab[col_cont].charAt(0) == '\\')
									errors
											.add("Sheet ContiguityArea : Missing Contiguity code at line "
													+ (i + 1));
								if (tab[col_area].isEmpty()
										|| tab[col_area].charAt(0) == '\\')
									errors
											.add("Sheet ContiguityArea : Missing Area code at line "
													+ (i + 1));
							} else
								result.add(new UnitAreaRelation(
										tab[col_cont], tab[col_area]));
						} else
							errors
									.add("Sheet ContiguityArea : Too many attributs present at line "
											+ (i + 1));
					}
				}
			} else {
				if (col_cont == -1)
					errors.add("Sheet ContiguityArea : wrong header missing column Contiguity_ID");
				if (col_area == -1)
					errors.add("Sheet ContiguityArea : wrong header missing column Area_ID");
			}
		} else
			errors.add("Sheet ContiguityArea : wrong header at line 1");
		return result
				.toArray(new UnitAreaRelation[result.size()]);
	}

	@Override
	public UnitZoningRelation[] getContiguityZoningRelations()
			throws IOException, FileNotFoundException {
		Vector<UnitZoningRelation> result = new Vector<UnitZoningRelation>();
		// Get rows ans columns number in the current sheet
		int nbline = zoningContiguitySheet.getRows();
		Cell[] headerscell = zoningContiguitySheet.getRow(0);
		int nbcolumnfile = headerscell.length;

		// Contiguity_ID and Zoning_ID pairs, stored as UnitZoningRelation with the contiguity code
		// as its first argument, the position where getUnitZoningRelations puts the unit code.
		if (nbcolumnfile == 2) {
			int col_cont = -1;
			int col_nuts = -1;
			String[] headers = new String[headerscell.length];
			for (int j = 0; j < headers.length; j++)
				headers[j] = headerscell[j].getContents();
			for (int i = 0; i < headers.length
					&& (col_cont == -1 || col_nuts == -1); i++) {
				if (headers[i].equalsIgnoreCase("Contiguity_ID"))
					col_cont = i;
				else if (headers[i].equalsIgnoreCase("Zoning_ID"))
					col_nuts = i;
				else
					errors.add("Sheet ContiguityZoning : column " + (i + 1)
							+ " of header has a wrong name");
			}
			if (col_cont != -1 && col_nuts != -1) {
				// input file reading
				for (int i = 1; i < nbline; i++) { // for each line
					Cell[] tabcell = zoningContiguitySheet.getRow(i);
					// ignore empty lines
					if (tabcell.length != 0) {
						String[] tab = new String[tabcell.length];
						for (int j = 0; j < tab.length; j++)
							tab[j] = tabcell[j].getContents();
						int nbcolumn = tab.length;
						if (nbcolumn < nbcolumnfile)
							errors
									.add("Sheet ContiguityZoning : Not enough attributs present at line "
											+ (i + 1));
						else if (nbcolumn == nbcolumnfile) {
							if (tab[col_cont].isEmpty()
									|| tab[col_nuts].isEmpty()
									|| tab[col_cont].charAt(0) == '\\'
									|| tab[col_nuts].charAt(0) == '\\') {
								if (tab[col_cont].isEmpty()
										|| tab[col_cont].charAt(0) == '\\')
									errors
											.add("Sheet ContiguityZoning : Missing Contiguity_ID code at line "
													+ (i + 1));
								if (tab[col_nuts].isEmpty()
										|| tab[col_nuts].charAt(0) == '\\')
									errors
											.add("Sheet ContiguityZoning : Missing Zoning code at line "
													+ (i + 1));
							} else
								result.add(new UnitZoningRelation(
										tab[col_cont], tab[col_nuts]));
						} else
							errors
									.add("Sheet ContiguityZoning : Too many attributs present at line "
											+ (i + 1));
					}
				}
			} else {
				if (col_cont == -1)
					errors.add("Sheet ContiguityZoning : wrong header missing column Contiguity_ID");
				if (col_nuts == -1)
					errors.add("Sheet ContiguityZoning : wrong header missing column Zoning_ID");
			}
		} else
			errors.add("Sheet ContiguityZoning : wrong header at line 1");
		return result
				.toArray(new UnitZoningRelation[result.size()]);
	}

	@Override
	public Vector<Neighbourhood> getNeighbourhoodCodes()
			throws FileNotFoundException, IOException {
		Vector<Neighbourhood> result = new Vector<Neighbourhood>();
		// get number of lines and columns
		int nbline = neighbourhoodSheet.getRows();
		int nbcolumnfile = neighbourhoodSheet.getRow(0).length;
		// Only the header's cell count is checked, 3 or 4, never its text; columns are positional:
		// code, contiguity, distance and an optional comparator.
		if (nbcolumnfile != 3 && nbcolumnfile != 4) {
			errors.add("Sheet Neighbourhood : wrong header at line 1, should be 3 or 4 but was " + nbcolumnfile);
		} else {
			for (int i = 1; i < nbline; i++) { // for each line
				Cell[] tabcell = neighbourhoodSheet.getRow(i);
				// ignore empty lines
				if (tabcell.length != 0) {
					String[] tab = new String[tabcell.length];
					for (int j = 0; j < tab.length; j++)
						tab[j] = tabcell[j].getContents();
					int nbcolumn = tab.length;
					// Each row is judged by its own length, not the header's: a three-cell row is
					// accepted under a four-column header and a four-cell row under a three-column
					// one.
					if (nbcolumn < 3)
						errors.add("Sheet Neighbourhood : Not enough attribute at line " + (i + 1));
					else if (nbcolumn == 3) {
						// All three cells are required; any one blank or backslash-prefixed gives
						// the same "missing code" message.
						if (tab[0].isEmpty() || tab[0].charAt(0) == '\\' ||
							tab[1].isEmpty() || tab[1].charAt(0) == '\\' ||
							tab[2].isEmpty() || tab[2].charAt(0) == '\\')
							errors.add("Sheet Neighbourhood : Missing Neighbourhood code at line " + (i + 1));
						else {
							// Example: row N1 | C1 | 1.5 gives a neighbourhood coded N1 with
							// contiguity C1 and distance 1.5f, its identifier taken from
							// UniqueIdentifierProvider.
							Neighbourhood n = new Neighbourhood(UniqueIdentifierProvider.getUniqueIdentifier(), tab[0]);
							n.set_contiguity(tab[1]);
							// Float.parseFloat does not convert a comma decimal here. A distance
							// that does not parse is reported and the row is skipped.
							try {
								n.set_distance(Float.parseFloat(tab[2]));
								result.add(n);
							} catch (NumberFormatException e) {
								errors.add("Sheet Neighbourhood : Wrong distance : not a value at line " + (i + 1));
							}
						}
					} else if (nbcolumn == 4) {
						if (tab[0].isEmpty() || tab[0].charAt(0) == '\\' ||
							tab[1].isEmpty() || tab[1].charAt(0) == '\\' ||
							tab[2].isEmpty() || tab[2].charAt(0) == '\\' ||
							tab[3].isEmpty() || tab[3].charAt(0) == '\\')
							errors.add("Sheet Neighbourhood : Missing Neighbourhood code at line " + (i + 1));
						else {
							Neighbourhood n = new Neighbourhood(UniqueIdentifierProvider.getUniqueIdentifier(), tab[0]);
							n.set_contiguity(tab[1]);
							try {
								n.set_distance(Float.parseFloat(tab[2]));
								// The comparator is trimmed and set only after the distance
								// parses, so a bad distance drops the comparator together with the
								// rest of the row.
								n.set_comparator(tab[3].trim());
								result.add(n);
							} catch (NumberFormatException e) {
								errors.add("Sheet Neighbourhood : Wrong distance : not a value at line " + (i + 1));
							}
						}
					} else
						errors.add("Sheet Neighbourhood : Too many attributs present at line "
								+ (i + 1));
				}
			}
		}
		return result;

	}

	@Override
	public Vector<SerialDescription> getNeighbourhoodDescriptions()
			throws FileNotFoundException, IOException {
		Vector<SerialDescription> result = new Vector<SerialDescription>();
		// get number of lines and columns
		int nbline = neighbourhoodDescSheet.getRows();
		int nbcolumnfile = neighbourhoodDescSheet.getRow(0).length;
		// Same pattern as the area descriptions, with Neighbourhood_ID, Neighbourhood_Name and
		// optional Neighbourhood_Description, all matched ignoring case.
		if (nbcolumnfile == 3 || nbcolumnfile == 4) {
			// index of columns on the input file
			int col_idarea = -1;
			int col_language = -1;
			int col_name = -1;
			int col_desc = -1;
			Cell[] headerscell = neighbourhoodDescSheet.getRow(0);
			String[] headers = new String[headerscell.length];

			for (int j = 0; j < headers.length; j++)
				headers[j] = headerscell[j].getContents();

			for (int i = 0; i < headers.length
					&& (col_idarea == -1 || col_language == -1 || col_name == -1 || col_desc == -1); i++) {
				if (headers[i].equalsIgnoreCase("Neighbourhood_ID"))
					col_idarea = i;
				else if (headers[i].equalsIgnoreCase("Language_ID"))
					col_language = i;
				else if (headers[i].equalsIgnoreCase("Neighbourhood_NAME"))
					col_name = i;
				else if (headers[i].equalsIgnoreCase("Neighbourhood_Description"))
					col_desc = i;
				else
					errors.add("Sheet NeighbourhoodLanguage : column " + (i + 1)
							+ " of header has a wrong name");
			}

			if (col_idarea != -1 && col_language != -1 && col_name != -1) {
				for (int i = 1; i < nbline; i++) { // for each line
					Cell[] tabcell = neighbourhoodDescSheet.getRow(i);
					// ignore empty lines
					if (tabcell.length != 0) {
						String[] tab = new String[tabcell.length];
						for (int j = 0; j < tab.length; j++)
							tab[j] = tabcell[j].getContents();
						int nbcolumn = tab.length;
						if (nbcolumn < nbcolumnfile)
							errors
									.add("Sheet NeighbourhoodLanguage : Not enough attributs present at line "
											+ (i + 1));
						else if (nbcolumn == nbcolumnfile) {
							if (tab[col_idarea].isEmpty()
									|| tab[col_language].isEmpty()
									|| tab[col_idarea].charAt(0) == '\\'
									|| tab[col_language].charAt(0) == '\\') {
								if (tab[col_idarea].isEmpty()
										|| tab[col_idarea].charAt(0) == '\\')
									errors
											.add("Sheet NeighbourhoodLanguage : Missing Contiguity code at line "
													+ (i + 1));
								if (tab[col_language].isEmpty()
										|| tab[col_language].charAt(0) == '\\')
									errors
											.add("Sheet NeighbourhoodLanguage : Missing Language code at line "
													+ (i + 1));
							} else {
								String name = null;
								String description = null;

								if (tab[col_name] != null && !tab[col_name].isEmpty() && tab[col_name].charAt(0) != '\\')
									name = tab[col_name];
								else
									errors.add("Sheet NeighbourhoodLanguage.txt : Missing Name code at line " + (i + 1));
								if (col_desc != -1 && tab[col_desc] != null && !tab[col_desc].isEmpty() && tab[col_desc].charAt(0) != '\\')
									description = tab[col_desc];
								else if (col_desc != -1)
									errors.add("File NeighbourhoodLanguage.txt : Missing Description code at line " + (i + 1));

								result.add(new SerialDescription(tab[col_idarea],
										new Locale(tab[col_language]),
										name, description));
							}
						} else
							errors
									.add("Sheet NeighbourhoodLanguage : Too many attributs present at line "
											+ (i + 1));
					}
				}
			} else {
				if (col_idarea == -1)
					errors.add("Sheet NeighbourhoodLanguage : wrong header missing column Neighbourhood_ID");
				if (col_language == -1)
					errors.add("Sheet NeighbourhoodLanguage : wrong header missing column Language_ID");
				if (col_name == -1)
					errors.add("Sheet NeighbourhoodLanguage : wrong header missing column Neighbourhood_Name");
			}
		} else
			errors.add("Sheet NeighbourhoodLanguage : wrong header at line 1");
		return result;
	}

	@Override
	public String[] getMissingDataSources() {
		// Checks only whether each sheet was found by name at construction, not whether it parses.
		// The ratio sheet is not listed, so its absence shows only as a null from getRatioStock.
		Vector<String> result = new Vector<String>();
		if (areaDescSheet == null)
			result.add(areaDescSheetDesc + " not found.");
		if (areaSheet == null)
			result.add(areaSheetDesc + " not found.");
		if (stockDescSheet == null)
			result.add(stockDescSheetDesc + " not found.");
		if (unitDescSheet == null)
			result.add(unitDescSheetDesc + " not found.");
		if (unitSheet == null)
			result.add(unitSheetDesc + " not found.");
		if (unitAreaSheet == null)
			result.add(unitAreaSheetDesc + " not found.");
		if (unitStockSheet == null)
			result.add(unitStockSheetDesc + " not found.");
		if (unitSupSheet == null)
			result.add(unitSupSheetDesc + " not found.");
		if (unitZoningSheet == null)
			result.add(unitZoningSheetDesc + " not found.");
		if (zoningDescSheet == null)
			result.add(zoningDescSheetDesc + " not found.");
		if (zoningSheet == null)
			result.add(zoningSheetDesc + " not found.");
		if (contiguitySheet == null)
			result.add(contiguitySheetDesc + " not found.");
		if (contiguityDescSheet == null)
			result.add(contiguityDescSheetDesc + " not found.");
		// Slot 0 stands for all unit-contiguity sheets because the constructors fill the array
		// from index 0 upward, so slot 0 is null only when none was found.
		if (unitContiguitySheet[0] == null)
			result.add(unitContiguitySheetDesc + " not found.");
		if (zoningContiguitySheet == null)
			result.add(zoningContiguitySheetDesc + " not found.");
		if (areaContiguitySheet == null)
			result.add(areaContiguitySheetDesc + " not found.");
		if (neighbourhoodSheet == null)
			result.add(neighbourhoodSheetDesc + " not found.");
		if (neighbourhoodDescSheet == null)
			result.add(neighbourhoodDescSheetDesc + " not found.");
		return result.toArray(new String[result.size()]);
	}

	@Override
	public String[] getMissingNeighbourhoodDataSources() {
		// The contiguity and neighbourhood entries of getMissingDataSources, in the same order and
		// wording.
		Vector<String> result = new Vector<String>();
		if (contiguitySheet == null)
			result.add(contiguitySheetDesc + " not found.");
		if (contiguityDescSheet == null)
			result.add(contiguityDescSheetDesc + " not found.");
		if (unitContiguitySheet[0] == null)
			result.add(unitContiguitySheetDesc + " not found.");
		if (zoningContiguitySheet == null)
			result.add(zoningContiguitySheetDesc + " not found.");
		if (areaContiguitySheet == null)
			result.add(areaContiguitySheetDesc + " not found.");
		if (neighbourhoodSheet == null)
			result.add(neighbourhoodSheetDesc + " not found.");
		if (neighbourhoodDescSheet == null)
			result.add(neighbourhoodDescSheetDesc + " not found.");
		return result.toArray(new String[result.size()]);
	}

	@Override
	public Vector<String> getErrors() {
		// Returns the live vector, not a copy: messages from every getter called so far are
		// present, later calls keep appending, and nothing in this class clears it.
		return errors;
	}

	/**
	 * Read the stocks and their descriptions from the given workbook
	 * 
	 * @param dataFile
	 *            the file containing the stocks.
	 * 
	 * @return DataFileStocks
	 */
	public static DataFileStocks readDataFileStocks(File dataFile)
			throws IOException, BiffException {
		DataFileStocks result = new DataFileStocks();
		// Opened with default WorkbookSettings, not the ISO-8859-1 setting the constructors use.
		// Errors go into the returned DataFileStocks, not this class's errors vector, so no
		// instance is needed.
		Workbook dataWorkbook = Workbook.getWorkbook(dataFile);
		Sheet stockDescSheet = null;
		Sheet unitStockSheet = null;
		// A language-containing name counts only if it contains "languagestock"; any other name
		// containing "stock" becomes the value sheet. When several sheets match, the last in sheet
		// order wins.
		for (int i = 0; i < dataWorkbook.getNumberOfSheets(); i++) {
			String currentSheetName = dataWorkbook.getSheet(i)
					.getName().toLowerCase(Locale.ROOT);
			if (currentSheetName.matches(".*language.*")) {
				if (currentSheetName.matches(".*languagestock.*"))
					stockDescSheet = dataWorkbook.getSheet(i);
			} else if (currentSheetName.matches(".*stock.*"))
				unitStockSheet = dataWorkbook.getSheet(i);
		}
		// Either sheet may be absent; its part of the result is then left empty without an error.
		if (stockDescSheet != null) {
			// get number of lines and columns
			int nbline = stockDescSheet.getRows();
			Cell[] headerscell = stockDescSheet.getRow(0);
			int nbcolumnfile = headerscell.length;
			if (nbcolumnfile >= 2) {
				int col_stock = -1;
				// we get the header of the file hopefully defined using the
				// model file provided
				String[] headers = new String[headerscell.length];
				for (int j = 0; j < headers.length; j++)
					headers[j] = headerscell[j].getContents();
				for (int i = 0; i < headers.length && col_stock == -1; i++) {
					if (headers[i].equalsIgnoreCase("Stock"))
						col_stock = i;
				}
				if (col_stock != -1) {
					// input file reading
					for (int i = 1; i < nbline; i++) { // for each line
						Cell[] tabcell = stockDescSheet.getRow(i);
						// ignore empty lines
						if (tabcell.length != 0) {
							String[] tab = new String[tabcell.length];
							for (int j = 0; j < tab.length; j++)
								tab[j] = tabcell[j].getContents();
							int nbcolumn = tab.length;
							// A row needs a stock code first, checked before its length, and then
							// exactly the header's cell count.
							if (tab[col_stock].isEmpty()
									|| tab[col_stock].charAt(0) == '\\') {
								if (tab[col_stock].isEmpty()
										|| tab[col_stock].charAt(0) == '\\')
									result
											.getErrors()
											.add(
													"Sheet StockLanguage : Missing Stock code at line "
															+ (i + 1));
							} else if (nbcolumn < nbcolumnfile)
								result
										.getErrors()
										.add(
												"Sheet StockLanguage : Not enough attributs present at line "
														+ (i + 1));
							else if (nbcolumn == nbcolumnfile) {
								for (int p = 1; p < nbcolumn; p++) {
									if (!headers[p].isEmpty()
											&& headers[p].charAt(0) != '\\') {
										// Descriptions are grouped per stock code: the first row
										// for a code creates its vector, later columns and rows
										// append. Example: headers Stock | en | fr and row POP |
										// Population | Population totale add two StockDescriptions
										// under POP.
										if (result.getStockDescriptionTable()
												.get(tab[col_stock]) == null)
											result
													.getStockDescriptionTable()
													.put(
															tab[col_stock],
															new Vector<StockDescription>());
										((Vector<StockDescription>) result
												.getStockDescriptionTable()
												.get(tab[col_stock]))
												.add(new StockDescription(
														tab[col_stock],
														new Locale(headers[p]),
														tab[p]));
									}
								}
							} else
								result
										.getErrors()
										.add(
												"Sheet StockLanguage : Too many attributs present at line "
														+ (i + 1));
						}
					}
				} else
					result.getErrors().add(
							"Sheet StockLanguage : wrong header missing column Stock");
			} else
				result.getErrors().add(
						"Sheet StockLanguage : wrong header at line 1");
		}
		if (unitStockSheet != null) {
			int nbline = unitStockSheet.getRows();
			Cell[] headerscell = unitStockSheet.getRow(0);
			int nbcolumnfile = headerscell.length;

			// More than two header cells are required, as in the instance getUnitStockRelations;
			// the row rules match it except where noted below, and problems go to the result's
			// error list.
			if (nbcolumnfile > 2) {
				int col_tu = -1;
				String[] headers = new String[headerscell.length];
				for (int j = 0; j < headers.length; j++)
					headers[j] = headerscell[j].getContents();
				for (int i = 0; i < headers.length && col_tu == -1; i++) {
					if (headers[i].equalsIgnoreCase("UT_ID"))
						col_tu = i;
				}
				if (col_tu != -1) {
					// input file reading
					for (int i = 1; i < nbline; i++) { // for each line
						Cell[] tabcell = unitStockSheet.getRow(i);
						// ignore empty lines
						if (tabcell.length != 0) {
							String[] tab = new String[tabcell.length];
							for (int j = 0; j < tab.length; j++)
								tab[j] = tabcell[j].getContents();
							int nbcolumn = tab.length;
							if (tab[col_tu].isEmpty()
									|| tab[col_tu].charAt(0) == '\\') {
								if (tab[col_tu].isEmpty()
										|| tab[col_tu].charAt(0) == '\\')
									result.getErrors().add(
											"Sheet Stock : Missing Unit code at line "
													+ (i + 1));
							} else if (nbcolumn < nbcolumnfile)
								result
										.getErrors()
										.add(
												"Sheet Stock : Not enough attributs present at line "
														+ (i + 1));
							else if (nbcolumn == nbcolumnfile) {
								for (int p = 1; p < nbcolumn; p++) {
									// A value is parsed only when both its header and its cell are
									// usable; otherwise each missing part is reported, so an empty
									// cell is an error here, while the instance
									// getUnitStockRelations only warns.
									if (!headers[p].isEmpty()
											&& headers[p].charAt(0) != '\\'
											&& !tab[p].isEmpty()
											&& tab[p].charAt(0) != '\\') {
										try {
											tab[p] = tab[p].replace(',', '.');
											double value = Double
													.parseDouble(tab[p]);
											// Relations are grouped by the stock code from the
											// header. Example: headers UT_ID | POP | AREA and row
											// U1 | 3,5 | 7 put (U1, POP, 3.5) under POP and (U1,
											// AREA, 7.0) under AREA.
											if (result.getUnitStockTable().get(
													headers[p]) == null)
												result.getUnitStockTable().put(
														headers[p],
														new Vector<UnitStockRelation>());
											((Vector<UnitStockRelation>) result
													.getUnitStockTable().get(
															headers[p]))
													.add(new UnitStockRelation(
															tab[col_tu],
															headers[p], value));
										} catch (Exception e) {
											result
													.getErrors()
													.add(
															"File stock.txt : Wrong attribut : not a value (integer, real,...) at line "
																	+ (i + 1)
																	+ " and column "
																	+ p);
										}
									} else {
										if (headers[p].isEmpty()
												|| headers[p].charAt(0) == '\\')
											result
													.getErrors()
													.add(
															"Sheet Stock : Missing Stock code at column "
																	+ (p + 1));
										if (tab[p].isEmpty()
												|| tab[p].charAt(0) == '\\')
											result
													.getErrors()
													.add(
															"Sheet Stock : Missing value of Stock at line "
																	+ (i + 1)
																	+ " and at column "
																	+ (p + 1));
									}
								}
							} else
								result
										.getErrors()
										.add(
												"Sheet Stock : Too many attributs present at line "
														+ (i + 1));
						}
					}
				} else
					result.getErrors().add(
							"Sheet Stock : wrong header missing column UT_ID");
			} else
				result.getErrors().add("Sheet Stock : wrong header at line 1");
		}
		return result;
	}

	/**
	 * Get the Stock relation in the specified file
	 * 
	 * @return UnitStockRelation[]
	 */
	public static UnitStockRelation[] getUnitStockRelations(File dataFile)
			throws IOException, BiffException, FileNotFoundException,
			InvalidDataSourceException {
		// Fails fast: the first problem throws InvalidDataSourceException and nothing is returned.
		// Any sheet whose name contains "stock" matches, except a "LanguageStock" sheet, and the
		// last match in sheet order is read.
		Workbook dataWorkbook = Workbook.getWorkbook(dataFile);
		Sheet unitStockSheet = null;
		for (int i = 0; i < dataWorkbook.getNumberOfSheets(); i++) {
			String currentSheetName = dataWorkbook.getSheet(i)
					.getName().toLowerCase(Locale.ROOT);
			if (currentSheetName.matches(".*stock.*")
					&& !currentSheetName.matches(".*languagestock.*"))
				unitStockSheet = dataWorkbook.getSheet(i);
		}
		if (unitStockSheet != null) {
			Vector<UnitStockRelation> result = new Vector<UnitStockRelation>();
			int nbline = unitStockSheet.getRows();
			Cell[] headerscell = unitStockSheet.getRow(0);
			int nbcolumnfile = headerscell.length;

			// Same layout rules as the instance getUnitStockRelations, but every problem throws,
			// and an empty value cell is an error rather than a warning.
			if (nbcolumnfile > 2) {
				int col_tu = -1;
				String[] headers = new String[headerscell.length];
				for (int j = 0; j < headers.length; j++)
					headers[j] = headerscell[j].getContents();
				for (int i = 0; i < headers.length && col_tu == -1; i++) {
					if (headers[i].equalsIgnoreCase("UT_ID"))
						col_tu = i;
				}
				if (col_tu != -1) {
					// input file reading
					for (int i = 1; i < nbline; i++) { // for each line
						Cell[] tabcell = unitStockSheet.getRow(i);
						// ignore empty lines
						if (tabcell.length != 0) {
							String[] tab = new String[tabcell.length];
							for (int j = 0; j < tab.length; j++)
								tab[j] = tabcell[j].getContents();
							int nbcolumn = tab.length;
							// Checks run code first, then length, then each cell left to right, so
							// the exception names the first problem met and later rows are never
							// read.
							if (tab[col_tu].isEmpty()
									|| tab[col_tu].charAt(0) == '\\') {
								if (tab[col_tu].isEmpty()
										|| tab[col_tu].charAt(0) == '\\')
									throw new InvalidDataSourceException(
											"Sheet Stock : Missing Unit code at line "
													+ (i + 1));
							} else if (nbcolumn < nbcolumnfile)
								throw new InvalidDataSourceException(
										"Sheet Stock : Not enough attributs present at line "
												+ (i + 1));
							else if (nbcolumn == nbcolumnfile) {
								// Columns from index 1 are read as stocks named by their header;
								// comma decimals become points before parsing, e.g. "0,75" gives
								// 0.75.
								for (int p = 1; p < nbcolumn; p++)
									if (!headers[p].isEmpty()
											&& headers[p].charAt(0) != '\\'
											&& !tab[p].isEmpty()
											&& tab[p].charAt(0) != '\\')
										try {
											tab[p] = tab[p].replace(',', '.');
											double value = Double
													.parseDouble(tab[p]);
											result
													.add(new UnitStockRelation(
															tab[col_tu],
															headers[p], value));
										} catch (Exception e) {
											throw new InvalidDataSourceException(
													"File stock.txt : Wrong attribut : not a value (integer, real,...) at line "
															+ (i + 1)
															+ " and column "
															+ p);
										}
									else {
										if (headers[p].isEmpty()
												|| headers[p].charAt(0) == '\\')
											throw new InvalidDataSourceException(
													"Sheet Stock : Missing Stock code at column "
															+ (p + 1));
										if (tab[p].isEmpty()
												|| tab[p].charAt(0) == '\\')
											throw new InvalidDataSourceException(
													"Sheet Stock : Missing value of Stock at line "
															+ (i + 1)
															+ " and at column "
															+ (p + 1));
									}
							} else
								throw new InvalidDataSourceException(
										"Sheet Stock : Too many attributs present at line "
												+ (i + 1));
						}
					}
					// Reached only if every row passed, so the returned array never holds part of
					// a rejected sheet.
					return result
							.toArray(new UnitStockRelation[result.size()]);
				} else
					throw new InvalidDataSourceException(
							"Sheet Stock : wrong header missing column UT_ID");
			} else
				throw new InvalidDataSourceException(
						"Sheet Stock : wrong header at line 1");
		} else
			throw new InvalidDataSourceException(
					"Missing \"Stock\" sheet.\nPlease check that the file provided contain sheet named  \"Stock\".");
	}

	/**
	 * Get the stocks descriptions in the specified file
	 * 
	 * @param dataFile
	 *            the Stock files...
	 * @return Description[]
	 */
	public static Description[] getStockDescription(
			File dataFile) throws IOException, BiffException,
			FileNotFoundException, InvalidDataSourceException {
		// Default WorkbookSettings again. Only a sheet whose name contains "languagestock" is
		// read, the last if several match, and the first problem throws
		// InvalidDataSourceException.
		Workbook dataWorkbook = Workbook.getWorkbook(dataFile);
		Sheet stockDescSheet = null;
		for (int i = 0; i < dataWorkbook.getNumberOfSheets(); i++) {
			String currentSheetName = dataWorkbook.getSheet(i)
					.getName().toLowerCase(Locale.ROOT);
			if (currentSheetName.matches(".*languagestock.*"))
				stockDescSheet = dataWorkbook.getSheet(i);
		}
		if (stockDescSheet != null) {
			Vector<Description> result = new Vector<Description>();
			// get number of lines and columns
			int nbline = stockDescSheet.getRows();
			Cell[] headerscell = stockDescSheet.getRow(0);
			int nbcolumnfile = headerscell.length;
			if (nbcolumnfile >= 2) {
				int col_stock = -1;
				// we get the header of the file hopefully defined using the
				// model file provided
				String[] headers = new String[headerscell.length];
				for (int j = 0; j < headers.length; j++)
					headers[j] = headerscell[j].getContents();
				for (int i = 0; i < headers.length && col_stock == -1; i++) {
					if (headers[i].equalsIgnoreCase("Stock"))
						col_stock = i;
				}
				if (col_stock != -1) {
					// input file reading
					for (int i = 1; i < nbline; i++) { // for each line
						Cell[] tabcell = stockDescSheet.getRow(i);
						// ignore empty lines
						if (tabcell.length != 0) {
							String[] tab = new String[tabcell.length];
							for (int j = 0; j < tab.length; j++)
								tab[j] = tabcell[j].getContents();
							int nbcolumn = tab.length;
							// A blank or backslash-prefixed stock code throws before the row
							// length is looked at; a length mismatch either way throws next.
							if (tab[col_stock].isEmpty()
									|| tab[col_stock].charAt(0) == '\\')
								throw new InvalidDataSourceException(
										"Sheet StockLanguage : Missing Stock code at line "
												+ (i + 1));
							else if (nbcolumn < nbcolumnfile)
								throw new InvalidDataSourceException(
										"Sheet StockLanguage : Not enough attributs present at line "
												+ (i + 1));
							else if (nbcolumn == nbcolumnfile) {
								// Every column from index 1 with a usable header gives one
								// Description whose locale is the header text, e.g. header en and
								// cell Population under stock POP give (POP, en, Population).
								for (int p = 1; p < nbcolumn; p++)
									if (!headers[p].isEmpty()
											&& headers[p].charAt(0) != '\\')
										result.add(new Description (
												tab[col_stock],
												new Locale(headers[p]),
												tab[p]));
							} else
								throw new InvalidDataSourceException(
										"Sheet StockLanguage : Too many attributs present at line "
												+ (i + 1));
						}
					}
				} else
					throw new InvalidDataSourceException(
							"Sheet StockLanguage : wrong header missing column Stock");
			} else
				throw new InvalidDataSourceException(
						"Sheet StockLanguage : wrong header at line 1");
			return result
					.toArray(new Description[result.size()]);
		} else
			throw new InvalidDataSourceException(
					"Missing \"LanguageStock\" sheet.\nPlease check that the file provided contain sheet named  \"LanguageStock\".");
	}

	/**
	 * Converts (or not) the entry date following the supported date formats,
	 * from the longest to the shortest
	 * 
	 * @param aDate
	 *            the date to convert
	 * 
	 * @return Date the parsed Date or null if a problem occurs
	 */
	private Date parseDate(String aDate) {
		// Formatters are built on every call rather than shared, so concurrent calls never share
		// SimpleDateFormat state, which is not thread-safe.
		SimpleDateFormat df1, df2, df3, df4, df5, df6;
		/* IN:Supported date/time formats */
		// Year
		df1 = new SimpleDateFormat("yyyy");
		// Year and month
		df2 = new SimpleDateFormat("yyyy.MM");
		// Year, month and day
		df3 = new SimpleDateFormat("yyyy.MM.dd");
		// Year, month, day and hour
		df4 = new SimpleDateFormat("yyyy.MM.dd - HH z");
		// Year, month, day, hour and minute
		df5 = new SimpleDateFormat("yyyy.MM.dd - HH:mm z");
		// Year, month, day, hour, minute and second
		df6 = new SimpleDateFormat("yyyy.MM.dd - HH:mm:ss z");

		Date parsedDate = null;

		// Longest pattern first, because parse(String) accepts text whose beginning matches:
		// trying yyyy first would turn "2010.05.12" into 1 January 2010. Traced: "2010.05.12"
		// fails the three time patterns at " - " and is taken by yyyy.MM.dd.
		try {
			// First, try with a long date format
			parsedDate = df6.parse(aDate);
		} catch (ParseException e6) {
			logger.debug("The parsed date [" + aDate
					+ "] is unlike to " + df6.toString());
			try {
				// After, try with a smaller date format
				parsedDate = df5.parse(aDate);
			} catch (ParseException e5) {
				logger.debug("The parsed date [" + aDate
						+ "] is unlike to " + df5.toString());
				try {
					// After, try with a smaller date format
					parsedDate = df4.parse(aDate);
				} catch (ParseException e4) {
					logger.debug("The parsed date [" + aDate
							+ "] is unlike to " + df4.toString());
					try {
						// After, try with a smaller date format
						parsedDate = df3.parse(aDate);
					} catch (ParseException e3) {
						logger.debug("The parsed date [" + aDate
								+ "] is unlike to " + df3.toString());
						try {
							// After, try with a smaller date format
							parsedDate = df2.parse(aDate);
						} catch (ParseException e2) {
							logger.debug("The parsed date [" + aDate
									+ "] is unlike to " + df2.toString());
							try {
								// After, try with a smaller date format
								parsedDate = df1.parse(aDate);
							} catch (ParseException e1) {
								logger.debug("The parsed date [" + aDate
										+ "] is unlike to " + df1.toString());
								// Falling through every pattern leaves parsedDate null, which the
								// callers treat as "no date"; an empty cell ends here.
								logger
										.debug("there is no valid date to set");
							}
						}
					}
				}
			}
		}
		return parsedDate;
	}

	@Override
	public boolean isTimeEnabled() {
		// Constant: time support is reported off whichever sheets were loaded, even though stock
		// and ratio validity dates are parsed.
		return false;
	}

	@Override
	public HashMap<String, Date[]> getRatiosValidityPeriod() throws Exception {
		// No ratio validity map is built here; null, not an empty map, is returned, while
		// getRatioStock sets intervals on each ratio instead.
		return null;
	}

	@Override
	public String getDefaultDenominatorCode() {
		// No default denominator code is defined for this source; null is returned.
		return null;
	}

	@Override
	public String getDefaultNumeratorCode() {
		// No default numerator code is defined for this source; null is returned.
		return null;
	}

	public List<UnitsContiguityBean> getUnitsContiguities() throws Exception {
		List<UnitsContiguityBean> result = new ArrayList<UnitsContiguityBean>();
		// Walks all 30 slots and skips empty ones, so sheets are read in the order the
		// constructors stored them and their relations concatenate into one list.
		for (int nbSheet = 0; nbSheet < unitContiguitySheet.length; nbSheet++) {
			if (unitContiguitySheet[nbSheet] != null) {
				// Get rows and columns number in the current sheet
				int nbline = unitContiguitySheet[nbSheet].getRows();
				Cell[] headerscell = unitContiguitySheet[nbSheet].getRow(0);
				// Every header cell other than the two unit columns is expected to name one
				// contiguity; e.g. UT_ID1 | UT_ID2 | BORDER | ROAD gives nbContiguities 2.
				int nbContiguities = headerscell.length - 2;
				int nbcolumnfile = headerscell.length;

				// A sheet needs at least one contiguity column besides the two unit columns; a
				// shorter header is reported and that sheet skipped.
				if (nbcolumnfile > 2) {
					int col_tu1 = -1;
					int col_tu2 = -1;
					int[] col_contiguities = new int[nbContiguities];
					int indexContiguities = 0;
					String[] headers = new String[headerscell.length];

					for (int j = 0; j < headers.length; j++)
						headers[j] = headerscell[j].getContents();

					// The scan runs over all headers, so each non-unit column's index lands in
					// col_contiguities in header order.
					for (int i = 0; i < headers.length; i++) {
						if (headers[i].equalsIgnoreCase("UT_ID1"))
							col_tu1 = i;
						else if (headers[i].equalsIgnoreCase("UT_ID2"))
							col_tu2 = i;
						// There are one or more column for contiguities
						else if (headers[i] != null)
							col_contiguities[indexContiguities++] = i;
						else
							errors.add("Sheet UnitContiguity : column "
									+ (i + 1)
									+ " of header has a wrong name");
					}

					// error handling
					if (indexContiguities != nbContiguities) {
						// A count mismatch ends the whole method with null, dropping relations
						// already gathered from earlier sheets as well.
						errors.add("Sheet UnitContiguity : not the same number of contiguities id ["
								+ indexContiguities
								+ "] than specified in sheet Contiguity ["
								+ nbContiguities + "]");
						return null;
					}

					// Both unit columns are required; otherwise nothing is read from this sheet
					// and the outer loop moves on to the next slot.
					if (col_tu1 != -1 && col_tu2 != -1) {
						// Outer loop over contiguity columns, inner over rows, so the result lists
						// all pairs for the first contiguity before any for the second; each row
						// is re-read once per column.
						for (int k = 0; k < col_contiguities.length; k++) {
							int distanceColumn = col_contiguities[k];
							// Input file reading
							for (int i = 1; i < nbline; i++) { // for each line
								Cell[] tabcell = unitContiguitySheet[nbSheet].getRow(i);
								// ignore empty lines
								if (tabcell.length != 0) {
									String[] tab = new String[tabcell.length];
									for (int j = 0; j < tab.length; j++)
										tab[j] = tabcell[j].getContents();

									// A row is skipped when a unit code is missing or its distance
									// cell is absent, blank or backslash-prefixed; only missing
									// unit codes are reported, a missing distance is not.
									if (tab[col_tu1].isEmpty()
											|| tab[col_tu2].isEmpty()
											|| tab[col_tu1].charAt(0) == '\\'
											|| tab[col_tu2].charAt(0) == '\\'
											|| distanceColumn >= tab.length
											|| tab[distanceColumn].isEmpty()
											|| tab[distanceColumn].charAt(0) == '\\') {
										if (tab[col_tu1].isEmpty()
												|| tab[col_tu1].charAt(0) == '\\')
											errors.add("Sheet UnitContiguity : Missing unit code at line "
															+ (i + 1));
										if (tab[col_tu2].isEmpty()
												|| tab[col_tu2].charAt(0) == '\\')
											errors.add("Sheet UnitContiguity : Missing unit code at line "
															+ (i + 1));
									} else {
										// Example: row A | B | 1 | 2,5 under the header above
										// gives (A, B, BORDER, 1.0) on the first pass and (A, B,
										// ROAD, 2.5) on the ROAD pass.
										String d = tab[distanceColumn];
										// Accept a comma as decimal separator
										if (d.indexOf(',') != -1)
											d = d.replace(',', '.');
										Float distance;
										try {
											distance = Float.parseFloat(d);
                                            result.add(new UnitsContiguityBean(
                                                    tab[col_tu1], tab[col_tu2],
                                                    headers[distanceColumn],
                                                    distance.floatValue()));
										} catch (NumberFormatException e) {
											// Logged as a warning only; the pair is dropped with
											// no entry in errors.
											logger.warn("Invalid format number exception for contiguity between to units ["+ tab[col_tu1] + "] and ["+ tab[col_tu2]+"] at line " +i);
										}
                                    }
								}
							}
						}
					} else {
						if (col_tu1 == -1)
							errors.add("Sheet UnitContiguity : wrong header missing column UT_ID1");
						if (col_tu2 == -1)
							errors.add("Sheet UnitContiguity : wrong header missing column UT_ID2");
					}
				} else
					errors.add("Sheet UnitContiguity : wrong header at line 1");
			}
		}
		return result;
	}

	public Set<UIMapLayerInterface> getMapLayers() {
		// Returns null rather than an empty set; this source supplies no map layers.
		return null;
	}

}
