package daldeto.hyperadmin.io;

import daldeto.hyperadmin.entity.UnitStockRelation;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialRatio;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

/**
 * Reads the data of a dataset: stock values per unit, stock and ratio descriptions, validity
 * periods and the default ratio.
 */
public interface StockParserInterface {

	UnitStockRelation[] getUnitStockRelations() throws Exception;

	/** Descriptions of the sources this parser could not find; may be empty, never null. */
	String[] getMissingDataSources();

	Set<SerialDescription> getStocksDescriptions() throws Exception;

	Vector<SerialRatio> getRatioStock() throws Exception;

	Set<SerialDescription> getRatiosDescriptions() throws Exception;

	boolean isTimeEnabled() throws Exception;

	/** Stock code to {start, end}, or null when the data is not time enabled. */
	HashMap<String, Date[]> getStocksValidityPeriod() throws Exception;

	/** Ratio code to {start, end}, or null when the data is not time enabled. */
	HashMap<String, Date[]> getRatiosValidityPeriod() throws Exception;

	String getDefaultNumeratorCode() throws Exception;

	String getDefaultDenominatorCode() throws Exception;
}
