package org.selnelor.daldeto.deviation;

import java.awt.Color;

/**
 * Classifies a pair of deviations (x, y), given as indexes where 100 is the average, on a repere
 * from 0 to 200 on both axes: the centre zone around (100, 100), then one of four quadrants and
 * its dark, medium or light band, and gives the matching colour.
 */
public class DualDeviationControl implements DualDeviationControlInterface {
	public static final int DEFAULT_OUT_OF_REPERE_INTENSITY = 100;
	public static final int DEFAULT_DARK_COLOR_INTENSITY = 200;
	public static final int DEFAULT_MID_COLOR_INTENSITY = 130;
	public static final int DEFAULT_LIGHT_COLOR_INTENSITY = 60;

	/** the quadrant colours carry the out-of-repere alpha: getColor gives them beyond a maximum */
	public static final Color DEFAULT_BOTTOM_LEFT_COLOR = new Color(0, 102, 204, DEFAULT_OUT_OF_REPERE_INTENSITY);
	public static final Color DEFAULT_BOTTOM_RIGHT_COLOR = new Color(255, 153, 0, DEFAULT_OUT_OF_REPERE_INTENSITY);
	public static final Color DEFAULT_TOP_RIGHT_COLOR = new Color(204, 0, 0, DEFAULT_OUT_OF_REPERE_INTENSITY);
	public static final Color DEFAULT_TOP_LEFT_COLOR = new Color(0, 153, 51, DEFAULT_OUT_OF_REPERE_INTENSITY);
	public static final Color DEFAULT_OUT_OF_REPERE_COLOR = new Color(128, 128, 128, DEFAULT_OUT_OF_REPERE_INTENSITY);
	/** colour of the centre zone and of the points near it that are in no band */
	public static final Color DEFAULT_CENTER_COLOR = Color.WHITE;
	/** half side of the centre zone, inclusive */
	public static final float DEFAULT_CENTER_TOLERANCE = 0.1f;

	private String xLegend;
	private String yLegend;
	private int xMin = 0;
	private int yMin = 0;
	private int xMax = 200;
	private int yMax = 200;
	private AbstractQuadrant bottomLeft;
	private AbstractQuadrant bottomRight;
	private AbstractQuadrant topRight;
	private AbstractQuadrant topLeft;

	public DualDeviationControl(String xLegend, String yLegend) {
		this.xLegend = xLegend;
		this.yLegend = yLegend;
		float xMid = (xMin + xMax) / 2.0f;
		float yMid = (yMin + yMax) / 2.0f;
		bottomLeft = new BottomLeftQuadrant(DEFAULT_BOTTOM_LEFT_COLOR, xMin, yMin, xMid, yMid);
		bottomRight = new BottomRightQuadrant(DEFAULT_BOTTOM_RIGHT_COLOR, xMid, yMin, xMax, yMid);
		topRight = new TopRightQuadrant(DEFAULT_TOP_RIGHT_COLOR, xMid, yMid, xMax, yMax);
		topLeft = new TopLeftQuadrant(DEFAULT_TOP_LEFT_COLOR, xMin, yMid, xMid, yMax);
	}

	public boolean isInRepere(float x, float y) {
		return x >= xMin && x <= xMax && y >= yMin && y <= yMax;
	}

	public boolean isInCenter(float x, float y) {
		return Math.abs(x - (xMin + xMax) / 2.0f) <= DEFAULT_CENTER_TOLERANCE
				&& Math.abs(y - (yMin + yMax) / 2.0f) <= DEFAULT_CENTER_TOLERANCE;
	}

	public boolean isInBottomLeftQuadrant(float x, float y) {
		return !isInCenter(x, y) && bottomLeft.isInQuadrant(x, y);
	}

	public boolean isInBottomRightQuadrant(float x, float y) {
		return !isInCenter(x, y) && bottomRight.isInQuadrant(x, y);
	}

	public boolean isInTopRightQuadrant(float x, float y) {
		return !isInCenter(x, y) && topRight.isInQuadrant(x, y);
	}

	public boolean isInTopLeftQuadrant(float x, float y) {
		return !isInCenter(x, y) && topLeft.isInQuadrant(x, y);
	}

	/**
	 * Below a minimum: the out-of-repere colour. Beyond a maximum: the colour of the quadrant
	 * owning the nearest edge point. Inside: the colour of the point's band, or the centre colour
	 * in the centre zone and in no band.
	 */
	public Color getColor(float x, float y) {
		if (x < xMin || y < yMin) {
			return DEFAULT_OUT_OF_REPERE_COLOR;
		}
		if (!isInRepere(x, y)) {
			float edgeX = Math.min(x, xMax);
			float edgeY = Math.min(y, yMax);
			if (isInBottomLeftQuadrant(edgeX, edgeY)) {
				return getBottomLeftColor();
			}
			if (isInBottomRightQuadrant(edgeX, edgeY)) {
				return getBottomRightColor();
			}
			return isInTopRightQuadrant(edgeX, edgeY) ? getTopRightColor() : getTopLeftColor();
		}
		if (!isInCenter(x, y)) {
			for (AbstractQuadrant q : new AbstractQuadrant[] {bottomLeft, bottomRight, topRight, topLeft}) {
				if (q.isInDark(x, y)) {
					return q.getDarkColor();
				}
				if (q.isInMedium(x, y)) {
					return q.getMediumColor();
				}
				if (q.isInLight(x, y)) {
					return q.getLightColor();
				}
			}
		}
		return DEFAULT_CENTER_COLOR;
	}

	public int getXMin() {
		return xMin;
	}

	public int getXMax() {
		return xMax;
	}

	public int getYMin() {
		return yMin;
	}

	public int getYMax() {
		return yMax;
	}

	public String getXLegend() {
		return xLegend;
	}

	public String getYLegend() {
		return yLegend;
	}

	public Color getBottomLeftColor() {
		return DEFAULT_BOTTOM_LEFT_COLOR;
	}

	public Color getBottomRightColor() {
		return DEFAULT_BOTTOM_RIGHT_COLOR;
	}

	public Color getTopRightColor() {
		return DEFAULT_TOP_RIGHT_COLOR;
	}

	public Color getTopLeftColor() {
		return DEFAULT_TOP_LEFT_COLOR;
	}

	public int getDarkColorIntensity() {
		return DEFAULT_DARK_COLOR_INTENSITY;
	}

	public int getMidColorIntensity() {
		return DEFAULT_MID_COLOR_INTENSITY;
	}

	public int getLightColorIntensity() {
		return DEFAULT_LIGHT_COLOR_INTENSITY;
	}
}
