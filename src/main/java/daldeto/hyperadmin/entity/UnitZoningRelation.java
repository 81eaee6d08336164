package daldeto.hyperadmin.entity;

import java.io.Serializable;

/**
 * Encapsule l'association d'une unité spatiale à un zonage
 */
public class UnitZoningRelation implements Serializable {

	private static final long serialVersionUID = 6876853269551645944L;

	/**
	 * ref de l'unite spatiale associee 
	 */
	private String unitCode;
	

	/**
	 * ref du zoning associe
	 */
	
	private String zoningCode;
	
	public String getUnitCode() {
		return this.unitCode;
	}
	public String getZoningCode() {
		return this.zoningCode;
	}
	
	/**
	 * Holds codes only; nothing here checks that the unit or the zoning exists.
	 */
	public UnitZoningRelation(String unitCode, String zoningCode ) {
		this.unitCode = unitCode;
		this.zoningCode = zoningCode;
	}
	
	@Override
	public String toString() {
		// Tab-separated unit code then zoning code, for example "U1\tZ2".
		return this.unitCode + "\t" + this.zoningCode;
	}
}
