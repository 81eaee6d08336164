package daldeto.data;

/**
 * This exception is thrown when a country is not reference in the system
 */
public class InvalidZoningException extends Exception {

  /**
   * @param s : the message to display
   */
  public InvalidZoningException(String s) {
	  super(s + "is not present in the system");
  }

}
