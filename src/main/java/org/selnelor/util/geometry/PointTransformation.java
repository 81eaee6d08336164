package org.selnelor.util.geometry;

import com.vividsolutions.jts.geom.Coordinate;

import java.awt.Point;

/**
 * This class describes the way a point is calculated. It makes the link between a point in a coordinates system and the point in
 * another coordinates system.
 * <p>
 * 
 */
public interface PointTransformation {

	/**
	 * Get the point for first coordinates system.
	 * 
	 * @param c
	 *            the coordinates for second coordinates system
	 * @return the point for first coordinates system
	 */
	public Point getPoint(Coordinate c);

	/**
	 * If the first coordinates system refer to image and the second to real world coordinates, the scaling add a constant
	 * scaling to the first coordinates system to adapt it to real world coordinates.
	 * 
	 * @return the scaling constant to apply to image coordinates
	 */
	public double getScaling();

}
