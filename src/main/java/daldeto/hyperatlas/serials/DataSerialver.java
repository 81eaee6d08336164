package daldeto.hyperatlas.serials;

import daldeto.hyperatlas.ui.UIMapLayerInterface;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import com.vividsolutions.jts.geom.Envelope;

/**
 * The .hyp dataset model, held in static fields: the sets of stocks, zonings, areas, units,
 * contiguities and neighbourhoods, the pertinent ratios, the map bounds, the additional map layers
 * and the dataset information. A .hyp file is the Java serialization of these fields, in the order
 * of {@link #writeDataInSerialFile(String)}.
 */
public class DataSerialver {

	public static StockSet stockSet;
	public static ZoningSet zoningSet;
	public static AreaSet areaSet;
	public static UnitSet unitSet;
	public static ContiguitySet contiguitySet;
	public static NeighbourhoodSet neighbourhoodSet;
	public static SerialHypInfo hypInfo;
	public static boolean isPertinentRatio;
	public static Vector<SerialRatio> pertinentRatio;
	/** The bounds of the units' outlines, in map coordinates. */
	public static Envelope mapBounds;
	public static Set<UIMapLayerInterface> layers;
	public static String defaultNumeratorCode;
	public static String defaultDenominatorCode;
	/** The default study area, zoning and deviation references of a project read from the database; not in a .hyp. */
	public static String defaultAreaCode;
	public static String defaultZoningCode;
	public static String defaultReferenceAreaCode;
	public static String defaultReferenceZoningCode;

	/**
	 * The classes a dataset file holds, a .hyp or one of the older format (daldeto.data); reading
	 * refuses any other.
	 */
	public static final ObjectInputFilter DATASET_CLASSES = ObjectInputFilter.Config.createFilter(
			"daldeto.**;com.vividsolutions.jts.geom.**;java.awt.Point;java.lang.*;java.util.*;java.sql.Date;!*");

	static {
		reset();
	}

	/** Empties the model, as before a new build. */
	public static void reset() {
		stockSet = new StockSet();
		zoningSet = new ZoningSet();
		areaSet = new AreaSet();
		unitSet = new UnitSet();
		contiguitySet = new ContiguitySet();
		neighbourhoodSet = new NeighbourhoodSet();
		hypInfo = null;
		isPertinentRatio = false;
		pertinentRatio = new Vector<SerialRatio>();
		mapBounds = null;
		layers = new HashSet<UIMapLayerInterface>();
		defaultNumeratorCode = null;
		defaultDenominatorCode = null;
		defaultAreaCode = null;
		defaultZoningCode = null;
		defaultReferenceAreaCode = null;
		defaultReferenceZoningCode = null;
	}

	/** Writes the whole model to the file (a .hyp). */
	public static void writeDataInSerialFile(String path) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
		try {
			out.writeObject(hypInfo);
			out.writeObject(stockSet);
			out.writeObject(zoningSet);
			out.writeObject(areaSet);
			out.writeObject(unitSet);
			out.writeObject(contiguitySet);
			out.writeObject(neighbourhoodSet);
			out.writeBoolean(isPertinentRatio);
			out.writeObject(pertinentRatio);
			out.writeObject(mapBounds);
			out.writeObject(layers);
			out.writeObject(defaultNumeratorCode);
			out.writeObject(defaultDenominatorCode);
		} finally {
			out.close();
		}
	}

	/**
	 * Replaces the model with the one written in the file (a .hyp), once the whole file is read: a
	 * file that cannot be read leaves the model as it was.
	 */
	@SuppressWarnings("unchecked")
	public static void readDataFromSerialFile(String path) throws IOException, ClassNotFoundException {
		FileInputStream file = new FileInputStream(path);
		ObjectInputStream in;
		try {
			in = new ObjectInputStream(new BufferedInputStream(file));
		} catch (IOException e) {
			file.close();
			throw e;
		}
		try {
			in.setObjectInputFilter(DATASET_CLASSES);
			SerialHypInfo info = (SerialHypInfo) in.readObject();
			StockSet stocks = (StockSet) in.readObject();
			ZoningSet zonings = (ZoningSet) in.readObject();
			AreaSet areas = (AreaSet) in.readObject();
			UnitSet units = (UnitSet) in.readObject();
			ContiguitySet contiguities = (ContiguitySet) in.readObject();
			NeighbourhoodSet neighbourhoods = (NeighbourhoodSet) in.readObject();
			boolean isPertinent = in.readBoolean();
			Vector<SerialRatio> ratios = (Vector<SerialRatio>) in.readObject();
			Envelope bounds = (Envelope) in.readObject();
			Set<UIMapLayerInterface> mapLayers = (Set<UIMapLayerInterface>) in.readObject();
			String numeratorCode = (String) in.readObject();
			String denominatorCode = (String) in.readObject();
			hypInfo = info;
			stockSet = stocks;
			zoningSet = zonings;
			areaSet = areas;
			unitSet = units;
			contiguitySet = contiguities;
			neighbourhoodSet = neighbourhoods;
			isPertinentRatio = isPertinent;
			pertinentRatio = ratios;
			mapBounds = bounds;
			layers = mapLayers;
			defaultNumeratorCode = numeratorCode;
			defaultDenominatorCode = denominatorCode;
			defaultAreaCode = defaultZoningCode = defaultReferenceAreaCode = defaultReferenceZoningCode = null;
		} finally {
			in.close();
		}
	}
}
