package daldeto.hyperadmin.entity;

import java.io.Serializable;

/**
 * 
 * Différents jeu d'unités spatiales sont possible au sein d'un projet. Les
 * entités Area permettent de créer de tel jeux.
 * 
 */
public class Area extends ProjectElement implements Serializable {
	private static final long serialVersionUID = -3056570378979478617L;

	/**
	 * Constructeur principal. Imposé par la classe mere <tt>ProjectElement</tt>
	 * 
	 * @param code :
	 *            code identifiant la structuration
	 * @param id :
	 *            identifiant
	 */
	public Area(String code, int id) {
		super(code, id);
	}
	
	/**
	 * The id is left at Integer.MIN_VALUE; Project.addAreaDescription builds areas this way when a
	 * description arrives for an unknown code.
	 */
	public Area(String code) {
		super(code);
	}
}
