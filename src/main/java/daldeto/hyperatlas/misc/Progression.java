package daldeto.hyperatlas.misc;

/**
 * How a classification splits its range: the number of classes and whether their bounds grow
 * arithmetically (same width) or geometrically (same ratio).
 */
public interface Progression {

	public int getClassesNb();

	public boolean isArithmetic();
}
