/*
 * Builds an in-memory geographic model from tab-separated text files in a working directory and
 * can also load it from, save it to, or print it from a serialized file. main reads the flags and
 * the directory, then runs create, read, write and display in that fixed order. create reads a
 * "properties" file that maps keys to file names, then calls one reader per file in a set
 * sequence, then resets and initializes every unit, area and zoning. The readers store their
 * results through the static registries of Unit, Zoning, Area and GeographicalElement. They all
 * share the instance fields info, index, count, body, st, unit, zoning and area as scratch state,
 * so only one reader may run at a time. Most readers skip the first line of their file as a
 * header.
 */
package daldeto.data;

import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;


public class BuildSerial {
	LineNumberReader line = null;
	
	private static final String tab = "\t";
	/**
	 * Marks a missing value: readers reject it as an id, and readStock skips any cell that starts
	 * with it.
	 */
	private static final String codeAbsence = "-";
	/**
	 * Keys looked up in hFile; each value is a file name that create appends to directory.
	 */
	private static final String cLanguage = "LANGUAGE";
	private static final String cUnit = "UNIT_LANGUAGE";
	private static final String cUnitSup = "UNIT_SUP";
	private static final String cZoningLanguage = "ZONING_LANGUAGE";
	private static final String cZoning = "ZONING";
	private static final String cArea = "AREA_LANGUAGE";
	private static final String cUnitZoning = "UNIT_ZONING";
	private static final String cUnitArea = "UNIT_AREA";
	private static final String cStock = "STOCK";
	private static final String cLanguageStock = "STOCK_LANGUAGE";
	private static final String cCentroid = "CENTROID";
	private static final String cMapMif = "MAP";
	/**
	 * Printed by main when there are fewer than two arguments or the directory is not found.
	 */
	private static final String usage = "prog [-c, -r, -w, -rw, -display] repIn\nprog [Create, Read, Write, ReadWrite, Display]";
	
	/**
	 * Filled by properties with key to file-name pairs, then read by create.
	 */
	private Hashtable hFile=new Hashtable();

	/**
	 * Scratch state reused by every reader: the current line, a column counter, the 1-based number
	 * of the line just read, whether the header has been passed, and the current tokenizer.
	 */
	String info;
	int index;
	int count;
	boolean body;
	StringTokenizer st;
	
	/**
	 * Hold the last object a reader looked up or created; the methods overwrite them freely.
	 */
	Unit unit;
	Zoning zoning;
	Area area;
	/**
	 * Used as a plain string prefix, so it must end with a separator; main appends "/".
	 */
	String directory;
	Hashtable hPlot=new Hashtable();
	
	/**
	 * Only main constructs this, after checking that repIn is a directory.
	 */
	private BuildSerial(String repIn){
		directory=repIn;
		}
		
	private void info(String s){
		// Progress line showing the current sizes of the Unit, Zoning and Area registries, so each
		// step of create shows how many objects it added.
		System.out.println("traitement "+s+"\t"+"parametre appli: "+Unit.size()+" unites"+"\t"+Zoning.size()+" niveaux"+"\t"+Area.size()+" espaces");		
		}

	
	/**
	 * Each line splits on "=": the first token is the key and the later tokens are joined back
	 * with "=". For example, "MAP=map=v2" gives the key "MAP" and the value "map=v2". A line with
	 * no second token is reported and skipped. StringTokenizer drops empty tokens, so a leading
	 * "=" is lost.
	 */
	private void properties(String file){
	LineNumberReader line=open(file);
	if (line!=null){
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			String []column=new String[2];		
			index=0;		
			st=new StringTokenizer(info,"=");
			while(st.hasMoreTokens()){
				if (index<2) column[index++]=st.nextToken();
				else column[1]=column[1]+"="+st.nextToken();
				}
			if (column[0]!=null && column[1]!=null){
				hFile.put(column[0],column[1]);
				}
			else{
				System.out.println("erreur de lecture à la ligne "+count+" du fichier "+file);
				}
			}
		close(line,file);
		}
	}
  
	
	/**
	 * Selects the branch in traitementUnit: ordreReset resets every unit, and ordreInit
	 * initializes them bottom-up.
	 */
	private final int ordreReset=1;
	private final int ordreInit=2;
	/**
	 * Sets Unit.stateAggregate to true before either branch; create clears it while loading. The
	 * init branch starts from units with no inferior units, calls init on each, and gathers their
	 * superior units as the next level. The walk ends only when some level has no superiors, so it
	 * relies on the superior links reaching a top. Units reached through several paths come up at
	 * several levels and get init each time.
	 */
	private void traitementUnit(int typeTraitement){

	Unit.stateAggregate=true;
	VectorOnly voUnitInf=new VectorOnly();

	try{
		if (typeTraitement==ordreInit){
			Enumeration e=Unit.getAllUnitID();
			while(e.hasMoreElements()){
				unit=Unit.getUnit((String)e.nextElement());
				// Units with no inferior links form the first level of the walk.
				if (unit.getAllUnitInf().isEmpty()){
					voUnitInf.add(unit);
			
					}
				}
			// initialise level by level, from the lowest units up to their superior units
			while (true){
				VectorOnly voUnitSup=new VectorOnly();
				Enumeration e1=voUnitInf.elements();
				while(e1.hasMoreElements()){
					unit=(Unit)e1.nextElement();				
					unit.init();
					Enumeration eu=unit.getAllUnitSup().elements();
					while(eu.hasMoreElements()){
						voUnitSup.add(Unit.getUnit((String)eu.nextElement()));
						}
					}
				// A level whose units have no superiors ends the upward walk.
				if (voUnitSup.isEmpty()) break;	 
				voUnitInf=voUnitSup;
				}
			// Second pass: calls init on any unit whose getStateMap() is still 0, which covers
			// units the upward walk never reached.
			Enumeration e2=Unit.getAllUnitID();
			while(e2.hasMoreElements()){
				unit=Unit.getUnit((String)e2.nextElement());
				if (unit.getStateMap()==0) unit.init();
				}
			}
		else{
			Enumeration e=Unit.getAllUnitID();
			while(e.hasMoreElements()){
				unit=Unit.getUnit((String)e.nextElement());
				unit.reset();
				}
			// Besides resetting every unit, the reset branch clears the area cache held by Draw.
			Draw.resetAreaCache();
			}	
		}catch (InvalidUnitException u){
			System.out.println(u);
			}
	}
			
	/**
	 * Prints each unit-to-superior link as a Graphviz "digraph" edge, "id -> supId", between start
	 * and end marker lines.
	 */
	private void graphiviz(){
		System.out.println("Start graphiviz");
		System.out.println("digraph Unit {");
		try{
			Enumeration e=Unit.getAllUnitID();
			while(e.hasMoreElements()){
				unit=Unit.getUnit((String)e.nextElement());
				Enumeration es=unit.getAllUnitSup().elements();
				while(es.hasMoreElements()){
					System.out.println(unit.getID()+" -> "+(String)es.nextElement());
					}
				}
			}catch (InvalidUnitException u){
				System.out.println(u);
			}		
		System.out.println("}");
		System.out.println("end graphiviz");
		}

	/**
	 * The read order matters: countries first, then units and their superior links, zonings and
	 * their names, areas, unit-to-zoning and unit-to-area links, stocks, stock names, maps and
	 * centroids. Most link readers create any missing object and print a warning, but readStock
	 * skips unknown units. If a key is missing from properties, hFile.get returns null, so the
	 * path ends in "null" and open reports the file as missing.
	 */
	private void create(){
		properties(directory+"properties");	
		Unit.stateAggregate=false;
		info((String)hFile.get(cLanguage));
		readLanguage(directory+(String)hFile.get(cLanguage));
	
		info((String)hFile.get(cUnit));
		readUnit(directory+(String)hFile.get(cUnit));
		info((String)hFile.get(cUnitSup));
		readUnitSup(directory+(String)hFile.get(cUnitSup));

		info((String)hFile.get(cZoning));
		readZoning(directory+(String)hFile.get(cZoning));
		info((String)hFile.get(cZoningLanguage));
		readZoningLanguage(directory+(String)hFile.get(cZoningLanguage));
	
		info((String)hFile.get(cArea));
		readArea(directory+(String)hFile.get(cArea));
	
		info((String)hFile.get(cUnitZoning));
		readUnitZoning(directory+(String)hFile.get(cUnitZoning));
		info((String)hFile.get(cUnitArea));
		readUnitArea(directory+(String)hFile.get(cUnitArea));

		info((String)hFile.get(cStock));	
		readStock(directory+(String)hFile.get(cStock));
		info((String)hFile.get(cLanguageStock));
		readlanguagestock(directory+(String)hFile.get(cLanguageStock));
	
		info((String)hFile.get(cMapMif));
		readMap(directory+(String)hFile.get(cMapMif));

		info((String)hFile.get(cCentroid));	
		readCentroid(directory+(String)hFile.get(cCentroid));

		// Everything is reset before anything is initialized, and units are handled before areas
		// and zonings in both phases.
		System.out.println("Phase reset des objects");
		traitementUnit(ordreReset);

		try{
			Enumeration e=Area.getAllAreaID();
			while(e.hasMoreElements()){
				area=Area.getArea((String)e.nextElement());
				area.reset();
				}
			}catch (InvalidAreaException a){
				System.out.println(a);
				}

		try{
			Enumeration e=Zoning.getAllZoningID();
			while(e.hasMoreElements()){
				zoning=Zoning.getZoning((String)e.nextElement());
				zoning.reset();
				}
			}catch (InvalidZoningException z){
				System.out.println(z);
				}
	
		System.out.println("Phase d'init des objects");
		// The init branch sets Unit.stateAggregate to true, so later code sees aggregation on.
		traitementUnit(ordreInit);
		
		try{
			Enumeration e=Area.getAllAreaID();
			while(e.hasMoreElements()){
				area=Area.getArea((String)e.nextElement());
				area.init();
				}
			}catch (InvalidAreaException a){
				System.out.println(a);
				}
		try{
			Enumeration e=Zoning.getAllZoningID();
			while(e.hasMoreElements()){
				zoning=Zoning.getZoning((String)e.nextElement());
				zoning.init();
				}
			}catch (InvalidZoningException z){
				System.out.println(z);
				}
		}

	

	/**
	 * Reads the serial file by its fixed relative name, not from directory. Errors are printed,
	 * not thrown.
	 */
	private void read(){
	try{
		FileAccessData.readData("daldeto.serial.hyp");
		}catch(ClassNotFoundException c){
			System.out.println(c);
			}catch(IOException i){
			System.out.println(i);
			}
	}
		
	private void write(){
	try{
		// Sets language mode 1 before writing; display sets mode 0 instead.
		GeographicalElement.setModeLanguage(1);
		AppletAccessData.writeData("daldeto.serial.hyp");
		}catch(IOException i){
			System.out.println(i);
			}
	}

	/**
	 * Prints countries, the stock names for each language, stock codes in reading order, then
	 * every unit, zoning and area through toString. A failure for one stock code is printed and
	 * the loop goes on. Any other exception stops the rest of the output.
	 */
	private void display(){
	try{
		GeographicalElement.setModeLanguage(0);
		Enumeration e=GeographicalElement.getAllCountryID();
		 while (e.hasMoreElements()){
			String l=(String)e.nextElement();
			System.out.println("language"+"\t"+l+"\t"+GeographicalElement.getCountryName(l));
			}
		Enumeration e1=GeographicalElement.getAllDaldetoStockCode().elements();
		while(e1.hasMoreElements()){
			String code=(String)e1.nextElement();
			try{
				Hashtable l=GeographicalElement.getAllDaldetoStockName(code);
				Enumeration n=l.keys();
				while(n.hasMoreElements()){
					String k=(String)n.nextElement();
					System.out.println("stock: "+code+"\t"+"language: "+k+"\t"+(String)l.get(k));
					}
				}catch(InvalidStockException s){
					s.printStackTrace(System.err);
					}
			}	
		System.out.println("liste des stocks en fonction de l'ordre de lecture"+"\t");
		String []list=GeographicalElement.getStockCode();
		for (int index=0;index<list.length;index++) System.out.println(list[index]);	
		
		String id;
		Unit unit;
		Enumeration e2=Unit.getAllUnitID();
		while(e2.hasMoreElements()){
			id=(String)e2.nextElement();
			unit=Unit.getUnit(id);
			String s=unit.toString();
			System.out.println(s);
			}
		
		Enumeration e3=Zoning.getAllZoningID();
		while(e3.hasMoreElements()){
			System.out.println(Zoning.getZoning((String)e3.nextElement()));
			}
		Enumeration e4=Area.getAllAreaID();
		while(e4.hasMoreElements()){
			System.out.println(Area.getArea((String)e4.nextElement()));
			}
		}catch(InvalidUnitException u){
			System.out.println(u);
			}catch(InvalidZoningException z){
				System.out.println(z);
				}catch (InvalidAreaException a){
					System.out.println(a);
					}catch (InvalidCountryException c){
						System.out.println(c);
						}
	}
	
	/**
	 * Has no header line: each line is a unit id followed by tab-separated "a,b" coordinate pairs.
	 * An unknown id creates a new Unit. The points are collected in order and passed to setMap.
	 */
	private void readMap(String fileMif){
	 String file=fileMif;
	 LineNumberReader line=open(file);
	 if (line!=null){
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			
			Hashtable column=new Hashtable();		
			st=new StringTokenizer(info,"\t");
			index=0;
			while(st.hasMoreTokens()){
				column.put(new Integer(index++),st.nextToken());
				}
			try{
				if (Unit.exist((String)column.get(new Integer(0)))){
					unit=Unit.getUnit((String)column.get(new Integer(0)));
					}else{
						System.out.println(file+"\t"+"l'unite "+((String)column.get(new Integer(0)))+" n'existe pas encore dans la liste");
						unit=new Unit((String)column.get(new Integer(0)));
						}
			
				Vector vPoint=new Vector();
				index=1;
				while(index<column.size()){
					// A cell without a comma is reported and skipped. Float.parseFloat throws
					// NumberFormatException on a non-numeric coordinate, and nothing in this
					// method catches it.
					st=new StringTokenizer((String)column.get(new Integer(index)),",");
					String X=st.hasMoreTokens()?st.nextToken():null;
					String Y=st.hasMoreTokens()?st.nextToken():null;
					if (X!=null && Y!=null){
						float x=Float.parseFloat(X);
						float y=Float.parseFloat(Y);
						Point p=new Point();
						// The axes are swapped, and Point.setLocation(double,double) rounds to
						// int. For example, the cell "45.6,3.2" becomes Point(3,46).
						p.setLocation(y*1.0f,x*1.0f);
						vPoint.add(p);
						}else{
						System.out.println("erreur de lecture à la ligne "+count+" du fichier "+file);
						}
					index++;	
					}
				unit.setMap(vPoint);
				}catch (InvalidUnitException e){
					System.out.println(e);
					}
			}
		close(line,file);
		}
	}


	/**
	 * After the header, each line must have exactly three columns: the unit id and two
	 * coordinates. A missing unit is created with a warning. As in readMap, the second number
	 * becomes x and the first becomes y, rounded by Point.
	 */
	private void readCentroid(String file){
	 LineNumberReader line=open(file);
	 if (line!=null){
		body=false;
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			String []column=new String[3];		
			index=0;
			st=new StringTokenizer(info,"\t");
			while(st.hasMoreTokens() && index<3){
				column[index++]=st.nextToken();
				}
			// A fourth column voids the third, so rows with extra columns are reported instead of
			// being used partly.
			if (st.hasMoreTokens()) column[2]=null;
			if (body){
				try{
					if (column[0]!=null && column[1]!=null && column[2]!=null){
						if (Unit.exist(column[0])){
							unit=Unit.getUnit(column[0]);
							}else{
								System.out.println(file+"\t"+"l'unite "+column[0]+" n'existe pas encore dans la liste");
								unit=new Unit(column[0]);
								}
						float x=Float.parseFloat(column[1]);
						float y=Float.parseFloat(column[2]);
						Point p=new Point();
						p.setLocation(y,x);
						unit.setCentroid(p);
						}else{
						System.out.println("erreur de lecture à la ligne "+count+" du fichier "+file);
						}
					}catch (InvalidUnitException e){
						System.out.println(e);
						}
				}
			// Set after every line, but only the first line is skipped.
			body=true;
			}
		close(line,file);
		}
	}
	
	/**
	 * The header row gives a country id for each column index; column 0 is ignored. Each later row
	 * is a stock code followed by one name per country column. level counts only accepted rows
	 * from 0 and is passed to setStockName as the stock's order. For example, with the header
	 * "code\tfr\ten", the row "S1\tBois\tWood" calls setStockName(0,"S1","fr","Bois") and then
	 * (0,"S1","en","Wood").
	 */
	private void readlanguagestock(String file){
	int level=0;
	LineNumberReader line=open(file);
	if (line!=null){
		Hashtable countryID=new Hashtable();
		body=false;
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			Hashtable column=new Hashtable();
			index=0;
			st=new StringTokenizer(info,"\t");
			while(st.hasMoreTokens()){
				column.put(new Integer(index++),st.nextToken());
				}
			if (!body){
				// Kept by index so that each name cell is matched to the country in the same
				// column.
				countryID=(Hashtable)(column.clone());
				body=true;
				continue;
				}
			String codeStock=(String)column.get(new Integer(0));
			if (codeStock==null || codeStock.equals("") || codeStock.equals(codeAbsence)){
				System.out.println(file+"\t"+"erreur de traduction sur le stock: "+codeStock);
				System.out.println("erreur de lecture à la ligne "+count+" du fichier "+file);
				// A rejected row skips the level increment, so accepted stocks stay numbered with
				// no gaps.
				continue;
				}
			index=1;	
			while(index<column.size()){
				try{
					GeographicalElement.setStockName(level,codeStock,(String)countryID.get(new Integer(index)),(String)column.get(new Integer(index)));
					}catch (InvalidCountryException ex){
						System.out.print(ex);
						}
				index++;	
				}
			level++;
			}
		close(line,file);
		}
	}

	/**
	 * The header row gives the stock code of each column. Each later row is a unit id followed by
	 * one value per stock, and it must have as many columns as the header. StringTokenizer merges
	 * consecutive tabs, so an empty cell shortens the row and causes it to be rejected. Unknown
	 * units are skipped, not created.
	 */
	private void readStock(String file){
	LineNumberReader line=open(file);
	if (line!=null){
		Hashtable header=new Hashtable();
		body=false;
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			Hashtable column=new Hashtable();
			
			index=0;
			st=new StringTokenizer(info,"\t");
			while(st.hasMoreTokens()){
				column.put(new Integer(index++),st.nextToken());
				}
			if (!body){
				header=(Hashtable)(column.clone());
				body=true;
				continue;
				}
			String name=(String)column.get(new Integer(0));
			if (column.size() != header.size()){
				System.out.println("erreur de lecture à la ligne "+count+" du fichier "+file+"\t le nombre de colonne ne correspond pas à l'entête du fichier");
				continue;
				}
			if (name!=null){
				if (!Unit.exist(name)){
					System.out.println(file+"\t"+"erreur l'unite "+name+" n'est pas encore dans la liste");
					continue;
					}
				try{
					unit=Unit.getUnit(name);
					index=1;
					while(index<column.size()){
						String value=(String)column.get(new Integer(index));
						// Cells starting with "-" are skipped, so "-" and "-3" both leave the
						// stock unset, while "12.5" calls setStock with 12.5f. A non-numeric cell
						// makes Float.parseFloat throw an uncaught exception.
						if (!value.startsWith(codeAbsence)){
							float v=Float.parseFloat(value);
							if (v>=0.0f) unit.setStock((String)header.get(new Integer(index)),v);
							}
						index++;
						}
					}catch (InvalidUnitException u){
						System.out.println(u);
						}
				}else{
				System.out.println("erreur de lecture à la ligne "+count+" du fichier "+file);
				}
			}
		close(line,file);
		}
	}
	
	/**
	 * After the header, each line is a zoning id and an area id, with exactly two columns. Missing
	 * ones are created with a warning, then the area is linked to the zoning.
	 */
	private void readZoningArea(String file){
	LineNumberReader line=open(file);
	if (line!=null){
		body=false;
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			String []column=new String[2];
			
			index=0;		
			st=new StringTokenizer(info,"\t");
			while(st.hasMoreTokens() && index<2){
				column[index++]=st.nextToken();
				}
			// Any third column voids the area id, so the line is reported as an error.
			if (st.hasMoreTokens()) column[1]=null;
			if (body){
				if (column[0]!=null && column[1]!=null ){
					if (!Zoning.exist(column[0])){
						System.out.println(file+"\t"+"erreur le niveau "+column[0]+" n'existe pas encore dans la liste");
						zoning=new Zoning(column[0]);
						}
					if (!Area.exist(column[1])){
						System.out.println(file+"\t"+"erreur l'espace "+column[1]+" n'existe pas encore dans la liste");
						area=new Area(column[1]);
						}
					try{
						zoning=Zoning.getZoning(column[0]);
						zoning.linkArea(Area.getArea(column[1]));
						}catch (InvalidZoningException e){
							System.out.println(e);
							}catch (InvalidAreaException e){
								System.out.println(e);
								}
					}else{
					System.out.println("erreur de lecture à la ligne "+count+" du fichier "+file);
					}
				}
			body=true;
			}
		close(line,file);
		}
	}

	
	/**
	 * After the header, column 0 is a unit id and column 1 an area id. Missing objects are created
	 * with a warning, then the unit is linked to the area. No column-count check is made here.
	 */
	private void readUnitArea(String file){
	LineNumberReader line=open(file);
	if (line!=null){
		body=false;
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			Hashtable column=new Hashtable();
			
			index=0;		
			st=new StringTokenizer(info,"\t");
			while(st.hasMoreTokens()){
				column.put(new Integer(index++),st.nextToken());
				}
			if (!body){
				body=true;
				continue;
				}
			if (!Area.exist((String)column.get(new Integer(1)))){
				System.out.println(file+"\t"+"erreur l'espace"+(String)column.get(new Integer(1))+" n'existe pas encore dans la liste");
				area=new Area((String)column.get(new Integer(1)));
				}
			if (!Unit.exist((String)column.get(new Integer(0)))){
				System.out.println(file+"\t"+"erreur l'unit"+(String)column.get(new Integer(0))+" n'existe pas encore dans la liste");
				unit=new Unit((String)column.get(new Integer(0)));
				}
			try{
				unit=Unit.getUnit((String)column.get(new Integer(0)));
				area=Area.getArea((String)column.get(new Integer(1)));
				unit.linkArea(area);
				}catch (InvalidUnitException e){
					System.out.println(e);
					}catch (InvalidAreaException e){
						System.out.println(e);
						}
			}
		close(line,file);
		}
	}
	
	/**
	 * Same layout as readUnitArea, with a zoning id in column 1, and ends by calling
	 * unit.linkZoning.
	 */
	private void readUnitZoning(String file){
	LineNumberReader line=open(file);
	if (line!=null){
		body=false;
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			Hashtable column=new Hashtable();
			
			index=0;		
			st=new StringTokenizer(info,"\t");
			while(st.hasMoreTokens()){
				column.put(new Integer(index++),st.nextToken());
				}
			if (!body){
				body=true;
				continue;
				}
			if (!Zoning.exist((String)column.get(new Integer(1)))){
				System.out.println(file+"\t"+"erreur le niveau "+(String)column.get(new Integer(1))+" n'existe pas encore dans la liste");
				zoning=new Zoning((String)column.get(new Integer(1)));
				}
			if (!Unit.exist((String)column.get(new Integer(0)))){
				System.out.println(file+"\t"+"erreur l'unit"+(String)column.get(new Integer(0))+" n'existe pas encore dans la liste");
				unit=new Unit((String)column.get(new Integer(0)));
				}
			try{
				unit=Unit.getUnit((String)column.get(new Integer(0)));
				zoning=Zoning.getZoning((String)column.get(new Integer(1)));
				unit.linkZoning(zoning);
				}catch (InvalidUnitException e){
					System.out.println(e);
					}catch (InvalidZoningException e){
						System.out.println(e);
						}
			}
		close(line,file);
		}
	}
	
	
	/**
	 * After the header, each line is an area id, a country id and a name. An existing area is
	 * reused, so several rows with the same id give it one name per language.
	 */
	private void readArea(String file){
	LineNumberReader line=open(file);
	if (line!=null){
		body=false;
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			Hashtable column=new Hashtable();
			index=0;		
			st=new StringTokenizer(info,"\t");
			while(st.hasMoreTokens()){
				column.put(new Integer(index++),st.nextToken());
				}
			if (!body){
				body=true;
				continue;
				}
			
			String id=(String)column.get(new Integer(0));
			String countryID=(String)column.get(new Integer(1));
			String name=(String)column.get(new Integer(2));
			if (!(id!=null && countryID!=null && name!=null)){
				System.out.println("erreur de lecture à la ligne "+count+" du fichier "+file);
				continue;
				}
			if (id.equals("") || id.equals(codeAbsence)){
				System.out.println(file+"\t"+"erreur de creation de l'espace: "+id);
				continue;
				}
			try{
				// Reuse or create keeps a single Area per id across rows.
				area=Area.exist(id)?Area.getArea(id):new Area(id);
				area.setLanguageValue(countryID,name);
				}catch (InvalidCountryException ex){
					System.out.print(ex);
					}catch (InvalidAreaException ex){
						System.out.print(ex);
						}
			}
		close(line,file);
		}
	}	
	
	
	/**
	 * After the header, each line is a zoning id and an integer rank. Every valid row calls new
	 * Zoning(id), even for an id seen before. A non-integer rank makes Integer.parseInt throw an
	 * uncaught exception.
	 */
	private void readZoning(String file){
	LineNumberReader line=open(file);
	if (line!=null){
		body=false;
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			Hashtable column=new Hashtable();
			
			index=0;		
			st=new StringTokenizer(info,"\t");
			while(st.hasMoreTokens()){
				column.put(new Integer(index++),st.nextToken());
				}
			if (!body){
				body=true;
				continue;
				}
			String id=(String)column.get(new Integer(0));
			String rank=(String)column.get(new Integer(1));
			
			if (!(id!=null && rank!=null)){
				System.out.println("erreur de lecture à la ligne "+count+" du fichier "+file);
				continue;
				}
			if (id.equals("")|| id.equals(codeAbsence) ){
				System.out.println(file+"\t"+"erreur de creation du niveau: "+id);
				continue;
				}
			zoning=new Zoning(id);
			zoning.setRank(Integer.parseInt(rank));
			}
		close(line,file);
		}
	}
	

	/**
	 * After the header, each line is a zoning id, a country id and a name. An unknown zoning is
	 * created with a warning before its name is set.
	 */
	private void readZoningLanguage(String file){
	LineNumberReader line=open(file);
	if (line!=null){
		body=false;
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			Hashtable column=new Hashtable();
			
			index=0;		
			st=new StringTokenizer(info,"\t");
			while(st.hasMoreTokens()){
				column.put(new Integer(index++),st.nextToken());
				}
			if (!body){
				body=true;
				continue;
				}
			String id=(String)column.get(new Integer(0));
			String countryID=(String)column.get(new Integer(1));
			String name=(String)column.get(new Integer(2));
			
			if (!(id!=null && countryID!=null && name!=null)){
				System.out.println("erreur de lecture à la ligne "+count+" du fichier "+file);
				continue;
				}
			if (id.equals("") || id.equals(codeAbsence)){
				System.out.println(file+"\t"+"erreur de creation du niveau: "+id);
				continue;
				}
			try{
				if (!Zoning.exist(id)){
					System.out.println(file+"\t"+"erreur le niveau "+id+" n'existe pas encore dans la liste");
					zoning=new Zoning(id);
					}
				zoning=Zoning.getZoning(id);
				zoning.setLanguageValue(countryID,name);
				}catch (InvalidCountryException ex){
					System.out.print(ex);
					}catch (InvalidZoningException ez){
						System.out.print(ez);
						}			
	
			}
		close(line,file);
		}
	}

	

	/**
	 * After the header, each line is a unit id and the id of its superior, with exactly two
	 * columns. Both are created if missing. The links set here are what traitementUnit follows
	 * upward during init.
	 */
	private void readUnitSup(String file){
	LineNumberReader line=open(file);
	if (line!=null){
		body=false;
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			String []column={null,null};
			
			index=0;		
			st=new StringTokenizer(info,"\t");
			while(st.hasMoreTokens() && index<2){
				column[index++]=st.nextToken();
				}
			// A third column voids the superior id, so the line is reported.
			if (st.hasMoreTokens()) column[1]=null;
			if (body){
				if (column[0]!=null && column[1]!=null){
					if (!Unit.exist(column[0])){
						System.out.println(file+"\t"+"erreur l'unite "+column[0]+" n'existe pas encore dans la liste");
						unit=new Unit((String)column[0]);
						}
					if (!Unit.exist(column[1])){
						System.out.println(file+"\t"+"erreur l'unite sup "+column[1]+" n'existe pas encore dans la liste");
						unit=new Unit((String)column[1]);
						}
					try{
						unit=Unit.getUnit(column[0]);
						unit.linkUnitSup(Unit.getUnit((String)column[1]));
						}catch (InvalidUnitException e){
								System.out.println(e);
								}catch(InvalidLinkException e){
									System.out.println(e);	
									}
					}else{
					System.out.println("erreur de lecture à la ligne "+count+" du fichier "+file);
					}
				}
			body=true;
			}
		close(line,file);
		}
	}
	
	
	/**
	 * After the header, each line is a unit id, a country id and a name. An existing unit is
	 * reused, so one unit can collect names in several languages.
	 */
	private void readUnit(String file){
	LineNumberReader line=open(file);
	if (line!=null){
		body=false;
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			Hashtable column=new Hashtable();
			
			index=0;		
			st=new StringTokenizer(info,"\t");
			while(st.hasMoreTokens()){
				column.put(new Integer(index++),st.nextToken());
				}
			if (!body){
				body=true;
				continue;
				}
			String id=(String)column.get(new Integer(0));
			String countryID=(String)column.get(new Integer(1));
			String name=(String)column.get(new Integer(2));
			
			if (!(id!=null && countryID!=null && name!=null)){
				System.out.println("erreur de lecture à la ligne "+count+" du fichier "+file);
				continue;
				}
			if (id.equals("")|| id.equals(codeAbsence) ){
				System.out.println(file+"\t"+"erreur de creation d'une unite: "+id);
				continue;
				}
			try{
				unit=Unit.exist(id)?Unit.getUnit(id):new Unit(id);
				unit.setLanguageValue(countryID,name);
				}catch (InvalidCountryException ex){
					System.out.print(ex);
					}catch (InvalidUnitException ex){
						System.out.print(ex);
						}
			}
		close(line,file);
		}
	}
	
	/**
	 * After the header, each line is a country id and a country name, passed to Unit.setCountry.
	 * create reads this file before any reader that passes a country id to setLanguageValue.
	 */
	private void readLanguage(String file){
	LineNumberReader line=open(file);
	if (line!=null){
		body=false;
		count=0;
		while(true){
			try{
				info=line.readLine();
				count++;
				}catch(IOException e){
						System.out.println("erreur de lecture sur le fichier "+file);
						}
			if (info==null) break;
			String []column=new String[2];		
			index=0;		
			st=new StringTokenizer(info,"\t");
			while(st.hasMoreTokens() && index<2){
				column[index++]=st.nextToken();
				}
			// A third column voids the name, so the line is reported.
			if (st.hasMoreTokens()) column[1]=null;
			if (body){
				if (column[0]!=null && column[1]!=null){
					Unit.setCountry(column[0],column[1]);
					}else{
					System.out.println("erreur de lecture à la ligne "+count+" du fichier "+file);
					}
				}
			body=true;
			}
		close(line,file);
		}
	}

	/**
	 * Returns null after printing a message when the file is missing or cannot be opened. Every
	 * caller checks for null and skips the file. FileReader decodes with the platform default
	 * charset.
	 */
	private LineNumberReader open(String nameFile){
		LineNumberReader line=null;
		try{
			File file=new File(nameFile);
			if (file.exists()){
				line=new LineNumberReader(new FileReader(nameFile));
				}else{
					System.out.println("le fichier "+nameFile+" n'existe pas !");
					}
		}catch( FileNotFoundException e){
			System.out.println("erreur d'ouverture du fichier "+nameFile);
			}
		return line;
		}
	
		/**
		 * Accepts null, so callers need no check of their own; close errors are only printed.
		 */
		private void close(LineNumberReader line,String file){
		try{
			if (line!=null) line.close();
			}catch(IOException e){
				System.out.println("erreur de cloture pour le fichier "+file);
				}
		}

	/**
	 * Needs at least two arguments: flags and the directory. An argument not starting with "-" is
	 * taken as the directory, and the last one wins. Unrecognized flags are ignored. The steps
	 * always run as create, read, write, read-write, then display. For example, "-c -w data"
	 * builds from "data/" and then writes the serial file.
	 */
	public static void main(String [] args){
	if (args.length<2){
		System.out.println(usage);
		}else{
			AppletAccessData.initSystem();
			String repIn=null;
			boolean display=false;
			boolean create=false;
			boolean read=false;
			boolean write=false;
			boolean readWrite=false;
			for (int i=0;i<args.length;i++){
				if (args[i].equals("-r")) read=true;
				if (args[i].equals("-w")) write =true;
				if (args[i].equals("-display")) display=true;
				if (args[i].equals("-c")) create=true;
				if (args[i].equals("-rw")) readWrite=true;
				if (!args[i].startsWith("-")) repIn=args[i];
				}
			if (repIn!=null && new File(repIn).isDirectory()){
				BuildSerial build = new BuildSerial(repIn+"/");
				if (create) {
					build.create();
					// -c cancels -r, so when both are given only the build runs; -rw is not
					// cancelled and still reads, then writes.
					if (read) read=false;
					}
					if (read) build.read();
					if (write) build.write();
					if (readWrite){
						build.read();
						build.write();
					}
					if (display) build.display();		
				}else System.out.println("le programme n'a pas trouver le répertoire de travail\n"+usage);
			}
		}
}
