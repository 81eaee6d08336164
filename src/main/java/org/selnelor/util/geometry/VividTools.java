package org.selnelor.util.geometry;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

import java.awt.Point;
import java.awt.geom.Area;

/**
 * A tool class to define some operations on geometries for use with Vividsolutions JTS library.
 * 
 */
public class VividTools {

	/**
	 * Get the area represented by a MultiPolygon.
	 * 
	 * @param geometry
	 *            the multipolygon for which we want to get the geometry area
	 * @param pointTransformation
	 *            the transformation function between the two coordinates system, one the being image coordinates and the other
	 *            the geometry coordinates
	 * @return the area formed by the multi polygon with the transformation parameter
	 */
	public static Area transform(MultiPolygon geometry, PointTransformation pointTransformation) {
		// The result starts empty. It grows by the union of each part, whose holes are subtracted
		// from that part only.
		Area result = new Area();
		int nbPolys = geometry.getNumGeometries();
		// for each simple polygon part of the multipolygon
		for (int k = 0; k < nbPolys; k++) {
			// Every part of a MultiPolygon is a Polygon, so this cast holds.
			Polygon jtsPolygon = (Polygon) geometry.getGeometryN(k);
			// build the area described by the exterior polygon linear ring
			Area part = new Area(getPolygonFrom(jtsPolygon.getExteriorRing().getCoordinates(), pointTransformation));
			// for each interior linear ring, substract the described area
			for (int i = 0; i < jtsPolygon.getNumInteriorRing(); i++) {
				// A hole is subtracted from its own polygon only, so it never cuts other parts and
				// the order of parts does not matter.
				part.subtract(new Area(getPolygonFrom(jtsPolygon.getInteriorRingN(i).getCoordinates(), pointTransformation)));
			}
			result.add(part);
		}
		return result;
	}

	/**
	 * Build a {@link java.awt.Polygon} from the coordinates of a simple closed polygon, each coordinate being transformed by the
	 * given {@link PointTransformation}.
	 * 
	 * @param coordinateTab
	 *            the tab of coordinates defining a simple closed polygon
	 * @param pointTransformation
	 *            the {@link PointTransformation} to apply to the coordinates - NOT NULL !
	 * @return the {@link java.awt.Polygon} corresponding to the coordinates in coordinateTab
	 */
	private static java.awt.Polygon getPolygonFrom(Coordinate[] coordinateTab, PointTransformation pointTransformation) {
		java.awt.Polygon poly = new java.awt.Polygon();
		for (Coordinate c : coordinateTab) {
			Point point = pointTransformation.getPoint(c);
			// Coordinates arrive already rounded to int by getPoint, so a ring smaller than one
			// unit after scaling can collapse. A JTS ring repeats its first point, which is
			// harmless because java.awt.Polygon is closed implicitly.
			poly.addPoint(point.x, point.y);
		}
		return poly;
	}

	/**
	 * Get the position of the center of mass of the biggest part of a multi part geometry. It is quite a geometric-only
	 * approximation (not based on density)
	 * 
	 * @param geometry
	 *            the multipolygon for which we want to get the biggest part centroid
	 * @return the centroid, or <code>null</code> if the geometry has no part
	 */
	public static com.vividsolutions.jts.geom.Point getBiggestPartCentroid(MultiPolygon geometry) {
		Polygon jtsPolygon;
		int nbPolys = geometry.getNumGeometries();

		if (nbPolys == 0) {
			return null;
		}

		// With one part, the centroid of the whole geometry equals the centroid of that part.
		if (nbPolys == 1) {
			return geometry.getCentroid();
		}

		// keep the simple polygon part with the biggest area
		jtsPolygon = (Polygon) geometry.getGeometryN(0);
		for (int k = 1; k < nbPolys; k++) {
			Polygon temp = (Polygon) geometry.getGeometryN(k);
			// The strict comparison keeps the earliest part when two parts have equal area.
			if (jtsPolygon.getArea() < temp.getArea()) {
				jtsPolygon = temp;
			}
		}
		return jtsPolygon.getCentroid();
	}
}
