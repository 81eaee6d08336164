package daldeto.hyperatlas.misc;

import daldeto.hyperatlas.io.InvalidAreaException;
import daldeto.hyperatlas.io.InvalidProjectException;
import daldeto.hyperatlas.io.InvalidStockException;
import daldeto.hyperatlas.io.InvalidUnitException;
import daldeto.hyperatlas.io.InvalidZoningException;
import daldeto.hyperatlas.serials.Neighbourhood;

/**
 * The data a deviation analysis reads: stock values, the average of a ratio over a study area, and
 * the neighbours of a unit.
 */
public interface DeviationDataFinder {

	/**
	 * Returns the value of a stock in a unit, NaN when it is not informed.
	 */
	public float getStock(String unitID, String stockID)
			throws InvalidProjectException, InvalidUnitException, InvalidStockException;

	/**
	 * Returns the ratio of the sums of the numerator and denominator stocks over the units of a
	 * zoning in a study area.
	 */
	public double getSpaceGridAverage(String areaID, String zoningID, String numeratorID, String denominatorID)
			throws InvalidProjectException, InvalidAreaException, InvalidZoningException, InvalidStockException;

	/**
	 * Returns the units of the zoning that touch the given unit in the study area.
	 */
	public String[] getContiguity(String majorStudyAreaID, String unitID, String zoningID)
			throws InvalidProjectException, InvalidZoningException, InvalidUnitException, InvalidAreaException;

	/**
	 * Returns the neighbours of the given unit in a neighbourhood: those whose distance in its
	 * contiguity compares to its distance with its comparator.
	 */
	public String[] getContiguity(String majorStudyAreaID, String unitID, String zoningID, Neighbourhood neighbourhood);
}
