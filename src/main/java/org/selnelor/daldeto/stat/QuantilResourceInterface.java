package org.selnelor.daldeto.stat;

/**
 * One statistical entry: a head count (effectif) and the total resource of that group.
 */
public interface QuantilResourceInterface {
	/**
	 * @return int, the number of individuals of this entry
	 */
	public int getEffectif();

	/**
	 * @return Double, the total resource of this entry's individuals, null if unknown
	 */
	public Double getResource();
}
