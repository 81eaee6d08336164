package daldeto.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Area
    extends GeographicalElement
    implements Serializable, NameInterface
{
  /**
   * list containing all area.
   */
  protected static Hashtable hListOfArea = null;

  /**
   * List of all unit's ID linked by this area.
   */
  private VectorOnly voListUnit = new VectorOnly();

  /**
   * List of all zoning's ID linked by this area.
   */
  private VectorOnly voListZoning = new VectorOnly();

  /**
   * constructeur.
   * 
   * @param ID
   */
  public Area(String ID)
  {
    super(ID);

    hListOfArea.put(getID(), this);
  }

  protected Area()
  {
    super();
    if (hListOfArea == null)
      hListOfArea = new Hashtable();
  }

  /**
   * to remove areais. - remove itself into all unit that it linked - remove itself into all zoning that it linked -
   * delete itself
   * 
   * @see java.lang.Object#finalize()
   */
  public void remove()
      throws Throwable
  {
    Enumeration e = voListUnit.elements();
    while (e.hasMoreElements()) {
      Unit unit = Unit.getUnit((String) e.nextElement());
      unit.unlinkArea(this);
    }

    Enumeration e1 = voListZoning.elements();
    while (e1.hasMoreElements()) {
      Zoning zoning = Zoning.getZoning((String) e1.nextElement());
      zoning.unlinkArea(this);
    }

    hListOfArea.remove(getID());

    voListUnit = null;
    voListZoning = null;

    super.finalize();
  }

  /**
   * to remove area.
   * 
   * @param area
   */
  public static void remove(Area area)
      throws Throwable
  {
    area.remove();
  }

  /**
   * Returns the "Area" which have "ID" ID.
   * 
   * @param ID String - ID.
   * @throws InvalidAreaException can raise exception
   * @return the "Area" which ID is ID.
   */
  public static Area getArea(String ID)
      throws InvalidAreaException
  {
    if ((hListOfArea == null) || (!hListOfArea.containsKey(ID)))
      throw new InvalidAreaException(ID);
    else
      return (Area) hListOfArea.get(ID);
  }

  /**
   * Returns all ID's area.
   * 
   * @return Enumeration of ID from list of area.
   */
  public static Enumeration getAllAreaID()
  {
    if (hListOfArea != null)
      return hListOfArea.keys();
    else
      return new Vector().elements();
  }

  /**
   * Method giving an hashtable containing for all ID area value.
   * 
   * @throws InvalidCountryException exception
   * @return Hashtable constituted of ID area and value this ID area
   */

  public static Hashtable getAllAreaName()
      throws InvalidCountryException
  {
    Hashtable h = new Hashtable();
    Enumeration e = hListOfArea.keys();
    while (e.hasMoreElements()) {
      Area a = (Area) hListOfArea.get(e.nextElement());
      try {
        h.put(a.getID(), a.getLanguageValue());
      }
      catch (InvalidCountryException el) {
        throw new InvalidCountryException(a.getID());
      }
    }
    return h;
  }

  /**
   * @param ID ID area
   * @return true if list area containing ID area, else false
   */
  public static boolean exist(String ID)
  {
    return hListOfArea.containsKey(ID);
  }

  /**
   * @return size of list.
   */
  public static int size()
  {
    return hListOfArea.size();
  }

  /**
   * Defines the new name of the area for the country "countryID"
   * 
   * @param countryID ID of the country
   * @param value new name of the area
   * @throws InvalidCountryException exception
   */
  public void setName(String countryID, String value)
      throws InvalidCountryException
  {
    setLanguageValue(countryID, value);
  }

  /**
   * Get the name of the area.
   * 
   * @throws InvalidCountryException exception
   * @return the name of the area
   */
  public String getName()
      throws InvalidCountryException
  {
    return getLanguageValue();
  }

  /**
   * Get the name of the area in the language of the country with "countryID"
   * 
   * @param countryID ID of the country
   * @return the name of the area in the language of the given country
   * @throws InvalidCountryException exception
   */
  public String getName(String countryID)
      throws InvalidCountryException
  {
    return getLanguageValue(countryID);
  }

  /**
   * link unit object to this area.
   * 
   * @param unit unit to link
   */
  public void linkUnit(Unit unit)
  {
    voListUnit.add(unit.getID());

    init();
  }

  /**
   * unlink unit, identified with "ID" object to area.
   * 
   * @param unit unit to unlink
   */
  public void unlinkUnit(Unit unit)
  {
    voListUnit.remove(unit.getID());

    init();
  }

  /**
   * to get all unit ID already linked to area.
   * 
   * @return Vector object.
   */
  public Vector getAllUnitID()
  {
    return voListUnit;
  }

  /**
   * link zoning object to this area.
   * 
   * @param zoning zoning to link
   */
  public void linkZoning(Zoning zoning)
  {
    voListZoning.add(zoning.getID());
  }

  /**
   * unlink zoning, identified with "ID" object to area.
   * 
   * @param zoning zoning to unlink
   */
  public void unlinkZoning(Zoning zoning)
  {
    voListZoning.remove(zoning.getID());
  }

  /**
   * to get all zoning ID already linked to area.
   * 
   * @return Vector object.
   */
  public Vector getAllZoningID()
  {
    return voListZoning;
  }

  /**
   * to know if contain unit or zoning.
   * 
   * @param object unit or zoning
   * @return boolean
   */
  public boolean contains(Object object)
  {
    if (object instanceof Unit) {
      Unit u = (Unit) object;
      return voListUnit.contains(u.getID());
    }
    else if (object instanceof Zoning) {
      Zoning z = (Zoning) object;
      return voListZoning.contains(z.getID());
    }
    else
      return super.contains("Area " + getID(), object);
  }

  /**
   * aggregate all map of unit containing in area.
   */
  protected void aggregateMap()
  {
    if (stateAggregate)
      if (!voListUnit.isEmpty())
        try {
          if (getStateMap() == 0) {
            System.out.println("Debut agregation area:" + getID());
            Vector vCollect = new Vector();
            for (Enumeration e = voListUnit.elements(); e.hasMoreElements();) {
              Unit unit = Unit.getUnit((String) e.nextElement());
              Unit unitSup = unit.isUnitSupIn(this);
              if (unitSup != null)
                unit = unitSup;
              vCollect.add(unit.getMap());
            }
            incorporatedMap(vCollect);
            System.out.println("fin agregation area:" + getID());
          }
        }
        catch (InvalidUnitException u) {
          System.out.println(u);
        }
  }

  /**
   * get all unit ID linked with undirected graph of the map.
   * 
   * @param object - object of reference.
   * @return always null for an area.
   */
  public VectorOnly getAdjacency(Object object)
  {
    return null;
  }

  /**
   * invalid - can't don the order.
   * 
   * @param code stock type code
   * @param value value
   * @throws InvalidOrderException exception
   */
  public void setStock(String code, float value)
      throws InvalidOrderException
  {
    throw new InvalidOrderException(getID());
  }

  /**
   * get stock size identified with this code stock.
   * 
   * @param code code stock
   * @throws InvalidStockException throw exception if stock doesn't exist.
   * @return value of the theme
   */
  public float getStock(String code)
      throws InvalidStockException
  {
    if (voListUnit.size() > 0) {
      Stock stock = new Stock();
      boolean flag = false;

      Enumeration eu = voListUnit.elements();
      while (eu.hasMoreElements()) {
        try {
          Unit unit = Unit.getUnit((String) eu.nextElement());
          Enumeration e = unit.getStock().elements();
          while (e.hasMoreElements()) {
            Hashtable h = (Hashtable) e.nextElement();
            if (h.containsKey(code)) {
              flag = true;
              stock.add((Stock) h.get(code));
            }
          }
        }
        catch (InvalidUnitException es) {
          es.printStackTrace(System.err);
        }
      }

      if (flag)
        return stock.getValue();
    }

    throw new InvalidStockException(code);
  }

  /**
   * all stock code currency to unit in this area.
   * 
   * @return hashtable code-currency of stock
   */
  public Enumeration getAllStockCode()
  {
    VectorOnly v = new VectorOnly();
    Enumeration e = voListUnit.elements();
    while (e.hasMoreElements()) {
      try {
        Unit unit = Unit.getUnit((String) e.nextElement());
        for (Enumeration ec = unit.getAllStockCode(); ec.hasMoreElements();)
          v.add(ec.nextElement());
      }
      catch (InvalidUnitException eu) {
        eu.printStackTrace(System.err);
      }
    }

    return v.elements();
  }

  /**
   * invalid - can't don the order.
   * 
   * @param code code stock
   * @throws InvalidStockException exception
   */
  public void removeStock(String code)
      throws InvalidStockException
  {
    throw new InvalidStockException(getID() + " invalidOrder");
  }

  /**
   * ratio of stock in the area.
   * 
   * @param numerator ID
   * @param denumerator denominator ID
   * @return float
   * @throws InvalidStockException exception
   */
  public float getRatio(String numerator, String denumerator)
      throws InvalidStockException
  {
    throw new InvalidStockException(getID());
  }

  private void writeObject(ObjectOutputStream s)
      throws IOException
  {
    s.defaultWriteObject();
    s.writeObject(hListOfArea);
    s.writeObject(voListUnit);
    s.writeObject(voListZoning);
  }

  private void readObject(ObjectInputStream s)
      throws IOException, ClassNotFoundException
  {
    s.defaultReadObject();
    hListOfArea = (Hashtable) s.readObject();
    voListUnit = (VectorOnly) s.readObject();
    voListZoning = (VectorOnly) s.readObject();
  }

  /**
   * Text form laid out as Unit.toString(): ID, names, units, zonings, stocks, centroid, map.
   */
  public String toString()
  {
    return toString("Area", "\tUnit " + voListUnit + "\n\tZoning " + voListZoning + "\n");
  }

  /**
   * to reset map and initialize it again.
   */
  void init()
  {
    reset();
    aggregateMap();
  }
}
