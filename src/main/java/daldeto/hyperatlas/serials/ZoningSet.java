package daldeto.hyperatlas.serials;

/**
 * The zonings of the dataset.
 */
public class ZoningSet extends SerialSet<SerialZoning> {

	private static final long serialVersionUID = 1L;

	/** Gives the unit, as held by the zoning, a new identifier (such as its database one). */
	public void modifyUnitIdOfZoning(SerialUnit unit, SerialZoning zoning, int newId) {
		zoning.modifyUnitId(unit.get_code(), newId);
	}
}
