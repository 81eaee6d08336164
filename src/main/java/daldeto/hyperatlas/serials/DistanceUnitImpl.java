package daldeto.hyperatlas.serials;

/**
 * A neighbour in a contiguity matrix: the unit and its contiguity distance to the unit it is
 * listed under.
 */
public class DistanceUnitImpl extends LightUnitImpl {

	private static final long serialVersionUID = 1L;

	private float _distance;

	public DistanceUnitImpl(int id, String code, float distance) {
		super(id, code);
		this._distance = distance;
	}

	public float get_distance() {
		return _distance;
	}
}
