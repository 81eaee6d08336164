package daldeto.hyperadmin.entity;

import java.io.Serializable;

/**
 * The organization a user belongs to. Its database identifier is -1 until it is stored.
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

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
