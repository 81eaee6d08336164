/*
 * Checked exception for an unknown area, its message suffixed with fixed text.
 */
package daldeto.hyperatlas.io;

public class InvalidAreaException extends Exception {

	private static final long serialVersionUID = -6081693757395151132L;

	public InvalidAreaException(String msg) {

        super(msg + "is not present in the system");

    }
}
