package org.selnelor.daldeto.deviation;

import java.awt.Color;

/**
 * BOTTOM RIGHT QUADRANT
 */
public class BottomRightQuadrant extends AbstractQuadrant {

	public BottomRightQuadrant(Color myColor, float xMin, float yMin, float xMax, float yMax) {
		super(myColor, xMin, yMin, xMax, yMax);
	}

	/**
	 * The left edge is exclusive, the others inclusive, so x = xMin falls to the left neighbour.
	 */
	public boolean isInQuadrant(float x, float y) {
		return x > getxMin() && x <= getxMax() && y >= getyMin() && y <= getyMax();
	}

	/**
	 * Dark is on or below the line x - y = xMin.
	 */
	public boolean isInDark(float x, float y) {
		return isInQuadrant(x, y) && x - y >= getxMin();
	}

	public boolean isInMedium(float x, float y) {
		return isInQuadrant(x, y) && x - y < getxMin() && x - y >= getxMin() / 2.0f;
	}

	/**
	 * Above x - y = xMin / 4 a point is in no band.
	 */
	public boolean isInLight(float x, float y) {
		return isInQuadrant(x, y) && x - y < getxMin() / 2.0f && x - y >= getxMin() / 4.0f;
	}
}
