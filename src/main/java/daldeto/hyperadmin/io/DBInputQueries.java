/*
 * Reads the project catalogue and whole projects from a PostgreSQL/PostGIS database through one
 * JDBC connection. getProjects and getAllLanguage list what can be chosen. loadProject resolves a
 * code to an id, then fills DataSerialver's static sets in this order: stocks, units, zonings,
 * areas, contiguities, ratios and information. Later steps find elements by code, so the order
 * matters. Most reads go through query(), which keeps one open statement in the field last and
 * closes the one before it. Each ResultSet must therefore be read to its end before the next query
 * starts.
 */
package daldeto.hyperadmin.io;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;

import daldeto.hyperadmin.entity.Project;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.config.Version;
import daldeto.hyperatlas.io.InvalidProjectException;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialArea;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialElement;
import daldeto.hyperatlas.serials.SerialHypInfo;
import daldeto.hyperatlas.serials.SerialRatio;
import daldeto.hyperatlas.serials.SerialSet;
import daldeto.hyperatlas.serials.SerialStock;
import daldeto.hyperatlas.serials.SerialUnitImpl;
import daldeto.hyperatlas.serials.SerialZoning;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Reads the database of the administration program: the project list, the languages, project ids,
 * and a whole project into the .hyp model held by {@link DataSerialver}.
 */
public class DBInputQueries {

	final static Logger logger = HCLoggerFactory.getInstance().getLogger(DBInputQueries.class.getName());

	/**
	 * Checked open by the constructor; statements are prepared on it and this class never closes
	 * it.
	 */
	private Connection c;

	/** The statement of the last {@link #query(String, int)}, closed by the next one. */
	private PreparedStatement last;

	/**
	 * Refusing a null or closed connection here means later queries never meet that case.
	 */
	public DBInputQueries(final Connection c) throws SQLException {
		if (c == null || c.isClosed())
			throw new SQLException("No open database connection.");
		this.c = c;
	}

	/**
	 * The projects of the database, by code, each with its name and description in the language of
	 * the settings' locale (else in another language).
	 */
	public Vector<Project> getProjects() throws SQLException {
		// The ORDER BY gives each project's rows together. Within a project, the description in
		// the settings' language comes first, since the boolean l.code = ? sorts true first under
		// DESC; the other languages follow by code.
		final Vector<Project> projects = new Vector<Project>();
		final PreparedStatement stmt = this.c.prepareStatement("SELECT p.id, p.code, p.creator_id, p.creation_date,"
				+ " d.name, d.description, l.code FROM project p"
				+ " LEFT JOIN project_description d ON d.project_id = p.id LEFT JOIN language l ON l.id = d.language_id"
				+ " ORDER BY p.code, l.code = ? DESC, l.code");
		stmt.setString(1, language());
		final ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			// Only the first row of each project is kept. With settings language en, the rows
			// (1,'fr') and (1,'en') sort as en then fr, so the English name is taken and the
			// French row is skipped.
			if (!projects.isEmpty() && projects.lastElement().getId() == rs.getInt(1))
				continue;
			final Project p = new Project(rs.getInt(1), rs.getString(2), rs.getInt(3), rs.getDate(4));
			p.setName(rs.getString(5));
			p.setDescription(rs.getString(6));
			// A project without any description comes through the LEFT JOIN with nulls, so its
			// name, description and locale stay unset.
			if (rs.getString(7) != null)
				p.setLocale(new Locale(rs.getString(7)));
			projects.add(p);
		}
		stmt.close();
		return projects;
	}

	/** The locales of the languages the database holds descriptions in. */
	public Vector<Locale> getAllLanguage() throws SQLException {
		final Vector<Locale> locales = new Vector<Locale>();
		// Ordered by id, so the language with the lowest id comes first.
		final PreparedStatement stmt = this.c.prepareStatement("SELECT code FROM language ORDER BY id");
		final ResultSet rs = stmt.executeQuery();
		while (rs.next())
			locales.add(new Locale(rs.getString(1)));
		stmt.close();
		return locales;
	}

	/** The database id of the project of this code. */
	public int getProjectID(final String projectCode) throws SQLException, InvalidProjectException {
		final PreparedStatement stmt = this.c.prepareStatement("SELECT id FROM project WHERE code = ?");
		stmt.setString(1, projectCode);
		final ResultSet rs = stmt.executeQuery();
		// No row gives -1, which is turned into InvalidProjectException below.
		final int id = rs.next() ? rs.getInt(1) : -1;
		stmt.close();
		if (id == -1)
			throw new InvalidProjectException("Invalid project id : " + projectCode);
		return id;
	}

	/**
	 * Replaces the model held by {@link DataSerialver} with the project of this code: its stocks,
	 * units (outline, centroid, values, hierarchy), zonings, areas, contiguities, neighbourhoods,
	 * pertinent ratios, defaults, map bounds and information. Model ids are the database ids.
	 */
	public void loadProject(final String projectCode) throws SQLException, InvalidProjectException {
		// The id is resolved before the reset, so an unknown code throws without clearing the
		// model already loaded.
		final int pid = getProjectID(projectCode);
		// DataSerialver's sets are static; the class lock keeps two calls of loadProject from
		// filling them at once.
		synchronized (DataSerialver.class) {
			try {
				// From here on, a failure leaves the model partly filled with the new project.
				DataSerialver.reset();
				ResultSet rs = query("SELECT id, code FROM stock WHERE project_id = ? ORDER BY id", pid);
				while (rs.next())
					DataSerialver.stockSet.add(new SerialStock(rs.getInt(1), rs.getString(2)));
				// describe looks each element up by code in the set, so it must follow the filling
				// of that set.
				describe(DataSerialver.stockSet, "stock", "stock_id", pid);

				// the serial import (DBOutput.addSerialUnit) stores the points as (y, x): flipped back here
				rs = query("SELECT id, code, ST_AsBinary(ST_Multi(ST_FlipCoordinates(outline))),"
						+ " ST_AsBinary(ST_FlipCoordinates(centroid)) FROM unit WHERE project_id = ? ORDER BY id", pid);
				// ST_Multi makes every outline a MultiPolygon, so the cast below holds even for
				// single polygons.
				final WKBReader wkb = new WKBReader();
				// The envelope starts null and grows with each outline. A unit with no outline
				// adds nothing to it.
				final Envelope bounds = new Envelope();
				try {
					while (rs.next()) {
						final SerialUnitImpl unit = new SerialUnitImpl(rs.getInt(1), rs.getString(2));
						if (rs.getBytes(3) != null) {
							unit.set_polyOutline((MultiPolygon) wkb.read(rs.getBytes(3)));
							bounds.expandToInclude(unit.get_polyOutline().getEnvelopeInternal());
						}
						if (rs.getBytes(4) != null)
							unit.set_centroid((Point) wkb.read(rs.getBytes(4)));
						DataSerialver.unitSet.add(unit);
					}
				} catch (final ParseException e) {
					// The parse error is wrapped so callers handle only SQLException; the cause is
					// kept.
					throw new SQLException("Bad geometry in project " + projectCode, e);
				}
				// When no unit has an outline, mapBounds stays as reset left it.
				if (!bounds.isNull())
					DataSerialver.mapBounds = bounds;
				describe(DataSerialver.unitSet, "unit", "tu_id", pid);
				// getFloat would read a NULL as 0, so NULL values are filtered out and that stock
				// stays absent from the unit's map.
				rs = query("SELECT u.code, s.code, v.value FROM tu_stock v JOIN unit u ON u.id = v.tu_id"
						+ " JOIN stock s ON s.id = v.stock_id WHERE u.project_id = ? AND v.value IS NOT NULL", pid);
				while (rs.next())
					DataSerialver.unitSet.getFromCode(rs.getString(1)).get_stocks().put(rs.getString(2), rs.getFloat(3));
				rs = query("SELECT u.code, p.code FROM tu_hierarchy h JOIN unit u ON u.id = h.tu_id"
						+ " JOIN unit p ON p.id = h.parent_tu_id WHERE h.project_id = ? ORDER BY u.id, p.id", pid);
				// Each row links both ways: the row (A, B) adds B to A's superior codes and A to
				// B's inferior codes.
				while (rs.next()) {
					DataSerialver.unitSet.getFromCode(rs.getString(1)).getSupUnitCodesList().add(rs.getString(2));
					DataSerialver.unitSet.getFromCode(rs.getString(2)).getInfUnitCodesList().add(rs.getString(1));
				}

				// Zonings enter the set by rank, then id.
				rs = query("SELECT id, code, rank FROM zoning WHERE project_id = ? ORDER BY rank, id", pid);
				while (rs.next())
					DataSerialver.zoningSet.add(new SerialZoning(rs.getInt(1), rs.getString(2), rs.getInt(3)));
				describe(DataSerialver.zoningSet, "zoning", "zoning_id", pid);
				rs = query("SELECT g.code, u.code FROM tu_zoning t JOIN zoning g ON g.id = t.zoning_id"
						+ " JOIN unit u ON u.id = t.tu_id WHERE g.project_id = ? ORDER BY u.id", pid);
				// The membership is recorded on both sides, the unit in the zoning and the zoning
				// code in the unit. Zonings receive their units in unit id order.
				while (rs.next()) {
					final SerialUnitImpl unit = DataSerialver.unitSet.getFromCode(rs.getString(2));
					DataSerialver.zoningSet.getFromCode(rs.getString(1)).addUnit(unit);
					unit.getZoningCodesList().add(rs.getString(1));
				}

				rs = query("SELECT id, code FROM area WHERE project_id = ? ORDER BY id", pid);
				while (rs.next())
					DataSerialver.areaSet.add(new SerialArea(rs.getInt(1), rs.getString(2)));
				describe(DataSerialver.areaSet, "area", "area_id", pid);
				rs = query("SELECT g.code, u.code FROM tu_area t JOIN area g ON g.id = t.area_id"
						+ " JOIN unit u ON u.id = t.tu_id WHERE g.project_id = ? ORDER BY u.id", pid);
				// As for zonings: the unit joins the area's units and the area code joins the
				// unit's list.
				while (rs.next()) {
					final SerialUnitImpl unit = DataSerialver.unitSet.getFromCode(rs.getString(2));
					DataSerialver.areaSet.getFromCode(rs.getString(1)).addUnit(unit);
					unit.getAreaCodesList().add(rs.getString(1));
				}

				// Contiguities come after the units, because the pair rows look up units by code.
				loadContiguities(pid);
				loadRatios(pid);
				loadInformation(pid);
			} finally {
				if (this.last != null)
					this.last.close();
				this.last = null;
			}
		}
		logger.info("Project " + projectCode + " loaded: " + DataSerialver.unitSet.size() + " units");
	}

	/** Contiguities with their zonings, areas and unit pairs (listed both ways), then neighbourhoods. */
	private void loadContiguities(final int pid) throws SQLException {
		ResultSet rs = query("SELECT id, code FROM contiguity WHERE project_id = ? ORDER BY id", pid);
		while (rs.next())
			DataSerialver.contiguitySet.add(new Contiguity(rs.getInt(1), rs.getString(2)));
		describe(DataSerialver.contiguitySet, "contiguity", "contiguity_id", pid);
		rs = query("SELECT c.code, z.code FROM contiguity_zoning t JOIN contiguity c ON c.id = t.contiguity_id"
				+ " JOIN zoning z ON z.id = t.zoning_id WHERE c.project_id = ? ORDER BY z.rank, z.id", pid);
		while (rs.next())
			DataSerialver.contiguitySet.getFromCode(rs.getString(1)).getValidZonings().add(rs.getString(2));
		rs = query("SELECT c.code, a.code FROM contiguity_area t JOIN contiguity c ON c.id = t.contiguity_id"
				+ " JOIN area a ON a.id = t.area_id WHERE c.project_id = ? ORDER BY a.id", pid);
		while (rs.next())
			DataSerialver.contiguitySet.getFromCode(rs.getString(1)).getValidAreas().add(rs.getString(2));
		rs = query("SELECT c.code, u1.code, u2.code, t.distance FROM tu_contiguity t"
				+ " JOIN contiguity c ON c.id = t.contiguity_id JOIN unit u1 ON u1.id = t.tu_id1"
				+ " JOIN unit u2 ON u2.id = t.tu_id2 WHERE c.project_id = ? ORDER BY u1.id, u2.id", pid);
		while (rs.next()) {
			final Contiguity contiguity = DataSerialver.contiguitySet.getFromCode(rs.getString(1));
			final SerialUnitImpl u1 = DataSerialver.unitSet.getFromCode(rs.getString(2));
			final SerialUnitImpl u2 = DataSerialver.unitSet.getFromCode(rs.getString(3));
			// Each stored pair is added in both directions with the same distance, so the row (A,
			// B, 2.5) lets A find B and B find A.
			DataSerialver.contiguitySet.addUnitsContiguity(contiguity, u1, u2, rs.getFloat(4));
			DataSerialver.contiguitySet.addUnitsContiguity(contiguity, u2, u1, rs.getFloat(4));
		}

		rs = query("SELECT n.id, n.code, c.code, n.distance, n.comparator FROM neighbourhood n"
				+ " JOIN contiguity c ON c.id = n.contiguity_id WHERE n.project_id = ? ORDER BY n.id", pid);
		while (rs.next()) {
			final Neighbourhood n = new Neighbourhood(rs.getInt(1), rs.getString(2));
			// The neighbourhood keeps its contiguity as a code, not as the Contiguity object.
			n.set_contiguity(rs.getString(3));
			n.set_distance(rs.getFloat(4));
			n.set_comparator(rs.getString(5));
			DataSerialver.neighbourhoodSet.add(n);
		}
		describe(DataSerialver.neighbourhoodSet, "neighbourhood", "neighbourhood_id", pid);
	}

	/**
	 * Pertinent ratios, coded "numerator/denominator" as the ratio dialogs code them, and the project's
	 * defaults: ratio, study area, zoning and deviation references.
	 */
	private void loadRatios(final int pid) throws SQLException {
		// The id columns are read as text. Numerator_id 3 and denominator_id 7 give the code
		// "3/7", with numerator "3" and denominator "7".
		ResultSet rs = query("SELECT id, numerator_id, denominator_id FROM ratio WHERE project_id = ? ORDER BY id", pid);
		while (rs.next())
			DataSerialver.pertinentRatio.add(new SerialRatio(rs.getInt(1), rs.getString(2) + "/" + rs.getString(3),
					rs.getString(2), rs.getString(3)));
		// True when the project has at least one ratio.
		DataSerialver.isPertinentRatio = !DataSerialver.pertinentRatio.isEmpty();
		rs = query("SELECT r.id, l.code, d.name FROM ratio_description d JOIN ratio r ON r.id = d.ratio_id"
				+ " JOIN language l ON l.id = d.language_id WHERE r.project_id = ?", pid);
		// Each description row is matched to its ratio by id through a scan of all ratios.
		while (rs.next())
			for (final SerialRatio ratio : DataSerialver.pertinentRatio)
				if (ratio.get_id() == rs.getInt(1)) {
					final Locale locale = new Locale(rs.getString(2));
					ratio.addDescription(locale, new SerialDescription(ratio.get_code(), locale, rs.getString(3)));
				}

		// The LEFT JOINs leave a default's code null when it is unset. Only the first row is read;
		// with no row, the defaults stay as reset left them.
		rs = query("SELECT n.code, d.code, a.code, z.code, g.code, m.code FROM project_default p"
				+ " LEFT JOIN stock n ON n.id = p.numerator_id LEFT JOIN stock d ON d.id = p.denominator_id"
				+ " LEFT JOIN area a ON a.id = p.area_id LEFT JOIN zoning z ON z.id = p.zoning_id"
				+ " LEFT JOIN area g ON g.id = p.global_dev_area_id LEFT JOIN zoning m ON m.id = p.medium_dev_zoning_id"
				+ " WHERE p.project_id = ?", pid);
		if (rs.next()) {
			DataSerialver.defaultNumeratorCode = rs.getString(1);
			DataSerialver.defaultDenominatorCode = rs.getString(2);
			DataSerialver.defaultAreaCode = rs.getString(3);
			DataSerialver.defaultZoningCode = rs.getString(4);
			DataSerialver.defaultReferenceAreaCode = rs.getString(5);
			DataSerialver.defaultReferenceZoningCode = rs.getString(6);
		}
	}

	/** Name and descriptions of the project, its creator's name and creation date. */
	private void loadInformation(final int pid) throws SQLException {
		// This query takes two parameters, so it has its own statement instead of query(). The
		// creator is the PostgreSQL user whose usesysid equals creator_id.
		final PreparedStatement stmt = this.c.prepareStatement("SELECT d.name, d.description, l.code,"
				+ " trim(concat_ws(' ', u.firstname, u.name)), p.creation_date, p.code FROM project p"
				+ " LEFT JOIN \"user\" u ON u.usesysid = p.creator_id"
				+ " LEFT JOIN project_description d ON d.project_id = p.id LEFT JOIN language l ON l.id = d.language_id"
				+ " WHERE p.id = ? ORDER BY l.code = ? DESC, l.code");
		stmt.setInt(1, pid);
		stmt.setString(2, language());
		final ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			// hypInfo is built from the first row, which holds the settings' language when that
			// exists. Its name falls back to the project code when that row has no name.
			if (DataSerialver.hypInfo == null) {
				final String author = rs.getString(4);
				// concat_ws skips nulls, so a creator with no names, or no matching user, yields
				// an empty string, which becomes null here.
				DataSerialver.hypInfo = new SerialHypInfo(rs.getString(1) != null ? rs.getString(1) : rs.getString(6),
						rs.getString(2), author == null || author.isEmpty() ? null : author, rs.getDate(5),
						Version.getVersion(), false);
			}
			// Every row with a language and a description adds a text description, the first row
			// included.
			if (rs.getString(3) != null && rs.getString(2) != null)
				DataSerialver.hypInfo.addTextDescription(new Locale(rs.getString(3)), rs.getString(2));
		}
		stmt.close();
	}

	/** Adds to the elements of the set their descriptions, read from the table <i>kind</i>_description. */
	private void describe(final SerialSet<? extends SerialElement> set, final String kind, final String key,
			final int pid) throws SQLException {
		// kind and key are built into the SQL. For kind "unit" and key "tu_id" this reads FROM
		// unit_description d JOIN unit e ON e.id = d.tu_id.
		final ResultSet rs = query("SELECT e.code, l.code, d.name, d.description FROM " + kind + "_description d"
				+ " JOIN " + kind + " e ON e.id = d." + key + " JOIN language l ON l.id = d.language_id"
				+ " WHERE e.project_id = ?", pid);
		while (rs.next()) {
			final Locale locale = new Locale(rs.getString(2));
			// The element is found by code, so the set must already hold it; its descriptions are
			// keyed by locale.
			set.getFromCode(rs.getString(1)).addDescription(locale,
					new SerialDescription(rs.getString(1), locale, rs.getString(3), rs.getString(4)));
		}
	}

	/** The rows of a query whose one parameter is the project id. */
	private ResultSet query(final String sql, final int pid) throws SQLException {
		// Closing the previous statement also closes its ResultSet, so that result must be fully
		// read before this call.
		if (this.last != null)
			this.last.close();
		this.last = this.c.prepareStatement(sql);
		this.last.setInt(1, pid);
		return this.last.executeQuery();
	}

	/**
	 * The settings' language in lower case, compared with language.code; a French locale gives
	 * "fr".
	 */
	private static String language() {
		return Settings.getInstance().getLocale().getLanguage().toLowerCase();
	}
}
