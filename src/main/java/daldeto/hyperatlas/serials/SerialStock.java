package daldeto.hyperatlas.serials;

import java.util.Date;

/**
 * A stock (an indicator counted per unit, such as a population), with its validity period when the
 * dataset is time enabled.
 */
public class SerialStock extends SerialElement {

	private static final long serialVersionUID = 1L;

	private Date[] _validityInterval;

	public SerialStock(int id, String code) {
		super(id, code);
	}

	/** {start, end}, or null when the dataset is not time enabled. */
	public Date[] get_validityInterval() {
		return _validityInterval;
	}

	public void set_validityInterval(Date[] validityInterval) {
		this._validityInterval = validityInterval;
	}
}
