package daldeto.hyperadmin.io;

import daldeto.hyperadmin.exceptions.HATopologyException;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.io.InputQueries;
import daldeto.hyperatlas.io.InvalidAreaException;
import daldeto.hyperatlas.io.InvalidProjectException;
import daldeto.hyperatlas.io.InvalidStockException;
import daldeto.hyperatlas.io.InvalidUnitException;
import daldeto.hyperatlas.io.InvalidZoningException;
import daldeto.hyperatlas.misc.HCRatio;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.DistanceUnitImpl;
import daldeto.hyperatlas.serials.LightUnitImpl;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialArea;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialElement;
import daldeto.hyperatlas.serials.SerialRatio;
import daldeto.hyperatlas.serials.SerialStock;
import daldeto.hyperatlas.serials.SerialUnitImpl;
import daldeto.hyperatlas.serials.SerialZoning;
import daldeto.hyperatlas.ui.UIMapLayerInterface;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import com.vividsolutions.jts.awt.ShapeWriter;
import com.vividsolutions.jts.geom.Envelope;

/**
 * The queries of the viewer over the .hyp model held by {@link DataSerialver}. Every answer is read
 * from the model's sets when it is asked, so elements added to the model later (a new study area,
 * a stock) are seen. Map coordinates are those of the units' outlines, in metres.
 */
public class HASerialInputQueries implements InputQueries {

	private String dataSourceName;
	private String dataSourceDescription;

	/** Where stock changes are written when the model was loaded from the database, else null. */
	private DBOutput output;

	/**
	 * Queries over the model already in {@link DataSerialver} (for instance read from a .hyp with
	 * {@link DataSerialver#readDataFromSerialFile(String)}).
	 * 
	 * @param dataSourceName the short name of the data source (a file name)
	 * @param dataSourceDescription its full description (a file path)
	 */
	public HASerialInputQueries(String dataSourceName, String dataSourceDescription) {
		this.dataSourceName = dataSourceName;
		this.dataSourceDescription = dataSourceDescription;
	}

	/**
	 * Queries over the database project of the settings' project id, loaded into the model with
	 * {@link DBInputQueries#loadProject(String)}; stock changes are also written to the database. The
	 * data source is named by the project code and described by the project name.
	 * 
	 * @param input the reads of the database
	 * @param output the writes to the same database
	 */
	public HASerialInputQueries(DBInputQueries input, DBOutput output) throws SQLException, InvalidProjectException {
		String projectCode = Settings.getInstance().getProjectID();
		input.loadProject(projectCode);
		this.dataSourceName = projectCode;
		this.dataSourceDescription = DataSerialver.hypInfo == null ? projectCode : DataSerialver.hypInfo.getDefaultName();
		this.output = output;
	}

	/** The name of the element in the language of the locale, else its code. */
	private static String getName(SerialElement element, Locale locale) {
		SerialDescription desc = element.getDescription(locale);
		Iterator<Locale> it = element.getDescriptors().keySet().iterator();
		while (desc == null && locale != null && it.hasNext()) {
			Locale l = it.next();
			if (l.getLanguage().equals(locale.getLanguage()))
				desc = element.getDescription(l);
		}
		return desc == null || desc.getName() == null ? element.get_code() : desc.getName();
	}

	private static SerialUnitImpl unit(String unitID) throws InvalidUnitException {
		SerialUnitImpl unit = DataSerialver.unitSet.getFromCode(unitID);
		if (unit == null)
			throw new InvalidUnitException(unitID);
		return unit;
	}

	private static SerialArea area(String areaID) throws InvalidAreaException {
		SerialArea area = DataSerialver.areaSet.getFromCode(areaID);
		if (area == null)
			throw new InvalidAreaException(areaID);
		return area;
	}

	private static SerialZoning zoning(String zoningID) throws InvalidZoningException {
		SerialZoning zoning = DataSerialver.zoningSet.getFromCode(zoningID);
		if (zoning == null)
			throw new InvalidZoningException(zoningID);
		return zoning;
	}

	private static SerialStock stock(String stockID) throws InvalidStockException {
		SerialStock stock = DataSerialver.stockSet.getStock(stockID);
		if (stock == null)
			throw new InvalidStockException(stockID);
		return stock;
	}

	private static String[] toArray(List<String> list) {
		return list.toArray(new String[list.size()]);
	}

	public String[] getAreaIDs() throws InvalidProjectException {
		return toArray(DataSerialver.areaSet.getCodes());
	}

	public String getAreaName(String areaID, Locale locale) throws InvalidProjectException, InvalidAreaException {
		return getName(area(areaID), locale);
	}

	public int getZoningRank(String zoneID) throws InvalidProjectException, InvalidZoningException {
		return zoning(zoneID).getRank();
	}

	/**
	 * The units in no zoning, and the units of the top zoning ({@link #getZoningMax()}) lying outside
	 * the area.
	 */
	public String[] getBackgroundsUnitsIDs(String areaID) throws InvalidProjectException, InvalidAreaException {
		SerialArea area = area(areaID);
		String top = getZoningMax();
		List<String> result = new ArrayList<String>();
		for (SerialUnitImpl unit : DataSerialver.unitSet.getAll()) {
			if (unit.getZoningCodesList().isEmpty()
					|| (unit.getZoningCodesList().contains(top) && !contains(unit, area)))
				result.add(unit.get_code());
		}
		return toArray(result);
	}

	/** The centroid, null when the unit has none. */
	public Point getCentroid(String unitID) throws InvalidProjectException, InvalidUnitException {
		com.vividsolutions.jts.geom.Point c = unit(unitID).get_centroid();
		return c == null ? null : new Point((int) Math.round(c.getX()), (int) Math.round(c.getY()));
	}

	/** The contiguities valid on both the zoning and the area. */
	public ArrayList<String> getValidContiguityCodes(String zoningID, String areaID) {
		ArrayList<String> result = new ArrayList<String>();
		for (Contiguity c : DataSerialver.contiguitySet.getAll()) {
			if (c.getValidZonings().contains(zoningID) && c.getValidAreas().contains(areaID))
				result.add(c.get_code());
		}
		return result;
	}

	public ArrayList<String> getAllContiguityCodes() {
		return DataSerialver.contiguitySet.getCodes();
	}

	/** The neighbourhoods defined on a contiguity valid on both the zoning and the area. */
	public ArrayList<Neighbourhood> getNeighbourhoods(String zoningID, String areaID) {
		ArrayList<String> valid = getValidContiguityCodes(zoningID, areaID);
		ArrayList<Neighbourhood> result = new ArrayList<Neighbourhood>();
		for (Neighbourhood n : DataSerialver.neighbourhoodSet.getAll()) {
			if (valid.contains(n.get_contiguity()))
				result.add(n);
		}
		return result;
	}

	/** The name of the contiguity, null when there is none of this code. */
	public String getContiguityName(String contiguityCode, Locale locale) throws InvalidProjectException {
		Contiguity c = DataSerialver.contiguitySet.getFromCode(contiguityCode);
		return c == null ? null : getName(c, locale);
	}

	public String getDataSourceDescription() {
		return dataSourceDescription;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public String[] getLowerUnits(String unitID) throws InvalidProjectException, InvalidUnitException {
		return toArray(unit(unitID).getInfUnitCodesList());
	}

	/** The study areas. */
	public String[] getMajorsStudyAreasIDs() {
		return toArray(DataSerialver.areaSet.getCodes());
	}

	/** The names of the study areas, by area code. */
	public Hashtable getMajorsStudyAreasNames(Locale locale) {
		Hashtable<String, String> names = new Hashtable<String, String>();
		for (SerialArea area : DataSerialver.areaSet.getAll())
			names.put(area.get_code(), getName(area, locale));
		return names;
	}

	/** The first unit the unit belongs to, null when it belongs to none. */
	public String getMajorsUnit(String unitID) throws InvalidProjectException, InvalidUnitException {
		List<String> sup = unit(unitID).getSupUnitCodesList();
		return sup.isEmpty() ? null : sup.get(0);
	}

	/** The bounds of the model, else those of the units' outlines. */
	public Rectangle getMapBounds() throws InvalidProjectException {
		Envelope env = DataSerialver.mapBounds;
		if (env == null) {
			env = new Envelope();
			for (SerialUnitImpl unit : DataSerialver.unitSet.getAll()) {
				if (unit.get_polyOutline() != null)
					env.expandToInclude(unit.get_polyOutline().getEnvelopeInternal());
			}
		}
		if (env.isNull())
			throw new InvalidProjectException("The dataset has no geometry");
		int x = (int) Math.floor(env.getMinX()), y = (int) Math.floor(env.getMinY());
		return new Rectangle(x, y, (int) Math.ceil(env.getMaxX()) - x, (int) Math.ceil(env.getMaxY()) - y);
	}

	/** The unit of the area and zoning whose outline holds the point, null when there is none. */
	public String getPointedUnitID(String areaID, String zoningID, Point pt) throws InvalidAreaException, InvalidProjectException, InvalidZoningException {
		for (String unitID : getUnitIDs(areaID, zoningID)) {
			try {
				if (getUnitArea(unitID).contains(pt))
					return unitID;
			} catch (InvalidUnitException e) {
				// listed by the zoning but not in the model: it holds no point
			}
		}
		return null;
	}

	/** The zonings from the coarsest (rank 0) to the finest. */
	public String[] getSortedZonningIDs() throws InvalidProjectException {
		List<SerialZoning> zonings = new ArrayList<SerialZoning>(DataSerialver.zoningSet.getAll());
		Collections.sort(zonings, new Comparator<SerialZoning>() {
			public int compare(SerialZoning a, SerialZoning b) {
				return Integer.compare(a.getRank(), b.getRank());
			}
		});
		List<String> codes = new ArrayList<String>();
		for (SerialZoning z : zonings)
			codes.add(z.get_code());
		return toArray(codes);
	}

	public String[] getStockIDs() throws InvalidProjectException {
		return toArray(DataSerialver.stockSet.getCodes());
	}

	public Vector<HCRatio> getPertinentRatios() {
		Vector<HCRatio> ratios = new Vector<HCRatio>();
		for (SerialRatio r : DataSerialver.pertinentRatio)
			ratios.add(new HCRatio(r.get_numeratorCode(), r.get_denominatorCode()));
		return ratios;
	}

	public String getStockName(String stockID, Locale locale) throws InvalidProjectException, InvalidStockException {
		return getName(stock(stockID), locale);
	}

	/** The outline of the unit, in map coordinates; empty when the unit has none. */
	public Area getUnitArea(String unitID) throws InvalidProjectException, InvalidUnitException {
		SerialUnitImpl unit = unit(unitID);
		if (unit.get_polyOutline() == null)
			return new Area();
		return new Area(new ShapeWriter().toShape(unit.get_polyOutline()));
	}

	public String[] getUnitIDs() throws InvalidProjectException {
		return toArray(DataSerialver.unitSet.getCodes());
	}

	/** The units of the zoning that lie in the area, in the order of the model. */
	public String[] getUnitIDs(String areaID, String zoningID) throws InvalidProjectException, InvalidAreaException, InvalidZoningException {
		SerialArea area = area(areaID);
		SerialZoning zoning = zoning(zoningID);
		List<String> result = new ArrayList<String>();
		for (SerialUnitImpl unit : DataSerialver.unitSet.getAll()) {
			if (contains(unit, zoning) && contains(unit, area))
				result.add(unit.get_code());
		}
		return toArray(result);
	}

	private static boolean contains(SerialUnitImpl unit, SerialZoning zoning) {
		return unit.getZoningCodesList().contains(zoning.get_code())
				|| zoning.getUnits().contains(new LightUnitImpl(unit.get_id(), unit.get_code()));
	}

	/** A unit lies in an area listed by it or listing it, or when a unit it belongs to does. */
	private static boolean contains(SerialUnitImpl unit, SerialArea area) {
		if (unit.getAreaCodesList().contains(area.get_code())
				|| area.getUnits().contains(new LightUnitImpl(unit.get_id(), unit.get_code())))
			return true;
		for (String sup : unit.getSupUnitCodesList()) {
			SerialUnitImpl supUnit = DataSerialver.unitSet.getFromCode(sup);
			if (supUnit != null && supUnit != unit && contains(supUnit, area))
				return true;
		}
		return false;
	}

	public String getUnitName(String unitID, Locale locale) throws InvalidProjectException, InvalidUnitException {
		return getName(unit(unitID), locale);
	}

	public String[] getUnitZonningIDs(String unitID) throws InvalidProjectException, InvalidUnitException {
		return toArray(unit(unitID).getZoningCodesList());
	}

	/** The top zoning: the one of the lowest rank. */
	public String getZoningMax() throws InvalidProjectException {
		String[] sorted = getSortedZonningIDs();
		if (sorted.length == 0)
			throw new InvalidProjectException("The dataset has no zoning");
		return sorted[0];
	}

	/** The elementary zoning: the one of the highest rank. */
	public String getZoningMin() throws InvalidProjectException {
		String[] sorted = getSortedZonningIDs();
		if (sorted.length == 0)
			throw new InvalidProjectException("The dataset has no zoning");
		return sorted[sorted.length - 1];
	}

	public String getZoningName(String zoningID, Locale locale) throws InvalidProjectException, InvalidZoningException {
		return getName(zoning(zoningID), locale);
	}

	public boolean isUnitContainsArea(String unitID, String areaID) throws InvalidAreaException, InvalidProjectException, InvalidUnitException {
		return contains(unit(unitID), area(areaID));
	}

	public boolean isUnitContainsZoning(String unitID, String zoningID) throws InvalidProjectException, InvalidUnitException, InvalidZoningException {
		return contains(unit(unitID), zoning(zoningID));
	}

	public boolean isUnitTopZoning(String unitID) throws InvalidProjectException, InvalidUnitException {
		return unit(unitID).getZoningCodesList().contains(getZoningMax());
	}

	/**
	 * The first unit of the top zoning found above the unit, following the first upper unit at each
	 * step; null when there is none.
	 */
	public String getUnitTopZoningUnit(String unitID) throws InvalidProjectException, InvalidUnitException {
		String top = getZoningMax();
		SerialUnitImpl unit = unit(unitID);
		for (int depth = 0; !unit.getSupUnitCodesList().isEmpty() && depth < DataSerialver.unitSet.size(); depth++) {
			unit = unit(unit.getSupUnitCodesList().get(0));
			if (unit.getZoningCodesList().contains(top))
				return unit.get_code();
		}
		return null;
	}

	/** The finest zoning of the unit (highest rank), null when it has none. */
	public String getUnitMinZoningID(String unitID) throws InvalidProjectException, InvalidUnitException {
		return getUnitZoningByRank(unitID, true);
	}

	/** The coarsest zoning of the unit (lowest rank), null when it has none. */
	public String getUnitMaxZoningID(String unitID) throws InvalidProjectException, InvalidUnitException {
		return getUnitZoningByRank(unitID, false);
	}

	private String getUnitZoningByRank(String unitID, boolean highest) throws InvalidUnitException {
		String result = null;
		int rank = 0;
		for (String code : unit(unitID).getZoningCodesList()) {
			SerialZoning z = DataSerialver.zoningSet.getFromCode(code);
			if (z != null && (result == null || (highest ? z.getRank() > rank : z.getRank() < rank))) {
				result = code;
				rank = z.getRank();
			}
		}
		return result;
	}

	/** The map coordinates are metres: the real distance is in kilometres. */
	public double getMapDistanceConversion(double mapDistance) throws InvalidProjectException {
		return mapDistance / 1000.0;
	}

	public String getDistanceUnit() throws InvalidProjectException {
		return "km";
	}

	public Vector getPertinentSerialRatios() {
		return DataSerialver.pertinentRatio;
	}

	/**
	 * Gives the stock of the unit its new value (NaN: not informed), then sets each unit it belongs
	 * to, up the hierarchy, to the sum of its lower units (NaN when one of them is not informed).
	 * Over the database, each value set is also written to the project's database.
	 */
	public void propagateStockModification(String unitID, String stockID, float stockValue) throws HATopologyException {
		SerialUnitImpl unit = DataSerialver.unitSet.getFromCode(unitID);
		if (unit == null)
			throw new HATopologyException("Unknown unit " + unitID);
		if (Float.isNaN(stockValue))
			unit.get_stocks().remove(stockID);
		else
			unit.get_stocks().put(stockID, stockValue);
		if (output != null) {
			try {
				output.addUnitStock(dataSourceName, unitID, stockID, stockValue);
			} catch (Exception e) {
				throw new HATopologyException("Cannot write the stock " + stockID + " of " + unitID, e);
			}
		}
		for (String supID : unit.getSupUnitCodesList()) {
			SerialUnitImpl sup = DataSerialver.unitSet.getFromCode(supID);
			if (sup == null)
				throw new HATopologyException("Unknown unit " + supID + " above " + unitID);
			float sum = 0;
			for (String infID : sup.getInfUnitCodesList()) {
				SerialUnitImpl inf = DataSerialver.unitSet.getFromCode(infID);
				Float value = inf == null ? null : inf.get_stocks().get(stockID);
				sum = value == null ? Float.NaN : sum + value;
			}
			propagateStockModification(supID, stockID, sum);
		}
	}

	/**
	 * Over the database, writes the name of the stock in the language of the locale to the project's
	 * database; else does nothing (the model holds the names).
	 */
	public void writeStockName(String stockID, Locale locale, String name) throws Exception {
		if (output != null)
			output.setStockName(dataSourceName, stockID, locale, name);
	}

	public SerialStock getStock(String stockID) {
		return DataSerialver.stockSet.getStock(stockID);
	}

	public boolean isStockNameTranslated(String stockID, Locale locale) {
		SerialStock stock = DataSerialver.stockSet.getStock(stockID);
		if (stock == null)
			return false;
		for (Locale l : stock.getDescriptors().keySet()) {
			if (l.getLanguage().equals(locale.getLanguage()))
				return true;
		}
		return false;
	}

	/** Drops the pertinent ratios that have the stock as numerator or denominator. */
	public void removeRatiosRelatedToStock(String stockID) {
		Iterator<SerialRatio> it = DataSerialver.pertinentRatio.iterator();
		while (it.hasNext()) {
			SerialRatio r = it.next();
			if (stockID.equals(r.get_numeratorCode()) || stockID.equals(r.get_denominatorCode()))
				it.remove();
		}
		DataSerialver.isPertinentRatio = !DataSerialver.pertinentRatio.isEmpty();
	}

	public Set<UIMapLayerInterface> getLayers() {
		return DataSerialver.layers;
	}

	/** The value of the stock in the unit, NaN when it is not informed. */
	public float getStock(String unitID, String stockID) throws InvalidProjectException, InvalidUnitException, InvalidStockException {
		SerialUnitImpl unit = unit(unitID);
		stock(stockID);
		Float value = unit.get_stocks().get(stockID);
		return value == null ? Float.NaN : value;
	}

	/**
	 * The ratio of the sums of the numerator and the denominator over the units of the zoning in the
	 * area where both are informed.
	 */
	public double getSpaceGridAverage(String areaID, String zoningID, String numeratorID, String denominatorID)
			throws InvalidProjectException, InvalidAreaException, InvalidZoningException, InvalidStockException {
		double numerator = 0, denominator = 0;
		for (String unitID : getUnitIDs(areaID, zoningID)) {
			try {
				float num = getStock(unitID, numeratorID), den = getStock(unitID, denominatorID);
				if (!Float.isNaN(num) && !Float.isNaN(den)) {
					numerator += num;
					denominator += den;
				}
			} catch (InvalidUnitException e) {
				// listed but not in the model: no value
			}
		}
		return numerator / denominator;
	}

	/** The units of the zoning in the area touching the unit (contiguity distance 1 or less). */
	public String[] getContiguity(String majorStudyAreaID, String unitID, String zoningID)
			throws InvalidProjectException, InvalidZoningException, InvalidUnitException, InvalidAreaException {
		unit(unitID);
		List<String> result = new ArrayList<String>();
		for (Contiguity c : DataSerialver.contiguitySet.getAll()) {
			if (!c.getValidZonings().contains(zoningID))
				continue;
			for (String n : neighbours(c, majorStudyAreaID, unitID, zoningID, 1f, "<=")) {
				if (!result.contains(n))
					result.add(n);
			}
		}
		return toArray(result);
	}

	/**
	 * The neighbours of the unit in the neighbourhood (on its contiguity, by its distance and
	 * comparator), in the zoning and the area; null when unknown.
	 */
	public String[] getContiguity(String majorStudyAreaID, String unitID, String zoningID, Neighbourhood neighbourhood) {
		Contiguity c = DataSerialver.contiguitySet.getFromCode(neighbourhood.get_contiguity());
		try {
			return c == null ? null : toArray(neighbours(c, majorStudyAreaID, unitID, zoningID,
					neighbourhood.get_distance(), neighbourhood.get_comparator()));
		} catch (InvalidAreaException e) {
			return null;
		} catch (InvalidZoningException e) {
			return null;
		}
	}

	/** The units at a distance in the contiguity that compares to the distance with the comparator (any with none). */
	private List<String> neighbours(Contiguity c, String areaID, String unitID, String zoningID, float distance, String comparator)
			throws InvalidAreaException, InvalidZoningException {
		SerialArea area = area(areaID);
		SerialZoning zoning = zoning(zoningID);
		List<String> result = new ArrayList<String>();
		List<DistanceUnitImpl> list = DataSerialver.contiguitySet.getContiguityMatrice(c).get(new LightUnitImpl(0, unitID));
		if (list == null)
			return result;
		for (DistanceUnitImpl d : list) {
			SerialUnitImpl n = DataSerialver.unitSet.getFromCode(d.get_code());
			boolean compares = comparator == null || (d.get_distance() < distance ? comparator.contains("<")
					: d.get_distance() > distance ? comparator.contains(">") : comparator.contains("="));
			if (compares && n != null && contains(n, zoning) && contains(n, area))
				result.add(d.get_code());
		}
		return result;
	}
}
