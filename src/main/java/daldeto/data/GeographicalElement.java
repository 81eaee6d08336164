package daldeto.data;

import java.awt.Point;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** 
*  Classe representant le comportement des style communs
* 
*  {@link GeographicalLevel},{@link GeographicalArea},{@link GeographicalUnit}
*   
* la variable GeographicalElement.selectDefaultCountry permet de s'affranchir du pays
* affecter a la fonction main.setCountryID(...) ou du differents pays en possession
* dans le systeme daldeto.
* cette variable prend le role de supplé en cas d'erreur.
* par defaut elle est setter a GeographicalElement.LANGUAGE_DEFAULT, pour etrict ca doit
* etre setter a <code>GeographicalElement.LANGUAGE_STRICT</code><br> 
*/
public abstract class GeographicalElement implements Serializable
 {

  /** specifie que le choix du pays est dans la listHash du [= argument de l'application] */
  public final static int LANGUAGE_STRICT = 0;

  /** specifie que le choix du pays est donne par la listHash du systeme  */
  public final static int LANGUAGE_DEFAULT = 1;

  /**
   * mode de selection de la language.
   * respect du choix de pays. Si c'est vrai alors !!! Respecte le choix du pays choisi par l'application.
   * Sinon premier element de hListCountry.
   */
  private static int selectDefaultCountry=GeographicalElement.LANGUAGE_DEFAULT;

  /** countryID en cours d'utilisation principale! */
  private static String countryID = null;

  /** listHash de nom local (adapte a des outils tel que le swing) */
  private Hashtable hListLocal = new Hashtable();

  /** liste des countrysies du model */
  private static Hashtable hListCountry = new Hashtable();

  /** map geographique exact */
  private Outline outline = null;

  /** valeur de reference pour la liste d'adjacence */
  private static Hashtable hListPresentInPoint = new Hashtable(); 
  
  /** centroid of outline */  
  private Point centroid = null;
  
  /** determine if geographical map is needed to be aggregated */
  public static boolean stateAggregate=true;
  
  /**liste du nom des stocks du model */
  private static Hashtable hListLanguageStock= new Hashtable();
   
  /**liste des nom de stock en fonction du niveau */
  private static Hashtable hListLevelStock=new Hashtable();
   
  /**niveau de depart des stocks*/
  public static final int START_LEVEL_STOCK=0;
  
  /**liste des informations au niveau des stocks */
  private Hashtable hListStock=null;
  
  /** recuperation de la liste stock*/
  protected Hashtable getListStock()
  {
  	// Null until the first insertStock, and null again after deleteStock removes the last stock.
  	return hListStock;  
  }

  /** recuperation de la liste des elements presents en chaque point*/
  protected static Hashtable getListPresentInPoint()
  {
  	// The live static index shared by every element: each outline point maps to the IDs of the
  	// elements whose outline passes through it.
  	return hListPresentInPoint;  
  }

  /** identifiant de l'element */
  private String ID = null;

  /** constructeur
  * @param  ID  identifiant de l'element a construire
  */
  public GeographicalElement(String ID)
   {
    this.ID = ID;
   }

  /** constructeur par defaut */
  protected GeographicalElement()
  {
  }
  
  /**
   * Called by name only, never by the JVM, which calls finalize. clearAdjacency matches on
   * this.ID, so it must run before ID is cleared.
   */
  public void finalise() throws Throwable
  {
    clearAdjacency();
    outline=null;				//free memory pour une zone de grande taille
    ID=null;
    super.finalize();	//appelle du finalize classique
  }

  /** recuperation de l'identifiant de l'element geographique 
  * @return l'identifiant correspondant
  */
  public String getID()
   {
    return this.ID;
   }

  /** remise la carte a zero */
  protected void reset()
   {
    resetMap();
    resetStock();
   }

  /** initialisation de certaines donnees */
  abstract void init();

  /**
  * l'objet Object appartient t'il a la liste?
  * Implementation par defaut: affiche une erreur et retourne toujours faux
  * @param  o  identifiant Object
  * @return vrai si il se trouve dans la liste
  */
  protected boolean contains(String type, Object o)
  {
  	// Default behaviour logs and returns false. A null o throws NullPointerException from
  	// toString.
  	System.err.println(type+" -> Error in contains with [ "+o.toString()+" ]");
  	return false;
  }
  
  /**
  	 * mode de selection de la language.
  	 * 
  	 */
  	public static void setModeLanguage(int mode)
  	{
  		// Any value other than LANGUAGE_STRICT, including unknown ones, selects LANGUAGE_DEFAULT.
  		switch(mode)
  		{
  			case GeographicalElement.LANGUAGE_STRICT:
  				GeographicalElement.selectDefaultCountry=GeographicalElement.LANGUAGE_STRICT;
  				break;
  			default: 
  			case GeographicalElement.LANGUAGE_DEFAULT:
  				GeographicalElement.selectDefaultCountry=GeographicalElement.LANGUAGE_DEFAULT;
  				break;
  		}
  	}

  /**
   *  choisir le countryID par defaut
   */
  public static void setCountryID(String countryID) throws InvalidCountryException
   {
    // A code must first be registered with setCountry. On failure the current countryID is left
    // unchanged.
    if (hListCountry.containsKey(countryID))
      GeographicalElement.countryID = (String) countryID;
    else
     {
      throw(new InvalidCountryException(countryID));
     }
   }

  /**
   * recuperation du countryID par defaut
   */
  public static String getCountryID()
   {
    // Null until setCountryID succeeds.
    return GeographicalElement.countryID != null ? GeographicalElement.countryID : null;
   }

  /**
   */
  public static void setCountry(String countryID, String country)
   {
    hListCountry.put(countryID, country);
   }

  /**
   */
  public static String getCountryName(String countryID) throws InvalidCountryException
   {
    if (hListCountry.containsKey(countryID))
      return (String) hListCountry.get(countryID);
    else
     {
      throw(new InvalidCountryException(countryID));
     }
   }

  /**
   */
  public static String getCountryName() throws InvalidCountryException
   {
    // countryID is null until setCountryID succeeds, and Hashtable.containsKey rejects a null key
    // with NullPointerException.
    return GeographicalElement.getCountryName(countryID);
   }

  /**
   */
  public static Enumeration getAllCountryID()
   {
    return hListCountry.keys();
   }

  /**
   * liste des noms de code de pays...
   */
  public static Hashtable getAllCountry()
   {
    // Returns the live static table, so changes made by a caller affect every element.
    return hListCountry;
   }

  /**
  	 * ajout d'une valeur local au departement
  	 */
  	protected void setLanguageValue(String countryID, String value) throws InvalidCountryException
  	{
		System.out.println("GeographicalElement.setLanguageValue Country = "+countryID + " value = "+value);
  		// A local name can only be attached to a country already registered in the static country
  		// table.
  		if (this.hListCountry.containsKey(countryID))
  			this.hListLocal.put(countryID, (String) value);
  		else
  			throw new InvalidCountryException(this.ID + ": " + countryID);
  	}

  /**
  * Recuperation du nom du departement pour le pays courant
  * @return nom du departement
  */
  protected String getLanguageValue() 
  throws InvalidCountryException
  {
 	 return getLanguageValue(GeographicalElement.countryID); 
  }
  
  /**
  * Recuperation du nom du departement en fonction du langage
  * @param  countryID  id du langage que l'on desire
  * @return nom du departement
  */
  protected String getLanguageValue(String countryID)
   throws InvalidCountryException
   {
   String rc = null;

	// Both modes throw when no name is stored. In STRICT mode a missing country throws. In DEFAULT
	// mode it falls back to another stored name.
	switch(this.selectDefaultCountry)
	{
		case LANGUAGE_STRICT:
			if (this.hListLocal.containsKey(countryID))
               rc = (String) hListLocal.get(countryID);
             else throw(new InvalidCountryException(this.ID + ": " + countryID));
             break;
		case LANGUAGE_DEFAULT:
		default:
			if (hListLocal.isEmpty())	//no default language
				throw(new InvalidCountryException(this.ID + ": " + countryID));			
			if (hListLocal.containsKey(countryID))
			{
 				rc = (String) hListLocal.get(countryID);
			}
  			else											//no language find
  			{
  				// The fallback is the first value the Hashtable enumerates, which does not follow
  				// insertion order.
  				Enumeration e = hListLocal.elements();
  				if (e.hasMoreElements())
  				{
  					rc = (String)e.nextElement();
  				}
  			}
			break;
	}
   
   
   return rc;
   }

  /** list des localisations existantes */
  public Enumeration getAllLanguageID()
   {
    return this.hListLocal.keys();
   }

  /** list des localisations existantes */
  public Enumeration getAllLanguageValue()
   {
    return this.hListLocal.elements();
   }

  /** modification de la carte (effacement de l'ancienne)
  * @param  vlistPoints  liste des points
  */
  public void setMap(Vector vlistPoints)
   {
    // resetMap drops only an incorporated outline. An outline still held has its points taken
    // out of the shared index; the new outline replaces the field and registers its points.
    resetMap();
    if (this.outline != null) clearAdjacency();
    
    this.outline = new Outline(this.ID,vlistPoints);
    setAdjacency(this.outline);
   }

  /**
   * ajout de carte (niveau superieur)
   */
  public void addMap(Outline outline)
   {
    // Every entry for this ID is removed, then the ID is re-added for every point of the merged
    // outline. This rebuilds the index from the whole outline.
    if (this.outline == null)
      this.outline = new Outline();
    clearAdjacency();
    this.outline.add(outline);
    setAdjacency(this.outline);
   }

  /** recuperation de la carte
  * @return carte geographique representee sous forme de liste
  */
  public Outline getMap()
   {
   // State 0 and a missing outline both trigger aggregation. The result is still null if
   // aggregateMap sets nothing.
   if (this.outline!=null)
   {
	switch (this.outline.getState())
	{
	  case 0:			//etat initial: carte a agreger
	  	aggregateMap();
	    break;
	  default:
	  	break;
	}
	}
	else aggregateMap();
	return this.outline;
   }

   /**
   * construit la frontiere d'un element par rapport a un autre
   */
   public Vector getBorder(Outline outline)
   {
 	 // Needs this.outline to be set. Returns an empty vector when either point list is empty.
 	 Vector vlist 		= outline.getListPoints();
  	 Vector vlistMap 	= this.outline.getListPoints();
  	 if (vlist != null && vlistMap != null && vlist.size() > 0 && vlistMap.size() > 0)
  	 {
 	   int index=0;
 	   Hashtable hArcSegment=new Hashtable();
 	   //le tableau de segment 
 	   Enumeration e=Outline.cutBorder(vlist, Outline.SEPARATEUR).elements();
  	   while (e.hasMoreElements())
  	    {
	  	   // Pieces of both outlines are numbered consecutively from 0, so the size-bounded loops
	  	   // below reach each one.
	  	   hArcSegment.put(new Integer(index++),translatListToArc((Vector)e.nextElement()));
  	    }
	   e=Outline.cutBorder(vlistMap, Outline.SEPARATEUR).elements();
  	   while (e.hasMoreElements())
  	    {
 	   	   hArcSegment.put(new Integer(index++),translatListToArc((Vector)e.nextElement()));
  	    }
  	   
  	   //analyse entre les segments
  	   boolean flag=false;
  	   Vector vResult=new Vector();
  	   // Each unordered pair is compared once, including two pieces of the same outline. For
  	   // example, 4 pieces give 6 comparisons.
  	   for(int i=0;i<hArcSegment.size()-1;i++)
  	   {
  	   	for(int j=i+1;j<hArcSegment.size();j++)
  	   	{
  	   		Vector v=getCommunArc((Vector)hArcSegment.get(new Integer(i)), (Vector)hArcSegment.get(new Integer(j)),false);
  	   		if (!v.isEmpty())				//commun existe
  	   		{
  	   			// A separator goes between successive shared stretches and never before the first,
  	   			// so closeBorder sees them as separate runs.
  	   			if (flag)
  	   			 	vResult.add(Outline.SEPARATEUR);
  	   			// ca doit etre decouper en un autre tableau
  	   			Hashtable mirror=new Hashtable();
	  	   		index=0;
	  	   		Enumeration e1=v.elements();
	  	   		while (e1.hasMoreElements())
	  	   		{
	  	   			mirror.put(new Integer(index++),e1.nextElement());
	  	   		}
	  	   		for(int m=mirror.size()-1;m>=0;m--)
	  	   		{
	  	   			Arc arc=(Arc)mirror.get(new Integer(m));
				  	mirror.put(new Integer(index++),arc.getInverse());
	  	   		}
	  	   		Vector vtmp1=new Vector();
	  	   		e1=mirror.elements();
	  	   		while (e1.hasMoreElements())
	  	   		{
	  	   			vtmp1.add(e1.nextElement());				 
		  	    }
	  	   		//passe le vecteur en liste de points
 	  	   		Vector vtmp2=translatArcToList(vtmp1);
 	  	   		e1=vtmp2.elements();
 	  	   		while (e1.hasMoreElements())
 	  	   		{
 	  	   			vResult.add(e1.nextElement());	 
 	  	   		}
  	   			flag=true;
  	   		}
  	   	}
  	   }
  	   
	   return Outline.closeBorder(vResult);
  	 }
  	 else return new Vector();//erreur
   }

  /** 
   * incorporattion d'une map
   */
  abstract protected void aggregateMap();

  /** remise de la carte a zero si elle a ete incorporee */
  protected void resetMap()
   {
    if (this.outline != null)
     {
      // Only state 2 (incorporated) is dropped. Other states keep both the outline and their
      // point-index entries.
      if (this.outline.getState() == 2)	//carte incorporee
       {
        this.outline = null;
        clearAdjacency();
       }
     }
   }
  
  /**
  	 * mise a jour de la liste d'adjacence
  	 * 
  	 */
  protected void setAdjacency(Outline outline)
   {
    // Entries stay in the static index until clearAdjacency removes this ID.
    if (outline != null)
    {
      Enumeration e = outline.getListPoints().elements();
      VectorOnly vo;
      while (e.hasMoreElements())
       {
        Point p = (Point) e.nextElement();
        if (!p.equals(Outline.SEPARATEUR))
         {
         if (hListPresentInPoint.containsKey(p))    //add in VectorOnly
         	vo=(VectorOnly)hListPresentInPoint.get(p);
         else vo=new VectorOnly();
         vo.add(this.ID);
         hListPresentInPoint.put(p, vo);
        }
       }
    }
   }
  
  /**
   * supprime tout les informations pour cette element
  	 * 
  	 */
  private void clearAdjacency()
  {
   // Walks every point of every element. Point keys stay in the table even when their ID list
   // becomes empty.
   Enumeration e=hListPresentInPoint.elements();
   VectorOnly vo;
   while (e.hasMoreElements())
   {
   	vo=(VectorOnly)e.nextElement();
   	if (vo!=null && vo.contains(this.ID))
   		vo.remove(this.ID);
   }
  }

  /** recuperation des countrysies adjaccentes a l'objet
  * @param  objectPoint  objet (point)
  * @return liste des identifiants adjacents
  */
  public abstract VectorOnly getAdjacency(Object objectPoint);

  /**
  * recuperation de l'etat de la carte geographique
  * @return etat de la carte geographique (0 si aucune carte)
  */
  protected int getStateMap()
   {
    // Also 0 when there is no outline, so "no map" and state 0 read the same.
    int rc = 0;
    if (this.outline != null)
      rc = this.outline.getState();
    return rc;
   }

  /*
   * retourne les elements de l'arc avec leur relation
   */
  private Hashtable AdjacencySegment(Hashtable hArcSeg)
   {
    // Pairs of arc pieces that share an arc are grouped into connected chains. A pair joins the
    // current group when one of its indices is already in it. For example, pairs (0,1), (1,3) and
    // (2,4) give a group with 0, 1 and 3, then a group with 2 and 4.
    Vector v = new Vector();
    //construction de la liste de voisinage des segments
    for (int line = 0; line < hArcSeg.size() - 1; line++)
     {
      Vector v1 = (Vector) hArcSeg.get(new Integer(line));
      for (int column = line + 1; column < hArcSeg.size(); column++)
       {
        Vector v2 = (Vector) hArcSeg.get(new Integer(column));
        if (!getCommunArc(v1, v2,false).isEmpty()) //commune line,column
          v.add(new Point(line, column));
       }
     }
    int index=0;
    Hashtable hResult=new Hashtable();
    VectorOnly voResult=new VectorOnly();
    // initial exeption pour l'iteration

    boolean start=true;
    while (!v.isEmpty())
    { 
    	boolean restart=false;
    	if (start)
    	{
	     	Point p=(Point)v.firstElement();
    		// Here x and y carry two piece indices, not coordinates.
    		voResult.add(new Integer(p.x));
    		voResult.add(new Integer(p.y));
    		v.remove(p);
    		start=false;
    	}
    	Enumeration e=v.elements();
    	while (e.hasMoreElements() && !restart)
    	{
    		Point p=(Point)e.nextElement();
    		Enumeration en=voResult.elements();
    		while (en.hasMoreElements() && !restart)
    		{
    			Integer i=(Integer)en.nextElement();
    			if (p.x==i.intValue() || p.y==i.intValue())
    			{
					voResult.add(new Integer(p.x));
		    		voResult.add(new Integer(p.y));
	    			v.remove(p);
	    			restart=true;
    			}
    		}
    	}
    	// No remaining pair touches this group, so it is closed and the next pair starts a new
    	// one.
    	if (!restart)	//on doit tous detruire
    	{
    		start=true;
    		hResult.put(new Integer(index++),voResult);
    		voResult=new VectorOnly();
    	}
     }
    // The group open at exit is always stored, so the last entry is empty when the loop ended just
    // after closing a group, or when there were no pairs.
    hResult.put(new Integer(index++),voResult);
    return hResult;
   }

  /**
  * ajout d'une liste de point au contour geographique
  * @param  vListOutline  liste d'objet point
  */
  protected void incorporatedMap(Vector vListOutline)
   {
    // Ignored for a null or empty list, and while the current outline is in state 1.
    if (vListOutline != null && !vListOutline.isEmpty() && getStateMap() != 1)
     {
      resetMap();
      this.outline = new Outline();
      this.outline.add(vListOutline);
      setAdjacency(this.outline);
      // State 2 marks the outline as incorporated, which lets resetMap discard it later.
      this.outline.setState(2);
     }
   }

  /**
  *  traduction du vecteur de point en vecteur de segment
  *  Remarque: les segments sont dans le meme sens qua le vecteur de point original
  *  @param vList
  *  @return
  */
  private Vector translatListToArc(Vector vList)
   {
    // Consecutive points give n-1 arcs in the original direction. For example, A,B,C gives A-B and
    // B-C. Zero or one point gives no arc.
    Vector v = new Vector();
    if (vList != null)
     {
      Point p1 = null, p2 = null;
      boolean flag = true;
      Enumeration e = vList.elements();
      while (e.hasMoreElements())
       {
        Point p = (Point) e.nextElement();
        if (flag)
         {
          p1 = p;
          flag = false;
         }
        else
         {
          p2 = p;
          v.add(new Arc(p1, p2));
          p1 = p2;
         }
       }
     }
    else
      System.err.println(this.ID + "\t" + "Error in translatListToArc: vList is not yet to initialize");
    return v;
   }

  /**
   *  traduction du vecteur de segment en vecteur points
   *  @param v
   *  @return
   */
  private Vector translatArcToList(Vector v)
   {
    // Both endpoints of each arc are collected. A point equal to the one kept just before it is
    // skipped. Filtering starts from SEPARATEUR, so a leading separator point is dropped too.
    Vector vResult = new Vector();
    if (v != null)
     {
      Hashtable list = new Hashtable();
      int index = 0;
      if (!v.isEmpty())
       {
        Enumeration e = v.elements();
        while (e.hasMoreElements())
         {
          Arc arc = (Arc) e.nextElement();
          list.put(new Integer(index++), arc.p1);
          list.put(new Integer(index++), arc.p2);
         }

        Point filtre = Outline.SEPARATEUR;
        Enumeration e1 = list.elements();
        while (e1.hasMoreElements())
         {
          Point p = (Point) e1.nextElement();
          if (!p.equals(filtre))
           {
            vResult.add(p);
            filtre = p;
           }
         }
       }
     }
    else
      System.err.println(this.ID + "\t" + "Error in translatArcToList: v is not yet to initialize");
    return vResult;
   }

  /**
  *  construction de l'arc commun entre deux map  a partir du vecteur de point de chaque map.
  *	Pour l'arc,la premiere map contient la premiere arc suivit de la seconde pour la map2.
  *  Les deux arcs sont en direction inverse.
  *
  *  @param vArc1 premier arc de A vers B
  *  @param vArc2 second arc de B vers A
  *  @param typeCommun 	true retourne les arcs parallele,inverse !false arc simple
  *  @return arc commun de la liste d'arc (liste vide si aucun)
  */
  private Vector getCommunArc(Vector vArc1, Vector vArc2,boolean typeCommun)
   {
    // Compares every arc with every arc, m times n equals calls. With typeCommun both arcs of each
    // equal pair are added. A null input logs an error and yields an empty list.
    Vector vlist = new Vector();
    if(vArc1 != null && vArc2 != null)
     {
      Enumeration e1 = vArc1.elements();
      while (e1.hasMoreElements())
       {
        Arc a1 = (Arc) e1.nextElement();
        Enumeration e2 = vArc2.elements();
        while (e2.hasMoreElements())
         {
          Arc a2 = (Arc) e2.nextElement();
          //arc commun?
		   if(a1.equals(a2))
            {
             vlist.add(a1);
            if(typeCommun) vlist.add(a2);
            }
         }
       }
     }
    else
      System.err.println( this.ID + "\t" + "Error in getCommunArc: vArc{1,2} is not yet to initialize");
    return vlist;
   }

  /**
  *  ajout de deux arcs (la fonction suprime le commun entre les deux carte).
  *
  *  @param vArc1 arc
  *  @param vArc2 arc
  */
  private Vector addArc(Vector vArc1, Vector vArc2)
   {
    // Arcs equal to any shared arc are removed from both lists. With no shared arc, vArc2 is
    // ignored and vArc1 is used as is.
    Vector vCommunArc = getCommunArc(vArc1, vArc2,true);
    Vector vs = new Vector();
    if (!vCommunArc.isEmpty())            //supprime tout arc commun
     {
      Enumeration e = vArc1.elements();
      while (e.hasMoreElements())
       {
        Arc a1 = (Arc) e.nextElement();
        if (!vCommunArc.contains(a1))
         {
          vs.add(a1);
         }
       }
      Enumeration e1 = vArc2.elements();
      while (e1.hasMoreElements())
       {
        Arc a1 = (Arc) e1.nextElement();
        if (!vCommunArc.contains(a1))
         {
          vs.add(a1);
         }
       }
     }
    else
     {
      vs = vArc1;
     }
    //sorti du separateur (inverse difficilement realisable))
    Arc arcSeparateur = new Arc(Outline.SEPARATEUR, Outline.SEPARATEUR);
    // Separator arcs are removed before chaining, since rebuildListMap works only on real arcs.
    Vector vTmp = new Vector();
    Enumeration e = vs.elements();
    while (e.hasMoreElements())
     {
      Arc arc = (Arc) e.nextElement();
      if (!arc.equals(arcSeparateur))
        vTmp.add(arc);
     }

    return rebuildListMap(vTmp);
   }

  /**
  *  ordonnement et devermine si l'on continue l'appelle recursive.
  *  Le premier element de la list est pris en inverse si il existe.
  *  closeBorder
  *
  *  Remarque: on reogagne uniquement si l'appelle est une vrai frontiere
  *  exemple : fr,...,fr
  *
  */
  private Vector rebuildListMap(Vector v)
   {
    // Consumes v: each arc that continues the chain is removed from it. Leftover arcs that do not
    // form a closed ring of more than 2 arcs are dropped.
    Vector vResult = new Vector();
    if (!v.isEmpty())
     {
      vResult.add(v.firstElement());
      Arc next;

      Arc previous = (Arc) vResult.firstElement(); //ELEMENT ADDED
      v.remove(previous);
      boolean restart = true;
      while (restart)
       {
        while (restart)
         {
          restart = false;
          Enumeration e = v.elements();
          while (e.hasMoreElements() && !restart) //parcours
           {
            next = (Arc) e.nextElement();
            if (previous.isNext(next)) //next
             {
              vResult.add(previous.getNext(next));
              v.remove(next);
              previous = (Arc) vResult.lastElement();
              // Enumeration restarts after every removal so that it never continues over a changed
              // vector.
              restart = true;
             }
           }
         }                            //ne pointe sur aucun arc
        // When stuck, the whole chain is reversed if the first arc's inverse leads into a
        // remaining arc. Otherwise all remaining arcs are inverted when the last arc's inverse
        // leads into one. If neither matches, the loop stops.
        if (v.size() > 0)
         {
          restart = false;
          //on inverse premier element
          Arc arcFirst = (Arc) vResult.firstElement();
          Arc e_a = arcFirst.getInverse();
          Enumeration e1 = v.elements();
          while (e1.hasMoreElements() && !restart)
           {
            next = (Arc) e1.nextElement();
            if (e_a.isNext(next)) //next
             {
              restart = true;
              Vector vtmp = new Vector();
              for (int index = vResult.size() - 1; index >= 0; index--)
               {
                vtmp.add(((Arc) vResult.get(index)).getInverse());
               }
              vResult = vtmp;
              previous = (Arc) vResult.lastElement(); //ELEMENT ADDED
             }
           }
          if (!restart)
           {
            Arc arcLast = (Arc) vResult.lastElement();
            e_a = arcLast.getInverse();
            Enumeration ev = v.elements();
            while (ev.hasMoreElements() && !restart)
             {
              next = (Arc) ev.nextElement();
              if (e_a.isNext(next)) //next
               {
                restart = true;
                Vector vtmp = new Vector();
                Enumeration e3 = v.elements();
                while (e3.hasMoreElements())
                 {
                  vtmp.add(((Arc) e3.nextElement()).getInverse());
                 }
                v = vtmp;
                previous = (Arc) vResult.lastElement(); //ELEMENT ADDED
               }
             }
           }
         }
       }
      // A remaining closed ring is chained recursively and appended after a separator arc.
      if (isClosed(v) && v.size() > 2)
       {
        v = rebuildListMap(v);
        //debute toujours avec un separateur....
        vResult.add(new Arc(Outline.SEPARATEUR, Outline.SEPARATEUR));
        Enumeration e = v.elements();
        while (e.hasMoreElements())
         {
          vResult.add(e.nextElement());
         }
       }
     }
    else
      System.err.println(
        "erreur de traitement dans la methode rebuildListMap. La liste v est vide ,pour l'element " + this.ID + " !");
    return vResult;
   }

  /**
  *  determine si la liste d'arc pour ecrire le contour de la carte est fermee.
  *  
  *  @param liste d'arc (le premier doit etre un arc classique)
  *  @return vrai si la liste est fermee
  */
  private boolean isClosed(Vector v)
   {
    // An empty list counts as not closed.
    boolean flag = true;
    Vector vtmp = (Vector) v.clone();
    if (!v.isEmpty())
     {
      Arc previous = (Arc) vtmp.firstElement();
      vtmp.remove(previous);
      Enumeration e1 = v.elements();
      while (e1.hasMoreElements() && flag)
       {
        Arc next = (Arc) e1.nextElement(); //pos inversion (a,b) -> (b,a)
        if (!previous.isNext(next)) //pos inversion (a,b) -> (b,a)
          flag = false;
       }
     }
    else
      flag = false;
    return flag;
   }

  /**
  *  Correction erreur sur le dernier et du premier element.
  *
  */
  private Arc bestArcNext(Vector v)
   {
    // For each arc, counts how many links one pass can follow from it, then returns the arc with
    // the highest count. Ties keep the earliest. An empty vector throws
    // ArrayIndexOutOfBoundsException.
    int[] best = new int[v.size()];
    int index = 0;
    Enumeration e = v.elements();
    while (e.hasMoreElements())
     {
      Arc previous = (Arc) e.nextElement();
      Enumeration e1 = v.elements();
      while (e1.hasMoreElements())
       {
        Arc next = (Arc) e1.nextElement();
        if (previous.isNext(next))
         {
          best[index]++;
          previous = next;
         }
       }
      index++;
     }
    int max = best[0], indexMax = 0;
    for (index = 0; index < best.length; index++)
      if (max < best[index])
       {
        max = best[index];
        indexMax = index;
       }
    return (Arc) v.get(indexMax);
   }

  /*
   * debug methode
   */
  private void debugMap(Vector vResult, Vector vReste)
   {
    // Prints only when arcs are left over.
    if (vReste.size() > 0)
     {
      System.err.println("start map: " + this.ID);
      Enumeration e = vResult.elements();
      while (e.hasMoreElements())
      {
      	System.err.println(e.nextElement());
      }
      System.err.println(
        " erreur de traitement dans la methode rebuildListMap. La liste v avait encore "
          + vReste.size()
          + " arcs , pour l'element "
          + this.ID);
      System.err.println(
        "la liste de retour debut par "
          + vResult.firstElement()
          + " et ce termine par "
          + vResult.lastElement());
        Enumeration e1 = vReste.elements();
      while (e1.hasMoreElements())
      {
      System.err.println(e1.nextElement());
      }
      System.err.println("end map");
     }
   }
   
   /**
   *	
  	 */
   public void setCentroid (Point centroid)
   {
   	this.centroid=centroid;
   }
   
   /**
   * 
   */
   public Point getCentroid() throws InvalidCentroidException
   {
	   // A centroid set with setCentroid takes priority over the one from the outline. Throws when
	   // neither exists.
	   if (this.centroid!=null)
	   	return this.centroid;
	   if (this.outline==null)
   		throw new InvalidCentroidException(this.ID);
       Point p= this.outline.getCentroid();
       if (p!=null)
       		return p;
       throw new InvalidCentroidException(this.ID);
   } 

  /**
   * Text form for Zoning and Area, laid out as Unit.toString(): ID, names, the given links,
   * stocks, centroid and map.
   */
  protected String toString(String type, String links)
  {
    StringBuffer ch=new StringBuffer("\n"+type+": "+getID()+"\n");
    try{
      Enumeration e=getAllLanguageID();
      while (e.hasMoreElements()){
        String id=(String)e.nextElement();
        ch.append("\t"+id+":\t"+getLanguageValue(id)+"\n");
      }
    }catch (InvalidCountryException e){ch.append("InvalidCountryException");}
    ch.append("\t]\n"+links+"\tStock [");
    Enumeration e=getAllStockCode();
    while (e.hasMoreElements()){
      String code=(String)e.nextElement();
      try{ch.append(code+": "+getStock(code));}
      catch(InvalidStockException s){ch.append("InvalidStockException");}
      if (e.hasMoreElements()) ch.append(" ,");
    }
    ch.append("]\n\tcentroid [");
    try{
      Point p=getCentroid();
      ch.append("\tX="+p.x+"\tY="+p.y);
    }catch(InvalidCentroidException c){ch.append("InvalidCentroidException");}
    ch.append("]\n\tMap \n\t\t"+getMap());
    return ch.toString();
  }


	/**
	 * listStockCode 
	 */ 
	public abstract Enumeration getAllStockCode(); 
	
	/**
	 *  liste des codes de stock Daldeto
	 */
	 public static Vector getAllDaldetoStockCode()
	 {
	 	Vector v=new Vector();
	 	Enumeration e=GeographicalElement.hListLanguageStock.keys();
	 	while (e.hasMoreElements())
	 	{
	 		v.add(e.nextElement());
	 	} 
	 	return v; 
	 } 
	 
	  /**
	   * liste des codes de stock
	   */
	  public static Hashtable getAllDaldetoStockName(String code) throws InvalidStockException
	   {
		    if (GeographicalElement.hListLanguageStock.containsKey(code)) 
		    return (Hashtable) GeographicalElement.hListLanguageStock.get(code);
		    else throw(new InvalidStockException(""));
	   }
	   
	  public static String getAllDaldetoStockName(String code,String countryID) throws InvalidStockException ,InvalidCountryException
	   {
	   	
		    if (GeographicalElement.hListLanguageStock.containsKey(code)) 
		    {
		    	Hashtable l=(Hashtable) GeographicalElement.hListLanguageStock.get(code);
		    	
                // These are the same selection rules as getLanguageValue, applied to the names of
                // one stock code.
                switch(GeographicalElement.selectDefaultCountry)
                {
                    case GeographicalElement.LANGUAGE_STRICT:
                        if (l.containsKey(countryID))
                            return (String) l.get(countryID);
                        else
                            throw(new InvalidCountryException(""));
                    case GeographicalElement.LANGUAGE_DEFAULT:
                    default:
                        if (l.isEmpty())    //no default language
                            throw(new InvalidCountryException(""));
                        if (l.containsKey(countryID))
                            return (String) l.get(countryID);
                    	else
                    	{
    		  	   			Enumeration e1=l.elements();
			 	    		if (e1.hasMoreElements())
                                return (String) e1.nextElement(); 
                        }
                    	break;
	 			}
		    	return null;
		    }
		    else throw(new InvalidStockException(""));
	   }
	    
	  public static Vector getAllDaldetoStockName() throws InvalidStockException,InvalidCountryException
	   {
	    	Enumeration e=getAllDaldetoStockCode().elements();
	    	Vector v=new Vector();
	    	while (e.hasMoreElements())
	    	{
	    		try{
 	    		// A single failing code aborts the whole list.
 	    		v.add(getAllDaldetoStockName((String)e.nextElement(), GeographicalElement.countryID));
	    		}
	    		catch(InvalidStockException c)
	    		{
	    			throw(new InvalidStockException(""));
	    		}
	    		catch(InvalidCountryException c)
	    		{
	    			throw(new InvalidCountryException(""));
	    		}
	    	}
	    	return v; 
	   }
	   
	  public static void setStockName(int level,String codeStock,String country_ID, String name) 
	  throws InvalidCountryException
	   {
	    // The country must be registered. Each level holds one code, so a later call for the same
	    // level replaces it. One code may be mapped to several levels.
	    if (GeographicalElement.hListCountry.containsKey(country_ID))
        {
		    Hashtable l;
		    if (GeographicalElement.hListLanguageStock.containsKey(codeStock))		//contain -> add
        		{l=(Hashtable)GeographicalElement.hListLanguageStock.get(codeStock);}
        	else 
        		{
        		 l=new Hashtable();
			     GeographicalElement.hListLanguageStock.put(codeStock,l);		//put ls
        		}
        	l.put(country_ID, name);
        	GeographicalElement.hListLevelStock.put(new Integer(level),codeStock);
        }
      else throw(new InvalidCountryException(country_ID));
	   }
		   
	  /** 
	   */
	  public static String[] getStockCode()
	  {
    	// Each code is stored at its level index, so levels must run from 0 to size-1 with no gap.
    	// For example, levels 0, 1 and 5 give length 3 and index 5 throws
    	// ArrayIndexOutOfBoundsException.
    	String[] listLevel=new String[GeographicalElement.hListLevelStock.size()];
    	Enumeration e=GeographicalElement.hListLevelStock.keys();
    	while (e.hasMoreElements())
    	{
    		Integer index=(Integer) e.nextElement();
    		listLevel[index.intValue()]=(String) GeographicalElement.hListLevelStock.get(index);
    	} 
  		return  listLevel;
	  }
	  
	  public static String getStockName(String code,String countryID) throws 
	  InvalidStockException, InvalidCountryException
	   {
	   String rc = null;
	   if (GeographicalElement.hListLanguageStock.containsKey(code))
		{
		// recherche le language correspondant !!!!
		Hashtable l = (Hashtable)GeographicalElement.hListLanguageStock.get(code);
		// An exact match is returned in both modes. Only a missing country reaches the
		// mode-specific rules.
		if (l.containsKey(countryID))
  			rc = (String) l.get(countryID);
		else
  		//si le countryID n'existe pas -> par defaut prend le premier element
			{
				switch(GeographicalElement.selectDefaultCountry)
				{
					case GeographicalElement.LANGUAGE_STRICT:
						throw(new InvalidCountryException(countryID + ": " + "stock: " + code
                            + " ; country: " + countryID));
					case GeographicalElement.LANGUAGE_DEFAULT:
					default:
						if (l.isEmpty())	//no default language
							throw(new InvalidCountryException(countryID + ": " + "stock: " + code
                            + " ; country: " + countryID));			
	  					Enumeration e1=l.elements();
		  				if (e1.hasMoreElements())
  								rc =  (String) e1.nextElement();
	  					break;
				}
			}
		}
		else throw(new InvalidStockException(countryID + ": " + "stock: " + code));
	   return rc;
	   }

    public String getStockName(String code) throws InvalidStockException, InvalidCountryException
    {
        return getStockName(code, countryID);
    }
	  
	  /**
	  * creation d'un stock a un niveau d'un element geographique 
	  * 
	   */
	  protected void insertStock(String code,float value)
	  {
	  	if (this.hListStock==null)
	  		this.hListStock=new Hashtable(); 
	  	this.hListStock.put(code,new Stock(this.ID,value));	
	  }
	  
	  /**
	  * effacement d'un stock pour un element
	  * @exception	le stock n'existe plus 
	   */
	  protected void deleteStock(String code) throws InvalidStockException
	  {
	  	boolean flag=false;	
	  	if (this.hListStock!=null)
	  		if (this.hListStock.containsKey(code))
	  		{
	  			this.hListStock.remove(code);
	  			flag=true;
	  			// Going back to null keeps "no stocks" in one state, and insertStock recreates the
	  			// table.
	  			if (this.hListStock.isEmpty())
	  			this.hListStock=null;
	  		}
	  	if (!flag)
	  		throw new InvalidStockException(code);
	  }
	  
	  /**
	  *  remet les elements stockes a zero 
	  */
	  protected void resetStock()
	  {
	  	if (this.hListStock!=null)
	  	{
	  		Enumeration e=this.hListStock.keys();
	  		while (e.hasMoreElements())
	  		{
	  			String code=(String) e.nextElement();
	  			Stock stock=(Stock)this.hListStock.get(code);
	  			// Only stocks of type 1 survive a reset.
	  			if (stock.getType()!=1) 
	  				this.hListStock.remove(code);
	  		}
	  	}
	  }
	  
	   /**
	    * insertion du nouveaustock dans la hastable
	   */
	  	 public abstract void setStock(String code,float value) 
	  	 throws InvalidOrderException;
	  	 
	  	 /**
	  	 * recuperation du stock
	  	 */
	  	 public abstract float getStock(String code) throws InvalidStockException;
	  	 
	  	 /**
	  	 * recuperation du ratio de stock
	  	 */
	  	 public abstract float getRatio(String code1,String code2) throws InvalidStockException;
	  	 
	  	 /**
	  	 * suppressionn du stock
	  	 * @exception un sous stock bloque la suppression 
	  	 */
	  	public abstract void removeStock(String code) throws InvalidStockException;	  	   

  		//off writeObject method for allowed serialized 
	  	private void writeObject(java.io.ObjectOutputStream s) 
	  	throws java.io.IOException
    	{
        // defaultWriteObject skips static fields, so the class-wide tables are written after the
        // instance fields. readObject must read them back in this exact order.
        s.defaultWriteObject();
        s.writeObject(new Integer(selectDefaultCountry));
        s.writeObject(countryID);
        s.writeObject(hListCountry);
        s.writeObject(hListLanguageStock);
        s.writeObject(hListLevelStock);
        s.writeObject(hListPresentInPoint);
    	}
    	
    	private void readObject(java.io.ObjectInputStream s)
	  	throws java.io.IOException, ClassNotFoundException
 		{
		s.defaultReadObject();
		// Reading any element overwrites every class-wide table with the copies from the stream,
		// so the last element read sets them for all.
		Integer i=(Integer)s.readObject();
		selectDefaultCountry=i.intValue();
		countryID=(String) s.readObject();
  		hListCountry=(Hashtable)s.readObject();
 		hListLanguageStock=(Hashtable)s.readObject();
  		hListLevelStock=(Hashtable)s.readObject();
  		hListPresentInPoint=(Hashtable)s.readObject();
		}   
}
