package daldeto.hyperadmin.entity;

import java.io.Serializable;
import java.sql.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Observable;

import org.postgis.Point;

/**
 * Entité de base de la représentation objet de la structure de métadonnées des
 * projets. Contient l'ensemble des entités du projet déjà construites.
 * 
 */

public class Project extends Observable implements Serializable {
	
	private static final long serialVersionUID = -7731801865994270878L;


	/**
	 * identifiant unique de l'entité.
	 */
	private int id;

	/**
	 * code fonctionnel du projet.
	 */
	private String code;

	/**
	 * identifiant de l'utilisateur qui a crée l'entité
	 */
	private int creator_id;

	/**
	 * date de création de l'entité
	 */
	private java.sql.Date creation_date;

	/**
	 * Liste des types de découpage d'unites spatiales ( {@link Area}) associés au 
	 * projet.
	 */
	private Hashtable<String, Area> areas;
	
	/**
	 * Nom du projet.
	 */
	private String name;
	
	/**
	 * Description du projet.
	 */
	private String description;
	
	/**
	 * propriétaire du projet.
	 */
	private String owner;
	
	/**
	 * locale du projet.
	 */
	private java.util.Locale locale;
	
	/**
	 * Premier point de l'étendue du projet.
	 */
	private Point point_1;
	
	/**
	 * Second point de l'étendue du projet.
	 */
	private Point point_2;
	
	/**
	 * Largeur de l'emprise du projet.
	 */
	private int distance;
	
	/**
	 * Unité de mesure la largeur de l'emprise du projet.
	 */
	private String distanceUnit;
	
	/**
	 * Ensemble des variables décrivant les unités spatiales du système.
	 */
	private Hashtable<String, daldeto.hyperadmin.entity.Stock> stocks;
	
	/**
	 * Keyed by unit code. It holds whatever addUnit receives, parents and children alike, so a
	 * second unit with the same code replaces the first.
	 */
	private Hashtable<String, Unit> units;
	
	/**
	 * Keyed by zoning code. The rank used to order zonings is kept on each Zoning.
	 */
	private Hashtable<String, Zoning> zonings;

	/**
	 * Constructeur de projet. La distance est initialisée à -1.
	 * 
	 * @param id :
	 *            identifiant de l'entité
	 * @param code :
	 *            code identifiant le projet sous forme courte
	 * @param creator :
	 *            créateur du projet
	 * @param creation_date :
	 *            date de création de la structure
	 */
	public Project(int id, String code, int creator, java.sql.Date creation_date) {
		super();

		this.id = id;
		this.code = code;
		this.creator_id = creator;
		this.creation_date = creation_date;
		distance = -1;

		areas = new Hashtable<String, Area>();
		
		stocks =  new Hashtable<String, daldeto.hyperadmin.entity.Stock>();
		units = new Hashtable<String, Unit>();
		zonings = new Hashtable<String, Zoning>();
	}

	/**
	 * Constructeur de projet avec son étendue.
	 * 
	 * @param id :
	 *            identifiant de l'entité
	 * @param code :
	 *            code identifiant le projet sous forme courte
	 * @param creator :
	 *            créateur du projet
	 * @param creation_date :
	 *            date de création de la structure
	 */
	public Project(int id, String code, int creator, java.sql.Date creation_date, Point point_1, Point point_2, int distance) {
		super();

		this.id = id;
		this.code = code;
		this.creator_id = creator;
		this.creation_date = creation_date;
		this.point_1 = point_1;
		this.point_2 = point_2;
		this.distance = distance;

		areas = new Hashtable<String, Area>();
		
		stocks =  new Hashtable<String, daldeto.hyperadmin.entity.Stock>();
		units = new Hashtable<String, Unit>();
		zonings = new Hashtable<String, Zoning>();
	}

	/**
	 * Constructeur pour un projet décrit par son nom, sa description et sa locale.
	 * 
	 * @param code :
	 *            code identifiant le projet sous forme courte
	 * @param name :
	 *            nom du projet sous forme longue
	 * @param description :
	 *            description du projet
	 * @param locale :
	 *            locale du projet
	 * @param creator :
	 *            créateur du projet
	 */
	public Project(String code, String name, String description,
			Locale locale, int creator) {
		// This constructor sets no id, creation date or extent: id and distance stay 0, and the
		// date and points stay null, unlike the -1 distance of the id constructors.
		this.code = code;
		this.name = name;
		this.description = description;
		this.locale = locale;
		this.creator_id = creator;
		areas = new Hashtable<String, Area>();
		
		stocks =  new Hashtable<String, daldeto.hyperadmin.entity.Stock>();
		units = new Hashtable<String, Unit>();
		zonings = new Hashtable<String, Zoning>();
	}

	/**
	 * Constructeur pour un projet avec son étendue.
	 * 
	 * @param code :
	 *            code identifiant le projet sous forme courte
	 * @param name :
	 *            nom du projet sous forme longue
	 * @param description :
	 *            description du projet
	 * @param locale :
	 *            locale du projet
	 * @param creator :
	 *            créateur du projet
	 * @param p1 :
	 * @param p2 :
	 * @param distance :
	 * @param distanceUnit :
	 */
	public Project(String code, String name, String description,
			Locale locale, int creator, Point p1, Point p2, int distance,
			String distanceUnit) {
		// Delegating first creates the four empty tables before the extent fields are filled in.
		this(code, name, description, locale, creator);
		this.point_1 = p1;
		this.point_2 = p2;
		this.distance = distance;
		this.distanceUnit = distanceUnit;
	}

	/**
	 * Ajoute un type de découpage d'unités spatiales au projet, indexé par son
	 * code.
	 * 
	 * @see Area
	 * @param area :
	 *            le découpage à ajouter
	 */
	public void addArea(Area area) {

		// A second area with the same code replaces the first, together with the descriptions
		// attached to it.
		areas.put(area.getCode(), area);
	}

	/**
	 * Ajoute une description à un jeu d'unités. Le jeu d'unités est créé s'il
	 * n'existe pas encore.
	 * 
	 * @param areadesc :
	 */
	public void addAreaDescription(Description areadesc) {

			// An unknown code creates an area with the Integer.MIN_VALUE id, so descriptions may
			// arrive before their area. A later addArea with that code replaces this area, and its
			// descriptions go with it.
			Area a = (Area) this.areas.get(areadesc.getCode());
			if (a != null) {
				a.addDescriptor(areadesc);
			} else {
				Area newArea = new Area(areadesc.getCode());
				newArea.addDescriptor(areadesc);
				this.areas.put(newArea.getCode(), newArea);
			}
	}

	/**
	 * @param stock
	 */
	public void addStock(Stock stock) {
		// Keyed by code, so a stock with an existing code replaces the earlier one and its
		// descriptions.
		this.stocks.put(stock.getCode(), stock);
	}
	
	/**
	 * @param stockdesc
	 */
	public void addStockDescription(Description stockdesc) {
		// Same rule as addAreaDescription: an unknown code creates a new Stock with the
		// Integer.MIN_VALUE id.
		Stock a = (Stock) this.stocks.get(stockdesc.getCode());
		if (a != null) {
			a.addDescriptor(stockdesc);
		} else {
			Stock newStock = new Stock(stockdesc.getCode());
			newStock.addDescriptor(stockdesc);
			this.stocks.put(newStock.getCode(), newStock);
		}
	}

	/**
	 * @param unit
	 */
	public void addUnit(Unit unit) {
		this.units.put(unit.getCode(), unit);
	}
	
	/**
	 * @param unitdesc
	 */
	public void addUnitDescription(Description unitdesc) {
		// Same rule as addAreaDescription: an unknown code creates a new Unit with no parent and
		// no children.
		Unit a = (Unit) this.units.get(unitdesc.getCode());
		if (a != null) {
			a.addDescriptor(unitdesc);
		} else {
			Unit newUnit = new Unit(unitdesc.getCode());
			newUnit.addDescriptor(unitdesc);
			this.units.put(newUnit.getCode(), newUnit);
		}
	}
	
	/**
	 * @param zoning
	 */
	public void addZoning(Zoning zoning) {
		this.zonings.put(zoning.getCode(), zoning);
	}
	
	/**
	 * Ajoute une description à un zonage existant; ignorée si le zonage est inconnu.
	 * 
	 * @param zoningdesc
	 */
	public void addZoningDescription(Description zoningdesc) {
		// Unlike areas, stocks and units, no zoning is created here, because every Zoning
		// constructor needs a rank that a description does not carry.
		Zoning a = (Zoning) this.zonings.get(zoningdesc.getCode());
		if (a != null) {
			a.addDescriptor(zoningdesc);
		} 
	}
	
	/**
	 * @return Returns the areas.
	 */
	public Hashtable<String, Area> getAreas() {
		// Like the other table getters, this returns the project's own table, so changes made
		// through it change the project.
		return areas;
	}

	/**
	 * @return Returns the code.
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return Returns the creation_date.
	 */
	public java.sql.Date getCreation_date() {
		return creation_date;
	}

	/**
	 * @return Returns the creator.
	 */
	public int getCreator_id() {
		return creator_id;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return Returns the distance.
	 */
	public int getDistance() {
		return distance;
	}

	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return Returns the locale.
	 */
	public java.util.Locale getLocale() {
		return locale;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Returns the owner.
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * @return Returns the point_1.
	 */
	public Point getPoint_1() {
		return point_1;
	}

	/**
	 * @return Returns the point_2.
	 */
	public Point getPoint_2() {
		return point_2;
	}


	/**
	 * @return Returns the stocks.
	 */
	public Hashtable<String, daldeto.hyperadmin.entity.Stock> getStocks() {
		return stocks;
	}


	/**
	 * @return Returns the units.
	 */
	public Hashtable<String,  Unit> getUnits() {
		return units;
	}


	/**
	 * @return Returns the zonings.
	 */
	public Hashtable<String, Zoning> getZonings() {
		return zonings;
	}


	/**
	 * @param code
	 *            The code to set.
	 */
	public void setCode(String code) {
		// Although Project extends Observable, none of its setters calls setChanged, so observers
		// get no notice of these changes.
		this.code = code;
	}

	/**
	 * @param creation_date
	 *            The creation_date to set.
	 */
	public void setCreation_date(java.sql.Date creation_date) {
		this.creation_date = creation_date;
	}

	/**
	 * @param creator
	 *            The creator to set.
	 */
	public void setCreator_id(int creator) {
		this.creator_id = creator;
	}

	/**
	 * @param description
	 *            The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param distance
	 *            The distance to set.
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}


	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(int id) {
		this.id = id;
	}


	/**
	 * @param locale
	 *            The locale to set.
	 */
	public void setLocale(java.util.Locale locale) {
		this.locale = locale;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param owner
	 *            The owner to set.
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * @param point_1
	 *            The point_1 to set.
	 */
	public void setPoint_1(Point point_1) {
		this.point_1 = point_1;
	}

	/**
	 * @param point_2
	 *            The point_2 to set.
	 */
	public void setPoint_2(Point point_2) {
		this.point_2 = point_2;
	}

	
	
	/**
	 *  Renvoie le code du projet, suivi de son nom s'il est défini
	 */
	public String toString() {
		// For example, code "ABC" with name "Test" gives "ABC - Test", and with no name just
		// "ABC".
		String result = this.code;
		if (this.name != null)
			result += " - " + this.name;
		return result;
	}

	/**
	 * 
	 * Donne la table des unités spatiales de base du projet,
	 * c'est-à-dire celles sans unités filles.
	 * 
	 * @return la liste des unités de base du projet
	 */
	public Hashtable<String,Unit> getBasicUnits() {
		Hashtable<String,Unit> basicUnits = new Hashtable<String, Unit>();
		
		// Every unit in the project table is checked, whatever its level. A unit counts as basic
		// when addChild never gave it children.
		Iterator unitsIter = this.units.values().iterator();
		while (unitsIter . hasNext() ) {
			Unit u = (Unit) unitsIter.next();
			if ( u.getUnits() == null | u.getUnits().isEmpty() ) {
				basicUnits.put( u.getCode() , u);
			}
		}
		
		// Each call returns a new table, but it holds the same Unit objects as the project.
		return basicUnits;
	}
	/**
	 * @return Returns the distanceUnit.
	 */
	public String getDistanceUnit() {
		return distanceUnit;
	}

	/**
	 * @param distance_unit The distanceUnit to set.
	 */
	public void setDistanceUnit(String distance_unit) {
		this.distanceUnit = distance_unit;
	}
}
