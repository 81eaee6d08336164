package daldeto.hyperatlas.serials;

/**
 * The study areas of the dataset.
 */
public class AreaSet extends SerialSet<SerialArea> {

	private static final long serialVersionUID = 1L;

	/** Gives the unit, as held by the area, a new identifier (such as its database one). */
	public void modifyUnitIdOfArea(SerialUnit unit, SerialArea area, int newId) {
		area.modifyUnitId(unit.get_code(), newId);
	}
}
