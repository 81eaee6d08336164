package org.selnelor.daldeto.stat;

/**
 * A point of a Lorenz curve: cumulative population share x and cumulative resource share y,
 * both fractions in 0..1.
 */
public class LorenzPoint {
	private Double x;
	private Double y;

	public LorenzPoint(Double x, Double y) {
		this.x = x;
		this.y = y;
	}

	public Double getX() {
		return x;
	}

	public Double getY() {
		return y;
	}
}
