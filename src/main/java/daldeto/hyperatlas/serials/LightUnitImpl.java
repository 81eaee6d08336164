package daldeto.hyperatlas.serials;

/**
 * A unit reduced to its identifier and code, as held by areas, zonings and contiguity matrices.
 * Two light units are equal when they share their code, so a light unit can be found again with
 * another identifier.
 */
public class LightUnitImpl implements SerialUnit {

	private static final long serialVersionUID = 1L;

	private int _id;
	private String _code;

	public LightUnitImpl(int id, String code) {
		this._id = id;
		this._code = code;
	}

	public int get_id() {
		return _id;
	}

	public String get_code() {
		return _code;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LightUnitImpl && _code.equals(((LightUnitImpl) o)._code);
	}

	@Override
	public int hashCode() {
		return _code.hashCode();
	}

	@Override
	public String toString() {
		return _code;
	}
}
