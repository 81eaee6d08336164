/*
 * Checked exception for a stock absent from a unit, its message suffixed with fixed text.
 */
package daldeto.hyperatlas.io;

public class InvalidStockException extends Exception {

	private static final long serialVersionUID = 8085014932982532049L;

	public InvalidStockException(String msg) {

        super(msg + "is not present in unit");

    }
}
