package org.selnelor.daldeto.stat;

/**
 * standard deviation statistical information.
 */
public interface StandardDeviationInterface extends AverageInterface {
	/**
	 * @return Double, the standard deviation of this object's data
	 */
	public Double getStandardDeviation();
}
