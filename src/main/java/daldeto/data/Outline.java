package daldeto.data;

import java.awt.Point;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class manages the outline of a list of points. This class
 * contains the vector representation and the hashtable representation.
 * 
 */
public class Outline implements Serializable {
    public static final int REDUCTION = 1;
    protected Vector vListPoints = new Vector(); // list border

    private Hashtable hOutline = new Hashtable(); // outer segments

    private Hashtable hEnclave = new Hashtable(); // enclave segments

    private int stateMap = 0;
	// 1 data from map
    // 2 add others inclusion

    protected final static Point SEPARATEUR = new Point(0, 0);
    protected final static int TYPE_ENCLAVE = -1;
    protected final static int TYPE_OUTLINE = 1;
    protected final static int START = 1;

  public Outline() { // to serialize
	stateMap=0;
  }

	public Outline(Hashtable hOutline, Hashtable hEnclave) {
		this.hEnclave = hEnclave;
		this.hOutline = hOutline;
	}

/**
	 * Create a border from a list of position points and a identifier of
	 * border. This default constructor is used during parsing file to extract
	 * differents border.
	 * 
	 * @param ID
	 *            : the identifier of border
	 * @param vlistPoints
	 *            : the vector of points.
	 */
	public Outline(String ID, Vector vlistPoints) {
	    stateMap = 1;
	    vListPoints = closeBorder(filter(vlistPoints));  // remove repeated points and close each ring
	    formatList();
	    vListPoints = Draw.toFormatList(ID, this);
	}

	/**
	 * Get the vector representation of border. Each point is a position x and y
	 * on Euclidean space.
	 * 
	 * @return the list of points
	 */
	public Vector getListPoints() {
	    return vListPoints;
	}

	/**
	 * Get the number of segements of this border.
	 * 
	 * @return the number of segment
	 */
	public int getSegmentNumbers() {
	    return cutBorder(vListPoints, SEPARATEUR).size();
	}

  ////////// OUTLINE
  public int getOutlineNumbers() {
    return hOutline.size();
  }

  /**
   * Get the outline segments of this border, indexed by segment number. Each
   * point is a position x and y on Euclidean space.
   * 
   * @return the outline segments
   */
	public Hashtable getOutline() {
	    return hOutline;
	}

  /**
   * Get a reduced copy of the outline segments of this border. Each point is
   * a position x and y on Euclidean space.
   * 
   * @param reduction
   *          : coefficient of reduction
   * @return the reduced outline segments
   */
  public Hashtable getOutline(int reduction) {
	  return reduction(reduction, hOutline);
  }
	protected void setOutline(Hashtable hOutline) {
		this.hOutline=hOutline;
	}

  //////////// ENCLAVE
  public int getEnclaveNumbers() {
	  return hEnclave.size();
  }

  /**
   * Get the enclave segments of this border, indexed by segment number. Each
   * point is a position x and y on Euclidean space.
   * 
   * @return the enclave segments
   */
	public Hashtable getEnclave() {
	    return hEnclave;
	}

	/**
	 * Get a reduced copy of the enclave segments of this border. Each point is
	 * a position x and y on Euclidean space.
	 * 
	 * @param reduction
	 *            : coefficient of reduction
	 * @return the reduced enclave segments
	 */
	public Hashtable getEnclave(int reduction) {
	    return reduction(reduction, hEnclave);
	}
	protected void setEnclave(Hashtable hEnclave) {
		this.hEnclave=hEnclave;
	}

  private Hashtable reduction(int reduction, Hashtable hList) {
	    Hashtable h = new Hashtable();
	    Enumeration e = hList.keys();
	    while (e.hasMoreElements()) { // for each segments
	      Integer index = (Integer) e.nextElement();
	      Vector vp = (Vector) hList.get(index);
	      Vector vnp = new Vector(); // list reduction
	      for (int i = 0; i < vp.size(); i++) {
	        Point p = (Point) vp.get(i);
	        if (reduction == Outline.REDUCTION) {
	        	vnp.add(new Point(p.x, p.y));
	        } else {
	        	vnp.add(new Point(p.x / (reduction), p.y / (reduction)));
	        }
	      }
	      h.put(index, vnp);
	    }
	    return h;
  }
  public void add(Outline outline) {
	  if (stateMap != 1) {
	      stateMap = 2;
	      add(outline.hOutline,outline.hEnclave);
	      vListPoints=Draw.toFormatList(this);
	    }
  }

  private void add(Hashtable hOutline, Hashtable hEnclave ) {
	// fusion points
	    int index = this.hOutline.size() + 1;
	    Enumeration e = hOutline.elements();
	    while (e.hasMoreElements()) {
	      while (this.hOutline.containsKey(new Integer(index))) {
	        index++;
	      }
	      this.hOutline.put(new Integer(index++), e.nextElement());
	    }
	    index = this.hEnclave.size() + 1;
	    e = hEnclave.elements();
	    while (e.hasMoreElements()) {
	      while (this.hEnclave.containsKey(new Integer(index))) {
	        index++;
	      }
	      this.hEnclave.put(new Integer(index++), e.nextElement());
	    }
  }

  /**
	 * Add a list of borders to this border and draw the resulted.
	 * 
	 * @param vListOutline
	 *            : the list of borders
	 */
	public void add(Vector vListOutline) {
	    if (vListOutline != null && stateMap != 1) {
	    	stateMap = 2;
	    	Enumeration e = vListOutline.elements();
	    	while (e.hasMoreElements()) {
	    		Outline outline = (Outline) e.nextElement();
	    		if (outline != null) {
	    			add(outline.hOutline,outline.hEnclave);
	    		}
	    	}
	    	Draw.exclusion(this); // delete outline insides
	    	vListPoints = Draw.toFormatList(this);
	    }
	  }

	/**
	 * Set a state to this border. There are 3 state: 0 initialized but empty,
	 * no data, 1 data from map, 2 with state 1 + add others borders.
	 * 
	 * @param newState
	 *            : the indice of state
	 */
	public void setState(int newState) {
	    stateMap = newState;
	}

	/**
	 * Get the state of this border.
	 * 
	 * @return the indice of state Representation
	 */
	public int getState() {
	    return stateMap;
	}

	/**
	 * Calcul the centroid ( or center of mass ) for this border and return it.
	 * 
	 * @return the centroid
	 */
	public Point getCentroid() {
	    Hashtable hMap = cutBorder(vListPoints, SEPARATEUR);
	    boolean start = true;
	    int index = 0;
	    double massMax = 0;
	    int i = 0;
	    Enumeration e = hMap.keys(); // one polygon per segment
	    while (e.hasMoreElements()) {
	      i = ((Integer) e.nextElement()).intValue();
		double mass = Draw.polygonArea((Vector) hMap.get(new Integer(i)));
		if (start || mass > massMax) {
		  index = i;
		  massMax = mass;
		  start = false;
		}
	    }
	    if (index != 0 && massMax != 0.0) {
	      return Draw.polygonCenterOfMass((Vector) hMap
		      .get(new Integer(index)));
	    } else {
	      return null;
	    }
	  }

	/**
	 * Destroyed data. To clear data.
	 */
	public void reset() {
	    stateMap = 0;
	    vListPoints = new Vector();
	    hOutline = new Hashtable();
	    hEnclave = new Hashtable();
	  }

	/**
	 * To format and classify segments of border
	 */
	private void formatList() {
	    hOutline = new Hashtable();
	    hEnclave = new Hashtable();
	    Hashtable hlistSegment = cutBorder(vListPoints, SEPARATEUR);
	    switch (hlistSegment.size()) { // type of segment
	    case 1:
	    	hOutline.put(new Integer(START), hlistSegment.get(new Integer(START)));
	    	break;
	    default: {
	    	Hashtable hlist = Draw.getOutlineEndEnclave(hlistSegment);
	    	Integer index = null;
	    	Enumeration e = hlist.keys(); // outlines
	    	while (e.hasMoreElements()) {
	    		index = (Integer) e.nextElement();
	    		if (index.intValue() >= START) {
	    			hOutline.put(index, hlistSegment.get(index));
	    		}
	    	}
	    	Enumeration e1 = hlist.keys();
	    	while (e1.hasMoreElements()) { // enclaves
	    		index = (Integer) e1.nextElement();
	    		if (index.intValue() <= TYPE_ENCLAVE) {
	    			index = new Integer(index.intValue() * TYPE_ENCLAVE);
	    			hEnclave.put(index, hlistSegment.get(index));
	    		}
	    	}
	    	if (!hEnclave.isEmpty() && hOutline.isEmpty()) {
	    		// permut
	    		hOutline = hEnclave;
	    		hEnclave = new Hashtable();
	    	}
	    }
	    }
	}

	/**
	 * To format an initial list of points
	 * 
	 * @param vlistPoints
	 *            : the list of points
	 * @return the filtered list
	 */
	private Vector filter(Vector vlistPoints) {
	    Point filtre = SEPARATEUR;
	    Vector v = new Vector();
	    Enumeration e = vlistPoints.elements();
	    while (e.hasMoreElements()) { // delet redandent points
	      Point p = (Point) (e.nextElement());
	      if (!p.equals(filtre)) {
		v.add(p);
		filtre = p;
	      }
	    }
	    return v;
	  }

  /**
   * To close a vector border and representation as hashtable border.
   * 
   * @param vlist
   *          : vecotr representation border
   * @return the new vector well formated
   */
  protected static Vector closeBorder(Vector vlist){
	    return closeBorder(cutBorder(vlist, SEPARATEUR));
    
  }
  
	/**
	 * To close an hashtable border.
	 * 
	 * @param hlist
	 *            : hashtable border.
	 * @return the vector border formated
	 */	
	protected static Vector closeBorder(Hashtable hlist){
	    Vector vNewList = new Vector();
	    if (hlist != null) {
	      boolean addSeparateur = false; // for case nothing for first border
	      if (!hlist.isEmpty()) {
	    	  Enumeration e = hlist.elements();
	    	  while (e.hasMoreElements()) {
		    if (addSeparateur) {
		      vNewList.add(SEPARATEUR); // Needs for new segment path
		      addSeparateur = false;
		    }
		    Vector v = (Vector) e.nextElement();
		    if (!v.isEmpty()) {
		    	Enumeration l = v.elements();
		    	while (l.hasMoreElements()) {
		    		vNewList.add(l.nextElement());
		    		addSeparateur = true;
		    	}
		    	Point pfirst = (Point) v.firstElement(); // start ~ end ring
		    	Point plast = (Point) v.lastElement();
		    	if (!pfirst.equals(plast)) {
		    		vNewList.add(pfirst);
		    	}
		    }
	    	  }
	      }
	    } else {
	      System.err.println("\tError in closeBorder hList is not yet to initialize");
	    }
	    return vNewList;
	  }

	/**
	 * Split a vector border into segments at each pivot point.
	 * 
	 * @param vlist
	 *            : vector representation border
	 * @param pivot
	 *            : the separator point
	 * @return the segments indexed from 1
	 */
	protected static Hashtable cutBorder(Vector vlist, Point pivot) {
	    Hashtable list = new Hashtable();
	    if (vlist != null) {
	      Vector v = new Vector();
	      int index = START;
	      Enumeration e = vlist.elements();
	      while (e.hasMoreElements()) {
	        Point p = (Point) e.nextElement();
	        if (p.equals(pivot)) {
	          list.put(new Integer(index++), v);
	          v = new Vector();
	        } else {
	          v.add(p);
	        }
	      }
		list.put(new Integer(index), v); //last ring
	    } else {
	      System.err.println("\tError in cutBorder: vlist is not yet to initialize");
	    }
	    return list;
	  }

	public String toString() {
	    StringBuffer ch=new StringBuffer();
	    Point p = getCentroid();
	    if (p != null) {
	      ch.append("\tcentroid [\tX=" + p.x + "\tY=" + p.y + "\n");
	    }
	    if (!hOutline.isEmpty()) {
	      ch.append("\tMapOut:");
	      Enumeration e = hOutline.elements();
	      while (e.hasMoreElements()) {
	        ch.append("\t[");
	        boolean flag = false;
	        Enumeration ev = ((Vector) e.nextElement()).elements();
	        while (ev.hasMoreElements()) {
	          p = (Point) ev.nextElement();
	          if (flag) {
	            ch.append(" | ");
	          }
	          ch.append(p.getX() + " , " + p.getY());
	          flag = true;
	        }
	        ch.append("]");
	      }
	      ch.append("\n");
	    }
	    if (!hEnclave.isEmpty()) {
	      ch.append("\tMapIn:");
	      Enumeration e = hEnclave.elements();
	      while (e.hasMoreElements()) {
	        ch.append("\t[");
	        boolean flag = false;
	        Enumeration ev = ((Vector) e.nextElement()).elements();
	        while (ev.hasMoreElements()) {
	          p = (Point) ev.nextElement();
	          if (flag) {
	            ch.append(" | ");
	          }
	          ch.append(p.getX() + " , " + p.getY());
	          flag = true;
	        }
	        ch.append("]");
	      }
	      ch.append("\n");
	    }
	    return ch.toString();
	  }

}
