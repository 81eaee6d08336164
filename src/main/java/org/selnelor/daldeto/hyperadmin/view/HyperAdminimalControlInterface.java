package org.selnelor.daldeto.hyperadmin.view;

import java.awt.event.ActionListener;
import java.io.File;

import org.selnelor.daldeto.hyperadmin.model.HyperAdminConfigBean;

/**
 * Extends ActionListener so the view can register the controller on its buttons.
 * HyperAdminimalControl.actionPerformed acts only on SUBMIT, LOAD_CONFIG, SAVE_CONFIG and RESET;
 * the other command strings are ignored there.
 */
public interface HyperAdminimalControlInterface extends ActionListener {
  /**
   * Events fired by the Buttons of the view
   */
  public static final String MIF_COMMAND = "chooseMif";
  public static final String MID_COMMAND = "chooseMid";
  public static final String STRUCT_COMMAND = "chooseStructure";
  public static final String DATA_COMMAND = "chooseData";
  public static final String CONTIG_COMMAND = "chooseContig";
  public static final String OUTPUT_COMMAND = "chooseOutput";
  public static final String RESET_COMMAND = "chooseReset";
  public static final String SUBMIT_COMMAND = "chooseSubmit";
  public static final String LOAD_CONFIG_COMMAND = "loadConfig";
  public static final String SAVE_CONFIG_COMMAND = "saveConfig";
  public static final String CITIES_COMMAND = "chooseCities";

  /**
   * Sets a reference to the view so that the Control can modify data inside
   * 
   * @param view
   */
  public void setView(HyperAdminimalViewInterface view);

  /**
   * Checks whether the different fields are valids. A file field is valid
   * when it exists, is a file and has the expected suffix. It is performed
   * before calling the build method
   */
  public boolean areInputParamsValid();

  /**
   * Load several parameters from an XML file
   * @param configFile (.xml)
   * @return true if the configuration was loaded, false otherwise
   */
  public boolean loadConfigFile(File configFile);
  
  /**
   * Writes the view's current values as XML to filePath, overwriting any existing file; returns
   * false on an I/O error.
   */
  public boolean saveConfigFile(String filePath);

  /**
   * Build the .hyp file if all the params are valid
   */
  public void build();

  /**
   * Replaces the config with empty values and clears the view.
   */
  public void reset();
  
  public HyperAdminConfigBean getConfig();
  
  public void setConfig(HyperAdminConfigBean config);
}
