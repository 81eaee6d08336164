package daldeto.hyperatlas.misc;

/**
 * The scale of a map: a distance measured on the map and the real distance it stands for.
 */
public class Scale {

	private double mapDistance;
	private double realDistance;
	private String unit;

	/**
	 * @param mapDistance a distance in map coordinates
	 * @param realDistance the real distance it stands for, in unit
	 * @param unit the unit of the real distances (such as "km")
	 */
	public Scale(double mapDistance, double realDistance, String unit) {
		this.mapDistance = mapDistance;
		this.realDistance = realDistance;
		this.unit = unit;
	}

	/** Returns the real distance, in the unit, of a distance in map coordinates. */
	public double computeRealDistance(double mapDistance) {
		return mapDistance * realDistance / this.mapDistance;
	}

	public String getUnit() {
		return unit;
	}
}
