package daldeto.hyperatlas.misc;

/**
 * The range of the values a classification splits into classes.
 */
public interface MinMaxContainer {

	public float getMin();

	public float getMax();

	public void setMin(float min);

	public void setMax(float max);
}
