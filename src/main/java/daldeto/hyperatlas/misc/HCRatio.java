package daldeto.hyperatlas.misc;

import java.io.Serializable;

/**
 * A ratio of two stocks of a project: numerator over denominator.
 */
public class HCRatio implements Serializable {

	private static final long serialVersionUID = 1L;

	private String numeratorID;

	private String denominatorID;

	public HCRatio(String numeratorID, String denominatorID) {
		this.numeratorID = numeratorID;
		this.denominatorID = denominatorID;
	}

	public String getNumeratorID() {
		return numeratorID;
	}

	public String getDenominatorID() {
		return denominatorID;
	}
}
