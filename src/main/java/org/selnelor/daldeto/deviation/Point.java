package org.selnelor.daldeto.deviation;

/**
 * A point of the deviation graph: its graph (repere) coordinates and the matching panel pixel
 * coordinates.
 */
public class Point {
	private float repX;
	private float repY;
	private float panX;
	private float panY;

	/**
	 * @param repX x in the graph
	 * @param repY y in the graph
	 */
	public Point(float repX, float repY) {
		this.repX = repX;
		this.repY = repY;
	}

	public float getRepX() {
		return repX;
	}

	public float getRepY() {
		return repY;
	}

	public float getPanX() {
		return panX;
	}

	public void setPanX(float panX) {
		this.panX = panX;
	}

	public float getPanY() {
		return panY;
	}

	public void setPanY(float panY) {
		this.panY = panY;
	}
}
