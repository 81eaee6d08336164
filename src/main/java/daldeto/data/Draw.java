package daldeto.data;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.PathIterator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Geometry helpers for maps.
 * 
 */
public class Draw
{
  private static Hashtable hAreaCache = new Hashtable();

  public static void resetAreaCache()
  {
    hAreaCache.clear();
  }

  /**
   * to get cropped Area returns Area object (java)
   * 
   * @param ID ID of Unit returns the mapArea which match to the unit identified
   * @param outline null if no
   * @return Area area
   */
  public static java.awt.geom.Area getMapArea(String ID, Outline outline)
  {
    Outline out = new Outline(outline.getOutline(1), outline.getEnclave(1));
    if (ID == null)
      return getMapArea(out);
    if (!hAreaCache.containsKey(ID)) {
      hAreaCache.put(ID, getMapArea(out));
    }
    // cached instance, shared between callers
    return ((java.awt.geom.Area) hAreaCache.get(ID));
  }

  /**
   * Returns minus enclaves Area
   * 
   * @param outline -
   * @return Area
   */
  public static java.awt.geom.Area getMapArea(Outline outline)
  {

    java.awt.geom.Area areaOutline = getMapArea(outline.getOutline());

    java.awt.geom.Area areaEnclave = getMapArea(outline.getEnclave());

    areaOutline.subtract(areaEnclave);
    return (areaOutline);
  }

  private static java.awt.geom.Area getMapArea(Hashtable hList)
  {

    java.awt.geom.Area area = new java.awt.geom.Area();

    Enumeration e = hList.elements();
    while (e.hasMoreElements()) {
      area.add(getArea((Vector) e.nextElement()));
    }
    return (area);
  }

  /**
   * to get Area from a list of points list of plot or points : using java.awt.Point to return an Area it will be using
   * like that returns Area from list of points.
   * 
   * @param vListPlot parameter
   * @return Area area
   */
  private static java.awt.geom.Area getArea(Vector vListPlot)
  {
    return (new java.awt.geom.Area(buildPolygon(vListPlot)));
  }

  /**
   * to build Polygon from a list of points returns an array of points from list of points.
   * 
   * @param vListPlot parameter
   * @return Polygon obeject
   */
  private static Polygon buildPolygon(Vector vListPlot)
  {
    Polygon poly = new Polygon();
    Point p;

    Enumeration e = vListPlot.elements();

    while (e.hasMoreElements()) {
      p = (Point) e.nextElement();
      poly.addPoint(p.x, p.y);
    }
    return (poly);
  }

  /**
   * to convert a map in format vector (creating field 'map') transforme mapArea to be in Vector formated list of point
   * 
   * @param ID ID
   * @param outline parameter
   * @return vector map
   */
  public static Vector toFormatList(String ID, Outline outline)
  {
    java.awt.geom.Area area = getMapArea(ID, outline);
    return (extractListFromArea(area));
  }

  /**
   * to convert a map in format vector (creating field 'map') transforme mapArea to be in Vector formated list of point
   * 
   * @param outline parameter
   * @return vector map
   */
  public static Vector toFormatList(Outline outline)
  {
    return (toFormatList(null, outline));
  }

  private static Vector extractListFromArea(java.awt.geom.Area area)
  {

    PathIterator path = area.getPathIterator(null);
    Vector v = new Vector();
    double Xold = 0;
    double Yold = 0;

    boolean isfirst = true;

    while (!path.isDone()) {

      double[] tab = new double[6];
      Point p = new Point();

      switch (path.currentSegment(tab)) {
        case PathIterator.SEG_MOVETO:
          if (!isfirst) {
            v.add(Outline.SEPARATEUR);
          }
          Xold = tab[0];
          Yold = tab[1];
          p.setLocation(Xold, Yold);
          v.add(p);
          break;

        case PathIterator.SEG_LINETO:
          p.setLocation(tab[0], tab[1]);
          v.add(p);
          break;

        case PathIterator.SEG_CLOSE:
          p.setLocation(Xold, Yold);
          v.add(p);
          isfirst = false;
          break;

        default:
          System.out.println("Il y a un bug (no1)");
      }

      path.next();
    }

    return (v);
  }

  /**
   * to remove area identical between hList1 and hList2 compare two hashtable area.
   * 
   * @param outline parameter
   */
  public static void exclusion(Outline outline)
  {
    Hashtable hOutline = outline.getOutline();
    Hashtable hEnclave = outline.getEnclave();

    Vector vOut = new Vector();
    Vector vIn = new Vector();

    for (Enumeration eo = hOutline.keys(); eo.hasMoreElements();) {
      Integer indexOut = (Integer) eo.nextElement();

      for (Enumeration ei = hEnclave.keys(); ei.hasMoreElements();) {
        Integer indexIn = (Integer) ei.nextElement();

        java.awt.geom.Area aOut = getArea((Vector) hOutline.get(indexOut));
        java.awt.geom.Area aIn = getArea((Vector) hEnclave.get(indexIn));

        aOut.subtract(aIn);

        if (aOut.isEmpty()) // vide
        {
          vOut.add(indexOut);
          vIn.add(indexIn);
        }
      }
    }

    Enumeration e = vOut.elements();
    while (e.hasMoreElements())
      hOutline.remove(e.nextElement());

    Enumeration e1 = vIn.elements();
    while (e1.hasMoreElements())
      hEnclave.remove(e1.nextElement());

    outline.setOutline(hOutline);
    outline.setEnclave(hEnclave);
  }

  /**
   * compare two hashtable area if thera are identical, or all outline are enclave remove in hList
   * 
   * @param hList parameter
   * @return Hashtable
   */
  public static Hashtable getOutlineEndEnclave(Hashtable hList)
  {
    Vector vCouple = new Vector();
    Vector vl = null;
    Hashtable cloneArea = new Hashtable();
    Integer INDEX = null;
    Integer STEP = null;
    java.awt.geom.Area area1 = null;
    java.awt.geom.Area area2 = null;
    VectorOnly vEnclave = new VectorOnly();

    // construit une area par liste de points
    for (Enumeration e = hList.keys(); e.hasMoreElements();) {
      INDEX = (Integer) e.nextElement();
      cloneArea.put(INDEX, getArea((Vector) hList.get(INDEX)));
    }

    for (int index = 1; index < hList.size(); index++) {
      INDEX = new Integer(index);

      for (int step = index + 1; step <= hList.size(); step++) {
        STEP = new Integer(step);

        area1 = (java.awt.geom.Area) ((java.awt.geom.Area) cloneArea.get(INDEX)).clone();
        area2 = (java.awt.geom.Area) ((java.awt.geom.Area) cloneArea.get(STEP)).clone();

        area1.subtract(area2);

        if (area1.isEmpty()) // inclu
        {
          vl = new Vector();
          vl.add(INDEX);
          vl.add(STEP);

          vCouple.add(vl);
          vEnclave.add(INDEX);
          vEnclave.add(STEP);
        }
      }
    }

    for (int index = hList.size(); index > 1; index--) {
      INDEX = new Integer(index);

      for (int step = index - 1; step >= 1; step--) {
        STEP = new Integer(step);

        area1 = (java.awt.geom.Area) ((java.awt.geom.Area) cloneArea.get(INDEX)).clone();
        area2 = (java.awt.geom.Area) ((java.awt.geom.Area) cloneArea.get(STEP)).clone();

        area1.subtract(area2);

        if (area1.isEmpty()) // inclu
        {
          vl = new Vector();
          vl.add(INDEX);
          vl.add(STEP);

          vCouple.add(vl);
          vEnclave.add(INDEX);
          vEnclave.add(STEP);
        }
      }
    }

    if (vCouple.size() > 0) {
      // creation des deux listes
      VectorOnly voOutline = new VectorOnly();
      VectorOnly voEnclave = new VectorOnly();

      for (int index = 1; index <= hList.size(); index++) {
        INDEX = new Integer(index);
        if (!vEnclave.contains(INDEX))
          voOutline.add(INDEX);
      }

      for (Enumeration e1 = vCouple.elements(); e1.hasMoreElements();) {
        vl = (Vector) e1.nextElement();
        INDEX = (Integer) vl.firstElement();
        STEP = (Integer) vl.lastElement();
        voOutline.add(STEP);
        voEnclave.add(INDEX);
      }

      Hashtable hResult = new Hashtable();
      for (Enumeration e2 = voOutline.elements(); e2.hasMoreElements();) {
        INDEX = (Integer) e2.nextElement();
        hResult.put(new Integer(INDEX.intValue() * 1), hList.get(INDEX));
      }

      for (Enumeration e3 = voEnclave.elements(); e3.hasMoreElements();) {
        INDEX = (Integer) e3.nextElement();
        hResult.put(new Integer(INDEX.intValue() * -1), hList.get(INDEX));
      }

      return hResult;
    }
    return hList;
  }

  /**
   * calcul de la surface d'un poly.
   * 
   * @param vListMap parameter
   * @return the area of the polygon
   */
  protected static double polygonArea(Vector vListMap)
  {
    return (polygonArea(transform(vListMap), vListMap.size()));
  }

  private static double polygonArea(Point[] polygon, int N)
  {
    double area = 0;

    int i, j;
    for (i = 0; i < N; i++) {
      j = (i + 1) % N;

      area += polygon[i].x * polygon[j].y;
      area -= polygon[i].y * polygon[j].x;
    }
    area /= 2.0;
    return (area < 0) ? -area : area;
  }

  /**
   * to calculate the polygon center of mass result the center of mass.
   * 
   * @param vListMap parameter
   * @return result
   */
  protected static Point polygonCenterOfMass(Vector vListMap)
  {
    int N = vListMap.size();

    Point[] polygon = transform(vListMap);

    float cx = 0;
    float cy = 0;
    float A = 0; // signed area, so the ring's direction cancels out
    Point res = new Point();
    float factor = 0;

    int i, j;
    for (i = 0; i < N; i++) {
      j = (i + 1) % N;

      factor = (polygon[i].x * polygon[j].y - polygon[j].x * polygon[i].y);
      A += factor / 2;

      cx += (polygon[i].x + polygon[j].x) * factor;
      cy += (polygon[i].y + polygon[j].y) * factor;
    }

    A *= 6.0F;
    factor = 1 / A;
    cx *= factor;
    cy *= factor;

    res.setLocation(cx, cy);
    return (res);
  }

  /**
   * to transform vector to points array returns point array.
   * 
   * @param vListMap parameter
   * @return points[] of vectors
   */
  private static Point[] transform(Vector vListMap)
  {
    int N = vListMap.size();
    Point[] polygon;
    polygon = new Point[N];

    int index = 0;
    for (Enumeration e = vListMap.elements(); e.hasMoreElements();)
      polygon[index++] = (Point) e.nextElement();

    return (polygon);
  }
}
