package daldeto.hyperatlas.serials;

/**
 * The units of the dataset.
 */
public class UnitSet extends SerialSet<SerialUnitImpl> {

	private static final long serialVersionUID = 1L;
}
