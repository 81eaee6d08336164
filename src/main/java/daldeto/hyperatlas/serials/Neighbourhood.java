package daldeto.hyperatlas.serials;

/**
 * A neighbourhood: the units whose distance in a contiguity compares to a given distance with a
 * comparator (for instance the units at contiguity distance &lt;= 1).
 */
public class Neighbourhood extends SerialElement {

	private static final long serialVersionUID = 1L;

	/** The comparators a neighbourhood can use; the first one is the default. */
	public static final String[] COMPARATORS = { "<=", "<", "=", ">=", ">" };

	private String _contiguity;
	private float _distance;
	private String _comparator;

	public Neighbourhood(int id, String code) {
		super(id, code);
	}

	/** The code of the contiguity this neighbourhood is defined on. */
	public String get_contiguity() {
		return _contiguity;
	}

	public void set_contiguity(String contiguityCode) {
		this._contiguity = contiguityCode;
	}

	public float get_distance() {
		return _distance;
	}

	public void set_distance(float distance) {
		this._distance = distance;
	}

	/** One of {@link #COMPARATORS}, or null when there is none. */
	public String get_comparator() {
		return _comparator;
	}

	public void set_comparator(String comparator) {
		this._comparator = comparator;
	}
}
