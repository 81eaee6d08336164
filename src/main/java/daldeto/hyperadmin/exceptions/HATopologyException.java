package daldeto.hyperadmin.exceptions;

/**
 * Raised when the topology of the units cannot be worked out, such as the contiguity of two units
 * whose geometries JTS cannot compare.
 */
public class HATopologyException extends Exception {

	private static final long serialVersionUID = 1L;

	public HATopologyException(String message) {
		super(message);
	}

	public HATopologyException(String message, Throwable cause) {
		super(message, cause);
	}
}
