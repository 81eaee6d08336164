/*
 * Holds one contiguous unit pair that ExcelContiguityParser builds for each non-empty distance
 * cell, with the contiguity code taken from that cell's column header; the fields are set only by
 * the constructor.
 */
package daldeto.hyperadmin.io;

import java.io.Serializable;

/**
 * Two contiguous units, by code, with their distance in one contiguity.
 */
public class UnitsContiguityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ut1Code;
	private String ut2Code;
	private String contiguityCode;
	/**
	 * Parsed from the cell text with a dot or a comma as decimal separator.
	 */
	private float distance;

	public UnitsContiguityBean(String ut1Code, String ut2Code, String contiguityCode, float distance) {
		this.ut1Code = ut1Code;
		this.ut2Code = ut2Code;
		this.contiguityCode = contiguityCode;
		this.distance = distance;
	}

	public String getUt1Code() {
		return ut1Code;
	}

	public String getUt2Code() {
		return ut2Code;
	}

	public String getContiguityCode() {
		return contiguityCode;
	}

	public float getDistance() {
		return distance;
	}
}
