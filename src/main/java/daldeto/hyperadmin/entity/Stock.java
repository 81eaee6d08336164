package daldeto.hyperadmin.entity;

/**
 *  Entité permettant de définir les variables qui seront décrites pour les unité spatiales du système.
 *
 */
public class Stock extends ProjectElement {
	private static final long serialVersionUID = -2996242888632970319L;

	/**
	 * Constructeur 
	 * @param code : référence utilisée pour définir la variable
	 * @param id : identifiant de la variable dans le projet
	 */
	public Stock(String code, int id) {
		super(code, id);
	}

	/**
	 * Constructeur 
	 * @param code : référence utilisée pour définir la variable
	 */
	public Stock(String code) {
		// The id becomes Integer.MIN_VALUE. Project.addStockDescription creates stocks this way
		// for unknown codes.
		super(code);
	}
}
