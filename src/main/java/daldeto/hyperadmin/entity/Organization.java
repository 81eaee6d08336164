/*
 * Holds the contact details of a user's organization. The class has only getters and no
 * constructor taking values, so a new instance keeps dbId -1 and null text fields.
 */
package daldeto.hyperadmin.entity;

import java.io.Serializable;

/**
 * The organization a user belongs to.
 */
public class Organization implements Serializable {

	private static final long serialVersionUID = 1L;

	private int dbId = -1;
	private String name;
	private String address;
	private String zipCode;
	private String town;
	private String phone;

	public int getDbId() {
		return dbId;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getTown() {
		return town;
	}

	public String getPhone() {
		return phone;
	}
}
