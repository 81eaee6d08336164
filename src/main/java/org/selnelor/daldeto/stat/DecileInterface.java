package org.selnelor.daldeto.stat;

/**
 * First and last deciles of a series.
 */
public interface DecileInterface {
	public Float getD1();

	public Float getD9();
}
