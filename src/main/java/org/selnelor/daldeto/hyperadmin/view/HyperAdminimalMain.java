/*
 * Entry point that picks the run mode from the argument count. No arguments opens the GUI. A
 * single "-Dconfig=" argument opens the GUI and loads that file. "-Dmode=i" followed by
 * "-Dconfig=" runs the console controller. Any other shape prints usage. GUI creation is queued on
 * the Swing event thread with invokeLater.
 */
package org.selnelor.daldeto.hyperadmin.view;

import java.io.File;

import javax.swing.SwingUtilities;

public class HyperAdminimalMain {

  /**
   * Matched as literal program-argument text, not read as JVM system properties.
   */
  private static final String ARG_MODE_INTERACTIVE = "-Dmode=i";
  private static final String ARG_FILE = "-Dconfig=";

  public static void main(String[] args) {
    System.out.println("starting HyperAdminimal");

    if (args.length == 0) {// normal mode (gui)
      System.out.println("no arg");
      try{
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            createAndShowGUI();
          }
        });
      } catch(Exception e1){
        e1.printStackTrace();
      }
    } else if (args.length == 1) {
      // gui mode with file
      String arg = args[0];
      // The file is checked before queuing. The load runs after the frame exists, so
      // loadConfigFile can push the bean to the view.
      if (arg.startsWith(ARG_FILE)) {
        final File configFileParam = extractConfigFile(arg);
        if (configFileParam == null) {
          System.err.println("Invalid input config file [" + arg + "]");
          // Exits the JVM here, before any window is opened.
          System.exit(0);
        }
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            createAndShowGUI().loadConfigFile(configFileParam);
          }
        });
      } else {
        usage();
      }
    } else if (args.length == 2) {
      // interactive mode = console / command line
      String arg1 = args[0];
      String arg2 = args[1];
      // Order matters: the mode flag must come first and the config second, and swapped arguments
      // print usage.
      if (ARG_MODE_INTERACTIVE.equals(arg1)) {

        if (arg2.startsWith(ARG_FILE)) {
          File configFileParam = extractConfigFile(arg2);
          if (configFileParam == null) {
            System.err.println("Invalid input config file [" + arg2 + "]");
            System.exit(0);
          } else {
            try{
              // The console controller does its work from the constructor; the returned object is
              // not kept.
              new HyperAdminimalControl(configFileParam);          
            } catch(Exception e){
              e.printStackTrace();
            }
          }
        } else {
          usage();
        }
      } else {
        usage();
      }
    } else {
      usage();
    }

  }

  /**
   * Creates the GUI and shows it. For thread safety, this method should be
   * invoked from the event dispatch thread.
   */
  protected static HyperAdminimalControl createAndShowGUI() {
    try{
      // Returns null if construction fails, after printing the trace.
      return new HyperAdminimalControl();
    } catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns the config file given in the argument if it exists
   * 
   * @param arg
   * @return the config file, or null if it does not exist
   */
  private static File extractConfigFile(String arg) {
    if (arg.startsWith(ARG_FILE)) {
      // Example: "-Dconfig=conf/run.xml" yields "conf/run.xml". Only existence is checked here;
      // loadConfigFile later also requires a readable regular file.
      String configFileParam = arg.substring(ARG_FILE.length());
      File configFile = new File(configFileParam);
      if (configFile.exists()) {
        return configFile;
      }
      System.err.println("The given config file [" + arg + "] does not exist.");
    }
    return null;
  }

  /**
   * Prints to the console the usage
   */
  private static void usage() {
    System.out.println("HyperAdminimal usages:");
    System.out.println();
    System.out
        .println("- To start HyperAdminimal in GUI (Graphical User Interface) mode, type:");
    System.out.println("$ java -jar HyperAdminimal.jar");
    System.out.println();
    System.out
        .println("- To start HyperAdminimal in GUI mode with a config xml file loaded, type: ");
    System.out.print("$ java -jar HyperAdminimal.jar ");
    System.out.print(ARG_FILE);
    System.out.println("path_to_an_hyperAdminimal_config_file.xml");
    System.out.println();
    System.out
        .println("- To start HyperAdminimal in interactive mode (command line) with a config xml file loaded, type: ");
    System.out.print("$ java -jar HyperAdminimal.jar ");
    System.out.print(ARG_MODE_INTERACTIVE);
    System.out.print(" ");
    System.out.print(ARG_FILE);
    System.out.print("path_to_an_hyperAdminimal_config_file.xml");
  }
}
