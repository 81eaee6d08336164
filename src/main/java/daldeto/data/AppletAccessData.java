package daldeto.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;

/**
 * Reads the serialized data from a resource or an URL.
 * 
 */
public class AppletAccessData
    extends FileAccessData
{
  /**
   * Main function.
   * 
   * @param nameFile name to use when reading file
   * @throws IOException exception
   * @throws ClassNotFoundException exception
   * @return true if everything went fine
   * @see #readDataFromURL(URL)
   */
  public static boolean readData(String nameFile)
      throws IOException, ClassNotFoundException
  {
    initSystem();

    try (ObjectInputStream os = new ObjectInputStream(AppletAccessData.class.getResourceAsStream("/" + nameFile))) {
      // Read all objects
      os.readObject();
      os.readObject();
      os.readObject();
      os.close();
      return true;
    }
    catch (NullPointerException nEx) {
      nEx.printStackTrace();
    }
    catch (Exception e) {
      System.err.println(e);
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Reads data from an URL.
   * 
   * @throws IOException exception
   * @throws ClassNotFoundException exception
   * @param resourceURL url
   * @see #readData(String)
   */
  public static void readDataFromURL(URL resourceURL)
      throws IOException, ClassNotFoundException
  {
    initSystem();

    try (ObjectInputStream os = new ObjectInputStream(resourceURL.openConnection().getInputStream())) {
      os.setObjectInputFilter(DATA_CLASSES);
      // Read all objects
      os.readObject();
      os.readObject();
      os.readObject();
      os.close();
    }
  }
}
