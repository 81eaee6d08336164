/*
 * Reads a stock workbook through the base class and turns its sheets into per-unit stock values,
 * stock and ratio descriptions, ratios, validity periods and default numerator and denominator
 * stocks. The constructor does all of the up-front work. It checks each sheet header, collects the
 * STOCK_ID and RATIO_ID columns down to their first empty cell, and loads the Label sheet into the
 * labels map. The getters then read the sheets on demand and check references against those three
 * collections, so the constructor must finish before any getter is used. The counts of collected
 * identifiers also set how many rows the StockInfo and RatioStock getters read, starting at the
 * second row.
 */
package daldeto.hyperadmin.io.xls;

import daldeto.hyperadmin.entity.UnitStockRelation;
import daldeto.hyperadmin.io.StockParserInterface;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialRatio;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;

import org.apache.log4j.Logger;
import org.selnelor.util.type.DateUtil;

public class ExcelStockParser extends ExcelAbstractParser implements StockParserInterface {
    static Logger logger = Logger.getLogger( ExcelStockParser.class.getName() );
    /**
     * Sheet names handed to the base constructor; the constructor below also checks the header of
     * each of them.
     */
    private static final String[] EXPECTED_SHEETS_NAMES = {"About", "Data", "Default", "Label", "Metadata", "Provider", "RatioStock", "StockInfo"};
    /**
     * Expected About header. isTimeEnabled does not use this array: it reads the TIME_ENABLED
     * value by fixed position, at column index 1 of row index 1.
     */
    private static final String[] SHEET_HEADER_ABOUT = {"VERSION", "TIME_ENABLED"};
    private static final String[] SHEET_HEADER_DATA = {"UT_ID"};
    /**
     * Expected Default header. getDefaultNumeratorCode and getDefaultDenominatorCode read column
     * indexes 0 and 1 of the second row by position.
     */
    private static final String[] SHEET_HEADER_DEFAULT = {"DEFAULT_NUM", "DEFAULT_DEN"};
    private static final String[] SHEET_HEADER_LABEL = {"LABEL_ID", "LANG_CODE", "NAME", "DESC"};
    private static final String[] SHEET_HEADER_META = {"UT_ID", "STOCK_ID", "PROVIDER_ID"};
    private static final String[] SHEET_HEADER_PROVIDER = {"PROVIDER_ID", "NAME", "CONTACT", "URL"};
    /**
     * The getters find these columns by name through ratioSheetHeaderIndexMap, not by their
     * position in this array.
     */
    private static final String[] SHEET_HEADER_RATIO = {"RATIO_ID", "LABEL_ID", "NUM_ID", "DEN_ID", "VALIDITY_START", "VALIDITY_END"};
    /**
     * The getters find these columns by name through stockSheetHeaderIndexMap, not by their
     * position in this array.
     */
    private static final String[] SHEET_HEADER_STOCK = {"STOCK_ID", "LABEL_ID", "MEASURE_UNIT", "VALIDITY_START", "VALIDITY_END", "VISIBLE_FLAG"};

    /**
     * STOCK_ID values in sheet order, from the second row down to the first empty cell. Its size
     * is the number of StockInfo rows the getters read. contains() on it is the reference check
     * for Data headers, ratio NUM_ID and DEN_ID, and the default stocks.
     */
    private List<String> definedStocksIdentifiers;
    private Map<String, Integer> stockSheetHeaderIndexMap;
    /**
     * RATIO_ID values collected the same way. Its size is the number of RatioStock rows that
     * getRatioStock, getRatiosDescriptions and getRatiosValidityPeriod read.
     */
    private List<String> definedRatioIdentifiers;
    private Map<String, Integer> ratioSheetHeaderIndexMap;
    /**
     * Maps a label id to a map from locale to {name, desc}. retrieveLabels, which the constructor
     * calls, replaces this initial map.
     */
    private HashMap<String, HashMap<Locale, String[]>> labels = new HashMap<String, HashMap<Locale, String[]>>();

    /**
     * Builds the identifier lists and the labels map that the getters rely on. Any failed check
     * throws, so no partly built parser is returned.
     */
    public ExcelStockParser(String filePath) throws Exception {
        super(filePath, EXPECTED_SHEETS_NAMES);
        // let's check all other sheets headers
        checkSheetHeader("About", SHEET_HEADER_ABOUT);
        checkSheetHeader("Data", SHEET_HEADER_DATA);
        checkSheetHeader("Default", SHEET_HEADER_DEFAULT);
        checkSheetHeader("Label", SHEET_HEADER_LABEL);
        checkSheetHeader("Metadata", SHEET_HEADER_META);
        checkSheetHeader("Provider", SHEET_HEADER_PROVIDER);
        checkSheetHeader("RatioStock", SHEET_HEADER_RATIO);
        checkSheetHeader("StockInfo", SHEET_HEADER_STOCK);

        // we know the sheet has a good header, so let's retrieve the interesting columns number and the identifiers
        stockSheetHeaderIndexMap = getColNameIndexMap("StockInfo", SHEET_HEADER_STOCK);
        int stockIdIndex = stockSheetHeaderIndexMap.get("STOCK_ID");
        Sheet stockInfoSheet = this.workbook.getSheet("StockInfo");

        definedStocksIdentifiers = new ArrayList<String>();
        // and let's get the defined stocks identifiers from there
        Cell[] stockIdCol = stockInfoSheet.getColumn(stockIdIndex);
        // Row index 0 is the header. Collection stops at the first empty STOCK_ID, so rows below a
        // blank are ignored here and by every getter that loops up to this list's size. For
        // example, ids on sheet rows 2 and 3, a blank row 4 and an id on row 5 give a list of two,
        // and row 5 is never read.
        for (int rowIndex = 1; rowIndex < stockIdCol.length && stockIdCol[rowIndex].getContents().length() != 0 ; rowIndex++) {
            definedStocksIdentifiers.add(stockIdCol[rowIndex].getContents());
        }

        ratioSheetHeaderIndexMap = getColNameIndexMap("RatioStock", SHEET_HEADER_RATIO);
        int ratioIdIndex = ratioSheetHeaderIndexMap.get("RATIO_ID");

        Sheet ratioSheet = this.workbook.getSheet("RatioStock");

        definedRatioIdentifiers = new ArrayList<String>();
        Cell[] ratioIdCol = ratioSheet.getColumn(ratioIdIndex);
        // Same rule for RATIO_ID: collection stops at the first empty cell. Duplicates are kept,
        // so the count still matches the number of rows read later.
        for (int rowIndex = 1; rowIndex < ratioIdCol.length && ratioIdCol[rowIndex].getContents().length() != 0 ; rowIndex++) {
            definedRatioIdentifiers.add(ratioIdCol[rowIndex].getContents());
        }

        // Fills labels, which getRatioStock and getSerialDescriptions check label ids against.
        retrieveLabels();
    }

    /**
     * Builds one UnitStockRelation per unit row and stock column of the Data sheet. Column 0 holds
     * the unit id and each later header cell names a stock. Any empty, non-numeric or missing cell
     * ends the whole call with an exception, so no partial array is returned.
     */
    public UnitStockRelation[] getUnitStockRelations() throws Exception {
        List<UnitStockRelation> result = new ArrayList<UnitStockRelation>();
        // handling the header on line 0 to map stock identifiers and column number
        Sheet dataSheet = workbook.getSheet("Data");
        int rowNb = dataSheet.getRows();

        Cell[] row0 = dataSheet.getRow(0);
        Map<Integer, String> dataSheetHeaderIndexMap = new HashMap<Integer, String>();
        // Headers are read from column index 1 up to the first empty cell, which gives keys 1..n
        // with no gaps. The loop below relies on this to fetch stock ids with get(currColIndex).
        for (int colIndex = 1; colIndex < row0.length; colIndex++) {
            String cellContent = row0[colIndex].getContents();
            if (cellContent == null || cellContent.length() == 0) {
                logger.info("found an empty cell on row 1 of sheet named [Data], stops parsing headers from col index " + colIndex);
                break;
            }
            dataSheetHeaderIndexMap.put(colIndex, row0[colIndex].getContents());
        }
        // we need to check that each stock code is consistent with a one defined in the StockInfo sheet
        for (String currFoundStockId : dataSheetHeaderIndexMap.values()) {
            if (!definedStocksIdentifiers.contains(currFoundStockId)) {
                throw new Exception(writeInvalidRefExceptionMessage("stock id",
                                                                    "Data",
                                                                    1,
                                                                    currFoundStockId,
                                                                    "StockInfo"));
            }
        }
        // Rows run up to getRows() with no stop at a blank unit id. A blank row inside that range
        // therefore ends in an exception instead of being skipped.
        for (int currRowIndex = 1; currRowIndex < rowNb; currRowIndex++) {
            Cell[] currRowCells = dataSheet.getRow(currRowIndex);
            int currColIndex = 1;
            // Columns beyond the last header are not read. currColIndex only advances after a
            // value is added and every other path throws, so the loop always ends.
            while (currColIndex <= dataSheetHeaderIndexMap.size()) {
                String stockId = dataSheetHeaderIndexMap.get(currColIndex);
                // 1-based numbers for the messages: row index 3, column index 2 is reported as row
                // 4, column 3.
                int humanRowNb = currRowIndex +1;
                int humanColNb = currColIndex +1;
                try {
                    // The unit id in column 0 is used as it is; it is not checked for emptiness.
                    String ut = currRowCells[0].getContents();
                    Cell currCell = currRowCells[currColIndex];
                    String cellValue = currCell.getContents();
                    if (cellValue.length() == 0) {
                        String mess = writeEmptyCellExceptionMessage(String.valueOf(humanColNb), "Data", humanRowNb);
                        logger.error(mess);
                        throw new Exception(mess);
                    }
                    // handling wrong locale based field use... but can't do more
                    if (cellValue.indexOf(',') != -1) {
                        cellValue = cellValue.replace(',', '.');
                    }
                    try {
                        // Double.valueOf takes Java numeric text and ignores surrounding
                        // whitespace, so 1e3 gives 1000.0.
                        double value = Double.valueOf(cellValue);
                        result.add(new UnitStockRelation(ut, stockId, value));
                        currColIndex++;
                    }
                    catch (NumberFormatException nfe) {
                        String mess = writeMismatchFormatExceptionMessage(stockId,
                                "Data",
                                "number",
                                humanRowNb,
                                cellValue);
                        logger.error(mess);
                        // Rethrown with the readable message. The outer handler only catches
                        // ArrayIndexOutOfBoundsException, so this exception leaves the method.
                        throw new NumberFormatException(mess);
                    }
                }
                catch (ArrayIndexOutOfBoundsException ex) {
                    // A row with fewer cells than the header, or with no cells at all, ends up
                    // here and is reported by its 1-based row.
                    throw new Exception(writeArrayIndexOutOfBounds("Data", humanRowNb));
                }
            }
        }
        return result.toArray(new UnitStockRelation[result.size()]);
    }

    /**
     * Always empty: the constructor has already checked that every sheet is there.
     */
    public String[] getMissingDataSources() { return new String[0]; }

    /**
     * Reads StockInfo rows 1..N, where N is the number of collected stock ids, and turns each
     * row's label into one description per locale.
     */
    public Set<SerialDescription> getStocksDescriptions() throws Exception {
        int stockIdIndex = stockSheetHeaderIndexMap.get("STOCK_ID");
        int labelIdIndex = stockSheetHeaderIndexMap.get("LABEL_ID");
        Sheet stockInfoSheet = workbook.getSheet("StockInfo");
        return getSerialDescriptions(stockInfoSheet, definedStocksIdentifiers.size(), stockIdIndex, labelIdIndex, "Label");
    }

    /**
     * Builds one SerialRatio per RatioStock row and checks each row in this order: ids present,
     * label defined, both stocks defined and distinct, then the validity years when time is
     * enabled. The first failure throws and discards the whole vector.
     */
    public Vector<SerialRatio> getRatioStock() throws Exception {
        Vector<SerialRatio> result = new Vector<SerialRatio>();
        Sheet sheet = workbook.getSheet("RatioStock");
        // everything else than the label composed description can be done in the same way, let's prepare
        // the column indexes.
        int idColIndex = ratioSheetHeaderIndexMap.get("RATIO_ID");
        int labelColIndex = ratioSheetHeaderIndexMap.get("LABEL_ID");
        int numColIndex = ratioSheetHeaderIndexMap.get("NUM_ID");
        int denColIndex = ratioSheetHeaderIndexMap.get("DEN_ID");
        int startColIndex = ratioSheetHeaderIndexMap.get("VALIDITY_START");
        int endColIndex = ratioSheetHeaderIndexMap.get("VALIDITY_END");

        int rowIndex = 1;
        // Reads exactly as many rows as the constructor collected ratio ids, which are the rows
        // above the first empty RATIO_ID.
        while (rowIndex <= this.definedRatioIdentifiers.size()) {
            int humanRowNb = rowIndex +1;
            try {
                Cell[] row = sheet.getRow(rowIndex);

                String ratioId = row[idColIndex].getContents();
                if (ratioId == null || ratioId.length() == 0) {
                    throw new Exception(writeEmptyCellExceptionMessage("RATIO_ID", "RatioStock", humanRowNb));
                }
                String labelId = row[labelColIndex].getContents();
                if (labelId == null || labelId.length() == 0) {
                    throw new Exception(writeEmptyCellExceptionMessage("LABEL_ID", "RatioStock", humanRowNb));
                }
                // The label id must be a key loaded from the Label sheet by retrieveLabels.
                if (!labels.containsKey(labelId)) {
                    throw new Exception(writeInvalidRefExceptionMessage("LABEL_ID",
                            "RatioStock",
                            humanRowNb,
                            labelId,
                            "Label"));
                }
                String numId = row[numColIndex].getContents();
                if (numId == null || numId.length() == 0) {
                    throw new Exception(writeEmptyCellExceptionMessage("NUM_ID", "RatioStock", humanRowNb));
                }
                // checks the reference of the num id against stocks in the local array
                if (!this.definedStocksIdentifiers.contains(numId)) {
                    throw new Exception(writeInvalidRefExceptionMessage("NUM_ID",
                            "RatioStock",
                            humanRowNb,
                            numId,
                            "StockInfo"));
                }
                String denId = row[denColIndex].getContents();
                if (denId == null || denId.length() == 0) {
                    throw new Exception(writeEmptyCellExceptionMessage("DEN_ID", "RatioStock", humanRowNb));
                }
                if (!this.definedStocksIdentifiers.contains(denId)) {
                    throw new Exception(writeInvalidRefExceptionMessage("DEN_ID",
                            "RatioStock",
                            humanRowNb,
                            denId,
                            "StockInfo"));
                }
                // A ratio of a stock over itself is refused, for example NUM_ID = DEN_ID = S1.
                if (denId.equals(numId)) {
                    throw new Exception("found a non-relevant ratio at row ["
                            + humanRowNb
                            + "] of sheet ["
                            + "RatioStock"
                            + "]: "
                            + "NUM_ID"
                            + " = "
                            + "DEN_ID"
                            + " = "
                            + numId);
                }
                // The first argument is the sheet row index, so the first ratio gets 1.
                SerialRatio sr = new SerialRatio(rowIndex, ratioId, numId, denId);
                // in any case the ratio has a label id so we can now manage the new part : providing the locale based
                // labels to the ratio
                HashMap<Locale, String[]> descs = labels.get(labelId);
                if (descs != null) {
                    for (Locale locale : descs.keySet()) {
                        String[] nameDesc = descs.get(locale);
                        String name = nameDesc[0];
                        String desc = nameDesc[1];
                        SerialDescription sd = new SerialDescription(ratioId, locale, name, desc);
                        sr.addDescription(locale, sd);
                    }
                }
                // now the last part is about validity, only when the About sheet sets the time enabled flag
                if (isTimeEnabled()) {
                    // and start date validity must be present
                    Date startDate = null;
                    String startContent = row[startColIndex].getContents();
                    if (startContent == null || startContent.length() == 0) {
                        throw new Exception(writeEmptyCellExceptionMessage("VALIDITY_START", "RatioStock", humanRowNb));
                    }
                    // A null result from DateUtil.getYearDateFromString is reported as text not in
                    // the yyyy form.
                    startDate = DateUtil.getYearDateFromString(startContent);
                    if (startDate == null) {
                        throw new Exception(writeMismatchFormatExceptionMessage("VALIDITY_START",
                                "RatioStock",
                                "yyyy",
                                humanRowNb,
                                startContent));
                    }
                    // and end date also must be present
                    Date endDate = null;
                    String endContent = row[endColIndex].getContents();
                    if (endContent == null || endContent.length() == 0) {
                        throw new Exception(writeEmptyCellExceptionMessage("VALIDITY_END", "RatioStock", humanRowNb));
                    }
                    endDate = DateUtil.getYearDateFromString(endContent);
                    if (endDate == null) {
                        throw new Exception(writeMismatchFormatExceptionMessage("VALIDITY_END",
                                "RatioStock",
                                "yyyy",
                                humanRowNb,
                                endContent));
                    }
                    // The pair is stored as {start, end}; the code does not compare the two dates.
                    Date[] validity = {startDate, endDate};
                    sr.set_validityInterval(validity);
                }
                result.add(sr);
                rowIndex++;
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                // A row shorter than the highest column index looked up ends up here.
                throw new Exception(writeArrayIndexOutOfBounds("RatioStock", humanRowNb));
            }
        }
        return result;
    }

    /**
     * Same as getStocksDescriptions but for RatioStock. The descriptions built here go into a Set
     * instead of being attached to SerialRatio objects.
     */
    public Set<SerialDescription> getRatiosDescriptions() throws Exception {
        int ratioIdIndex = ratioSheetHeaderIndexMap.get("RATIO_ID");
        int labelIdIndex = ratioSheetHeaderIndexMap.get("LABEL_ID");
        Sheet ratioSheet = workbook.getSheet("RatioStock");
        return getSerialDescriptions(ratioSheet, definedRatioIdentifiers.size(), ratioIdIndex, labelIdIndex, "Label");
    }

    // rows are read from index 1, after the header row
    private Set<SerialDescription> getSerialDescriptions(Sheet sheet, int numberOfRows, int idColIndex, int labelColIndex, String refSheetName) throws Exception {
        // A HashSet, so descriptions that SerialDescription equality treats as equal collapse into
        // one.
        Set<SerialDescription> descs = new HashSet<SerialDescription>();
        for (int rowIndex = 1; rowIndex <= numberOfRows; rowIndex++) {
            int humanRowNb = rowIndex + 1;
            try {
                // 1-based column numbers for the messages. The empty-cell message names the id
                // column number whether the id or the label is the empty one.
                int humanStockOrRatioColNb = idColIndex + 1;
                int labelColNumber = labelColIndex + 1;
                Cell[] row = sheet.getRow(rowIndex);
                String stockOrRatioId = row[idColIndex].getContents();
                String labelId = row[labelColIndex].getContents();
                if (stockOrRatioId == null || labelId == null || stockOrRatioId.length() == 0 || labelId.length() == 0) {
                    throw new Exception(
                            writeEmptyCellExceptionMessage(
                                    String.valueOf(humanStockOrRatioColNb),
                                    sheet.getName(),
                                    humanRowNb
                            )
                    );
                }
                // refSheetName is only used in this message; the lookup always goes to the labels
                // map.
                if (!labels.containsKey(labelId)) {
                    throw new Exception(writeInvalidRefExceptionMessage(String.valueOf(labelColNumber),
                                                                        sheet.getName(),
                                                                        humanRowNb,
                                                                        labelId,
                                                                        refSheetName));
                }
                HashMap<Locale, String[]> locNameDesc = labels.get(labelId);
                for (Locale currLoc : locNameDesc.keySet()) {
                    SerialDescription sd = new SerialDescription(stockOrRatioId,
                                                                 currLoc,
                                                                 locNameDesc.get(currLoc)[0],
                                                                 locNameDesc.get(currLoc)[1]);
                    descs.add(sd);
                }
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                throw new Exception(writeArrayIndexOutOfBounds(sheet.getName(), humanRowNb));
            }
        }
        return descs;
    }

    /**
     * Replaces labels with a new map built from the Label sheet, so calling it again rereads the
     * sheet and drops the earlier content. Rows are read from index 1 until the first empty
     * LABEL_ID or the end of that column.
     */
    public void retrieveLabels() throws Exception {
        Map<String, Integer> labelSheetHeaderIndexMap = getColNameIndexMap("Label", SHEET_HEADER_LABEL);
        int labelIdIndexInLabelSheet = labelSheetHeaderIndexMap.get("LABEL_ID");
        int langCodeColId = labelSheetHeaderIndexMap.get("LANG_CODE");
        int nameColId = labelSheetHeaderIndexMap.get("NAME");
        int descColId = labelSheetHeaderIndexMap.get("DESC");
        Sheet labelSheet = workbook.getSheet("Label");
        labels = new HashMap<String, HashMap<Locale, String[]>>();

        Cell[] labelIdCol = labelSheet.getColumn(labelIdIndexInLabelSheet);
        Cell[] langCodeCol = labelSheet.getColumn(langCodeColId);
        Cell[] nameCol = labelSheet.getColumn(nameColId);
        Cell[] descCol = labelSheet.getColumn(descColId);

        // The JDK's two-letter ISO 639 language codes, used to reject unknown language codes.
        String[] isoLangsArray = Locale.getISOLanguages();
        ArrayList<String> isoLangs = new ArrayList<String>(isoLangsArray.length);
        for (String isoLang : isoLangsArray) {
            isoLangs.add(isoLang);
        }
        // The loop length comes from the LABEL_ID column, and the other columns are indexed with
        // the same row. If one of them is shorter, ArrayIndexOutOfBoundsException is raised and
        // caught below.
        for (int rowIndex = 1; rowIndex < labelIdCol.length; rowIndex++) {
            int humanRowNb = rowIndex + 1;
            try {
                String labelId = labelIdCol[rowIndex].getContents();
                if (labelId == null || labelId.length() == 0) {
                    // when LabelId field is empty the parsing is stopped
                    return;
                }
                String langCode = langCodeCol[rowIndex].getContents();
                Locale currLocale = null;
                if (langCode == null || langCode.length() == 0) {
                    throw new Exception(writeEmptyCellExceptionMessage("LANG_CODE", "Label", humanRowNb));
                }
                else {
                    // Codes are lowercased with Locale.ROOT before the check, so FR and fr both
                    // pass and both yield the locale fr.
                    if (!isoLangs.contains(langCode.toLowerCase(Locale.ROOT))) {
                        throw new Exception(
                                "the sheet named ["
                                        + "Label"
                                        + "] can not accept the non-iso language code ["
                                        + langCode
                                        + "] at row ["
                                        + humanRowNb
                                        + "]");
                    }
                    currLocale = new Locale(langCode.toLowerCase(Locale.ROOT));
                }
                String name = nameCol[rowIndex].getContents();
                if (name == null || name.length() == 0) {
                    throw new Exception(writeEmptyCellExceptionMessage("NAME", "Label", humanRowNb));
                }
                String desc = descCol[rowIndex].getContents();
                if (desc == null || desc.length() == 0) {
                    throw new Exception(writeEmptyCellExceptionMessage("DESC", "Label", humanRowNb));
                }
                String[] nameDesc = {name, desc};
                // Several rows may share a label id, one per language. A later row with the same
                // label and language replaces the earlier one.
                if (labels.containsKey(labelId)) {
                    HashMap<Locale, String[]> id = labels.get(labelId);
                    id.put(currLocale, nameDesc);
                }
                else {
                    HashMap<Locale, String[]> locNameDesc = new HashMap<Locale, String[]>();
                    locNameDesc.put(currLocale, nameDesc);
                    labels.put(labelId, locNameDesc);
                }
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                throw new Exception(writeArrayIndexOutOfBounds("Label", humanRowNb));
            }
        }
    }

    // this one accesses directly the About sheet
    public boolean isTimeEnabled() throws Exception {
        // Reads row index 1, column index 1 by position. Only the text true, in any case, enables
        // time; an absent sheet, a short row or any other text gives false.
        boolean timeEnabled = false;
        try {
            //TODO check where sheet name should be defined
            Sheet aboutSheet = this.workbook.getSheet("About");
            if (aboutSheet != null) {
                Cell[] aboutRow = aboutSheet.getRow(1);
                if (aboutRow.length >= 2) {
                    String cellContent = aboutRow[1].getContents();
                    if (cellContent != null && "true".equalsIgnoreCase(cellContent)) {
                        timeEnabled = true;
                    }
                }
            }
            return timeEnabled;
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            // An out-of-bounds access while reading is reported as row 2 of About.
            throw new Exception(writeArrayIndexOutOfBounds("About", 2));
        }
    }

    /**
     * Maps each stock id on StockInfo rows 1..N to {start, end}. When time is not enabled it
     * returns null, not an empty map.
     */
    public HashMap<String, Date[]> getStocksValidityPeriod() throws Exception {
        if (!isTimeEnabled()) {
            // no validity periods when the file is not time enabled
            return null;
        }
        HashMap<String, Date[]> result = new HashMap<String, Date[]>();
        int stockIdIndex = stockSheetHeaderIndexMap.get("STOCK_ID");
        int startColIndex = stockSheetHeaderIndexMap.get("VALIDITY_START");
        int endColIndex = stockSheetHeaderIndexMap.get("VALIDITY_END");
        Sheet stockInfoSheet = workbook.getSheet("StockInfo");

        int rowIndex = 1;
        while (rowIndex <= definedStocksIdentifiers.size()) {
            int humanRowNb = rowIndex +1;
            try {
                Cell[] row = stockInfoSheet.getRow(rowIndex);
                String stockId = row[stockIdIndex].getContents();
                String startContent = row[startColIndex].getContents();
                String endContent = row[endColIndex].getContents();
                // No empty or format check is made here. DateUtil's result is stored as it comes,
                // so an entry may hold null where getRatioStock would have thrown.
                Date startDate = DateUtil.getYearDateFromString(startContent);
                Date endDate = DateUtil.getYearDateFromString(endContent);
                Date[] dates = {startDate, endDate};
                // A stock id repeated on two rows keeps the later row's dates.
                result.put(stockId, dates);
                rowIndex++;
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                throw new Exception(writeArrayIndexOutOfBounds("StockInfo", humanRowNb));
            }
        }
        return result;
    }

    /**
     * Same as getStocksValidityPeriod but for RatioStock, keyed by RATIO_ID, again with no date
     * checks.
     */
    public HashMap<String, Date[]> getRatiosValidityPeriod() throws Exception {
        if (!isTimeEnabled()) {
            return null;
        }
        HashMap<String, Date[]> result = new HashMap<String, Date[]>();
        int ratioIdIndex = ratioSheetHeaderIndexMap.get("RATIO_ID");
        int startColIndex = ratioSheetHeaderIndexMap.get("VALIDITY_START");
        int endColIndex = ratioSheetHeaderIndexMap.get("VALIDITY_END");
        Sheet ratioInfoSheet = workbook.getSheet("RatioStock");

        int rowIndex = 1;
        while (rowIndex <= definedRatioIdentifiers.size()) {
            int humanRowNb = rowIndex +1;
            try {
                Cell[] row = ratioInfoSheet.getRow(rowIndex);
                String ratioId = row[ratioIdIndex].getContents();
                String startContent = row[startColIndex].getContents();
                String endContent = row[endColIndex].getContents();
                Date startDate = DateUtil.getYearDateFromString(startContent);
                Date endDate = DateUtil.getYearDateFromString(endContent);
                Date[] dates = {startDate, endDate};
                result.put(ratioId, dates);
                rowIndex++;
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                throw new Exception(writeArrayIndexOutOfBounds("RatioStock", humanRowNb));
            }
        }
        return result;
    }

    /**
     * Returns the field itself, so a caller's changes show up in this parser's later reference
     * checks.
     */
    protected List<String> getDefinedRatioIdentifiers() {
        return definedRatioIdentifiers;
    }

    protected HashMap<String, HashMap<Locale, String[]>> getLabels() {
        return labels;
    }

    protected List<String> getDefinedStocksIdentifiers() {
        return definedStocksIdentifiers;
    }

    /**
     * Reads the first cell of the Default sheet's second row. Returns null when the sheet, row or
     * cell is missing or empty; otherwise the value must be a stock collected from StockInfo.
     */
    public String getDefaultNumeratorCode() throws Exception {
        String defaultStock = null;
        Sheet defaultSheet = workbook.getSheet("Default");
        if (defaultSheet != null && defaultSheet.getRows() > 1) {
            Cell[] defaultRow = defaultSheet.getRow(1);
            if (defaultRow.length >= 1) {
                String cellContent = defaultRow[0].getContents();
                if (cellContent != null && cellContent.length() != 0) {
                    defaultStock = cellContent;
                }
            }
        }
        // check this stock is defined in the StockInfo sheet
        if (defaultStock != null && !definedStocksIdentifiers.contains(defaultStock)) {
            // Row 2 in the message is the 1-based number of row index 1.
            throw new Exception(writeInvalidRefExceptionMessage("default num stock id",
                    "Default",
                    2,
                    defaultStock,
                    "StockInfo"));
        }
        return defaultStock;
    }

    /**
     * Same as getDefaultNumeratorCode but for column index 1, the DEFAULT_DEN position.
     */
    public String getDefaultDenominatorCode() throws Exception {
        String defaultStock = null;
        Sheet defaultSheet = workbook.getSheet("Default");
        if (defaultSheet != null && defaultSheet.getRows() > 1) {
            Cell[] defaultRow = defaultSheet.getRow(1);
            if (defaultRow.length >= 2) {
                String cellContent = defaultRow[1].getContents();
                if (cellContent != null && cellContent.length() != 0) {
                    defaultStock = cellContent;
                }
            }
        }
        // check this stock is defined in the StockInfo sheet
        if (defaultStock != null && !definedStocksIdentifiers.contains(defaultStock)) {
            throw new Exception(writeInvalidRefExceptionMessage("default den stock id",
                    "Default",
                    2,
                    defaultStock,
                    "StockInfo"));
        }
        return defaultStock;
    }

}
