package daldeto.hyperadmin.io;

import daldeto.hyperadmin.exceptions.MifMidException;
import daldeto.hyperatlas.misc.HCLoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

/**
 * Reader of a MapInfo interchange pair: the MIF file (header and geometry objects) and the MID file (one
 * delimited row per object). Each Region object becomes a JTS MultiPolygon, keyed by the unit code of its
 * MID row: the UT_ID column if there is one, else the first column. Pline, Point and None objects have no
 * polygon and are skipped; objects sharing a code are merged into one MultiPolygon.
 */
public class MapInfoDataSource {

	private static final Logger logger = HCLoggerFactory.getInstance().getLogger(MapInfoDataSource.class.getName());

	/** Name of the MID column holding the unit code. */
	private static final String CODE_COLUMN = "UT_ID";

	/** Style and option clauses that may follow an object: skipped. */
	private static final List<String> STYLES = Arrays.asList("pen", "brush", "center", "symbol", "smooth", "font", "spacing",
			"justify", "angle", "label");

	private File mifFile;

	private File midFile;

	/** Unit code to geometry, in the order the units were read. */
	private Map<String, MultiPolygon> unitGeometries;

	private Envelope bounds;

	private GeometryFactory factory = new GeometryFactory();

	/** Reading state of the MIF: the reader, its current line number and the tokens left on that line. */
	private BufferedReader reader;

	private int lineNumber;

	private LinkedList<String> tokens = new LinkedList<String>();

	public MapInfoDataSource(File mif, File mid) {
		this.mifFile = mif;
		this.midFile = mid;
	}

	/**
	 * Reads both files. Afterwards the unit geometries and the bounds are available.
	 * 
	 * @throws MifMidException
	 *             when a file is missing or unreadable, or its content is faulty (the message names the fault and
	 *             the line)
	 */
	public void readSimpleMifMid_JTSFeatures() throws MifMidException {
		checkFile(mifFile, "MIF");
		checkFile(midFile, "MID");
		char delimiter = '\t';
		String charset = "ISO-8859-1";
		List<String> columnNames = new ArrayList<String>();
		// polygons of each object in file order, null for an object without polygon
		List<List<Polygon>> objects = new ArrayList<List<Polygon>>();
		List<String> codes = new ArrayList<String>();
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(mifFile), "ISO-8859-1"));
			lineNumber = 0;
			tokens.clear();
			String line;
			while ((line = nextLine()) != null && !line.equalsIgnoreCase("data")) {
				String[] t = line.split("\\s+", 2);
				String key = t[0].toLowerCase(Locale.ROOT);
				String value = t.length > 1 ? t[1] : "";
				if (key.equals("delimiter") && unquote(value).length() > 0) {
					delimiter = unquote(value).charAt(0);
				} else if (key.equals("charset")) {
					charset = javaCharset(unquote(value));
				} else if (key.equals("coordsys") || key.equals("version")) {
					logger.debug(mifFile.getName() + ": " + line);
				} else if (key.equals("columns")) {
					int n = parseInt(value.trim());
					for (int i = 0; i < n; i++) {
						String column = nextLine();
						if (column == null) {
							throw fault("missing column definition", lineNumber);
						}
						columnNames.add(column.split("\\s+")[0]);
					}
				}
			}
			if (line == null) {
				throw fault("no Data line", lineNumber);
			}
			String word;
			while ((word = nextToken()) != null) {
				String kw = word.toLowerCase(Locale.ROOT).split("\\(")[0];
				int objectLine = lineNumber;
				if (kw.equals("region")) {
					objects.add(readRegion(objectLine));
				} else if (kw.equals("pline")) {
					String t = nextToken();
					int sections = 1;
					if ("multiple".equalsIgnoreCase(t)) {
						sections = nextInt();
					} else {
						tokens.addFirst(t);
					}
					for (int s = 0; s < sections; s++) {
						readCoordinates(nextInt());
					}
					objects.add(null);
				} else if (kw.equals("point")) {
					readCoordinates(1);
					objects.add(null);
				} else if (kw.equals("none")) {
					objects.add(null);
				} else if (STYLES.contains(kw)) {
					tokens.clear();
				} else {
					throw fault("unknown object '" + word + "'", objectLine);
				}
			}
			reader.close();

			reader = new BufferedReader(new InputStreamReader(new FileInputStream(midFile), charset));
			int codeIndex = Math.max(0, indexOf(columnNames, CODE_COLUMN));
			int row = 0;
			while ((line = reader.readLine()) != null) {
				row++;
				if (line.trim().length() == 0) {
					continue;
				}
				List<String> fields = split(line, delimiter);
				if (fields.size() <= codeIndex || fields.get(codeIndex).length() == 0) {
					throw new MifMidException("no unit code at line " + row + " of " + midFile.getName());
				}
				codes.add(fields.get(codeIndex));
			}
		} catch (IOException e) {
			throw new MifMidException("cannot read " + mifFile.getName() + " / " + midFile.getName() + ": " + e.getMessage(), e);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				logger.warn(e);
			}
			reader = null;
		}
		if (codes.size() != objects.size()) {
			throw new MifMidException("object/row count mismatch: " + objects.size() + " objects in " + mifFile.getName() + ", "
					+ codes.size() + " rows in " + midFile.getName());
		}

		Map<String, List<Polygon>> parts = new LinkedHashMap<String, List<Polygon>>();
		for (int i = 0; i < codes.size(); i++) {
			if (objects.get(i) == null) {
				logger.warn("object " + (i + 1) + " (" + codes.get(i) + ") of " + mifFile.getName() + " is no region: skipped");
			} else if (parts.containsKey(codes.get(i))) {
				parts.get(codes.get(i)).addAll(objects.get(i));
			} else {
				parts.put(codes.get(i), objects.get(i));
			}
		}
		unitGeometries = new LinkedHashMap<String, MultiPolygon>();
		bounds = new Envelope();
		for (Map.Entry<String, List<Polygon>> e : parts.entrySet()) {
			MultiPolygon mp = factory.createMultiPolygon(GeometryFactory.toPolygonArray(e.getValue()));
			unitGeometries.put(e.getKey(), mp);
			bounds.expandToInclude(mp.getEnvelopeInternal());
		}
		logger.info(mifFile.getName() + ": " + objects.size() + " objects, " + unitGeometries.size() + " units, bounds " + bounds);
	}

	/**
	 * @return the geometry of each unit code, in the order read (null before reading)
	 */
	public Map<String, MultiPolygon> getUnitGeometries() {
		return unitGeometries;
	}

	/**
	 * @return the envelope of all the unit geometries (null before reading)
	 */
	public Envelope getBounds() {
		return bounds;
	}

	/**
	 * Reads a Region: its ring count, then each ring's point count and points. A ring inside an odd number of
	 * other rings is a hole of the smallest ring holding it; every other ring is the shell of a polygon.
	 */
	private List<Polygon> readRegion(int objectLine) throws IOException, MifMidException {
		int n = nextInt();
		List<LinearRing> rings = new ArrayList<LinearRing>();
		try {
			for (int i = 0; i < n; i++) {
				Coordinate[] c = readCoordinates(nextInt());
				if (c.length > 0 && !c[0].equals2D(c[c.length - 1])) {
					c = Arrays.copyOf(c, c.length + 1);
					c[c.length - 1] = new Coordinate(c[0]);
				}
				if (c.length < 4) {
					logger.warn("degenerate ring skipped in Region at line " + objectLine + " of " + mifFile.getName());
				} else {
					rings.add(factory.createLinearRing(c));
				}
			}
			int size = rings.size();
			Polygon[] plain = new Polygon[size];
			for (int i = 0; i < size; i++) {
				plain[i] = factory.createPolygon(rings.get(i), null);
			}
			int[] depth = new int[size];
			int[] parent = new int[size];
			for (int i = 0; i < size; i++) {
				parent[i] = -1;
				for (int j = 0; j < size; j++) {
					if (j != i && plain[j].getEnvelopeInternal().contains(plain[i].getEnvelopeInternal()) && plain[j].contains(plain[i])) {
						depth[i]++;
						if (parent[i] < 0 || plain[j].getArea() < plain[parent[i]].getArea()) {
							parent[i] = j;
						}
					}
				}
			}
			List<Polygon> polygons = new ArrayList<Polygon>();
			for (int i = 0; i < size; i++) {
				if (depth[i] % 2 == 0) {
					List<LinearRing> holes = new ArrayList<LinearRing>();
					for (int k = 0; k < size; k++) {
						if (parent[k] == i && depth[k] % 2 == 1) {
							holes.add(rings.get(k));
						}
					}
					polygons.add(factory.createPolygon(rings.get(i), GeometryFactory.toLinearRingArray(holes)));
				}
			}
			return polygons;
		} catch (RuntimeException e) {
			throw fault("invalid Region (" + e.getMessage() + ")", objectLine);
		}
	}

	private Coordinate[] readCoordinates(int count) throws IOException, MifMidException {
		if (count < 0) {
			throw fault("bad point count " + count, lineNumber);
		}
		Coordinate[] c = new Coordinate[count];
		for (int i = 0; i < count; i++) {
			c[i] = new Coordinate(parseDouble(nextToken()), parseDouble(nextToken()));
		}
		return c;
	}

	/** Next non-blank MIF line, trimmed, or null at the end of the file. */
	private String nextLine() throws IOException {
		String line;
		do {
			line = reader.readLine();
			lineNumber++;
		} while (line != null && line.trim().length() == 0);
		return line == null ? null : line.trim();
	}

	/** Next whitespace-separated MIF token, read across lines, or null at the end of the file. */
	private String nextToken() throws IOException {
		while (tokens.isEmpty()) {
			String line = nextLine();
			if (line == null) {
				return null;
			}
			tokens.addAll(Arrays.asList(line.split("\\s+")));
		}
		return tokens.removeFirst();
	}

	private int nextInt() throws IOException, MifMidException {
		return parseInt(nextToken());
	}

	private int parseInt(String s) throws MifMidException {
		try {
			return Integer.parseInt(checkToken(s));
		} catch (NumberFormatException e) {
			throw fault("bad number '" + s + "'", lineNumber);
		}
	}

	private double parseDouble(String s) throws MifMidException {
		try {
			return Double.parseDouble(checkToken(s));
		} catch (NumberFormatException e) {
			throw fault("bad number '" + s + "'", lineNumber);
		}
	}

	private String checkToken(String s) throws MifMidException {
		if (s == null) {
			throw fault("unexpected end of file", lineNumber);
		}
		return s;
	}

	private MifMidException fault(String what, int line) {
		return new MifMidException(what + " at line " + line + " of " + mifFile.getName());
	}

	private static void checkFile(File f, String kind) throws MifMidException {
		if (f == null || !f.isFile()) {
			throw new MifMidException(kind + " file not found: " + f);
		}
	}

	/** The text between the first pair of double quotes, or the whole text when it is not quoted. */
	private static String unquote(String s) {
		int start = s.indexOf('"');
		int end = s.indexOf('"', start + 1);
		return start >= 0 && end > start ? s.substring(start + 1, end) : s.trim();
	}

	/** The Java charset of a MapInfo Charset name; ISO-8859-1 for Neutral or when Java has none of that name. */
	private static String javaCharset(String name) {
		if (name.equalsIgnoreCase("Neutral")) {
			return "ISO-8859-1";
		}
		if (name.equalsIgnoreCase("WindowsLatin1")) {
			return "windows-1252";
		}
		if (name.equalsIgnoreCase("WindowsLatin2")) {
			return "windows-1250";
		}
		try {
			if (Charset.isSupported(name)) {
				return name;
			}
		} catch (IllegalArgumentException e) {
			// an illegal name is handled like an unknown one
		}
		logger.warn("charset " + name + " unknown, ISO-8859-1 used");
		return "ISO-8859-1";
	}

	private static int indexOf(List<String> names, String name) {
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	/** Splits a MID row on the delimiter outside double quotes; a doubled quote inside quotes is one quote. */
	private static List<String> split(String line, char delimiter) {
		List<String> fields = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
				sb.append(c);
				i++;
			} else if (c == '"') {
				quoted = !quoted;
			} else if (c == delimiter && !quoted) {
				fields.add(sb.toString().trim());
				sb.setLength(0);
			} else {
				sb.append(c);
			}
		}
		fields.add(sb.toString().trim());
		return fields;
	}
}
