package daldeto.data;

/** 
*  Exception launched to signify that a information element not present in the system.
*  <br>Derives from {@link java.lang.Exception}.
*/
public class InvalidAreaException extends Exception
 {
  /** constructor
  * @param  st  string announced that relative to the error occur in the system
  */
  public InvalidAreaException(String st)
  {
    // The given text is prefixed directly to the fixed message, with nothing added between them.
    super(st + "is not present in the system");
   }
}
