package daldeto.hyperadmin.exceptions;

/**
 * Raised when a MapInfo MIF/MID geometry input cannot be read.
 */
public class MifMidException extends Exception {

	private static final long serialVersionUID = 1L;

	public MifMidException(String message) {
		super(message);
	}

	public MifMidException(String message, Throwable cause) {
		super(message, cause);
	}
}
