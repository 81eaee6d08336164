package daldeto.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Enumeration;

/**
 * Classe permettant de sauvegarder et de recuperer les donnees de l'application <b>Daldeto</b>
 * stockees dans les divers objets.
 *
 */
public class FileAccessData implements AccessData{

	private static Unit unit;
	private static Zoning zoning;
	private static Area area;

	/** The classes a data file holds; reading refuses any other. */
	public static final ObjectInputFilter DATA_CLASSES = ObjectInputFilter.Config.createFilter(
			"daldeto.data.*;java.awt.Point;java.lang.*;java.util.*;!*");
    
/**
 * Initialise les differents objets servant de stockage.
 */
	public static void initSystem() {
		unit = new Unit();
		zoning = new Zoning();
		area = new Area();
	}
	
/**
 * Permet de recuperer les donnees presentes dans un fichier.
 * @param nameFile, String. fichier a lire.
 * @return boolean. <code>true</code> si lecture ok, <code>false</code> sinon.
 */
	public static boolean readData (String nameFile) throws IOException,ClassNotFoundException{

		initSystem();
		File file = new File(nameFile);
		if (file.exists()) {
			FileInputStream fichierIn = new FileInputStream(nameFile);
			try {
			ObjectInputStream ois = new ObjectInputStream(fichierIn);
			ois.setObjectInputFilter(DATA_CLASSES);
			Unit unit     = (Unit)ois.readObject();
			Zoning zoning = (Zoning)ois.readObject();
			Area area     = (Area)ois.readObject();
			ois.close();
			return true;
			} finally {
				fichierIn.close();
			}
		}
		return false;
	}

/**
 * Permet de recuperer les donnees presentes dans une URL.
 * @param resourceURL, URL.
 * @throws IOException, ClassNotFoundException.
 */
  public static void readDataFromURL(URL resourceURL) throws IOException, ClassNotFoundException {
      initSystem();
      InputStream in = resourceURL.openConnection().getInputStream();
      try {
      ObjectInputStream ois = new ObjectInputStream(in);
      ois.setObjectInputFilter(DATA_CLASSES);
      Unit unit     = (Unit)ois.readObject();
      Zoning zoning = (Zoning)ois.readObject();
	  Area area     = (Area)ois.readObject();
      ois.close();
      } finally {
          in.close();
      }
  }
	    
/**
 * Permet de sauvegarder les donnees dans un fichier.
 * @param nameFile, String. fichier a ecrire.
 * @return boolean. <code>true</code> si sauvgarde ok, <code>false</code> sinon.
 */
    public static boolean writeData(String nameFile) throws IOException{

		File file = new File(nameFile);
		if (file.exists()) if (!file.delete()) return false;
		
		FileOutputStream fichierOut =new FileOutputStream(nameFile);
		ObjectOutputStream oos =new ObjectOutputStream(fichierOut);
		try {
			String id = "";
			Enumeration chaine = Unit.getAllUnitID();
			if (chaine.hasMoreElements()) {
				id = (String)chaine.nextElement();
				if (!id.equals(""))	oos.writeObject(Unit.getUnit(id));
			} else oos.writeObject(null);
			
			id = "";
			chaine = Zoning.getAllZoningID();
			if (chaine.hasMoreElements()) {
				id = (String)chaine.nextElement();
				if (!id.equals(""))	oos.writeObject(Zoning.getZoning(id));
			} else oos.writeObject(null);

			id = "";
			chaine = Area.getAllAreaID();
			if (chaine.hasMoreElements()) {
				id = (String)chaine.nextElement();
				if (!id.equals(""))	oos.writeObject(Area.getArea(id));
			} else oos.writeObject(null);

      oos.flush();
      oos.close();
      return true;

    } catch (InvalidUnitException invEx){
        	System.out.println(invEx);
		} catch (InvalidZoningException invEx){
        	System.out.println(invEx);
		} catch (InvalidAreaException invEx){
        	System.out.println(invEx);
		}
		return false;
	}		
}
