package daldeto.hyperadmin.entity;

import java.io.Serializable;
import java.util.Vector;

import org.postgis.Geometry;
import org.postgis.Point;

public class UnitGeometry implements Serializable {

	private static final long serialVersionUID = 3226999092496116636L;

	private String unitCode;
	
	private Vector<Geometry> outlineComposition;
	
	private Point centroid;
	
	/**
	 * @param unitCode
	 * @param centroide
	 * @param border non conservé; le contour est composé via addGeometry
	 */
	public UnitGeometry(String unitCode, org.postgis.Point centroide,
			Geometry border) {
		this.unitCode = unitCode;
		this.centroid = centroide;
		this.outlineComposition = new Vector<Geometry>() ;
	}

	/**
	 * @param unitCode
	 * @param centroide
	 */
	public UnitGeometry(String unitCode, org.postgis.Point centroide) {
		this.unitCode = unitCode;
		this.centroid = centroide;
		this.outlineComposition = new Vector<Geometry>() ;
	}

	/**
	 * @return Returns the centroid.
	 */
	public org.postgis.Point getCentroid() {
		return centroid;
	}
	
	/**
	 * @return Returns the unitCode.
	 */
	public String getUnitCode() {
		return unitCode;
	}
	
	@Override
	public String toString() {
		return unitCode + "\t" + centroid;
	}

	/**
	 * @return Returns the outlineComposition.
	 */
	public Vector<Geometry> getOutlineComposition() {
		// Returns the Vector itself, not a copy. A Unit built from this geometry holds the same
		// Vector.
		return outlineComposition;
	}
	/**
	 * @param geom The geometry segment to add.
	 */
	public void addGeometry(Geometry geom) {
		// Because the Vector is shared, a Unit already built from this geometry also sees the
		// piece appended here.
		this.outlineComposition.add(geom) ;
	}

}
