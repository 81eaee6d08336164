package org.selnelor.daldeto.deviation;

import java.awt.Color;

/**
 * BOTTOM LEFT QUADRANT
 */
public class BottomLeftQuadrant extends AbstractQuadrant {

	public BottomLeftQuadrant(Color myColor, float xMin, float yMin, float xMax, float yMax) {
		super(myColor, xMin, yMin, xMax, yMax);
	}

	/**
	 * Left, bottom and right edges are inclusive and the top edge is exclusive, so y = yMax falls
	 * to the top neighbour.
	 */
	public boolean isInQuadrant(float x, float y) {
		return x >= getxMin() && x <= getxMax() && y >= getyMin() && y < getyMax();
	}

	/**
	 * Dark is on or below the line x + y = yMax.
	 */
	public boolean isInDark(float x, float y) {
		return isInQuadrant(x, y) && y <= getyMax() - x;
	}

	public boolean isInMedium(float x, float y) {
		return isInQuadrant(x, y) && y > getyMax() - x && y <= 1.5f * getyMax() - x;
	}

	/**
	 * Above x + y = 1.75 * yMax a point is in no band.
	 */
	public boolean isInLight(float x, float y) {
		return isInQuadrant(x, y) && y > 1.5f * getyMax() - x && y <= 1.75f * getyMax() - x;
	}
}
