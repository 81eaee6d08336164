package daldeto.hyperatlas.serials;

import java.util.Date;

/**
 * A pertinent ratio of two stocks, given by their codes.
 */
public class SerialRatio extends SerialElement {

	private static final long serialVersionUID = 1L;

	private String _numeratorCode;
	private String _denominatorCode;
	private Date[] _validityInterval;

	public SerialRatio(int id, String code, String numeratorCode, String denominatorCode) {
		super(id, code);
		this._numeratorCode = numeratorCode;
		this._denominatorCode = denominatorCode;
	}

	public String get_numeratorCode() {
		return _numeratorCode;
	}

	public String get_denominatorCode() {
		return _denominatorCode;
	}

	/** {start, end}, or null when no validity is known. */
	public Date[] get_validityInterval() {
		return _validityInterval;
	}

	public void set_validityInterval(Date[] validityInterval) {
		this._validityInterval = validityInterval;
	}
}
