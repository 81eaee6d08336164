package daldeto.data;

/**
 * This exception is thrown when a country is not reference in the system
 */
public class InvalidUnitException extends Exception {

  /**
   * @param s : the message to display
   */
  public InvalidUnitException(String s) {
	  super(s + "is not present in the system");
  }

}
