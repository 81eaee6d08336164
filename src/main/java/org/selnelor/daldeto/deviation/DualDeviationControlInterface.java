package org.selnelor.daldeto.deviation;

import java.awt.Color;

/**
 * What a legend needs to draw the plane of two deviations: bounds, legends, quadrant colours and
 * the band intensities (alpha values, 0..255).
 */
public interface DualDeviationControlInterface {
	public int getXMin();

	public int getXMax();

	public int getYMin();

	public int getYMax();

	public String getXLegend();

	public String getYLegend();

	public Color getBottomLeftColor();

	public Color getBottomRightColor();

	public Color getTopRightColor();

	public Color getTopLeftColor();

	public int getDarkColorIntensity();

	public int getMidColorIntensity();

	public int getLightColorIntensity();
}
