package daldeto.hyperadmin.entity;

import java.io.Serializable;
import java.util.Locale;

/**
 * 
 * Représente les descriptif associés aux entités de type {@link Zoning}.
 * Une {@link Zoning} peut être associée à plusieurs descriptions.
 * Les descriptions associées peuvent être de locale différentes.
 * 
 */
public class ZoningDescription extends Description implements Serializable {
	private static final long serialVersionUID = 7487173562513428267L;

	/**
	 * Constructeur principal. Impose par la classe mère <tt>Description</tt>.
	 * 
	 * @param code :
	 *            code identifiant la description
	 * @param locale :
	 *            Locale de la description
	 * @param name :
	 *            nom court de la description
	 * @param description :
	 *            description 
	 */
	public ZoningDescription(String code, Locale locale, String name,
			String description) {
		super(code, locale, name, description);
	}
	
	/**
	 * Constructeur principal. Impose par la classe mère <tt>Description</tt>.
	 * 
	 * @param code :
	 *            code identifiant la description
	 * @param locale :
	 *            Locale de la description
	 * @param name :
	 *            nom court de la description
	 */
	public ZoningDescription(String code, Locale locale, String name) {
		// Variant without description text. Project.addZoningDescription drops it unless a Zoning
		// with the same code is already in the project.
		super(code, locale, name);
	}
}
