/*
 * Reads a CSV of named points into a set once, during construction, and hands that set to a map
 * layer on request. The constructor checks the file and then calls parse, so a bad file fails
 * construction rather than getMapLayer. Each line must follow the name,x,y pattern, and parse
 * wraps any failure with the file name and the line number.
 */
package org.selnelor.daldeto.hyperadmin.model.layer;

import daldeto.hyperatlas.serials.CapitalCoordinateBean;
import daldeto.hyperatlas.ui.UIMapLayerCity;
import daldeto.hyperatlas.ui.UIMapLayerInterface;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class LayerParserCapitalCsv implements LayerParserInterface {

	private File csvFile;

	Set<CapitalCoordinateBean> citiesCoords;

	public LayerParserCapitalCsv(File csvFile) throws Exception {

		if (csvFile == null) {
			throw new Exception("Constructor does not accept null parameter");
		}

		if (!csvFile.exists()) {
			throw new Exception("The given file " + csvFile.getName() + " does not exist");
		}
		this.csvFile = csvFile;

		citiesCoords = parse();
	}

	protected Set<CapitalCoordinateBean> parse() throws Exception {

		Set<CapitalCoordinateBean> result = new HashSet<CapitalCoordinateBean>();
		DataInputStream in = null;

		// One-based number of the line being read; it only advances after a line is stored, so
		// error messages point at the failing line.
		int lineNb = 1;

		try {
			// Open the file
			in = new DataInputStream(new FileInputStream(csvFile));
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String currLine;
			while ((currLine = br.readLine()) != null) {

				// Fields after the third are ignored, and a name cannot contain a comma; an empty
				// line splits to one field and fails the check below.
				String[] splited = currLine.split(",");
				if (splited.length < 3) {
					in.close();
					throw new Exception("Line " + lineNb + " does not provide expected 'name,x,y' pattern of input capital cities");
				}

				result.add(new CapitalCoordinateBean(splited[0], Float.parseFloat(splited[1]), Float.parseFloat(splited[2])));
				lineNb++;

			}
			// Close the input stream
			in.close();
			return result;
		}
		catch (Exception e) {
			//Catch exception if any
			if(in!= null){in.close(); }
			StringBuffer buf = new StringBuffer("Error while parsing csv file [");
			buf.append(csvFile.getName());
			buf.append("] at line ");
			buf.append(lineNb);
			buf.append(": ");
			buf.append(e.getMessage());
			throw new Exception(buf.toString());
		}
	}

	/**
	 * Builds a new layer from the stored set on every call.
	 */
	public UIMapLayerInterface getMapLayer() {

		return new UIMapLayerCity(citiesCoords);
	}

}
