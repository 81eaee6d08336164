package daldeto.hyperatlas.serials;

/**
 * The neighbourhoods of the dataset.
 */
public class NeighbourhoodSet extends SerialSet<Neighbourhood> {

	private static final long serialVersionUID = 1L;
}
