/*
 * Checked exception for an unknown zoning, its message suffixed with fixed text.
 */
package daldeto.hyperatlas.io;

public class InvalidZoningException  extends Exception {

	private static final long serialVersionUID = 7317319701808704375L;

	public InvalidZoningException(String msg) {

        super(msg + "is not present in the system");

    }

}
