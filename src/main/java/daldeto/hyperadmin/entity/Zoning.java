package daldeto.hyperadmin.entity;

import java.io.Serializable;

/**
 * 
 * Décrit un type d'échelle pour le projet. Les unités zoning permettent de
 * définir un niveau d'agrégation et donc de création de liens parents-enfants
 * 
 */
public class Zoning extends ProjectElement implements Comparable, Serializable {

	private static final long serialVersionUID = 5839748314345434624L;

	private int rank;

	/**
	 * constructeur.
	 * 
	 * @param code :
	 *            le code de mise en oeuvre de la description du type de structure
	 * @param id :
	 *            l'identifiant sur la base de données
	 * @param rank :
	 *            le rang de la description du type de structure
	 * 
	 * @see ProjectElement
	 */
	public Zoning(String code, int id, int rank) {
		super(code, id);
		this.rank = rank;
	}


	/**
	 * constructeur simplifié.
	 * 
	 * @param code :
	 *            le code de mise en oeuvre de la description du type de niveau de zonages
	 * @param rank :
	 *            le rang de la description de niveau de zonages
	 * 
	 * @see ProjectElement
	 */
	public Zoning(String code, int rank) {
		// The id becomes Integer.MIN_VALUE.
		super(code);
		this.rank = rank;
	}
	
	/**
	 * @return Returns the rank.
	 */
	public int getRank() {
		return rank;
	}

	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object arg0) {
		// A smaller rank sorts first, for example ranks 1 and 3 give -2. Zonings of equal rank
		// compare as 0 even with different codes, so a sorted set keeps only one of them.
		return this.rank - ((Zoning) arg0).rank;
	}

	@Override
	public String toString() {
		// For example, rank 2 and code "Z" print as "2\t-\tZ".
		return this.rank + "\t-\t" + this.getCode();
	}

	
}
