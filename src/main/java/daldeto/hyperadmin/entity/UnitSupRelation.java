/*
 * Pairs a unit code with its parent unit's code as an immutable, serializable value.
 */
package daldeto.hyperadmin.entity;

import java.io.Serializable;

public class UnitSupRelation implements Serializable {

	private static final long serialVersionUID = -3168796084081376736L;

	
	private String unitCode;
	
	private String parentUnitCode;
	
	/**
	 * @param unitCode
	 * @param parentUnitCode
	 */
	public UnitSupRelation(String unitCode, String parentUnitCode) {
		this.unitCode = unitCode;
		this.parentUnitCode = parentUnitCode;
	}
	public String getParentUnitCode() {
		return parentUnitCode;
	}
	
	public String getUnitCode() {
		return unitCode;
	}
	
	/**
	 * Child code first, then a tab, then the parent code.
	 */
	@Override
	public String toString() {
		return this.unitCode + "\t" + this.parentUnitCode;
	}
	
}
