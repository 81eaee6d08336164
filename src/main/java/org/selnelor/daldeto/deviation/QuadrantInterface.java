package org.selnelor.daldeto.deviation;

import java.awt.Color;

/**
 * Panel-side view of one quadrant, split into dark, medium and light bands. All coordinates are
 * panel pixels, not graph values.
 */
public interface QuadrantInterface {

	/**
	 * 
	 * @param panelX x in pannel referential
	 * @param panelY y in pannel referential
	 * @return true iff point x,y is in this quadrant
	 * 
	 */
	public boolean isInQuadrant(float panelX, float panelY);

	/**
	 * 
	 * @param panelX x in pannel referential
	 * @param panelY y in pannel referential
	 * @return true iff point x,y is in dark part of this quadrant
	 * 
	 */
	public boolean isInDark(float panelX, float panelY);

	/**
	 * 
	 * @param panelX x in pannel referential
	 * @param panelY y in pannel referential
	 * @return true iff point x,y is in medium part of this quadrant
	 * 
	 */
	public boolean isInMedium(float panelX, float panelY);

	/**
	 * 
	 * @param panelX x in pannel referential
	 * @param panelY y in pannel referential
	 * @return true iff point x,y is in light part of this quadrant
	 * 
	 */
	public boolean isInLight(float panelX, float panelY);

	/**
	 * Each band has its own colour, matching the corresponding isIn method.
	 */
	public Color getDarkColor();

	public Color getMediumColor();

	public Color getLightColor();

}
