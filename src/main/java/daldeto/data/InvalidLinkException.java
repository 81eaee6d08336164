package daldeto.data;

/**
 * This exception is thrown when there is an inconsistency in a link between two
 * agents
 */
public class InvalidLinkException extends Exception {

  private static final long serialVersionUID = 8395844716911491955L;

  /**
   * @param objectInf
   *          : the lower object of the link
   * @param objectSup
   *          : the upper object of the link
   */
  public InvalidLinkException(String objectInf, String objectSup) {
	  super("error link between " + objectInf + " and "
			  + objectSup);
  }

}
