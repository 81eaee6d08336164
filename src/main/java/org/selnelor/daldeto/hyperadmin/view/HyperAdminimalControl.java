/*
 * Controller between a form view and a build pipeline that turns MIF/MID geometry, Excel structure
 * and data files, an optional contiguity file and an optional cities CSV into a project file. Form
 * values travel three ways. loadConfigFile parses an XML file into a HyperAdminConfigBean and
 * hands it to the view. saveConfig and saveConfigFile write the view's current text back as XML. A
 * submit runs areInputParamsValid and then build. Validation stores checked File and String fields
 * that build reads, so build only gets past its null guards after a successful validation. The
 * view is a Swing frame or a console, depending on which constructor runs.
 */
package org.selnelor.daldeto.hyperadmin.view;

import daldeto.hyperadmin.io.ContiguityParserInterface;
import daldeto.hyperadmin.io.ExcelDataSource;
import daldeto.hyperadmin.io.xls.ExcelContiguityParser;
import daldeto.hyperadmin.io.xls.ExcelSource;
import daldeto.hyperadmin.io.xls.ExcelStockParser;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFileChooser;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.selnelor.daldeto.hyperadmin.model.HyperAdminConfigBean;
import org.selnelor.daldeto.hyperadmin.model.InputFromFilesImpl;
import org.selnelor.daldeto.hyperadmin.model.InputGeometryMifMid;
import org.selnelor.daldeto.hyperadmin.model.MifMidExcelv2ProjectBuilder;
import org.selnelor.daldeto.hyperadmin.model.OutputInterface;
import org.selnelor.daldeto.hyperadmin.model.layer.LayerParserCapitalCsv;
import org.selnelor.daldeto.hyperadmin.model.layer.LayerParserInterface;
import org.selnelor.daldeto.hyperadmin.view.console.HyperAdminimalConsole;
import org.selnelor.daldeto.hyperadmin.view.gui.HyperAdminimalFrame;

/**
 * HyperAdminimalControl is the MVC Controller, holding actions to perform, the
 * paths to currents IHM input files choosen by the user, a reference on the
 * view, and is listening to ActionEvents fired in the view
 * 
 *
 */
 public class HyperAdminimalControl implements HyperAdminimalControlInterface {

  /*
   * tags used to (un)marshall to/from XML
   */
  private static final String TAG_HYPERADMIN = "hyperadmin";
  /**
   * Element names shared by the XML writers and loadConfigFile; renaming one stops files written
   * earlier from loading.
   */
  private static final String TAG_MIF = "mif";
  private static final String TAG_MID = "mid";
  private static final String TAG_STRUCTURE = "structure";
  private static final String TAG_DATA = "data";
  private static final String TAG_CONTIGUITY = "contiguity";
  
  /**
   * layers wraps cities, the only element loadConfigFile treats as optional.
   */
  private static final String TAG_LAYERS = "layers";
  private static final String TAG_CITIES = "cities";
  
  private static final String TAG_AUTHORNAME = "authorname";
  private static final String TAG_AUTHORFIRSTNAME = "authorfirstname";
  private static final String TAG_DATASETNAME = "datasetname";
  private static final String TAG_DATASETDESCRIPTION = "datasetdescription";
  private static final String TAG_OUTPUT = "output";
  
  /**
   * Fixed project code given to every build as the first argument of InputFromFilesImpl.
   */
  private static final String JUNITEST_PROJECT_CODE = "junitestProjectCode";
  
  /*
   * Suffixes of files that can be chosen by user
   */
  private static final String MIF_SUFFIX = ".mif";
  private static final String MID_SUFFIX = ".mid";
  private static final String EXCEL_SUFFIX = ".xls";
  private static final String CSV_SUFFIX = ".csv";

  /*
   * model
   */
  private HyperAdminConfigBean config;

  /*
   * view
   */
  private HyperAdminimalViewInterface view;

  /*
   * input file names
   */
  private File mifFile;
  /**
   * Filled by areInputParamsValid and read by build. Null means the field failed, or, for
   * contiguity and cities, that it was left empty.
   */
  private File midFile;
  private File structureFile;
  private File dataFile;
  private File contiguityFile;
  private File citiesCsvLayerFile;
  
  /**
   * Copied from the view by areInputParamsValid; an empty text fails validation and leaves the
   * field null.
   */
  private String datasetAuthorName;
  private String datasetAuthorFirstname;
  private String datasetName;
  private String datasetDescription;
  
  /**
   * May gain the builder's suffix inside build before the overwrite check.
   */
  private File outputFile;

  /**
   * Constructor
   * 
   */
  public HyperAdminimalControl() throws Exception {
    // The frame receives this controller; no config is loaded at this point, so config stays null
    // until a load, reset or setConfig.
    System.out.println("init control");

    this.view = new HyperAdminimalFrame(this);
  }

  public HyperAdminimalControl(File configFile) throws Exception {
    // The view is still null here, so loadConfigFile only stores the bean and pushes nothing to a
    // view. The console view needs that bean, so a refused config stops here.
    if (!loadConfigFile(configFile)) {
      throw new IllegalArgumentException("Invalid config file [" + configFile + "]");
    }

    this.view = new HyperAdminimalConsole(this);
  }

  /**
   * Called when an action is performed in the view
   */
  public void actionPerformed(ActionEvent e) {
    // Commands are compared as strings, and those not listed here, such as the file-chooser
    // commands, are ignored by this method. A submit validates and builds on the thread that
    // delivered the event, and returns only after the builder's polling loop ends.
    if (e.getActionCommand().equals(SUBMIT_COMMAND)) {
      if (areInputParamsValid()) {
        build();
      } else {
        // Validation has already told the view which field failed; this line only logs.
        System.err
            .println("Invalid params, can not build the hyp file...");
      }
    } else if (e.getActionCommand().equals(
        HyperAdminimalControlInterface.LOAD_CONFIG_COMMAND)) {
      openConfig();
    } else if (e.getActionCommand().equals(
        HyperAdminimalControlInterface.SAVE_CONFIG_COMMAND)) {
      saveConfig();
    } else if (e.getActionCommand().equals(
    		HyperAdminimalControlInterface.RESET_COMMAND)) {
    	reset();
    }
  }
  
  /**
   * Called to reset every form data
   */
  public void reset(){
	 // Eleven empty strings, one for each slot loadConfigFile fills: mif, mid, structure, data,
	 // contiguity, cities, author name, author first name, dataset name, description and output.
	 // The new bean is not passed to view.setConfig; clearing the form is left to view.reset.
	 this.config = new HyperAdminConfigBean("",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"");
	 this.view.reset();
  }

  /**
   * Open a dialog in order to select where to create the config file
   */
  private void saveConfig() {
    // Reads the view's current text, not the config bean or the validated fields, so unvalidated
    // entries are saved as typed.
    Element root = new Element(TAG_HYPERADMIN);
    Document doc = new Document(root);
    Element mif = new Element(TAG_MIF);
    mif.setText(view.getMif());
    root.addContent(mif);
    Element mid = new Element(TAG_MID);
    mid.setText(view.getMid());
    root.addContent(mid);
    Element struct = new Element(TAG_STRUCTURE);
    struct.setText(view.getStructure());
    root.addContent(struct);
    Element data = new Element(TAG_DATA);
    data.setText(view.getData());
    root.addContent(data);
    Element contig = new Element(TAG_CONTIGUITY);
    contig.setText(view.getContiguity());
    root.addContent(contig);
    Element layers = new Element (TAG_LAYERS);
    // cities is nested under layers, the one place where the document is not flat.
    Element cities = new Element (TAG_CITIES);
    cities.setText(view.getCities());
    layers.addContent(cities);
    root.addContent(layers);
    Element aname = new Element (TAG_AUTHORNAME);
    aname.setText(view.getAuthorName());
    root.addContent(aname);
    Element afname = new Element (TAG_AUTHORFIRSTNAME);
    afname.setText(view.getAuthorFirstname());
    root.addContent(afname);
    Element dname = new Element (TAG_DATASETNAME);
    dname.setText(view.getDatasetName());
    root.addContent(dname);
    Element ddesc = new Element (TAG_DATASETDESCRIPTION);
    ddesc.setText(view.getDatasetDescription());
    root.addContent(ddesc);
    Element out = new Element (TAG_OUTPUT);
    out.setText(view.getOutputFilename());
    root.addContent(out);
    // The document is echoed to standard output before the dialog opens, so it is printed even if
    // the user cancels.
    displayConfig(doc);
    try {
      JFileChooser chooser = new JFileChooser();
      // A null parent leaves the dialog unattached to any window.
      int result = chooser.showSaveDialog(null);
      // 0 is JFileChooser.APPROVE_OPTION; on cancel or error nothing is written.
      if (result == 0) {
        File chosen = chooser.getSelectedFile();
        XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat());
        FileOutputStream fos = new FileOutputStream(chosen);
        // finally closes the stream even when output throws. The IOException is then only printed,
        // and the caller learns nothing of it.
        try {
          sortie.output(doc, fos);
        } finally {
          fos.close();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Open a dialog in order to select from where to load the config file
   */
  private void openConfig() {

    // null means no file was chosen. The boolean from loadConfigFile is dropped, so a rejected
    // file leaves the form as it was.
    File chosen = view.chooseConfig();
    if (chosen != null) {
      this.loadConfigFile(chosen);
    }
  }

  /**
   * Prints the given xml document to the console
   */
  private void displayConfig(Document doc) {
    try {
      XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat());
      sortie.output(doc, System.out);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void setView(HyperAdminimalViewInterface hyperAdminimalPanel) {
    // Replaces the view used by every later call; both constructors already set one.
    this.view = hyperAdminimalPanel;
  }

  /**
   * Checks whether the input params are valids. A file is valid if it exists,
   * if it is a file and if it has the expected suffix; the text fields must
   * not be empty
   */
  public boolean areInputParamsValid() {
    // Checks run in a fixed order and stop at the first failure: mif, mid, structure, data,
    // optional contiguity, optional cities, author name, first name, dataset name, description,
    // output name. The failing field is reported to the view and set to null, while fields checked
    // earlier keep the values just stored.
    String mif = this.view.getMif();
    mifFile = new File(mif);
    // exists and isFile rule out missing paths and directories. An empty text gives a File that
    // does not exist, so it fails here as well.
    if (!mifFile.exists() || !mifFile.isFile() || !mif.endsWith(MIF_SUFFIX)) {
      view.missingMif();
      mifFile = null;
      return false;
    } else {
      String mid = this.view.getMid();
      midFile = new File(mid);
      if (!midFile.exists() || !midFile.isFile() || !mid.endsWith(MID_SUFFIX)) {
        view.missingMid();
        midFile = null;
        return false;
      } else {
        String struct = this.view.getStructure();
        structureFile = new File(struct);
        if (!structureFile.exists() || !structureFile.isFile()
            || !struct.endsWith(EXCEL_SUFFIX)) {
          view.missingStruct();
          structureFile = null;
          return false;
        } else {
          String data = this.view.getData();
          dataFile = new File(data);
          if (!dataFile.exists() || !dataFile.isFile()
              || !data.endsWith(EXCEL_SUFFIX)) {
            view.missingData();
            dataFile = null;
            return false;
          } else {
        	// Cleared first, so a contiguity file accepted on an earlier submit does not carry
        	// over once the field is emptied.
        	contiguityFile = null;
            String contig = this.view.getContiguity();
            // Null or empty text means no contiguity file, which is valid.
            if (contig != null && contig.length() != 0){
              contiguityFile = new File(contig);
              if (!contiguityFile.exists() 
            	      || !contiguityFile.isFile()
            	      || !contig.endsWith(EXCEL_SUFFIX)) {
            	  view.missingContig();
            	  contiguityFile = null;
            	  return false;
              }
            }
            
            // Same optional rule as contiguity, but checked against the .csv suffix.
            citiesCsvLayerFile = null;
            String cities = this.view.getCities();
        	if (cities != null && cities.length() != 0){
          	  citiesCsvLayerFile = new File(cities);
          	  if (!citiesCsvLayerFile.exists() 
            	      || !citiesCsvLayerFile.isFile()
            	      || !cities.endsWith(CSV_SUFFIX)) {
          		  view.missingCities();
          		citiesCsvLayerFile = null;
          		return false;
          	  }
        	}
        	
        	// Text fields only need to be non-null and non-empty; a single space passes.
        	datasetAuthorName = view.getAuthorName();
        	if (datasetAuthorName == null || datasetAuthorName.length() == 0){
        		view.missingAuthorName();
        		datasetAuthorName = null;
        		return false;
        	} else {
        		datasetAuthorFirstname = view.getAuthorFirstname();
        		if (datasetAuthorFirstname == null || datasetAuthorFirstname.length() == 0){
        			view.missingAuthorFirstname();
            		datasetAuthorFirstname = null;
            		return false;
        		} else {
        			datasetName = view.getDatasetName();
        			if (datasetName == null || datasetName.length() == 0){
        				view.missingDatasetName();
                		datasetName = null;
                		return false;
        			} else {
        				datasetDescription = view.getDatasetDescription();
        				if (datasetDescription == null || datasetDescription.length() == 0){
        					view.missingDatasetDescription();
                    		datasetDescription = null;
                    		return false;
        				}
        				else {
        					String outputFilename = view.getOutputFilename();
        					
        					if (outputFilename == null || outputFilename.length() == 0){
        						view.missingOutputFilename();
        						outputFile = null;
        						return false;
        					}
        					else {
        						// The output file need not exist, only a non-empty name is
        						// required. build later adds the suffix and asks before
        						// overwriting.
        						outputFile = new File(outputFilename);
        					}
        				}
        			}
        		}
        	}
          }
        }
      }
    }
    return true;
  }

  /**
   * Loads the configuration from the given XML file and passes it to the view
   * if there is one. If one of the required tags is missing, then returns
   * false.
   * 
   * @return true if no one of the required tags is missing, false otherwise
   */
  public boolean loadConfigFile(File xmlFile) {

    // Missing, non-file or unreadable paths are rejected before parsing, and the current config is
    // left untouched.
    if(xmlFile == null || !xmlFile.exists() || !xmlFile.isFile() || !xmlFile.canRead()){
      System.err.println("Invalid input config file...");
      return false;
    }
    
    try {
      SAXBuilder sax = new SAXBuilder();
      // external entities are not resolved
      sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
      sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Document doc = sax.build(xmlFile);
      Element root = doc.getRootElement();
      if (root == null)  { return false; }
      // Each required element is looked up as a direct child of the root. The first one missing
      // stops the load with a message, and the old config stays.
      Element mif = root.getChild(TAG_MIF);
      if (mif == null) { 
        System.out.println("missing tag: " + TAG_MIF);
        return false; 
      }
      Element mid = root.getChild(TAG_MID);
      if (mid == null) { 
        System.out.println("missing tag: " + TAG_MID);
        return false; 
      }
      Element str = root.getChild(TAG_STRUCTURE);
      if (str == null) { 
        System.out.println("missing tag: " + TAG_STRUCTURE);
        return false; 
      }
      Element data = root.getChild(TAG_DATA);
      if (data == null) { 
        System.out.println("missing tag: " + TAG_DATA);
        return false; 
      }
      // contiguity must be present as an element, yet its text may be empty, which
      // areInputParamsValid accepts as "no contiguity file".
      Element contig = root.getChild(TAG_CONTIGUITY);
      if (contig == null) { 
        System.out.println("missing tag: " + TAG_CONTIGUITY);
        return false; 
      }
      
      // Stays null unless both layers and cities are present, so a file written by saveConfigFile,
      // which has no layers element, loads with no cities.
      String cities = null;
      Element layers = root.getChild(TAG_LAYERS);
      if (layers != null) { 
    	  Element citiesEl = layers.getChild(TAG_CITIES);
    	  if (citiesEl != null)
    		  cities = citiesEl.getText();
      }
      Element aname = root.getChild(TAG_AUTHORNAME);
      if (aname == null) { 
        System.out.println("missing tag: " + TAG_AUTHORNAME);
        return false; 
      }
      Element afname = root.getChild(TAG_AUTHORFIRSTNAME);
      if (afname == null) { 
        System.out.println("missing tag: " + TAG_AUTHORFIRSTNAME);
        return false; 
      }
      Element dname = root.getChild(TAG_DATASETNAME);
      if (dname == null) { 
        System.out.println("missing tag: " + TAG_DATASETNAME);
        return false; 
      }
      Element ddesc = root.getChild(TAG_DATASETDESCRIPTION);
      if (ddesc == null) { 
        System.out.println("missing tag: " + TAG_DATASETDESCRIPTION);
        return false; 
      }
      Element ou = root.getChild(TAG_OUTPUT);
      if (ou == null) { 
        System.out.println("missing tag: " + TAG_OUTPUT);
        return false; 
      }
      
      // The bean is replaced only here, after every required tag was found.
      this.config = new HyperAdminConfigBean(mif.getText(), mid.getText(),
          str.getText(), data.getText(), contig.getText(), cities, aname.getText(),afname.getText(),dname.getText(),ddesc.getText(),ou.getText());
      // Null while the console constructor is still running, so in that case the bean is only
      // stored.
      if(view != null){
        view.setConfig(config);
      }
      System.out.println(this.config);
    } catch (Exception e) {
      // Any parse or I/O failure is printed and reported as false, with the previous config kept.
      e.printStackTrace();
      System.err.println("Exception while parsing xml config file");
      return false;
    }

    return true;
  }
  
  public boolean saveConfigFile(String filePath){
	    // Same document as saveConfig minus the layers/cities element, written straight to
	    // filePath with no dialog and no console echo.
	    Element root = new Element(TAG_HYPERADMIN);
	    Document doc = new Document(root);
	    Element mif = new Element(TAG_MIF);
	    mif.setText(view.getMif());
	    root.addContent(mif);
	    Element mid = new Element(TAG_MID);
	    mid.setText(view.getMid());
	    root.addContent(mid);
	    Element struct = new Element(TAG_STRUCTURE);
	    struct.setText(view.getStructure());
	    root.addContent(struct);
	    Element data = new Element(TAG_DATA);
	    data.setText(view.getData());
	    root.addContent(data);
	    Element contig = new Element(TAG_CONTIGUITY);
	    contig.setText(view.getContiguity());
	    root.addContent(contig);
	    Element aname = new Element (TAG_AUTHORNAME);
	    aname.setText(view.getAuthorName());
	    root.addContent(aname);
	    Element afname = new Element (TAG_AUTHORFIRSTNAME);
	    afname.setText(view.getAuthorFirstname());
	    root.addContent(afname);
	    Element dname = new Element (TAG_DATASETNAME);
	    dname.setText(view.getDatasetName());
	    root.addContent(dname);
	    Element ddesc = new Element (TAG_DATASETDESCRIPTION);
	    ddesc.setText(view.getDatasetDescription());
	    root.addContent(ddesc);
	    Element out = new Element (TAG_OUTPUT);
	    out.setText(view.getOutputFilename());
	    root.addContent(out);
	    try {
	    	File chosen = new File(filePath);
	        XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat());
	        FileOutputStream fos = new FileOutputStream(chosen);
	        try {
	          sortie.output(doc, fos);
	        } finally {
	          fos.close();
	        }
	        // Reached only once both output and close succeeded. FileOutputStream creates the file
	        // or truncates an existing one.
	        return true;
	    } catch (IOException e) {
	      e.printStackTrace();
	      System.err.println("Exception while saving the configuration...");
	      return false;
	    }
  }

  /**
   * @see HyperAdminimalControlInterface#build
   */
  public void build() {
    
    // Guards for a build called without a successful areInputParamsValid. Each returns after one
    // message, before the view enters build mode.
    if(mifFile == null){
      System.err.println("MIF file is null, can not build.");
      return;
    }
    if(midFile == null){
      System.err.println("MID file is null, can not build.");
      return;
    }
    if(structureFile == null){
      System.err.println("Structure file is null, can not build.");
      return;
    }
    if(dataFile == null){
      System.err.println("Data file is null, can not build.");
      return;
    }
	if(datasetAuthorName == null){
	  System.err.println("Author name is null, can not build.");
	  return;
	}
	if(datasetAuthorFirstname == null){
	  System.err.println("Author first name is null, can not build.");
	  return;
	}
	if(datasetName == null){
	  System.err.println("Dataset name is null, can not build.");
	  return;
	}
	if(datasetDescription == null){
	  System.err.println("Dataset description is null, can not build.");
	  return;
	}
    if(outputFile == null){
      System.err.println("Ouput file null, can not build.");
      return;
    }
    
    // The builder writes to a name ending with .hyp: the overwrite question is asked for that file.
    if (!outputFile.getPath().endsWith(MifMidExcelv2ProjectBuilder.HYP_SUFFIX))
      outputFile = new File(outputFile.getPath() + MifMidExcelv2ProjectBuilder.HYP_SUFFIX);
    // If the user refuses the overwrite, nothing is built and the view stays in its current mode.
    if(outputFile.exists()){
    	if (!view.confirmOutput(outputFile.getAbsolutePath()))
    		return;
    }
    
    OutputInterface output = null;
    try {
      // Pending mode starts before any input is opened, and the catch below ends it if a
      // constructor or the build throws.
      view.switchToPendingBuildMode();
      
      InputGeometryMifMid inputGeom = new InputGeometryMifMid(mifFile, midFile);
      // ExcelStockParser is common to zone and layer excel sources
      ExcelStockParser stockParser = new ExcelStockParser(dataFile.getAbsolutePath());
      // Building project using a MifMidExcelv2ProjectBuilder builder
      /* 1st) create a project
       * 2nd) set source parser: Excel for metadata and attributs
       * 3rd) set geometry parser: MIF/MID
       * 4th) build project
      */
      String geomStructDirname = structureFile.getParent();
      // A structure path with no directory part gives a null parent. new File(null) then throws
      // NullPointerException, which lands in the catch below.
      File geomStructDir = new File(geomStructDirname);
      if(!geomStructDir.exists() || !geomStructDir.isDirectory()){
        System.err.println("geom struct dir ["+ geomStructDirname +"] is not a valid directory");
        return;
      }
      // Excel Data Source permet d'extraire dans un format commun, les données
      // contenues dans les tables excel
      ExcelDataSource eds = new ExcelDataSource(this.structureFile, null);
      // ExcelSource can have 2 different parser for layer and zone
      ExcelSource excelSrc;
      // With no contiguity file, the structure source eds is passed in the slot that otherwise
      // takes the contiguity parser.
      if(contiguityFile == null){
        excelSrc = new ExcelSource(eds, stockParser, 
        		eds);
      } else {
        ContiguityParserInterface contigParser;
        try {
          // A bad contiguity file is reported with its own message prefix and ends the build
          // before the project builder is created.
          contigParser = new ExcelContiguityParser(contiguityFile.getAbsolutePath());
        } catch(Exception ce){
          ce.printStackTrace();
          StringBuffer buf = new StringBuffer("Invalid contiguity: ");
          buf.append(ce.getMessage());
          view.switchToEndBuildMode();
          view.showFailedBuildLogs(buf);
          return;
        }
        excelSrc = new ExcelSource(eds, stockParser, contigParser);
      }
      // The cities CSV becomes the single layer parser in the set; with no cities file, no layer
      // parsers are set.
      if (citiesCsvLayerFile != null) {
    	  LayerParserCapitalCsv citiesParser = new LayerParserCapitalCsv(citiesCsvLayerFile);
    	  Set<LayerParserInterface> layersParsers = new HashSet<LayerParserInterface>();
    	  layersParsers.add(citiesParser);
    	  excelSrc.setMapLayersParsers(layersParsers);
      }
      MifMidExcelv2ProjectBuilder builder = new MifMidExcelv2ProjectBuilder();
      InputFromFilesImpl input = new InputFromFilesImpl(JUNITEST_PROJECT_CODE, 
          inputGeom, 
          excelSrc, 
          datasetName, 
          datasetDescription, 
          1, 
          datasetAuthorName, 
          datasetAuthorFirstname, 
          outputFile.getAbsolutePath());
      builder.buildProject(input);
      
      // progressUpdate keeps the last percentage printed, so repeated values are shown as dashes
      // only.
      int currProgress = 0;
      int progressUpdate = 0;
      // status flag: 2 = build done, 1 = pending, -1 = failed
      while(builder.getStatusFlag() != 2){
    	  currProgress = builder.getPercentProgress();
    	  if(builder.getStatusFlag() == 1){
    		  // il faudrait mettre à jour la barre de progression, verifier si elle a évolué
    		  // si oui -> just le log, si non juste un signe interactif de vie
    		  if (progressUpdate != currProgress){
    			  System.out.println("Pending progress: "+currProgress+" % ("+builder.getStatusMessage()+")");
    			  progressUpdate = currProgress;
    		  } else
    			  System.out.print("-");
    	  } else if (builder.getStatusFlag() == -1){
    		  System.out.println("An error has occurred after "+currProgress+" % of the process ("+builder.getStatusMessage()+")");
    		  break;
    	  }
    	  // An interrupt here throws InterruptedException, which is handled by the catch below.
    	  Thread.sleep(1000);
      }
      System.out.println(builder.getPercentProgress()+" % completed - "+builder.getStatusMessage());
      // Read after the loop in both the done and the failed case; hasSucceeded decides which log
      // display the view gets.
      output = builder.getOutputInterface();
      System.out.println(output.getLogs());
      view.switchToEndBuildMode();

      if (output.hasSucceeded()) {
        view.showSuccessfullBuildLogs(output.getLogs());
      } else {
        view.showFailedBuildLogs(output.getLogs());
      }
    } catch (Exception e) {
      e.printStackTrace();
      // An exception raised before the builder output exists is reported with its own message.
      view.switchToEndBuildMode();
      view.showFailedBuildLogs(output != null ? output.getLogs() : new StringBuffer(String.valueOf(e.getMessage())));
    }
  }

  /**
   * Getter
   * @return HyperAdminConfigBean
   */
  public HyperAdminConfigBean getConfig() {
    // Last bean loaded, reset or set; null in the GUI constructor's controller until one of those
    // runs.
    return config;
  }
  
  /**
   * Setter
   * @param newConfig
   */
  public void setConfig(HyperAdminConfigBean newConfig){
	  // Stores the bean without passing it to the view, unlike loadConfigFile.
	  config = newConfig;
  }
}
