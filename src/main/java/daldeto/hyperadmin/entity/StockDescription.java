package daldeto.hyperadmin.entity;

import java.util.Locale;

/**
 * 
 * Décrit les variables décrivant les unités spatiales du système en fonction d'une langue utilisée.
 * Un objet de type <tt>Stock</tt>est associé à un ou plusieurs <tt>StockDescription<tt> 
 * 
 */
public class StockDescription extends Description {
	private static final long serialVersionUID = -2792947730547647188L;

	/**
	 * Constructeur principal.
	 * @param code : reference utilisee pour definir la variable
	 * @param locale : langue utilisee pour la definition
	 * @param name : nom explicite definissant la variable
	 * @param description : description de la variable
	 */
	public StockDescription(String code, Locale locale, String name,
			String description) {
		super(code, locale, name, description);
		}
		
		/**
		 * Constructeur principal.
		 * @param code : reference utilisee pour definir la variable
		 * @param locale : langue utilisee pour la definition
		 * @param name : nom explicite definissant la variable
		 */
		public StockDescription(String code, Locale locale, String name) {
			// Variant without description text. The code must equal the Stock code so that
			// Project.addStockDescription attaches it to that stock, or creates the stock.
			super(code, locale, name);
		}
}
