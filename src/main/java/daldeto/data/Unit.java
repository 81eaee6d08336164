package daldeto.data;

import java.awt.Point;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A unit is a node in an upper/lower hierarchy. Links are stored as IDs and resolved through the
 * static registry, so every linked unit must stay registered for its links to be followed.
 */
public class Unit extends GeographicalElement implements Serializable, NameInterface{

	public static final int  MAP=2;
	//----------------------------------------- liste de toutes les unites
	private static Hashtable hListOfUnit=new Hashtable();	//ID de l'unite
	//----------------------------------------- liste des unites appartenant a une autre Unite
	private VectorOnly voListUnitSup = new VectorOnly();
	//----------------------------------------------- liste des unites inferieures
	private VectorOnly voListUnitInf = new VectorOnly();
	//----------------------------------------------- liste des zonages associes a l'unite
	private VectorOnly voListZoning = new VectorOnly();
	//----------------------------------------------- liste des areas associes a cette unite
	private VectorOnly voListArea = new VectorOnly();

	/**
	 * Registers the unit under its ID. A second unit with the same ID replaces the first in the
	 * registry.
	 */
	public Unit(String ID){
		super(ID);
		hListOfUnit.put(getID(),this);
	}

	/**
	 * This constructor does not register the unit in the shared table.
	 */
	protected Unit(){
		if (hListOfUnit==null){
			hListOfUnit=new Hashtable();
		}
	}

	/**
	 * destructeur de la classe Unit
	 */
	public void remove() throws Throwable
		{
			System.out.println("attention destruction de l'unite "+getID());
			// Lower links go first, while this unit is still linked upward, so the re-aggregation
			// each one triggers still reaches the upper units.
			unlinkAllUnitInf();
			unlinkAllUnitSup();
			unLinkAllZoning();
			unLinkAllArea();
			// The unit leaves the registry only after all links are cleared, because the unlink
			// steps look up linked units by ID.
			hListOfUnit.remove(getID());
			super.finalize();
		}

	/**
	 * destructeur statique
	 */
	public static void remove(Unit unit) throws Throwable
		{
			unit.remove();
		}


	/**
	 * restoreFromUnitSup
	 */
	 private void restore ()
	 	throws InvalidUnitException
			{
					// The map is reset first so that aggregateMap, which only rebuilds when
					// getStateMap() is 0, recomputes it from the current lower units.
					resetMap();
					restoreFromUnitSup(MAP);

			}




	/*****************************************************************************
	 ************ TRAITEMENT DES ATTRIBUTS
	 **************************************************************/
	 
	 /**
	  * ajoute ou affecte une nouvelle valeur de nom pour le pays countryID
	  */
	public void setName(String countryID,String value) throws InvalidCountryException{
		setLanguageValue(countryID,value);
	}

	/**
	 * retourne le nom de l'unite dans la langue actuelle
	 */
	public String getName() throws InvalidCountryException{
		return getLanguageValue();
	}


	/**
	 * retourne le nom de l'unite dans une langue donnee
	 */
	public String getName(String countryID) throws InvalidCountryException{
		return getLanguageValue(countryID);
	}

	/*****************************************************************************
	 ************ TRAITEMENT DES UT SUPERIEUR
	 ************ resultats: une map englobant
	 **************************************************************/

	/**
	 * ajout une liaison entre l'unite actuelle (unite inferieure) et l'unite superieur ut
	 */
	public void linkUnitSup(Unit unitSup) throws InvalidLinkException{
		// A unit cannot be its own upper unit; equal IDs count as the same unit.
		if (getID().equals(unitSup.getID())){
			throw new InvalidLinkException(getID(),unitSup.getID());
		}
		else{
			voListUnitSup.add(unitSup.getID());
			/**
			 * ajout de la liaison dans l'autre sens
			 * une unite inferieure ne doit pas lancer de InvalidLinkException
			 */
			unitSup.linkUnitInf(this);
		}
	}

	/**
	 * supprime une liaison entre l'unite actuelle et l'unite superieur ut
	 */
	public void unlinkUnitSup(Unit unitSup) {
		if (voListUnitSup.contains(unitSup.getID())){
			voListUnitSup.remove(unitSup.getID());
			unitSup.unlinkUnitInf(this);
		}
	}

	/**
	 * deconnecte toutes les liaisons entre l'unite actuelle et les unites superieures
	 */
	private void unlinkAllUnitSup() {
		// Iterates over a copy because unlinkUnitSup removes entries from voListUnitSup during the
		// loop.
		VectorOnly clone=(VectorOnly)voListUnitSup.clone();
		Enumeration e = clone.elements();
		while (e.hasMoreElements()){
			String id=(String)e.nextElement();
			// IDs no longer registered are skipped, and the list is emptied afterwards anyway.
			if (exist(id)){
				unlinkUnitSup((Unit)hListOfUnit.get(id));
			}
		}
		voListUnitSup = new VectorOnly();
		clone=null;
	}//unlinkAllUnitSup

	/**
	 * connecte l'unite inferieure unitInf a l'unite actuelle
	 * 	 * cette procedure est cachee a l'appelant et n'est utilisee que par l'unite inferieure dans sa procedure linkUnitSup
	 */
	private void linkUnitInf(Unit unitInf){
		voListUnitInf.add(unitInf.getID());
		try{
			// Any change to the lower list rebuilds this map and, recursively, the maps of all
			// upper units.
			restore();
		}
		catch(InvalidUnitException u){/*l'unite fait referance a une unite inexistante*/}
	}

	/**
	 * supprime la liaison entre l'unite inferieure unitInf et l'unite actuelle
		 * cette procedure est cachee a l'appelant et n'est utilisee que par l'unite inferieure dans sa procedure unlinkUnitSup
	 */
	public void unlinkUnitInf(Unit unitInf){
		voListUnitInf.remove(unitInf.getID());
		try{
			restore();
		}
		catch(InvalidUnitException u){/*l'unite fait referance a une unite inexistante*/}
	}

	/**
	 * deconnecte l'unite actuelle de toutes les unites inferieures
	 */
	private void unlinkAllUnitInf(){
		// Iterates over a copy because each unlinkUnitSup call comes back here and removes the ID
		// from voListUnitInf.
		VectorOnly clone=(VectorOnly)voListUnitInf.clone();
		Enumeration e = clone.elements();
		while (e.hasMoreElements()){
			String id=(String)e.nextElement();
			if (exist(id)){
				Unit unitInf=(Unit)hListOfUnit.get(id);
				unitInf.unlinkUnitSup(this);
			}
		}
		voListUnitInf=new VectorOnly();
		clone=null;
	}//unlinkAllUnitInf


	/**
	 * retourne une enumeration donnant les ID des unites superieures a l'unite actuelle
	 */
	public VectorOnly getAllUnitSup(){
		// Returns the live list, so changes by the caller bypass the two-way linking.
		return voListUnitSup;
	}

	/**
	 * retourne une enumeration donnant les ID des unites inferieures a l'unite actuelle
	 */
	public VectorOnly getAllUnitInf(){
		return voListUnitInf;
	}





	/************************************************************************************
	 **************** methodes statiques
	 **************************************************/

	/**
	 * retourne l'unite d'ID ID
	 */
	public static Unit getUnit(String ID) throws InvalidUnitException{
		if (hListOfUnit.containsKey(ID)){
			return (Unit)hListOfUnit.get(ID);
		}
		else{
			throw new InvalidUnitException(ID);
		}
	}

	/**
	 * retourne true si l'unite d'ID ID existe
	 */
	public static boolean exist(String ID){
		return hListOfUnit.containsKey(ID);
	}

	/**
	 * retourne une Enumeration des ID de toutes les unites existantes
	 */
	public static Enumeration getAllUnitID(){
		return hListOfUnit.keys();
	}

	/**
	 * retourne une reference sur la liste de toutes les unites existantes
	 */
	public static Hashtable getAllUnit(){
		return hListOfUnit;
	}

	/**
	 * retourne le nombre d'unites existantes
	 */
	public static int size(){
		return hListOfUnit.size();
	}



	/*********************************************************************
		********* traitements des aggregations
	***********************************************************************/



	private void restoreFromUnitSup(int type)
		throws InvalidUnitException
			{
				// Aggregates this level and then recurses into every upper unit. A change at the
				// bottom therefore rebuilds the whole chain to the top.
				try{
					switch(type){
						case MAP:
							aggregateMap();
							break;
						default:
							System.err.println("Error in restoreFromUnitSup (default)");
							break;
					}
					Enumeration e=voListUnitSup.elements();
					while(e.hasMoreElements()){
						// An unregistered upper ID throws and stops the remaining upper units from
						// being rebuilt.
						Unit unitSup = getUnit((String)e.nextElement());
						if (type==MAP){
							unitSup.resetMap();
						}
						unitSup.restoreFromUnitSup(type);
					}
				}//try
				catch(InvalidUnitException u){throw u;}
	}//restoreFromUnitSup

	/**
	 * si l'objet object est contenu dans l'une des UT superieure de l'UT
	 * alors on retourne cette UT sinon (ni dans l'UT ni dans l'UT superieur) on retourne null
	 */
	public Unit isUnitSupIn(Object object){
		// Depth first: each direct upper unit is tested before its own upper units. The first
		// match wins and null means none contains the object.
		Unit unit=null;
		try{

			Enumeration e=voListUnitSup.elements();
			while(e.hasMoreElements()){
				Unit unitSup = getUnit((String)e.nextElement());
				if (unitSup.contains(object)){
					return 	unitSup;
				}
				if ((unit=unitSup.isUnitSupIn(object))!=null){
					return unit;
				}
			}
			return unit;
		}
		catch(InvalidUnitException u){
			// An unregistered upper ID ends the search and returns null.
			u.printStackTrace(System.err);
			return unit;
		}
	}


	/*********************************************************************
	****** traitement des zonages
	**********************************************************************/


	/**
	 * connecte le zonage zoning a l'unite actuelle
	 */
	public void linkZoning(Zoning zoning){
		voListZoning.add(zoning.getID());
		zoning.linkUnit(this);
	}

	/**
	 * supprime la connexion entre l'unite actuelle et le zonage zoning
	 */
	public void unlinkZoning(Zoning zoning){
		voListZoning.remove(zoning.getID());
		zoning.unlinkUnit(this);
	}


	private void unLinkAllZoning() throws InvalidZoningException{
		VectorOnly clone=(VectorOnly)voListZoning.clone();
		Enumeration e = clone.elements();
		while (e.hasMoreElements()){
			Zoning zoning=Zoning.getZoning((String)e.nextElement());
			if (zoning==null){
				throw new InvalidZoningException(getID());
			}
			unlinkZoning(zoning);
		}
		voListZoning = new VectorOnly();
		clone = null;
	}//unLinkAllZoning


	/**
	 * retourne une enumeration sur les ID des zonages associes
	 */
	public VectorOnly getAllZoningID(){
		return voListZoning;
	}


	/*********************************************************************
	****** traitement des areas
	**********************************************************************/


	/**
	 * connecte l'area area a l'unite actuelle
	 */
	public void linkArea(Area area){
		voListArea.add(area.getID());
		area.linkUnit(this);
	}

	/**
	 * supprime la connexion entre l'unite actuelle et l'area area
	 */
	public void unlinkArea(Area area){
		voListArea.remove(area.getID());
		area.unlinkUnit(this);
	}

	private void unLinkAllArea() throws InvalidAreaException{
		VectorOnly clone=(VectorOnly)voListArea.clone();
		Enumeration e = clone.elements();
		while (e.hasMoreElements()){
			Area area=Area.getArea((String)e.nextElement());
			if (area==null){
				throw new InvalidAreaException(getID());
			}
			unlinkArea(area);
		}
		voListArea = new VectorOnly();
		clone = null;
	}//unLinkAllArea

	/**
	 * retourne une enumeration sur les ID des areas associes
	 */
	public VectorOnly getAllAreaID(){
		return voListArea;
	}



	/**
	 * retourne true si object appartient a l'unite actuelle
	 */
	public boolean contains(Object object){
		if (object instanceof Zoning){
			Zoning z=(Zoning)object;
			// A zoning must be linked directly; upper units are not consulted.
			return voListZoning.contains(z.getID());
		}
		else if (object instanceof Area){
			Area a=(Area)object;
			/*si l'area est connectee explicitement a l'unite*/
			if (voListArea.contains(a.getID())){
				return true;
			}

			/*si l'unite possede des unites superieures*/
			if (voListUnitSup!=null && !voListUnitSup.isEmpty()){

				/*on itere sur les unites*/
				boolean flag=false;
				Enumeration e = voListUnitSup.elements();
				while (e.hasMoreElements() && !flag){
					try{
						Unit unitSup=getUnit((String)e.nextElement());
						flag=unitSup.contains(object);
					}catch(InvalidUnitException u){
						u.printStackTrace(System.err);
						// One unregistered upper ID makes the whole test false, even if a later
						// unit would match.
						return false;
					}
				}
				return flag;
			}
			else{
				return false;
			}
		}//InstanceOf Area
		else if(object instanceof Unit){
			Unit a=(Unit)object;
			// For a unit argument this tests whether it is a direct lower unit of this one.
			return voListUnitInf.contains(a.getID());
		}
		else{
			return super.contains("Unit "+getID(),object);
		}
	}//contains


	/******************************************************************
	 ********* aggregation map
	 ******************************************************************/

	 /**
	  * si l'unite possede une liste des unites inferieures et que la map de
	  * l'unite n'a pas ete calculee
	  * alors on agrege toutes les map des unites inferieures dans la map de l'unite actuelle
	  * si l'attribut stateAggregate==false l'agregation est donc arrete a ce niveau
	  */
	protected void aggregateMap(){
		// Units with no lower units keep their own map untouched.
		if (stateAggregate && !voListUnitInf.isEmpty() && getStateMap()==0){
			/***** on collectionne tous les outline de map **********************/
			Vector vCollect=new Vector();	//on y mettra les Outline a integrer dans la map de l'unite
			Enumeration e=voListUnitInf.elements();
			while(e.hasMoreElements()){
				String idUnitInf=(String)e.nextElement();
				// Lower IDs not in the registry are skipped and contribute nothing to the map.
				if (hListOfUnit.containsKey(idUnitInf)){
					Unit unitInf=(Unit)hListOfUnit.get(idUnitInf);
					vCollect.add(unitInf.getMap());
				}
			}
			incorporatedMap(vCollect);
		}
	}//aggregateMap


	/*******************************************************************
	 ************** Traitement de l'adjacence
	*******************************************************************/


	 /**
	  * retourne un vecteur de tous les objets GeographicalElements qui sont adjacent a l'unite actuelle
	  * pour les informations sur l'adjacence voir la classe GeographicalElement OUTLINE
	  *@param Object peut etre une AREA ou une ZONING ou une UNIT, les autres sont non-traites
	  *@return un VectorOnly contenant les unites adjacente un vecteur vide sinon
	  */
	 public VectorOnly getAdjacency(Object object){
	 	VectorOnly v=new VectorOnly();

	 	Hashtable p=getListPresentInPoint();
	 	Outline outline=getMap();
	 	if (outline!=null){
	 	/**
	 	 * pour chaque point de la Map de l'unite actuelle
	 	 */
		 		Enumeration e=outline.getListPoints().elements();
		 		while(e.hasMoreElements()){
		 			Point point=(Point)e.nextElement();
		 			// Separator points divide the outline's parts and carry no presence data.
		 			if (!point.equals(Outline.SEPARATEUR)){
		 				/**
		 				 * on recupere les Geographical Elements Presents en ce point
		 				 */
		 				VectorOnly voID=(VectorOnly)p.get(point);
		 				Enumeration o=voID.elements();
		 				while(o.hasMoreElements()){
		 					String id=(String)o.nextElement();
		 					if (hListOfUnit.containsKey(id)){
		 						Unit unit=(Unit)hListOfUnit.get(id);
		 						// This unit appears at its own points and is excluded.
		 						if (!equals(unit)){
		 							/**
		 							 * si l'unite actuelle contient l'objet
		 							 */
									if (unit.contains(object)){
										v.add(unit);
									}
		 						}
		 					}
		 				}//TQ e
		 			}
		 		}//TQ e
	 	}//if
	 	// Empty when the map is null or no neighbour contains the object.
	 	return v;
	}//getAdjacency



	/*********************************************************************
	 * traitement des indicateurs
	 **********************************************************************/

	/**
	 * affecte une nouvelle valeur a l'indicateur
	 * si cet indicateur existe, la valeur est changée
	 * sinon, cet indicateur est ajouté à la Liste
	 *@param code: nom reconnu comme indicateur (ex: POP_AM_1990)
	 *@param value: contenu de l'indicateur
	 */
	public void setStock(String code,float value){
		insertStock(code,value);
	}


	/**
	 * retourne la valeur associee a l'indicateur code
	 *@param code: code de l'indicateur recherche
	 *@return value: une INCOHERENCE n'est pas notifiee si elle existe
	 *@exception retourne l'exception InvalidStockException si l'indicateur est inconnu
	 */
	public float getStock(String code) throws InvalidStockException{

		// A unit with lower units combines the code over every table getStock() returns, through
		// Stock.add.
		if (voListUnitInf!=null && voListUnitInf.size()>0){
			Stock stock=new Stock();
			boolean flag=false;
			Enumeration e=getStock().elements();
			while (e.hasMoreElements()){
				Hashtable h=(Hashtable)e.nextElement();
				if (h.containsKey(code)){
					flag=true;
					stock.add((Stock)h.get(code));
				}
			}
			if(flag){
				return stock.getValue();
			}
		}
		else{
			Hashtable list=getListStock();
			if (list!=null && list.containsKey(code)){
					Stock stock=(Stock)list.get(code);
					return stock.getValue();
			}
		}//si on ne peut pas aggreger
		// Thrown when no table, own or lower, holds the code.
		throw new InvalidStockException(code);
	}

	/**
	 * un ratio correspond au calcul v_numerator/v_denominator
	 *@param numerator: code de l'indicateur numerateur
	 *@param denumerator: code de l'indicateur denominateur
	 */
	public float getRatio(String numerator,String denumerator) throws InvalidStockException{
		float v=-1;
		try{
			float v_numerator=getStock(numerator);
			float v_denumerator=getStock(denumerator);
			// Returns -1 when the denominator is zero or negative; for example 50 over 200 gives
			// 0.25.
			if (v_denumerator>0f){
				v=v_numerator/v_denumerator;
			}
			return v;
		}
		catch(InvalidStockException e){
			// The rethrown exception carries the unit ID, not the missing code.
			throw new InvalidStockException(getID());
		}
	}

	/**
	 * supprime l'indicateur code de la Hashtable attribStock
	 */
	public void removeStock(String code) throws InvalidStockException{
		deleteStock(code);
	}



	/**
	 * retourne l'ensemble des codes indicateurs associes a cet objet
	 */
	public Enumeration getAllStockCode(){
		Hashtable list=getListStock();
		if (list!=null){
			// A unit with its own table lists only those codes, even if it has lower units.
			return list.keys();
		}
		else{
			VectorOnly v=new VectorOnly();
			if (voListUnitInf.size()>0){
				Enumeration e=getStock().elements();
				while (e.hasMoreElements()){
					Hashtable h=(Hashtable)e.nextElement();
					Enumeration eh=h.keys();
					while (eh.hasMoreElements()){
						v.add(eh.nextElement());
					}
				}
			}
			return v.elements();
		}
	}

	protected Vector getStock(){

		Vector v=new Vector();
		Hashtable list=getListStock();
		if (list!=null){
			// The unit's own table takes precedence; lower units are read only when it has none.
			v.add(list);
		}
		else if (voListUnitInf.size()>0){
			try{
				Enumeration e=voListUnitInf.elements();
				while (e.hasMoreElements()){
					Unit unit=getUnit((String)e.nextElement());
					Enumeration ev=unit.getStock().elements();
					while (ev.hasMoreElements()){
						v.add(ev.nextElement());
					}
				}
			}
			catch(InvalidUnitException u){
				//swallow exception
			}
		}
		return v;
	}


	/**********************************************************************************
		 ************* Serializable
	 **********************************************************************************/


	 private void writeObject(ObjectOutputStream s) throws IOException
		 {
			s.defaultWriteObject();
			// The static registry is written with every unit, so one stream carries all units.
			s.writeObject(hListOfUnit);
			s.writeObject(voListUnitSup);
			s.writeObject(voListUnitInf);
			s.writeObject(voListZoning);
			s.writeObject(voListArea);
		}

	private void readObject(ObjectInputStream s) throws IOException,ClassNotFoundException
		{
			s.defaultReadObject();
			// Reading a unit replaces the shared registry with the table from the stream. The read
			// order must match writeObject.
			hListOfUnit=(Hashtable)s.readObject();
			voListUnitSup=(VectorOnly)s.readObject();
			voListUnitInf=(VectorOnly)s.readObject();
			voListZoning=(VectorOnly)s.readObject();
			voListArea=(VectorOnly)s.readObject();
		}

	/************************************************************************
		* toString
	***************************************************************************/

	/**
	 * retourne une representation de l'objet sous format texte
	 */
	public String toString()
		{
			StringBuffer ch=new StringBuffer();
			ch.append("\nUnit: "+super.getID()+"\n");
			// Sets the language mode before the names are listed.
			setModeLanguage(0);
			try{
				Enumeration e=getAllLanguageID();
				while (e.hasMoreElements()){
					String ID=(String)e.nextElement();
					ch.append("\t"+ID+":\t"+getName(ID)+"\n");
				}
			}catch (InvalidCountryException e){ch.append("InvalidCountryException");}
			finally{	ch.append("\t]\n");}
			ch.append("\tUtSup "+voListUnitSup+"\n");
			ch.append("\tUtInf "+voListUnitInf+"\n");
			ch.append("\tStock [");
			boolean f=false;
			Enumeration e=getAllStockCode();
			while (e.hasMoreElements()){
				if (f){ch.append(" ,");}
				String codeStock=(String)e.nextElement();
				try{ch.append(codeStock+": "+getStock(codeStock));}
				catch(InvalidStockException s){ch.append("InvalidStockException");}
				f=true;
			}
			ch.append("]\n");
			ch.append("\tArea "+voListArea+"\n");
			ch.append("\tZoning "+voListZoning+"\n");
			ch.append("\tAdjacency ");
			ch.append("[\n");
			// One adjacency line is written per linked area and per linked zoning.
			if (!voListArea.isEmpty()){
				try{
					Enumeration e1=voListArea.elements();
					while (e1.hasMoreElements()){
						String idA=(String)e1.nextElement();
						VectorOnly v=getAdjacency(Area.getArea(idA));
						ch.append("\t\tfor area:"+idA+"\t");
						Enumeration eu=v.elements();
						while (eu.hasMoreElements()){
							Unit u=(Unit)eu.nextElement();
							ch.append(u.getID()+"\t");
						}
						ch.append("\n");
					}
				}
				catch(InvalidAreaException a){ch.append("InvalidAreaException");}
				finally{ch.append("\t]\n");}
			}

			if (!voListZoning.isEmpty()){
				try{
					Enumeration e1=voListZoning.elements();
					while (e1.hasMoreElements()){
						String idZ=(String)e1.nextElement();
						VectorOnly v=getAdjacency(Zoning.getZoning(idZ));
						ch.append("\t\tfor zoning:"+idZ+"\t");
						Enumeration eu=v.elements();
						while (eu.hasMoreElements()){
							Unit u=(Unit)eu.nextElement();
							ch.append(u.getID()+"\t");
						}
						ch.append("\n");
					}
				}catch(InvalidZoningException z){ch.append("InvalidZoningException");}
				finally{ch.append("\t]\n");}
			}
			ch.append("\tcentroid [");
			try{
				Point centroid=getCentroid();
				if (centroid!=null){
					ch.append("\tX="+centroid.x+"\tY="+centroid.y);
				}
				else{
					ch.append("null");
				}
			}
			catch(InvalidCentroidException c){
				ch.append("InvalidCentroidException");
			}
			finally{
			ch.append("]\n");}
			ch.append("\tMap \n");
			Outline outline=getMap();
			if (outline!=null){
				ch.append("\t\t"+outline);
			}
			else{
				ch.append("\t\tnull");
			}
			return ch.toString();
		}

	/**
	 * reinitialise l'objet
	 */
	void init() {
		// Reset runs before aggregation so the map is rebuilt from the current links.
		reset();
		aggregateMap();
	}


}//class

// end of file
