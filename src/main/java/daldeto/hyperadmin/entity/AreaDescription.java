package daldeto.hyperadmin.entity;

import java.io.Serializable;
import java.util.Locale;

/**
 * 
 * Représente les descriptif associés aux entités de type {@link Area}. Une
 * {@link Area} peut être associée à plusieurs description. Les descriptions
 * associées peuvent être de locale différentes. Elles permettent de décrire de
 * maniére textuelle un jeu d'unité spatiales.
 * 
 */
public class AreaDescription extends Description implements Serializable {
	private static final long serialVersionUID = -1007234130005474810L;

	/**
	 * Constructeur principal. Impose par la classe mère
	 * <tt>Description</tt>.
	 * 
	 * @param code :
	 *            code identifiant le jeu d'unités spatiales
	 *            {@link Area} associé
	 * @param locale :
	 *            Locale de la description
	 * @param name :
	 *            nom du découpage d'unités spatiales
	 * @param description :
	 *            description du découpage d'unités
	 *            spatiales
	 */
	public AreaDescription(String code, Locale locale, String name,
			String description) {
		super(code, locale, name, description);
	}
	
	/**
	 * Variant without description text. The code must match the Area code, because
	 * Project.addAreaDescription files the description under the area with that code, or creates
	 * the area if there is none.
	 */
	public AreaDescription(String code, Locale locale, String name) {
		super(code, locale, name);
	}
}
