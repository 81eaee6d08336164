package daldeto.hyperadmin.entity;

import java.io.Serializable;
import java.util.Observable;

/**
 * Définit une classe pour encapsuler les informations sur un utilisateur dans
 * le système.
 * 
 * @see Organization
 * @see Project
 * 
 */
public class User extends Observable implements Serializable {

	private static final long serialVersionUID = 365389388730543472L;

	private String address;

	private String zipCode;

	private String eMail;

	private String name;

	private int usesysid;

	private String login;

	private String town;

	private String gsm;

	private String phone;

	private String firstName;

	private Organization organizion;

	/**
	 * Constructeur de la classe
	 */
	public User(int usesysid) {
		// Only the id is set here. Every other field, login included, stays null until it is set.
		this.usesysid = usesysid;
	}

	/**
	 * Constructeur de User avec identifiant unique et login
	 * 
	 * @param usesysid
	 *            identifiant unique sur la base de données
	 * @param login
	 *            login entré pour l'authentification
	 */
	public User(int usesysid, String login) {
		this.usesysid = usesysid;
		this.login = login;
	}

	/**
	 * @return Returns the address.
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @return Returns the eMail.
	 */
	public String getEMail() {
		return eMail;
	}

	/**
	 * @return Returns the firstName.
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @return Returns the gsm.
	 */
	public String getGsm() {
		return gsm;
	}

	/**
	 * @return Returns the login.
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Returns the organization.
	 */
	public Organization getOrganization() {
		// The field and its setter use the spelling organizion, while this getter is named
		// getOrganization.
		return organizion;
	}

	/**
	 * @return Returns the phone.
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @return Returns the town.
	 */
	public String getTown() {
		return town;
	}

	/**
	 * @return Returns the usesysid.
	 */
	public int getUsesysid() {
		return usesysid;
	}

	/**
	 * @return Returns the zipCode.
	 */
	public String getZipCode() {
		return zipCode;
	}

	/**
	 * @param address
	 *            The address to set.
	 */
	public void setAddress(String address) {
		this.address = address;
		// setChanged only marks the user as changed. Observers hear of it only when
		// notifyObservers is called, so several setters can share one notification.
		this.setChanged();
	}

	/**
	 * @param mail
	 *            The mail to set.
	 */
	public void setEMail(String mail) {
		this.eMail = mail;
		this.setChanged();
	}

	/**
	 * @param firstName
	 *            The firstName to set.
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
		this.setChanged();
	}

	/**
	 * @param gsm
	 *            The gsm to set.
	 */
	public void setGsm(String gsm) {
		this.gsm = gsm;
		this.setChanged();
	}

	/**
	 * @param login
	 *            The login to set.
	 */
	public void setLogin(String login) {
		// Unlike the contact setters, changing the login does not mark the user as changed, so
		// observers are not notified of it.
		this.login = login;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
		this.setChanged();
	}

	/**
	 * @param organizion
	 *            The organizion to set.
	 */
	public void setOrganizion(Organization organizion) {
		this.organizion = organizion;
		this.setChanged();
	}

	/**
	 * @param phone
	 *            The phone to set.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
		this.setChanged();
	}

	/**
	 * @param town
	 *            The town to set.
	 */
	public void setTown(String town) {
		this.town = town;
		this.setChanged();
	}

	/**
	 * @param usesysid
	 *            The usesysid to set.
	 */
	public void setUsesysid(int usesysid) {
		// Like setLogin, this does not call setChanged, so changing the id alone notifies no
		// observer.
		this.usesysid = usesysid;
	}

	/**
	 * @param zipCode
	 *            The zipCode to set.
	 */
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
		this.setChanged();
	}

}
