package daldeto.hyperatlas.serials;

import java.io.Serializable;

/**
 * A territorial unit, known by its identifier and its code.
 */
public interface SerialUnit extends Serializable {

	int get_id();

	String get_code();
}
