/*
 * Checked exception for an unknown unit, its message suffixed with fixed text.
 */
package daldeto.hyperatlas.io;

public class InvalidUnitException  extends Exception {

	private static final long serialVersionUID = 6926887984219453715L;

	public InvalidUnitException(String msg) {

        super(msg + "is not present in the system");

    }
}
