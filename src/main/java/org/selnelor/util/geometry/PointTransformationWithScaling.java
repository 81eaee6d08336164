package org.selnelor.util.geometry;

import com.vividsolutions.jts.geom.Coordinate;

import java.awt.Point;

/**
 * Implementation with only scaling.
 * 
 */
public class PointTransformationWithScaling implements PointTransformation {

	/**
	 * The scaling between the two coordinate systems - it can be the scaling between image coordinates and real world geographic
	 * coordinates
	 */
	private double scaling;

	/**
	 * Create an implementation with only scaling.
	 * 
	 * @param scaling
	 *            the scaling between the two coordinate systems
	 */
	public PointTransformationWithScaling(double scaling) {
		this.scaling = scaling;
	}

	/**
	 * Get the point for first coordinates system. Only apply the scaling.
	 * 
	 * @param c
	 *            the coordinates for second coordinates system
	 * @return the point for first coordinates system
	 */
	public Point getPoint(Coordinate c) {
		Point point = new Point();
		// Point.setLocation(double, double) rounds to the nearest int. With scaling 2 and c =
		// (1.3, 0.2), the products (2.6, 0.4) become (3, 0). The y axis is not flipped.
		point.setLocation(scaling * c.x, scaling * c.y);
		return point;
	}

	/**
	 * If the first coordinates system refer to image and the second to real world coordinates, the scaling add a constant
	 * scaling to the first coordinates system to adapt it to real world coordinates.
	 * 
	 * @return the scaling constant to apply to image coordinates
	 */
	public double getScaling() {
		return scaling;
	}

}
