package daldeto.hyperatlas.serials;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The contiguities of the dataset and, for each one, its matrix: every unit that has neighbours,
 * with the list of its neighbours and their distances.
 */
public class ContiguitySet extends SerialSet<Contiguity> {

	private static final long serialVersionUID = 1L;

	private Hashtable<String, Hashtable<LightUnitImpl, List<DistanceUnitImpl>>> matrices = new Hashtable<String, Hashtable<LightUnitImpl, List<DistanceUnitImpl>>>();

	/** The matrix of the contiguity (empty when it has no pair yet). */
	public Hashtable<LightUnitImpl, List<DistanceUnitImpl>> getContiguityMatrice(Contiguity contiguity) {
		Hashtable<LightUnitImpl, List<DistanceUnitImpl>> matrix = matrices.get(contiguity.get_code());
		if (matrix == null) {
			matrix = new Hashtable<LightUnitImpl, List<DistanceUnitImpl>>();
			matrices.put(contiguity.get_code(), matrix);
		}
		return matrix;
	}

	/**
	 * Lists unit2, at the given distance, among the neighbours of unit1 (one direction only; a pair
	 * already listed is kept as it is).
	 */
	public void addUnitsContiguity(Contiguity contiguity, SerialUnit unit1, SerialUnit unit2, float distance) {
		Hashtable<LightUnitImpl, List<DistanceUnitImpl>> matrix = getContiguityMatrice(contiguity);
		LightUnitImpl key = new LightUnitImpl(unit1.get_id(), unit1.get_code());
		List<DistanceUnitImpl> neighbours = matrix.get(key);
		if (neighbours == null) {
			neighbours = new ArrayList<DistanceUnitImpl>();
			matrix.put(key, neighbours);
		}
		DistanceUnitImpl neighbour = new DistanceUnitImpl(unit2.get_id(), unit2.get_code(), distance);
		if (!neighbours.contains(neighbour))
			neighbours.add(neighbour);
	}
}
