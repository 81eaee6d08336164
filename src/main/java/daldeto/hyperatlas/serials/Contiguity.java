package daldeto.hyperatlas.serials;

import java.util.ArrayList;

/**
 * A kind of contiguity between units, valid on some zonings and areas. Its matrix of unit pairs is
 * held by {@link ContiguitySet}.
 */
public class Contiguity extends SerialElement {

	private static final long serialVersionUID = 1L;

	private ArrayList<String> validZonings = new ArrayList<String>();
	private ArrayList<String> validAreas = new ArrayList<String>();

	public Contiguity(int id, String code) {
		super(id, code);
	}

	/** Codes of the zonings on which this contiguity is valid. */
	public ArrayList<String> getValidZonings() {
		return validZonings;
	}

	/** Codes of the areas on which this contiguity is valid. */
	public ArrayList<String> getValidAreas() {
		return validAreas;
	}
}
