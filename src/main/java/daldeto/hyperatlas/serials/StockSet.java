package daldeto.hyperatlas.serials;

/**
 * The stocks of the dataset.
 */
public class StockSet extends SerialSet<SerialStock> {

	private static final long serialVersionUID = 1L;

	/** The stock of this code, or null when there is none. */
	public SerialStock getStock(String code) {
		return getFromCode(code);
	}
}
