package daldeto.data;

/**
 * This exception is thrown when a product is not reference in the system
 */
public class InvalidStockException extends Exception {

  /**
   * @param s : the message to display
   */
  public InvalidStockException(String s) {
	  super(s + "is not present in unit");
  }

}
