/*
 * Minimum, first quartile, mediane, third quartile and maximum of a series, each a Float.
 */
package org.selnelor.daldeto.stat;

/**
 * Quartiles of a series.
 */
public interface QuartileInterface {
	public Float getMin();

	public Float getQ1();

	public Float getMediane();

	public Float getQ3();

	public Float getMax();
}
