package daldeto.data;

/**
 * This exception is thrown when a country there is not a coherent centroid
 */
public class InvalidCentroidException extends Exception {

	/**
	 * @param s : the message to display
	 */
	public InvalidCentroidException(String s) {
		super(s + "do not have the centroid");
	}
}
