package daldeto.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;

/**
 * This class is an example to custom storage of agent according old data
 * system. In other words, methode "static boolean readData(URL fileURL)" is the
 * default method for reading system data. If files previous system storage
 * compose three class "Area", "Zoning" and "Unit", I recommend this example for
 * get agent. The for encode old file :
 * <ul>
 * <li>Unit object is encode to <b>unit.dat</b></li>
 * <li>Area object is encode to <b>area.dat</b></li>
 * <li>Zoning object is encode to <b>zoning.dat</b></li>
 * </ul>
 * 
 * 
 */
public class URLAccessData implements AccessData {

    /**
     * init system
     */
    public static void initSystem() {
	new Unit();
	new Zoning();
	new Area();
    }

    /**
     * Read a file which contains serialize data agents
     * <b>Unit</b><BR>
     * <b>Area</b><BR>
     * <b>Zoning</b><BR>
     * 
     * @param fileURL
     *            : filename
     * @return true if reading without error
     * @throws IOException
     *             , ClassNotFoundException exception
     */
    public static boolean readData(URL fileURL) throws IOException,
    ClassNotFoundException {
	boolean result = false;
	initSystem();
	try (InputStream in = fileURL.openStream();
		ObjectInputStream ois = new ObjectInputStream(in)) {
	    ois.setObjectInputFilter(FileAccessData.DATA_CLASSES);
	    // read the three serialized objects
	    ois.readObject();
	    ois.readObject();
	    ois.readObject();
	    ois.close();
	    result = true;
	} catch (NullPointerException nEx) {
	    nEx.printStackTrace();
	} catch (Exception e) {
	    System.err.println(e);
	    e.printStackTrace();
	}
	return result;
    }

}
