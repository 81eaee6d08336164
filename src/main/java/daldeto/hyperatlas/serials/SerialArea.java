package daldeto.hyperatlas.serials;

/**
 * A study area: a named set of units.
 */
public class SerialArea extends SerialUnitGroup {

	private static final long serialVersionUID = 1L;

	public SerialArea(int id, String code) {
		super(id, code);
	}
}
