package daldeto.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Zonings are kept in a static registry by ID. A zoning's map is built from its units' maps, and
 * its indicators are read from its units only.
 */
public class Zoning extends GeographicalElement implements Serializable, NameInterface{

	/******************** a ameliorer, utiliser une structure Object****************** */
	public static final int 	DEFAULT_RANK = -1;
	protected static Hashtable hListOfZoning = new Hashtable(1);
	private VectorOnly voListUnit = new VectorOnly();
	private VectorOnly voListArea = new VectorOnly();

	/**
	 * Registers the zoning under its ID; an existing entry with the same ID is replaced.
	 */
	public Zoning(String ID){
		super(ID);
		hListOfZoning.put(getID(),this);
	}

	protected Zoning(){
		if (hListOfZoning==null){
			hListOfZoning=new Hashtable();
		}
	}

	/**
	 * destructeur
	 */
	public void remove() throws Throwable
	{
			// on itere sur une copie car unlinkZoning retire l'unite de voListUnit
			VectorOnly clone=(VectorOnly)voListUnit.clone();
			Enumeration e=clone.elements();
			while (e.hasMoreElements()){
				// Each Unit.unlinkZoning calls back unlinkUnit, which re-aggregates this zoning
				// once per unit.
				Unit unit=Unit.getUnit((String)e.nextElement());
				unit.unlinkZoning(this);
			}
			Enumeration e1=voListArea.elements();
			while (e1.hasMoreElements()){
				Area area=Area.getArea((String)e1.nextElement());
				area.unlinkZoning(this);
			}
			hListOfZoning.remove(getID());
			// The lists are set to null, so the object must not be used after removal.
			voListUnit = null;
			voListArea = null;
			super.finalize();
	}

	/**
	 * destructeur statique
	 */
	public static void remove(Zoning zoning) throws Throwable
	{
		zoning.remove();
	}

	/**
	 * retourne le zonage d'identificateur ID
	 */
	public static Zoning getZoning(String ID) throws InvalidZoningException{
		if (hListOfZoning.containsKey(ID)){
			return (Zoning)hListOfZoning.get(ID);
		}
		else{
			throw new InvalidZoningException(ID);
		}
	}

	/**
	 * retourne une Enumeration des ID de tous les zonages
	 */
	public static Enumeration getAllZoningID(){
		return hListOfZoning.keys();
	}

	/**
	 * retourne une Hashtable (ID, nom du Zoning)
	 * @todo comment this// Attention, reflexion sur l integration du code de country ou de l auteur de ce zonage
	 */
	public static Hashtable getAllZoningName() throws InvalidCountryException{
		Hashtable h=new Hashtable();
		Enumeration e=hListOfZoning.keys();
		while (e.hasMoreElements()){
			Zoning z=(Zoning)hListOfZoning.get(e.nextElement());
			try{
				h.put(z.getID(),z.getLanguageValue());
			}catch(InvalidCountryException el){
				// The first zoning without a name in the current language aborts the whole table.
				throw new InvalidCountryException(z.getID());
			}
		}
		return h;
	}

	/**
	 * retourne true si le zonage d'identificateur ID existe
	 */
	public static boolean exist(String ID){
		return hListOfZoning.containsKey(ID);
	}


	/**
	 * retourne le nombre de Zonage
	 */
	public static int size(){
		return hListOfZoning.size();
	}


	/*************************************************************************
	 ********************** TRAITEMENT DES ATTRIBUTS
	 *************************************************************************/

	/**
	 * ajoute ou affecte une nouvelle valeur de nom pour le pays countryID
	 */
	public void setName(String countryID,String value) throws InvalidCountryException{
		setLanguageValue(countryID,value);
	}

	/**
	 * retourne le nom du zoning dans la langue actuelle
	 */
	public String getName() throws InvalidCountryException{
		return getLanguageValue();
	}


	/**
	 * retourne le nom du zoning dans une langue donnee
	 */
	public String getName(String countryID) throws InvalidCountryException{
		return getLanguageValue(countryID);
	}



	/*********************************************************************
	 * Zoning classé
	 ***********************************************************************/

	 public static Zoning getZoningMin(){
		 Zoning[] z=getZoningSorted();
		 if (z.length>0){
			// Returns the last element of the ascending array, which is the zoning with the
			// highest rank. Returns null when no zoning has a rank.
			return z[z.length-1];
		}
		else{
			return null;
		}
	}

	public static Zoning getZoningMax(){
		Zoning[] z=getZoningSorted();
		if (z.length>0){
		   // Returns the zoning with the lowest rank.
		   return z[0];
	   }
	   else{
		   return null;
	   }
	}


	/**
	 * retourne les zonages ayant un rank, classes par rank croissant
	 */
	public static Zoning[] getZoningSorted(){
		int zoningRankOk=0;
		// Both bounds start at 0, so the scanned range always includes 0.
		int zoningRankMin=0;
		int zoningRankMax=0;
		Enumeration e=hListOfZoning.elements();
		while (e.hasMoreElements()){
			Zoning z=(Zoning)e.nextElement();
			if (z.getRank()!=DEFAULT_RANK){
				zoningRankOk++;
				if (z.getRank()>zoningRankMax){
					zoningRankMax=z.getRank();
				}
				if (z.getRank()<zoningRankMin){
					zoningRankMin=z.getRank();
				}
			}
		}
		Zoning[] zoningRank=new Zoning[zoningRankOk];
		if (zoningRankOk>0){
			int i=0;
			// Each pass over the range collects the zonings of one rank, so equal ranks stay
			// adjacent in table order; ranks 3, 1, 3 give [1, 3, 3]. The cost is one registry scan
			// per rank value in the range.
			for (int index=zoningRankMin;index<=zoningRankMax;index++){
				Enumeration e1 = hListOfZoning.elements();
				while (e1.hasMoreElements()){
					Zoning z=(Zoning)e1.nextElement();
					if (z.getRank()==index && index!=DEFAULT_RANK){
						zoningRank[i++]=z;
					}
				}
			}
		}
		return zoningRank;
	}


	/********************************************************************
	 ****************** TRAITEMENT DU RANK
	 ********************************************************************/

	private int rank=DEFAULT_RANK;

	/**
	 * affecte une valeur au rang du Zoning
	 */
	public void setRank(int rank){
		this.rank=rank;
	}

	/**
	 * retourne le rank du Zoning
	 */
	public int getRank(){
		return rank;
	}



	/**************************************************************************************
	 ****************** UNIT
	 ***************************************************************************************/


	 /**
	  * ajoute l'unite a la liste des unites du zonage actuel et reinitialise le zonage
	  */
	 public void linkUnit(Unit unit) {
		 // Unlike Unit.linkZoning, this does not update the unit's list. Linking from the unit
		 // side keeps both lists in step.
		 voListUnit.add(unit.getID());
		 // Every link or unlink resets and re-aggregates the whole zoning map.
		 init();
		}


	/**
	 * retire l'unite de la liste des unites du zonage actuel et reinitialise le zonage
	 */
	public void unlinkUnit(Unit unit) {
		voListUnit.remove(unit.getID());
		init();
	}

	/**
	 * retourne la liste des ID des unites
	 */
	public Vector getAllUnitID(){
		return voListUnit;
	}


	/*******************************************************************************************
	 * TRAITEMENT DES AREA
	 * *****************************************************************************************/

	/**
	 * ajoute l'area a la liste des areas du zonage actuel
	 */
	public void linkArea(Area area) {
		// Only this zoning's list changes, and the map is not rebuilt.
		voListArea.add(area.getID());
	}


	/**
	 * retire l'area de la liste des areas du zonage actuel
	 */
	public void unlinkArea(Area area) {
		voListArea.remove(area.getID());
	}

	/**
	 * retourne la liste des ID des areas
	 */
	public Vector getAllAreaID(){
		return voListArea;
	}


	/*******************************************************************************************
	 * TRAITEMENT DE CONTAINS
	 * *****************************************************************************************/

	/**
	 * retourne true ssi object est entierement inclus dans cet objet
	 */
	public boolean contains(Object object){
		if (object instanceof Unit){
			Unit u=(Unit)object;
			// Membership is direct only. Units reached through upper or lower links do not count.
			return voListUnit.contains(u.getID());
		}
		else if (object instanceof Area){
			Area a=(Area)object;
			return voListArea.contains(a.getID());
		}
		else{
			return super.contains("Zoning "+getID(),object);
		}
	}


	/******************************************************************
	 ********* aggregation map
	 ******************************************************************/

	/**
	 * si le zonage possede des unites et que sa map n'a pas ete calculee
	 * alors on agrege les map de ces unites (ou de leur unite superieure contenant le zonage)
	 * dans la map du zonage
	 */
	protected void aggregateMap(){
		if (stateAggregate && !voListUnit.isEmpty()){
			try{


			if (getStateMap()==0){
				System.out.println("Debut agregation zoning:"+getID());
				Vector vCollect=new Vector();	//on y mettra les Outline a integrer dans la map du zonage
				Enumeration e=voListUnit.elements();
				while(e.hasMoreElements()){
					Unit unit=Unit.getUnit((String)e.nextElement());

						/*on teste si une unite superieure de cette unite contient le zonage*/
					Unit unitSup=unit.isUnitSupIn(this);
					if (unitSup!=null){
						unit=unitSup;
					}
					vCollect.add(unit.getMap());
				}
				incorporatedMap(vCollect);
				System.out.println("fin agregation zoning:"+getID());
			}

			}
			catch(InvalidUnitException u){
				System.out.println(u);
			}
		}
	}

	/**
	 * l'adjacence n'est pas calculee pour un zonage
	 */
	public VectorOnly getAdjacency(Object object){
		return null;
	}

	/*********************************************************************
	 * traitement des indicateurs
	 **********************************************************************/

	/**
	 * on ne peut ajouter d'indicateur a un zonage
	 */
	public void setStock(String code,float value) throws InvalidOrderException{
			// Indicators belong to units only; a zoning always refuses them.
			throw new InvalidOrderException(getID());
	}


	/**
	 * retourne la valeur associee a l'indicateur code
	 *@param code: code de l'indicateur recherche
	 *@return value
	 *@exception retourne l'exception InvalidStockException si l'indicateur est inconnu
	 */
	public float getStock(String code) throws InvalidStockException{

		if (voListUnit.size()>0){
			Stock stock=new Stock();
			boolean flag=false;
			Enumeration eu=voListUnit.elements();
			while(eu.hasMoreElements()){
				try{
					Unit unit=Unit.getUnit((String)eu.nextElement());
					Enumeration e=unit.getStock().elements();
					while (e.hasMoreElements()){
						Hashtable h=(Hashtable)e.nextElement();
						if (h.containsKey(code)){
							flag=true;
							stock.add((Stock)h.get(code));
						}
					}
				}catch(InvalidUnitException es){es.printStackTrace(System.err);}
			}
			if(flag){
				return stock.getValue();
			}
		}//si on ne peut pas aggreger
		// Thrown when the zoning has no units or none carries the code.
		throw new InvalidStockException(code);
	}


	/**
	 * retourne l'ensemble des codes indicateurs associes a cet objet
	 */
	public Enumeration getAllStockCode(){
			VectorOnly v=new VectorOnly();

			Enumeration e=voListUnit.elements();
			while (e.hasMoreElements()){
				try{
					Unit unit=Unit.getUnit((String)e.nextElement());
					Enumeration ec=unit.getAllStockCode();
					while (ec.hasMoreElements()){
						v.add(ec.nextElement());
					}
				}catch(InvalidUnitException eu){
					eu.printStackTrace(System.err);
				}
			}
			return v.elements();
	}

	/**
	 * le calcul de ratio n'est pas possible pour un zonage
	 */
	public float getRatio(String numerator,String denumerator) throws InvalidStockException{
			// Always throws, whatever the codes.
			throw new InvalidStockException(getID());
	}



	/**
	 * on ne peut pas enlever d'indicateur a un zonage
	 */
	public void removeStock(String code) throws InvalidStockException{
			throw new InvalidStockException(getID()+" invalidOrder");
	}


	/**************************************************************************
	 **************************************************************************/

	private void writeObject(ObjectOutputStream s) throws IOException
	{
		 s.defaultWriteObject();
		 // The static registry travels with each zoning, and readObject replaces the shared table
		 // with it.
		 s.writeObject(hListOfZoning);
		 s.writeObject(voListUnit);
		 s.writeObject(voListArea);
	 }

	 private void readObject(ObjectInputStream s) throws IOException,ClassNotFoundException
	 {
		 s.defaultReadObject();
		 hListOfZoning=(Hashtable)s.readObject();
		 voListUnit=(VectorOnly)s.readObject();
		 voListArea=(VectorOnly)s.readObject();
	 }

	/**
	 * Text form laid out as Unit.toString(): ID, names, rank, units, areas, stocks, centroid, map.
	 */
	public String toString(){
		return toString("Zoning","\tRank "+rank+"\n\tUnit "+voListUnit+"\n\tArea "+voListArea+"\n");
	}

	 /**
	  * reinitialise l'objet
	  */
	 void init() {
		reset();
		aggregateMap();
	}

}//end of zoning

// end of file
