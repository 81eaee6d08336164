package daldeto.hyperatlas.io;

import daldeto.data.Area;
import daldeto.data.Draw;
import daldeto.data.FileAccessData;
import daldeto.data.GeographicalElement;
import daldeto.data.InvalidCentroidException;
import daldeto.data.InvalidCountryException;
import daldeto.data.Unit;
import daldeto.data.Zoning;
import daldeto.hyperadmin.exceptions.HATopologyException;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.misc.Scale;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialStock;
import daldeto.hyperatlas.ui.UIMapLayerInterface;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Object containing all spatial statistical data from a DaldeTo data file.
 * The data is read into the daldeto.data single-project data model.
 */
public class HCFileInput implements InputQueries {

	/**
	 * Public constructor.
	 */
	public HCFileInput(File myFile, String name) throws InvalidDataSourceException {
		this(myFile, name, "");
	}

	/**
	 * Instanciate a new representation in memory of a HyperData map and stats. This 
	 * query is built from the data file whose name is given as attribute and the data model single project singleton.
	 * @param myFile {@link File} that contains main spatial data and links to associated
	 *            alphanumerical data. Generally regarded as a <code>.carto</code> XML
	 *            data stream.
	 * @param name unused
	 * @param desc unused
	 */
	public HCFileInput(File myFile, String name, String desc)
			throws InvalidDataSourceException {
		try {
			// A name without a scale block is tolerated. The only effect is that scale stays null,
			// so distance conversion throws and getDistanceUnit returns null.
			parseScale(myFile.getName());
		} catch (Exception e1) {
			// the file name carries no scale information
		}
		try {
			// The area cache is cleared before the new data is read. Shapes fetched later through
			// Draw.getMapArea then come from this file's units.
			Draw.resetAreaCache();
			// The data goes into the static data model classes. Each construction therefore
			// replaces what every other instance answers from.
			FileAccessData.readData(myFile.getCanonicalPath());
			
			Enumeration e = Unit.getAllCountryID();
			// The first country ID enumerated becomes the current one. A file with no country
			// makes nextElement throw, which ends up as InvalidDataSourceException.
			GeographicalElement.setCountryID((String)e.nextElement());
			_canonicFilename = myFile.getCanonicalPath();
			// If the path has no separator, lastIndexOf gives -1, so the whole path is kept as the
			// short name.
			_shortFilename = _canonicFilename.substring(_canonicFilename
					.lastIndexOf(System.getProperty("file.separator")) + 1);
		} catch (Exception e) {
			e.printStackTrace();
			throw new InvalidDataSourceException();
		}
	}

	/**
	 * Public constructor, from a resource
	 */
	public HCFileInput(String resourceName) throws InvalidDataSourceException {
		URL u = null;
		// getResource returns null when the resource is not found. The exception that follows is
		// turned into InvalidDataSourceException below.
		u = this.getClass().getResource ("/"+resourceName);
		try {
			parseScale(resourceName);
		} catch (Exception e1) {
			// the resource name carries no scale information
		}
		try {
			Draw.resetAreaCache();
			FileAccessData.readDataFromURL(u);
			Enumeration e = Unit.getAllCountryID();
			GeographicalElement.setCountryID((String)e.nextElement());
			_canonicFilename = u.getFile();
			// The resource name is split on the "/" used to look it up.
			_shortFilename = resourceName.substring(resourceName
					.lastIndexOf('/') + 1);
		} catch (Exception e) {
			e.printStackTrace();
			throw new InvalidDataSourceException();
		}
	}

	/**
	 * Each data representation is based on a single spatial unit partition and 
	 * on a clustering to create the macro-spatial units at different scales.
	 * @return identifiers of all areas
	 * @throws InvalidProjectException
	 */
	public String[] getAreaIDs() throws InvalidProjectException {

		Vector v = new Vector();
		Enumeration e = Area.getAllAreaID();
		while (e.hasMoreElements()) {
			v.add(e.nextElement());
		}
		// The copy keeps the enumeration order of Area.getAllAreaID.
		return (String[]) v.toArray(new String[v.size()]);
	}

	/**
	 * All spatial units can be organized by their parthood and their field of 
	 * intersection. Neighbouring spatial units are spatial units that contiguous 
	 * in this field of intersection.
	 * @param majorStudyAreaID
	 *            {@link String} representing the cartographic area
	 * @param unitID
	 *            {@link String} representing the spatial unit
	 * @param zoningID
	 *            {@link String} representing the zoning level
	 * @return neighbourhood of the spatial unit
	 * @throws InvalidZoningException
	 * @throws InvalidProjectException
	 * @throws InvalidUnitException
	 * @throws InvalidAreaException
	 */
	public String[] getContiguity(String majorStudyAreaID, String unitID,
			String zoningID) throws InvalidProjectException,
			InvalidZoningException, InvalidUnitException, InvalidAreaException {
		Vector resultVector = new Vector();
		try {
			Vector v = Unit.getUnit(unitID).getAdjacency(
					Zoning.getZoning(zoningID));

			Area currentArea = null;
			Enumeration areasList = Area.getAllAreaID();

			while (areasList.hasMoreElements()) {
				String Id = (String) areasList.nextElement();
				Area a = Area.getArea(Id);
				// An areaID that matches no area leaves currentArea null. In that case every
				// adjacent unit is returned unfiltered instead of an exception being thrown.
				if (a.getID().equals(majorStudyAreaID)) {
					currentArea = a;
				}
			}
			for (int i = 0; i < v.size(); i++) {
				Unit unit = (Unit) v.elementAt(i);
				if (currentArea != null) {
					boolean belongToArea = doBelongArea(currentArea, unit);
					if (belongToArea)
						resultVector.add(unit.getID());
				} else {
					resultVector.add(unit.getID());
				}
			}

		} catch (daldeto.data.InvalidUnitException e) {
			throw new InvalidUnitException(e.getMessage());
		} catch (daldeto.data.InvalidZoningException e) {
			throw new InvalidZoningException(e.getMessage());
		} catch (daldeto.data.InvalidAreaException e) {
			throw new InvalidAreaException(e.getMessage());
		}

		String[] result = new String[resultVector.size()];
		for (int k = 0; k < result.length; k++) {
			result[k] = (String) resultVector.get(k);
		}

		return result;
	}

	/**
	 * Browse spatial unit partition tree to find a spatial unit belonging both 
	 * to the parameter area and the parameter unit.
	 * @param currentArea : parameter Area
	 * @param unit : parameter spatial unit
	 * @return true if a spatial unit is parsed too from both parameter area and 
	 * spatial unit
	 */
	private boolean doBelongArea(Area currentArea, Unit unit) {
		// A unit belongs to the area if it is listed directly in the area, or if any of its
		// ancestors is, found by recursion through all parents.
		if (currentArea.getAllUnitID().contains(unit.getID())) {
			return true;
		}

		Vector unitSupList = unit.getAllUnitSup();
		for (int j = 0; j < unitSupList.size(); j++) {
			String unitSupId = (String) unitSupList.get(j);
			try {
				boolean found = doBelongArea(currentArea, Unit.getUnit(unitSupId));
				if (found) {
					return true;
				}
			} catch (daldeto.data.InvalidUnitException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * This function return the full pathname of the data source.
	 * @return full pathname of the data source
	 */
	public String getDataSourceDescription() {
		return _canonicFilename;
	}

	/**
	 * This function returns the short name of the DIR file.
	 * @return shortname of the DIR file.
	 */
	public String getDataSourceName() {
		return _shortFilename;
	}

	/**
	 * Each spatial unit is part of higher spatial unit. The partition is 
	 * organized in a tree. Each spatial unit can have several parents.
	 * @param unitID
	 *            {@link String} name of the spatial unit to test (i.e.
	 *            its ID, not its name)
	 * @return identifiers of the smaller spatial units the required unit is
	 *         composed of
	 * @throws InvalidProjectException
	 * @throws InvalidUnitException
	 */
	public String[] getLowerUnits(String unitID) throws InvalidProjectException,
			InvalidUnitException {
		try {
			// Throws ArrayStoreException if getAllUnitInf holds anything but Strings.
			return (String[]) Unit.getUnit(unitID).getAllUnitInf()
					.toArray(new String[Unit.getUnit(unitID).getAllUnitInf().size()]);
		} catch (daldeto.data.InvalidUnitException e) {
			throw new InvalidUnitException(e.getMessage());
		}
	}

	/**
	 * Test for availability of a non-contiguity georelation for a particular 
	 * mapping in the current data. Not supported by this data source.
	 * @param majorStudyAreaID
	 * @param unitID
	 * @param zoningID
	 * @param neighbourhood
	 * @return always <code>null</code>
	 */
	public String[] getContiguity(String majorStudyAreaID, String unitID,
			String zoningID, Neighbourhood neighbourhood) {

		return null;
	}

	/**
	 * All spatially-related data can be either grouped into a single layer from 
	 * different theme or identified to a specific theme on corresponding
	 * layer(s). Not supported by this data source.
	 * @return always <code>null</code>
	 */
	public Set<UIMapLayerInterface> getLayers() {
		return null;
	}

	/**
	 * Pertinent ratios are not supported by this data source.
	 * @return always <code>null</code>
	 */
	public Vector getPertinentRatios() {
		return null;
	}

	/**
	 * Pertinent serial ratios are not supported by this data source.
	 * @return always <code>null</code>
	 */
	public Vector getPertinentSerialRatios() {
		return null;
	}

	/**
	 * Serial stock descriptions are not supported by this data source.
	 * @param stockCode {@link String}
	 * @return always <code>null</code>
	 */
	public SerialStock getStock(String stockCode) {
		return null;
	}

	/**
	 * Each spatial units is characterized by a set of stocks. These stocks can 
	 * be informed or not for each unit of reference separately.
	 * @param unitID
	 * @param stockID
	 * @return value of the entry designated by the attributes
	 * @throws InvalidUnitException
	 * @throws InvalidStockException
	 */
	public float getStock(String unitID, String stockID)
			throws InvalidUnitException, InvalidStockException {
		float result = Float.NaN;
		// The unit is looked up in the table directly, so an unknown ID arrives here as null and
		// is reported with the ID as its message.
		Unit u = (Unit) Unit.getAllUnit().get(unitID);
		try {
			if (u == null)
				throw new InvalidUnitException(unitID);
			result = u.getStock(stockID);
		} catch (daldeto.data.InvalidStockException e) {
			System.err.println(u.getID() + ", " + stockID);
			throw new InvalidStockException(e.getMessage());
		}
		return result;
	}

	/**
	 * Each spatial units is characterized by a set of stocks. These stocks can 
	 * be informed or not for each unit of reference separately. These values can 
	 * be summed on spatial basis.
	 * @return current alphanumeric thematic categories
	 * @throws InvalidProjectException
	 */
	public String[] getStockIDs() throws InvalidProjectException {
		return GeographicalElement.getStockCode();
	}

	/**
	 * Each alphanumeric thematic categories of the current data is associated with 
	 * a mnemotechnic identifier. For each of these categories, this function 
	 * returns the associated human readable name for the parameter locale.
	 * @param StockID
	 * @param l
	 * @return translated stock code. <code>null</code> if StockID is not
	 *         informed.
	 * @throws InvalidStockException
	 */
	public String getStockName(String StockID, Locale l)
			throws InvalidStockException {
		String name = null;
		try {
			name = GeographicalElement.getStockName(StockID,
					l.getLanguage().toUpperCase(Locale.ROOT));
		} catch (InvalidCountryException e1) {
			e1.printStackTrace();
		} catch (daldeto.data.InvalidStockException e) {
			throw new InvalidStockException(e.getMessage());
		}
		return name;
	}

	/**
	 * Gets the drawn shape of a spatial unit on the map.
	 * @param unitID
	 * @return area covered by the unit
	 * @throws InvalidProjectException
	 * @throws InvalidUnitException
	 */
	public java.awt.geom.Area getUnitArea(String unitID)
			throws InvalidProjectException, InvalidUnitException {
		try {
			return Draw.getMapArea(unitID, Unit.getUnit(unitID).getMap());
		} catch (daldeto.data.InvalidUnitException e) {
			throw new InvalidUnitException(e.getMessage());
		}
	}

	/**
	 * All spatial units are mapped to a 2 dim representation following a 
	 * cartographic projection system. Each unit can be represented by a minimized 
	 * bounding box resource in order to optimize georeferencing queries.
	 * @return bounding rectangle
	 * @throws InvalidProjectException
	 */
	public Rectangle getMapBounds() throws InvalidProjectException {
		Rectangle mapBorder = null;
		Hashtable units = Unit.getAllUnit();
		double minX = 0.0, minY = 0.0, maxX = 0.0, maxY = 0.0;
		Enumeration e = units.elements();
		// The first unit enumerated that has a map seeds the bounds. An empty unit table, or one
		// where no unit has a map, gives Rectangle(0, 0, 0, 0).
		while (e.hasMoreElements()) {
			Unit unit = (Unit) e.nextElement();
			if (unit.getMap() != null) {
				minX = Draw.getMapArea(unit.getID(), unit.getMap()).getBounds()
						.getX();
				minY = Draw.getMapArea(unit.getID(), unit.getMap()).getBounds()
						.getY();
				maxX = Draw.getMapArea(unit.getID(), unit.getMap()).getBounds()
						.getX()
						+ Draw.getMapArea(unit.getID(), unit.getMap())
								.getBounds().getWidth();
				maxY = Draw.getMapArea(unit.getID(), unit.getMap()).getBounds()
						.getY()
						+ Draw.getMapArea(unit.getID(), unit.getMap())
								.getBounds().getHeight();
				break;
			}
		}
		while (e.hasMoreElements()) {
			Unit unit = (Unit) e.nextElement();
			if (unit.getMap() != null) {
				if (minX > Draw.getMapArea(unit.getID(), unit.getMap())
						.getBounds().getX()) {
					minX = Draw.getMapArea(unit.getID(), unit.getMap())
							.getBounds().getX();
				}
				if (minY > Draw.getMapArea(unit.getID(), unit.getMap())
						.getBounds().getY()) {
					minY = Draw.getMapArea(unit.getID(), unit.getMap())
							.getBounds().getY();
				}
				if (maxX < Draw.getMapArea(unit.getID(), unit.getMap())
						.getBounds().getX()
						+ Draw.getMapArea(unit.getID(), unit.getMap())
								.getBounds().getWidth()) {
					maxX = Draw.getMapArea(unit.getID(), unit.getMap())
							.getBounds().getX()
							+ Draw.getMapArea(unit.getID(), unit.getMap())
									.getBounds().getWidth();
				}
				if (maxY < Draw.getMapArea(unit.getID(), unit.getMap())
						.getBounds().getY()
						+ Draw.getMapArea(unit.getID(), unit.getMap())
								.getBounds().getHeight()) {
					maxY = Draw.getMapArea(unit.getID(), unit.getMap())
							.getBounds().getY()
							+ Draw.getMapArea(unit.getID(), unit.getMap())
									.getBounds().getHeight();
				}
			}
		}
		// The casts truncate toward zero. For example minX 10.7 and maxX 50.2 give x 10 and width
		// (int) 39.5 = 39.
		mapBorder = new Rectangle((int) minX, (int) minY, (int) (maxX - minX),
				(int) (maxY - minY));
		return mapBorder;
	}

	/**
	 * Gets the value of the units ID of the current data file (typically : 'OBJ'
	 * char rows containing a non-geographic attribute in ASCII)
	 * @return the value of the units ID of the current data file
	 * @throws InvalidProjectException
	 */
	public String[] getUnitIDs() throws InvalidProjectException {
		Vector v = new Vector();
		Enumeration e = Unit.getAllUnitID();
		while (e.hasMoreElements())
			v.add(e.nextElement());
		return (String[]) v.toArray(new String[v.size()]);
	}

	/**
	 * Compute and gets the value of all the units matching the parameter areaID 
	 * and zoningID 
	 * @return value of all the units matching add-in parameters, organized as an 
	 * array; empty if none matches
	 * @throws InvalidProjectException
	 * @throws InvalidAreaException
	 * @throws InvalidZoningException
	 */
	public String[] getUnitIDs(String areaID, String zoningID)
			throws InvalidProjectException, InvalidAreaException,
			InvalidZoningException {
		Vector result = new Vector();
		Enumeration e = Unit.getAllUnit().elements();
		while (e.hasMoreElements()) {
			try {
				Unit unit = (Unit) e.nextElement();
				// The area is looked up only when the unit has the zoning. An unknown areaID
				// therefore throws only if some unit has that zoning. An empty unit table returns
				// an empty array without checking either ID.
				if (unit.contains(Zoning.getZoning(zoningID))
						&& unit.contains(Area.getArea(areaID)))

					result.addElement(unit.getID());
			} catch (daldeto.data.InvalidZoningException ex) {
				throw new InvalidZoningException(ex.getMessage());
			} catch (daldeto.data.InvalidAreaException ex) {
				throw new InvalidAreaException(ex.getMessage());
			}
		}
		return (String[]) result.toArray(new String[result.size()]);
	}

	/**
	 * All spatial units can be either rollup from lower partition to a higher 
	 * level partition. These different partition and there organization is called 
	 * an aggregation level. Compute and gets levelID (Id value) associated with the 
	 * maximal zoning code for this DaldeTo file.
	 * @return zoningID (Id value) associated with the maximal zoning code for this DaldeTo file
	 * @throws InvalidProjectException
	 * @see Zoning
	 */
	public String getZoningMax() throws InvalidProjectException {
		return Zoning.getZoningMax().getID();
	}

	/**
	 * All spatial units can be either rollup from lower partition to a higher 
	 * level partition. These different partition and there organization is called 
	 * an aggregation level. Compute and gets levelID (Id value) associated with the 
	 * minimal zoning code for this DaldeTo file.
	 * @return zoningID (Id value) associated with the minimal zoning code for this DaldeTo file
	 * @throws InvalidProjectException
	 */
	public String getZoningMin() throws InvalidProjectException {
		return Zoning.getZoningMin().getID();
	}

	/**
	 * Get an array representing all zoning (or aggregation levels) organized in 
	 * this DaldeTo file (typically: 'NIV' char rows containing a non-
	 * geographic attribute in ASCII)
	 * @param unitID
	 * @return Zonings ID
	 * @throws InvalidProjectException
	 * @throws InvalidUnitException
	 * @see Zoning
	 */
	public String[] getUnitZonningIDs(String unitID)
			throws InvalidProjectException, InvalidUnitException {
		Vector result = new Vector();
		try {
			result = Unit.getUnit(unitID).getAllZoningID();
		} catch (daldeto.data.InvalidUnitException e) {
			throw new InvalidUnitException(e.getMessage());
		}
		return (String[]) result.toArray(new String[result.size()]);
	}

	/**
	 * Test if the unit associated with the parameter areaID is contained in a unit 
	 * 
	 * @param unitID
	 * @param areaID
	 * @return <code>true</code> if the unit belongs to the area
	 * @throws InvalidAreaException
	 * @throws InvalidProjectException
	 * @throws InvalidUnitException
	 */
	public boolean isUnitContainsArea(String unitID, String areaID)
			throws InvalidAreaException, InvalidProjectException,
			InvalidUnitException {
		try {
			return Unit.getUnit(unitID).contains(Area.getArea(areaID));
		} catch (daldeto.data.InvalidUnitException e) {
			throw new InvalidUnitException(e.getMessage());
		} catch (daldeto.data.InvalidAreaException e) {
			throw new InvalidAreaException(e.getMessage());
		}
	}

	/**
	 * Test if a particular unit contain a specific thematic type of zoning
	 * @param unitID
	 * @param zoningID
	 * @return <code>true</code> if the unit belongs to the zoning
	 * @throws InvalidProjectException
	 * @throws InvalidUnitException
	 * @throws InvalidZoningException
	 */
	public boolean isUnitContainsZoning(String unitID, String zoningID)
			throws InvalidProjectException, InvalidUnitException,
			InvalidZoningException {
		try {
			return Unit.getUnit(unitID).contains(Zoning.getZoning(zoningID));
		} catch (daldeto.data.InvalidUnitException e) {
			throw new InvalidUnitException(e.getMessage());
		} catch (daldeto.data.InvalidZoningException e) {
			throw new InvalidZoningException(e.getMessage());
		}
	}

	/**
	 * Compute and gets pertinent location attribute (expressed as point 
	 * coordinate) for the current spatial unit. This can be either a centroid 
	 * coordinate (focal point or gravity center, or a centrum coordinate (facing 
	 * point which is not necessarily the center of gravity).
	 * @param unitID
	 * @return centroid of the unit, <code>null</code> if it is invalid
	 * @throws InvalidProjectException
	 * @throws InvalidUnitException
	 */
	public Point getCentroid(String unitID) throws InvalidProjectException,
			InvalidUnitException {
		Point result = null;
		try {
			result = Unit.getUnit(unitID).getCentroid();
		} catch (InvalidCentroidException e) {
			// An invalid centroid is printed and yields null instead of an exception.
			e.printStackTrace();
		} catch (daldeto.data.InvalidUnitException e) {
			throw new InvalidUnitException(e.getMessage());
		}

		return result;
	}

	/**
	 * Each spatial unit belong to a particular level inside a hierarchy of (nested 
	 * or not) partition. On this structure, it is finally possible to navigate 
	 * throw both hierarchical and embedded object relations line (such as given by 
	 * unit partition) and compute zoning operations on the current data irrespective 
	 * of formal point or line coordinates.
	 * @param zoningID
	 * @param l
	 * @return name
	 * @throws InvalidProjectException
	 * @throws InvalidZoningException
	 */
	public String getZoningName(String zoningID, Locale l)
			throws InvalidProjectException, InvalidZoningException {
		String result = null;
		try {
			result = Zoning.getZoning(zoningID).getName(l.getLanguage());
		} catch (InvalidCountryException e) {
			e.printStackTrace();
		} catch (daldeto.data.InvalidZoningException e) {
			throw new InvalidZoningException(e.getMessage());
		}
		return result;
	}

	/**
	 * Each spatial unit can be part of formally defined major area. These areas 
	 * seem to be not strictly related with a particular identifiable level in the 
	 * partitions hierarchy. Anyway, they are defined for spatial partitioning the 
	 * cartographic area and represent a way of zooming and grouping them into a 
	 * broader thematic category. These structural organization encompasses 
   * several levels of partition of the initial carto area.
	 * @param areaID
	 * @param l
	 * @return name
	 * @throws InvalidProjectException
	 * @throws InvalidAreaException
	 */
	public String getAreaName(String areaID, Locale l)
			throws InvalidProjectException, InvalidAreaException {
		String result = null;
		try {
			result = Area.getArea(areaID)
					.getName(l.getLanguage());
		} catch (InvalidCountryException e) {
			e.printStackTrace();
		} catch (daldeto.data.InvalidAreaException e) {
			throw new InvalidAreaException(e.getMessage());
		}
		return result;
	}

	/**
	 * Gets the name of a spatial unit in the language of the given locale.
	 * @param unitID
	 * @param l
	 * @return name
	 * @throws InvalidProjectException
	 * @throws InvalidUnitException
	 */
	public String getUnitName(String unitID, Locale l)
			throws InvalidProjectException, InvalidUnitException {
		String name = null;
		String otherName = "unknown";
		try {
			// A country error leaves the name null.
			name = Unit.getUnit(unitID).getName(l.getLanguage());
			otherName = Unit.getUnit(unitID).getName();
		} catch (InvalidCountryException e) {
		} catch (daldeto.data.InvalidUnitException e) {
			System.err.println(unitID);
			throw new InvalidUnitException(e.getMessage());
		}
		return name;
	}

	/**
	 * All spatial units that have not identified to a particular zooming level and 
	 * which cardinality is 0 (see {@link InputQueries}) are defined locally as a 
	 * background unit. Background units are constitutive part of the spatial unit 
	 * tree. Units of the top zoning level lying outside the configured study area
	 * are background units too.
	 * @param areaID
	 * @return identifiers of the background units
	 * @throws InvalidProjectException
	 * @throws InvalidAreaException
	 */
	public String[] getBackgroundsUnitsIDs(String areaID)
			throws InvalidProjectException, InvalidAreaException {
		Vector result = new Vector();
		Hashtable units = Unit.getAllUnit();
		Enumeration e = units.elements();
		while (e.hasMoreElements()) {
			Unit unit = (Unit) e.nextElement();
			// Units with no zoning at all are background units.
			if (unit.getAllZoningID().isEmpty())
				result.add(unit.getID());
		}
		try {
			Vector unitsAtElementaryZoningLevel = new Vector();
			Enumeration e1 = Unit.getAllUnit().elements();
			while (e1.hasMoreElements()) {
				Unit unit = (Unit) e1.nextElement();
				if (unit.contains(Zoning.getZoningMax()))
					unitsAtElementaryZoningLevel.addElement(unit);
			}
			Vector unitsAtElementaryZoningLevelInStudyArea = new Vector();
			Enumeration e2 = Unit.getAllUnit().elements();
			while (e2.hasMoreElements()) {
				Unit unit = (Unit) e2.nextElement();
				if (unit.contains(Zoning.getZoningMax())) {
					// Membership is tested against the study area configured in Settings.
					if (unit.contains(Area.getArea(Settings.getInstance()
							.getStudyAreaCode())))
						unitsAtElementaryZoningLevelInStudyArea
								.addElement(unit);
				}
			}
			Enumeration e3 = unitsAtElementaryZoningLevel.elements();
			while (e3.hasMoreElements()) {
				Unit unit = (Unit) e3.nextElement();
				if (!unitsAtElementaryZoningLevelInStudyArea.contains(unit)) {
					result.add(unit.getID());
				}
			}
		} catch (daldeto.data.InvalidAreaException e1) {
			throw new InvalidAreaException(e1.getMessage());
		}

		return (String[]) result.toArray(new String[result.size()]);
	}

	/**
	 * Zoning ranks are not provided by this data source.
	 * @param zoningCode
	 * @return always 0
	 * @throws InvalidProjectException
	 * @throws InvalidZoningException
	 */
	public int getZoningRank(String zoningCode) throws InvalidProjectException,
			InvalidZoningException {
		return 0;
	}

	/**
	 * Answer to the question: does this spatial unit is composed of higher
	 * lever (sub)units ? Does this unit is the highest element along its
	 * filiation in that particular hierarchy ?
	 *
	 * @param unitID
	 * @return <code>true</code> if the unit is at the topmost level among
	 *         defined zoning levels in the project. <code>false</code> if none.
	 */
	public boolean isUnitTopZoning(String unitID)
			throws InvalidProjectException, InvalidUnitException {
		boolean result = false;
		try {
			// True only if the unit itself is in the zoning returned by getZoningMax. Its parents
			// are not examined.
			result = Unit.getUnit(unitID).contains(Zoning.getZoningMax());
		} catch (daldeto.data.InvalidUnitException e) {
			throw new InvalidUnitException(e.getMessage());
		}
		return result;
	}

	/**
	 * Give the highest level among parents of the spatial unit having the
	 * top zoning level. Only the first parent is followed at each step.
	 *
	 * @param unitID
	 * @return unitID of the first ancestor at the topmost level,
	 *         <code>null</code> if none
	 * @throws InvalidProjectException
	 * @throws InvalidUnitException
	 */
	public String getUnitTopZoningUnit(String unitID)
			throws InvalidProjectException, InvalidUnitException {
		String result = null;
		try {
			Unit unit = Unit.getUnit(unitID);
			Vector unitSupVect = unit.getAllUnitSup();
			// We can have more than one Unit_Sup at the top scale for a unit
			// at the bottom scale (several boundaries)
			// We must choose one
			while (unitSupVect.size() > 0 & result == null) {
				unit = Unit.getUnit((String) unitSupVect.elementAt(0));
				unitSupVect = unit.getAllUnitSup();
				if (unit.getAllZoningID().contains(
						Zoning.getZoningMax().getID())) {
					result = unit.getID();
				}
			}
		} catch (daldeto.data.InvalidUnitException e) {
			throw new InvalidUnitException(e.getMessage());
		}
		return result;
	}

	/**
	 * Returns the lowest level zoning id of the unit.
	 *
	 * @param unitID
	 * @return zoningID
	 * @throws InvalidProjectException
	 * @throws InvalidUnitException
	 */
	public String getUnitMinZoningID(String unitID)
			throws InvalidProjectException, InvalidUnitException {
		String result = null;
		try {
			Vector v = Unit.getUnit(unitID).getAllZoningID();
			// Starts from the rank of getZoningMax and keeps the largest rank among the unit's
			// zonings. A unit with no zonings therefore gets the getZoningMax zoning.
			int minRank = Zoning.getZoningMax().getRank();
			for (int i = 0; v != null && i < v.size(); i++) {
				try {
					if (minRank < Zoning.getZoning((String) v.elementAt(i))
							.getRank()) {
						minRank = Zoning.getZoning((String) v.elementAt(i))
								.getRank();
					}

				} catch (daldeto.data.InvalidZoningException e) {
					e.printStackTrace();
				}
			}
			// The rank is used directly as an index into getZoningSorted, so ranks must match
			// positions in that array.
			result = Zoning.getZoningSorted()[minRank].getID();
		} catch (daldeto.data.InvalidUnitException e) {
			throw new InvalidUnitException(e.getMessage());
		}
		return result;
	}

	/**
	 * Returns the highest level zoning id of the unit.
	 *
	 * @param unitID
	 * @return zoningID
	 * @throws InvalidProjectException
	 * @throws InvalidUnitException
	 */
	public String getUnitMaxZoningID(String unitID)
			throws InvalidProjectException, InvalidUnitException {
		String result = null;
		try {
			Vector v = Unit.getUnit(unitID).getAllZoningID();
			// Mirror of getUnitMinZoningID: starts from the rank of getZoningMin and keeps the
			// smallest rank. The result is indexed into getZoningSorted by rank.
			int maxRank = Zoning.getZoningMin().getRank();
			for (int i = 0; v != null && i < v.size(); i++) {
				try {
					if (maxRank > Zoning.getZoning((String) v.elementAt(i))
							.getRank()) {
						maxRank = Zoning.getZoning((String) v.elementAt(i))
								.getRank();
					}
				} catch (daldeto.data.InvalidZoningException e) {
					e.printStackTrace();
				}
			}
			result = Zoning.getZoningSorted()[maxRank].getID();
		} catch (daldeto.data.InvalidUnitException e) {
			throw new InvalidUnitException(e.getMessage());
		}
		return result;
	}

	public double getMapDistanceConversion(double mapDistance)
			throws InvalidProjectException {
		// scale is set only when the data source name carried a parsable scale block.
		if (scale != null) {
			return scale.computeRealDistance(mapDistance);
		} else {
			throw new InvalidProjectException(
					"No scale is defined for this project");
		}
	}

	public String getDistanceUnit() throws InvalidProjectException {
		if (scale != null) {
			return scale.getUnit();
		} else {
			return null;
		}
	}

	/**
	 * Parse a String containing information
	 *
	 * @param scaleFile
	 *            String containing information on scale
	 * @throws Exception
	 *             if all information can not be found
	 */
	private void parseScale(String scaleFile) throws Exception {
		double x1 = Double.NaN;
		double y1 = Double.NaN;
		double x2 = Double.NaN;
		double y2 = Double.NaN;
		double dist = Double.NaN;
		String unit = null;

		// Finds the scale block between two dots: four dash-separated coordinates, an underscore,
		// then a distance and its unit. The match is greedy, so it runs to the last dot matched.
		// For "map.10-20-40-50_1000km.x.carto" it captures "10-20-40-50_1000km.x".
		Pattern p = Pattern.compile("\\..+-.+-.+-.+_.+\\.");
		Matcher m = p.matcher(scaleFile);
		if (m.find()) {
			String result = scaleFile.substring(m.start() + 1, m.end() - 1);
			// The dash search starts at index 1, so a leading minus sign stays part of the number.
			// In the example X1 is "10", and the rest becomes "20-40-50_1000km.x".
			String X1 = result.substring(0, result.indexOf('-', 1));
			x1 = Double.parseDouble(X1);
			result = result.substring(X1.length() + 1);

			String Y1 = result.substring(0, result.indexOf('-', 1));
			y1 = Double.parseDouble(Y1);
			result = result.substring(Y1.length() + 1);

			String X2 = result.substring(0, result.indexOf('-', 1));
			x2 = Double.parseDouble(X2);
			result = result.substring(X2.length() + 1);

			// The fourth coordinate ends at the underscore rather than at a dash. In the example
			// Y2 is "50", and the rest becomes "1000km.x".
			String Y2 = result.substring(0, result.indexOf('_'));
			y2 = Double.parseDouble(Y2);
			result = result.substring(Y2.length() + 1);

			// Takes the first run of digits and dots as the real distance. The unit is whatever
			// lies between that run and the last dot, or the end when there is no dot. In the
			// example that gives 1000 and "km", as for "map.10-20-40-50_1000km.hyp".
			Pattern p2 = Pattern.compile("(\\d|\\.)+");
			Matcher m2 = p2.matcher(result);

			if (m2.find()) {
				String d = result.substring(m2.start(), m2.end());
				dist = Double.parseDouble(d);
				int end = result.lastIndexOf('.');
				unit = result.substring(d.length(), end < 0 ? result.length() : end);
			}

		}
		// Any missing coordinate or unit throws, and this.scale then stays null. A malformed
		// number throws NumberFormatException before reaching this point.
		if (Double.isNaN(x1) || Double.isNaN(x2) || Double.isNaN(y1)
				|| Double.isNaN(y2) || unit == null) {
			throw new Exception("Can't parse String : " + scaleFile);
		} else {
			// The map length is the Euclidean distance between the two points. In the example it
			// is sqrt(30² + 30²) ≈ 42.43, passed with the distance 1000 and the unit "km".
			this.scale = new Scale(Math.sqrt(Math.pow((x2 - x1), 2)
					+ Math.pow((y2 - y1), 2)), dist, unit);
		}
	}

	private Scale scale;
	private String _canonicFilename;
	private String _shortFilename;
	static Logger _log = HCLoggerFactory.getInstance().getLogger(
			HCFileInput.class.getName());

	public double getSpaceGridAverage(String areaID, String zoningID,
			String numeratorID, String denominatorID)
			throws InvalidProjectException, InvalidAreaException,
			InvalidZoningException, InvalidStockException {
		// This is the ratio of the sums, not the mean of per-unit ratios. For numerators 10 and 30
		// with denominators 2 and 3 it gives 40 / 5 = 8. With no matching unit it gives 0 / 0 =
		// NaN.
		double numerator = 0.0;
		double denominator = 0.0;
		// Unknown zoning or area IDs propagate from getUnitIDs. Per-unit lookup errors are printed
		// and skipped.
		String unit[] = getUnitIDs(areaID, zoningID);
		for (int i = 0; i < unit.length; i++) {
			try {
				float num = getStock(unit[i], numeratorID);
				denominator = denominator+getStock(unit[i], denominatorID);
				numerator = numerator+num;
			} catch (InvalidUnitException e) {
				e.printStackTrace();
			} catch (InvalidStockException e) {
				e.printStackTrace();
			}
		}
		return numerator/denominator;
	}

	public String getPointedUnitID(String areaID, String zoningID, Point p) throws InvalidAreaException, InvalidProjectException, InvalidZoningException {
		String result = null;
		String unit[] = getUnitIDs(areaID, zoningID);
		// the last unit containing the point wins
		for (int i = 0; i < unit.length; i++) {
			try {
				if(this.getUnitArea(unit[i]).contains(p))
					result = unit[i];
			} catch (InvalidUnitException e) {
				e.printStackTrace();
			}
		}
		// Null when no unit of the area and zoning contains the point.
		return result;
	}

	public Hashtable getMajorsStudyAreasNames(Locale l) {
		return null;
	}

	public String getMajorsUnit(String defaultUnitID)
			throws InvalidProjectException, InvalidUnitException {
		String result = null;
		try {
			// Returns the first parent only, or null for a unit without parents.
			if(!Unit.getUnit(defaultUnitID).getAllUnitSup().isEmpty())
				result = (String) Unit.getUnit(defaultUnitID).getAllUnitSup().elementAt(0);	
		} catch (daldeto.data.InvalidUnitException e) {
			throw new InvalidUnitException(e.getMessage());
		}
		return result;
	}

	public String[] getMajorsStudyAreasIDs() {
		return null;
	}

	public boolean isStockNameTranslated(String c, Locale l) {
		return true;
	}

	public String[] getSortedZonningIDs() {
		// The IDs keep the order of Zoning.getZoningSorted, which the rank indexing in the min and
		// max zoning lookups relies on.
		Zoning[] z = Zoning.getZoningSorted();
		String[] zID = new String[z.length];
		for (int i=0;i<z.length;i++){
			zID[i] = z[i].getID();
		}
		return zID;
	}

	public void removeRatiosRelatedToStock(String stockCode) {
		
	}

	public ArrayList<String> getAllContiguityCodes() {
		return null;
	}

	public String getContiguityName(String contiguityCode, Locale l) throws InvalidProjectException {
		return null;
	}

	public ArrayList<Neighbourhood> getNeighbourhoods(String zoningCode, String areaCode) {
		return null;
	}

	public void propagateStockModification(String unitCode, String stockCode, float stockValue) throws HATopologyException {
	}

	public ArrayList<String> getValidContiguityCodes(String zoningCode, String areaCode) {
		return null;
	}

	
}
