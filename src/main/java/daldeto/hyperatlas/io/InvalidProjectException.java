/*
 * Checked exception for an invalid project, built with a given message or with none.
 */
package daldeto.hyperatlas.io;

public class InvalidProjectException extends Exception {

	private static final long serialVersionUID = -3217297787113521042L;
	public InvalidProjectException(String msg) {
        super(msg);
    }
    
    public InvalidProjectException() {

    }
        
}
