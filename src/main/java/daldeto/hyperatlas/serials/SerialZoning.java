package daldeto.hyperatlas.serials;

/**
 * A zoning: a level of the unit hierarchy. Rank 0 is the coarsest level, higher ranks are finer.
 */
public class SerialZoning extends SerialUnitGroup {

	private static final long serialVersionUID = 1L;

	private int rank;

	public SerialZoning(int id, String code, int rank) {
		super(id, code);
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}
}
