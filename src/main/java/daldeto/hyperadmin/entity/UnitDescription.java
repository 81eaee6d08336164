package daldeto.hyperadmin.entity;

import java.util.Locale;

/**
 * 
 * Décrit les unités spatiales en fonction d'une langue utilisée.
 * Un objet de type <tt>Unit</tt>est associé à un ou plusieurs <tt>UnitDescription<tt>
 * 
 */
public class UnitDescription extends Description {
	private static final long serialVersionUID = 8228423994137948630L;

	/**
	 * Constructeur principal.
	 * @param code : reference utilisee pour definir l'unité
	 * @param locale : langue utilisee pour la definition
	 * @param name : nom explicite definissant l'unité (commune, département, région selon l'unite)
	 * @param description : description de l'unité
	 */
	public UnitDescription(String code, Locale locale, String name,	String description) {
		super(code, locale, name, description);
		
	}
	
	/**
	 * Constructeur principal.
	 * @param code : reference utilisee pour definir l'unité
	 * @param locale : langue utilisee pour la definition
	 * @param name : nom explicite definissant l'unité (commune, département, région selon l'unite)
	 */
	public UnitDescription(String code, Locale locale, String name) {
		// Variant without description text. Project.addUnitDescription files it under the unit
		// with the same code and creates that unit if it is missing.
		super(code, locale, name);
	}
}
