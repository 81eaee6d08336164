package daldeto.hyperadmin.entity;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * 
 * Classe mère des entités appartenant à un projet. Ceci regroupe un code,
 * permettant d'identifier l'entité dans le projet et son identifiant unique
 * 
 * 
 */
public class ProjectElement implements Serializable{

	private static final long serialVersionUID = 4843479803950817865L;


	/**
	 * code permettant d'identifier l'entité dans le projet
	 */
	private String code;

	/**
	 * One description per locale, so adding a second description with the same locale replaces the
	 * first.
	 */
	protected Hashtable<Locale, Description> descriptors;

	/**
	 * identifiant unique de l'entité dans le projet.
	 */
	private int id;

	/**
	 * Child units in insertion order. Unit overrides addUnit so that adding a child also sets the
	 * child's parent.
	 */
	protected Vector<Unit> units;


	/**
	 * Constructeur principal à ses classes filles. L'identifiant vaut
	 * Integer.MIN_VALUE.
	 * 
	 * @param code
	 *            code identifiant une structure de projet
	 */
	protected ProjectElement(String code) {
		this.code = code;
		// An element built from a code alone gets Integer.MIN_VALUE as its id. This is why Project
		// finds elements by code, not by id.
		this.id = Integer.MIN_VALUE;
		this.units = new Vector<Unit>();
		this.descriptors = new Hashtable<Locale, Description>();
	}

	/**
	 * Constructeur principal à ses classes filles
	 * 
	 * @param code :
	 *            code identifiant une structure de projet
	 * @param id :
	 *            identifiant de l'entité dans la base
	 */
	protected ProjectElement(String code, int id) {
		this.code = code;
		this.id = id;
		this.units = new Vector<Unit>();
		this.descriptors = new Hashtable<Locale, Description>();
	}

	/**
	 * ajoute une description, indexée par sa locale
	 * 
	 * @param d :
	 *            la description à ajouter
	 */
	public void addDescriptor(Description d) {
		// Hashtable rejects null keys, so a description whose locale is null throws
		// NullPointerException here.
		this.descriptors.put(d.getLocale(), d);
	}

	public void addUnit(Unit u) {
		// There is no duplicate check, so the same unit added twice appears twice.
		this.units.add(u);
	}

	/**
	 * @return Returns the code.
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return Returns the units.
	 */
	public Vector<Unit> getUnits() {
		return units;
	}

	/**
	 * @param code
	 *            The code to set.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return descriptions of the element
	 */
	public Hashtable<Locale, Description> getDescriptors() {
		return descriptors;
	}
}
