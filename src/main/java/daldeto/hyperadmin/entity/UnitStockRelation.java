package daldeto.hyperadmin.entity;

import java.io.Serializable;

/*
 * Encapsule l'association d'une unité spatiale à une variable
 */
public class UnitStockRelation implements Serializable,   Comparable<UnitStockRelation> {

	private static final long serialVersionUID = -3231629999992819403L;

	/**
	 * Le code de l'unité spatiale
	 */
	private String unitCode;
	
	/**
	 * Le code de la variable 
	 */
	private String stockCode;

	/**
	 * La valeur de la variable pour l'unite spatiale donnée
	 */
	private double value;
	
	/**
	 * Constructor
	 */
	public UnitStockRelation( String unitCode, String stockCode, double value ) {
		this.unitCode = unitCode;
		this.stockCode = stockCode;
		this.value = value;		
	}
	
	

	/**
	 * @return Returns the stockCode.
	 */
	public String getStockCode() {
		return stockCode;
	}
	
	/**
	 * @return Returns the unitCode.
	 */
	public String getUnitCode() {
		return unitCode;
	}
	/**
	 * @return Returns the value.
	 */
	public double getValue() {
		return value;
	}


	public String toString ( ) {
		// Tab-separated output, for example "U1\t:\tPOP = 12.0".
		return unitCode + "\t:\t" + stockCode + " = "+ value;
	}



	/**
	 * Compare selon le code de la variable.
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(UnitStockRelation o) {
		// Orders by stock code only, so relations for different units but the same stock compare
		// as 0. A null argument makes this return -1.
		try {
			if ( o == null ) {
				return -1 ;
			} else {
				return  this.stockCode.compareTo(o.getStockCode());
			}
		} catch ( Exception e ) {
			e.printStackTrace();
			return -1;
		}
		
	}
	
}
