package daldeto.hyperatlas.serials;

import java.io.Serializable;

/**
 * A named point of a city layer, in map coordinates.
 */
public class CapitalCoordinateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private float x;
	private float y;

	public CapitalCoordinateBean(String name, float x, float y) {
		this.name = name;
		this.x = x;
		this.y = y;
	}

	public String getName() {
		return name;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
