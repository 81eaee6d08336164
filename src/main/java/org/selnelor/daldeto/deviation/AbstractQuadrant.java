/*
 * Holds a quadrant's colour and the four bounds of its rectangle. The Point overloads test a point
 * by its representation coordinates. The three band colours keep the quadrant's red, green and
 * blue, and take their alpha from DualDeviationControl's intensity constants.
 */
package org.selnelor.daldeto.deviation;

import java.awt.Color;

/**
 * A quadrant's colour and bounds; each band's colour is the quadrant's colour with the band's
 * intensity as alpha.
 */
public abstract class AbstractQuadrant implements QuadrantInterface {
	private Color myColor;
	private float xMin;
	private float yMin;
	private float xMax;
	private float yMax;

	public AbstractQuadrant(Color myColor, float xMin, float yMin, float xMax, float yMax) {
		this.myColor = myColor;
		this.xMin = xMin;
		this.yMin = yMin;
		this.xMax = xMax;
		this.yMax = yMax;
	}

	/**
	 * These overloads pass getRepX and getRepY to the coordinate versions.
	 */
	public boolean isInQuadrant(Point p) {
		return isInQuadrant(p.getRepX(), p.getRepY());
	}

	public boolean isInDark(Point p) {
		return isInDark(p.getRepX(), p.getRepY());
	}

	public boolean isInMedium(Point p) {
		return isInMedium(p.getRepX(), p.getRepY());
	}

	public boolean isInLight(Point p) {
		return isInLight(p.getRepX(), p.getRepY());
	}

	/**
	 * A new Color is built on each call, and its alpha must lie in 0 to 255 or the Color
	 * constructor throws IllegalArgumentException.
	 */
	private Color withAlpha(int alpha) {
		return new Color(myColor.getRed(), myColor.getGreen(), myColor.getBlue(), alpha);
	}

	public Color getDarkColor() {
		return withAlpha(DualDeviationControl.DEFAULT_DARK_COLOR_INTENSITY);
	}

	public Color getMediumColor() {
		return withAlpha(DualDeviationControl.DEFAULT_MID_COLOR_INTENSITY);
	}

	public Color getLightColor() {
		return withAlpha(DualDeviationControl.DEFAULT_LIGHT_COLOR_INTENSITY);
	}

	public float getxMin() {
		return xMin;
	}

	public float getyMin() {
		return yMin;
	}

	public float getxMax() {
		return xMax;
	}

	public float getyMax() {
		return yMax;
	}
}
