package org.selnelor.daldeto.stat;

/**
 * A group of individuals holding a resource together; each one holds resource / effectif.
 */
public class QuantilResource implements QuantilResourceInterface {
	private int effectif;
	private Double resource;

	/**
	 * A single individual holding the given resource.
	 *
	 * @param resource Double
	 */
	public QuantilResource(Double resource) {
		this(1, resource);
	}

	/**
	 * @param effectif int, the number of individuals
	 * @param resource Double, the total resource of the group
	 */
	public QuantilResource(int effectif, Double resource) {
		this.effectif = effectif;
		this.resource = resource;
	}

	public int getEffectif() {
		return effectif;
	}

	public Double getResource() {
		return resource;
	}
}
