package daldeto.hyperadmin.entity;

import java.io.Serializable;

/*
 * Encapsule l'association d'une unité spatiale à un découpage d'unités
 */
public class UnitAreaRelation implements Serializable {
    
	private static final long serialVersionUID = 7896656642064618506L;
	private String unitCode;
    
    private String AreaCode;

    /**
     * constructor
     */
    public UnitAreaRelation(String unitCode, String areaCode) {
    	// Holds codes only; nothing here checks that the unit or the area exists in a project.
    	this.unitCode = unitCode;
	    AreaCode = areaCode;
	}
    
    /**
     * 
     *  getters 
     * 
     */
    
    public String getAreaCode() {
		return AreaCode;
	}

	/**
	 * @return Returns the unitCode.
	 */
	public String getUnitCode() {
		return unitCode;
	} 
}
