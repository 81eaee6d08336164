package daldeto.hyperatlas.io;

import daldeto.hyperadmin.exceptions.HATopologyException;
import daldeto.hyperatlas.misc.DeviationDataFinder;
import daldeto.hyperatlas.misc.HCRatio;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialStock;
import daldeto.hyperatlas.ui.UIMapLayerInterface;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

/**
 * Interface for queries for loading only the data that will be exploited.
 * 
 */
public interface InputQueries extends DeviationDataFinder{

	/**
	 * Every method declaring InvalidProjectException can throw it, so callers must handle it even
	 * for plain lookups such as the list of area IDs.
	 */
	public String[] getAreaIDs() throws InvalidProjectException;

	public String getAreaName(String areaID, Locale locale) throws InvalidProjectException, InvalidAreaException;

	/**
	 * The existing comment on getSortedZonningIDs says rank 0 is the coarsest zoning and higher
	 * ranks are finer.
	 */
	public int getZoningRank(String zoneID) throws InvalidProjectException, InvalidZoningException;

	public String[] getBackgroundsUnitsIDs(String areaID) throws InvalidProjectException, InvalidAreaException;

	/**
	 * The centroid is an integer Point, so it uses the same map coordinates as getMapBounds and
	 * getPointedUnitID.
	 */
	public Point getCentroid(String unitID) throws InvalidProjectException, InvalidUnitException;

	// Contiguity related methods :
	/**
	 * Retourner des identifiants uniques de contigu?t?
	 * @param zoningID
	 * @param areaID
	 * @return
	 */
	public ArrayList<String> getValidContiguityCodes(String zoningID, String areaID);

	public ArrayList<String> getAllContiguityCodes();

	/**
	 * @param zoningID
	 * @param areaID
	 * @return
	 */
	public ArrayList<Neighbourhood> getNeighbourhoods(String zoningID, String areaID);

	/**
	 * Retourner le nom de la contiguit? ? partir d'un code.
	 * @param contiguityCode
	 * @param locale 
	 * @return
	 */
	public String getContiguityName(String contiguityCode, Locale locale) throws InvalidProjectException;

	public String getDataSourceDescription();

	public String getDataSourceName();

	public String[] getLowerUnits(String unitID) throws InvalidProjectException, InvalidUnitException;

	public String[] getMajorsStudyAreasIDs();

	public Hashtable getMajorsStudyAreasNames(java.util.Locale locale);

	public String getMajorsUnit(String unitID) throws InvalidProjectException, InvalidUnitException;

	public Rectangle getMapBounds() throws InvalidProjectException;

	/**
	 * The Point is in the map coordinates of getMapBounds; the answer is limited to the given area
	 * and zoning.
	 */
	public String getPointedUnitID(String areaID, String zoningID, Point pt) throws InvalidAreaException, InvalidProjectException, InvalidZoningException;

	/**
	 * @return Retourne la liste des zonages tri?e du plus grossier (Rang 0) au plus fin.
	 */
	public String[] getSortedZonningIDs() throws InvalidProjectException;

	/**
	 * @return Les ID des stocks du projet.
	 * @throws InvalidProjectException
	 */
	public String[] getStockIDs() throws InvalidProjectException;

	/**
	 * @return Retourne un Vector de HCRatio pertinent pour le projet en cours.
	 */
	public java.util.Vector<HCRatio> getPertinentRatios();

	/**
	 * Retourner le nom du stock dans une locale.
	 * @param stockID
	 * @param locale
	 * @return
	 */
	public String getStockName(String stockID, Locale locale) throws InvalidProjectException, InvalidStockException;

	public Area getUnitArea(String unitID) throws InvalidProjectException, InvalidUnitException;

	public String[] getUnitIDs() throws InvalidProjectException;

	public String[] getUnitIDs(String areaID, String zoningID) throws InvalidProjectException, InvalidAreaException, InvalidZoningException;

	public String getUnitName(String unitID, Locale locale) throws InvalidProjectException, InvalidUnitException;

	public String[] getUnitZonningIDs(String unitID) throws InvalidProjectException, InvalidUnitException;

	public String getZoningMax() throws InvalidProjectException;

	public String getZoningMin() throws InvalidProjectException;

	public String getZoningName(String zoningID, Locale locale) throws InvalidProjectException, InvalidZoningException;

	public boolean isUnitContainsArea(String unitID, String areaID) throws InvalidAreaException, InvalidProjectException, InvalidUnitException;

	public boolean isUnitContainsZoning(String unitID, String zoningID) throws InvalidProjectException, InvalidUnitException, InvalidZoningException;

	public boolean isUnitTopZoning(String unitID) throws InvalidProjectException, InvalidUnitException;

	public String getUnitTopZoningUnit(String unitID) throws InvalidProjectException, InvalidUnitException;

	public String getUnitMinZoningID(String unitID) throws InvalidProjectException, InvalidUnitException;

	public String getUnitMaxZoningID(String unitID) throws InvalidProjectException, InvalidUnitException;

	public double getMapDistanceConversion(double mapDistance) throws InvalidProjectException;

	public String getDistanceUnit() throws InvalidProjectException;

	/**
	 * This returns a raw Vector, while getPertinentRatios is typed with HCRatio, so callers must
	 * cast its elements themselves.
	 */
	public Vector getPertinentSerialRatios();

	/**
	 * Gives the stock of the unit a new value (NaN when it is no longer informed); a topology
	 * problem surfaces as HATopologyException rather than the project exceptions.
	 */
	public void propagateStockModification(String unitID, String stockID, float stockValue) throws HATopologyException;

	public SerialStock getStock(String stockID);

	public boolean isStockNameTranslated(String stockID, Locale locale);

	public void removeRatiosRelatedToStock(String stockID);

	/**
	 * Because this returns a Set, layers that are equal under equals() appear only once.
	 */
	public Set<UIMapLayerInterface> getLayers();
}
