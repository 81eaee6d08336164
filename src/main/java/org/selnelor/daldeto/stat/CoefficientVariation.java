package org.selnelor.daldeto.stat;

import java.util.List;

/**
 * Coefficient of variation
 */

public class CoefficientVariation extends StandardDeviation implements CoefficientVariationInterface {
	private Double cv;
	
	/**
	 * 
	 * @param data, List<QuantilResourceInterface>
	 * @throws Exception
	 */
	public CoefficientVariation(List<QuantilResourceInterface> data) throws Exception {
		super(data);
		// Computed once, at construction. computeCV is protected, so an override runs before a
		// subclass's own fields are initialised.
		computeCV();
	}
	
	protected void computeCV() {
		// Double division: an average of 0 gives an infinite or NaN result instead of throwing.
		// Example: a standard deviation of 5 and an average of 10 give 0.5.
		cv = getStandardDeviation() / getAverage();
	}
	
	/**
     * Get the coeffienct variation of a list.
     * 
     * @return Double
	 */
	public Double getCoefficientVariation() {
		return cv;
	}
}
