/*
 * Writes an in-memory mapping project into a PostgreSQL database with PostGIS geometry. It covers
 * projects, areas, stocks, units, zonings, contiguities, neighbourhoods and ratios, the link rows
 * between them, and user and organization updates. The constructor prepares most statements once
 * on the given connection, and the methods rebind and reuse them, so calls on one instance must
 * not overlap. createProject walks a Project entity graph and then aggregates parents from their
 * children. The addSerial methods insert serial objects one at a time and take related ids from
 * the static DataSerialver registries. Rows must be inserted before the rows that reference their
 * database ids.
 */
package daldeto.hyperadmin.io;

import com.vividsolutions.jts.geom.MultiPolygon;

import daldeto.hyperadmin.entity.Area;
import daldeto.hyperadmin.entity.Description;
import daldeto.hyperadmin.entity.Organization;
import daldeto.hyperadmin.entity.Project;
import daldeto.hyperadmin.entity.Stock;
import daldeto.hyperadmin.entity.Unit;
import daldeto.hyperadmin.entity.User;
import daldeto.hyperadmin.entity.Zoning;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.misc.DBToolkit;
import daldeto.hyperadmin.entity.ProjectDefaults;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.MessageEvent;
import daldeto.hyperatlas.io.InvalidProjectException;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.misc.TaskProgressionModel;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.DistanceUnitImpl;
import daldeto.hyperatlas.serials.LightUnitImpl;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialArea;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialStock;
import daldeto.hyperatlas.serials.SerialUnit;
import daldeto.hyperatlas.serials.SerialUnitImpl;
import daldeto.hyperatlas.serials.SerialZoning;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.postgis.Geometry;
import org.postgis.LinearRing;
import org.postgis.PGgeometry;
import org.postgis.Point;
import org.postgresql.util.PSQLException;

/**
 * Cette classe permet de faire la traduction d'un projet en mémoire vers la
 * base de données postgres.
 * 
 * Le constructeur doit avoir comme paramètre la connection utilisée
 * 
 * Les méthodes préfixées par add vont mettre les données dans la base
 * 
 */
@SuppressWarnings({ "unused", "unchecked" })
public class DBOutput {

    // Two area-description inserts. The WithId form takes a known area id. The WithCode form
    // resolves the area id from the project id and area code inside its INSERT ... SELECT, so the
    // caller needs no separate lookup.
    PreparedStatement addAreaDescStmtWithCode;
    PreparedStatement addAreaDescStmtWithId;
    PreparedStatement addAreaStmt;
    PreparedStatement addProjectStmt;
    PreparedStatement addBoundStatement;
    PreparedStatement addScaleStmt;
    PreparedStatement addProjectWithoutPointsStmt;
    PreparedStatement addStockStmt;
    PreparedStatement addNeighbourhoodStmt;
    PreparedStatement addNeighbourhoodStmtWithoutComparator;
    // Inserts a stock for a project given by code, resolving the project id in the same statement
    // instead of taking it as a number.
    PreparedStatement addStockStmtWithProjectID;
    PreparedStatement addUnitDescStmtWithCode;
    PreparedStatement addUnitDescStmtWithID;
    PreparedStatement addUnitStmtWithGeom;
    PreparedStatement addUnitStockStmtWithID;
    PreparedStatement addZoningStmt;
    // Connection on which every shared statement is prepared and on which the transaction helpers
    // switch auto-commit. All prepared statements depend on it staying open.
    Connection c;
    PreparedStatement centroidStmt;
    PreparedStatement geomunionStmt;
    PreparedStatement selectUnitByCode;
    // Plain statement shared by every method that builds its SQL as text. Executing it again
    // closes the ResultSet it returned before, so each caller reads its result fully before the
    // next use of stmt.
    Statement stmt;
    PreparedStatement updateOrganizationInfo;
    PreparedStatement updateUnitOutline;
    PreparedStatement updateUserInfo;
    PreparedStatement addContiguityStmt;
    PreparedStatement addContiguityDescStmt;

    final static Logger logger = HCLoggerFactory.getInstance().getLogger(DBOutput.class.getName());

    // Binds the connection and prepares all shared statements up front; a failure preparing any of
    // them aborts construction with SQLException. Many inserts read language.id by code inside an
    // INSERT ... SELECT. An unknown language code therefore inserts zero rows instead of raising
    // an error, and the callers turn that zero count into an exception.
    public DBOutput(final Connection c) throws SQLException {

        if (this.c != null)
            this.c.close();

        this.c = c;
        this.stmt = this.c.createStatement();

        this.addAreaStmt = this.c.prepareStatement("INSERT INTO area (project_id, code) VALUES(?, ?)");

        this.addAreaDescStmtWithId = this.c
                .prepareStatement("INSERT INTO area_description (area_id , language_id , name , description)"
                        + " SELECT ?, language.id, ?, ? FROM language WHERE language.code=?");

        this.addAreaDescStmtWithCode = this.c
                .prepareStatement("INSERT INTO area_description (area_id , language_id , name , description)"
                        + " SELECT area.id, language.id, ?, ? FROM project, language, area"
                        + " WHERE project.id=? AND area.project_id=project.id AND area.code=? AND language.code=?");

        // Project insert that also stores the two scale points and the distance with its unit.
        // Paired with addProjectWithoutPointsStmt, and callers choose between them by checking
        // that every scale value is present.
        this.addProjectStmt = this.c
                .prepareStatement("INSERT INTO project (code, creator_id, point_1, point_2, distance, distance_unit) VALUES (?, ?, ?, ?, ?, ?)");
        this.addBoundStatement = this.c
                .prepareStatement("INSERT INTO project (code, creator_id, map_bounds) VALUES(?, ?, ?)");
        this.addScaleStmt = this.c
                .prepareStatement("UPDATE project SET point_1=?, point_2=?, distance=?, distance_unit=? WHERE project.code=? and project.creator_id=?");
        this.addProjectWithoutPointsStmt = this.c
                .prepareStatement("INSERT INTO project (code, creator_id ) VALUES (?, ?)");
        this.addStockStmt = this.c.prepareStatement("INSERT INTO stock (project_id, code) VALUES(?, ?)");

        this.addStockStmtWithProjectID = this.c
                .prepareStatement("INSERT INTO stock (project_id, code)"
                        + " SELECT project.id, ?  FROM project  WHERE code = ?");

        // Gives no column list, so the three values bind in the table's column order: unit id,
        // stock id, then the stock value.
        this.addUnitStockStmtWithID = this.c.prepareStatement("INSERT INTO tu_stock VALUES (?, ?, ?)");
        this.addNeighbourhoodStmt = this.c
                .prepareStatement("INSERT INTO neighbourhood (project_id, code, contiguity_id, distance, comparator) VALUES (?, ?, ?, ?, ?)");
        this.addNeighbourhoodStmtWithoutComparator = this.c
                .prepareStatement("INSERT INTO neighbourhood (project_id, code, contiguity_id, distance) VALUES (?, ?, ?, ?)");

        this.addUnitStmtWithGeom = this.c
                .prepareStatement("INSERT INTO unit (project_id, code, centroid , outline) VALUES(?, ?, ?, ?)");
        this.addUnitDescStmtWithID = this.c
                .prepareStatement("INSERT INTO unit_description (tu_id , language_id , name , description)"
                        + " SELECT ?, language.id, ?, ? FROM language WHERE language.code=?");

        this.addZoningStmt = this.c.prepareStatement("INSERT INTO zoning (project_id, code, rank) VALUES(?, ?, ?)");
        // Centroid and union are computed by the database, so each outline merge or centroid costs
        // one round trip and follows PostGIS geometry rules.
        this.centroidStmt = this.c.prepareStatement("SELECT centroid(?)");
        this.geomunionStmt = this.c.prepareStatement("SELECT geomunion(?, ?)");
        // project appears in FROM without a join condition, so the unit row repeats once per
        // project row. Callers keep the last id read, which is the same on every repeat.
        this.selectUnitByCode = this.c
                .prepareStatement("SELECT unit.id FROM project, unit WHERE unit.code=? AND unit.project_id = ?");
        this.updateUnitOutline = this.c
                .prepareStatement("UPDATE unit SET outline=?, centroid=? WHERE project_id=? AND id=?");

        // user is double-quoted because it is a reserved word in PostgreSQL.
        this.updateUserInfo = this.c
                .prepareStatement("UPDATE \"user\" SET "
                        + "name=?, firstname=?, email=?, address=?, zipcode=?, town=?, phone=?, "
                        + " gsm=?, organizationid=? WHERE usesysid=?");

        this.updateOrganizationInfo = this.c
                .prepareStatement("UPDATE organization SET name=?, address=?, zipcode=?, town=?, phone=? WHERE id=?");

        this.addContiguityStmt = this.c.prepareStatement("INSERT INTO contiguity (project_id, code) VALUES(?, ?)");

        this.addContiguityDescStmt = this.c
                .prepareStatement("INSERT INTO contiguity_description (contiguity_id , language_id , name , description)"
                        + " SELECT ?, language.id, ?, ? FROM language WHERE language.code=?");

    }

    // Inserts an area row, then reads its id back by code and project id with a second text query.
    // Returns Integer.MIN_VALUE when that lookup finds no row, and throws when the insert reports
    // zero rows. The lookup passes the code through DBToolkit.DBSyntaxCorrector before placing it
    // between quotes.
    private int addArea(final int projectID, final String areaCode) throws SQLException, Exception {
        int result = Integer.MIN_VALUE;
        this.addAreaStmt.setInt(1, projectID);
        this.addAreaStmt.setString(2, areaCode);
        if (this.addAreaStmt.executeUpdate() > 0) {
            final String query1 = "SELECT area.id FROM project, area" + " WHERE area.code='"
                    + DBToolkit.DBSyntaxCorrector(areaCode) + "' AND area.project_id = " + projectID;
            final ResultSet rs = this.stmt.executeQuery(query1);
            // Keeps the last row read. Because project is cross-joined without a condition, the
            // same id can come back once per project row.
            while (rs.next()) {
                result = rs.getInt(1);
            }
        } else {
            throw new Exception("Unable to add area : \"" + areaCode + "\" to database");
        }
        return result;
    }

    /**
     * Cette méthode ajoute une description à une area
     * 
     * l [in] : locale correspondant au nom et à la description
     * 
     * name [in] : nom de l'area
     * 
     * description [in] : description de l'area
     */
    private void addAreaDescription(final int areaID, final Locale l, final String name, final String description)
            throws Exception {

        this.addAreaDescStmtWithId.setInt(1, areaID);
        this.addAreaDescStmtWithId.setString(2, name);
        this.addAreaDescStmtWithId.setString(3, description);
        // The locale language is lower-cased to match language.code; for example, Locale.FRENCH
        // gives "fr". If no language row has that code, the SELECT yields nothing and the method
        // throws.
        this.addAreaDescStmtWithId.setString(4, l.getLanguage().toLowerCase());

        if (this.addAreaDescStmtWithId.executeUpdate() <= 0) {
            throw new Exception("Unable to add area : \"" + areaID + "\" to database");
        }
    }

    // Looks up a project id by code with a statement it prepares and closes itself. Returns -1
    // when no project has the code, and the last id read when several do.
    public int selectProjectId(final String projectCode) throws SQLException {
        int result = -1;

        final PreparedStatement selectStmt = this.c
                .prepareStatement("SELECT project.id FROM project WHERE project.code=?");
        try {
            selectStmt.setString(1, projectCode);
            final ResultSet rs = selectStmt.executeQuery();
            while (rs.next()) {
                result = rs.getInt(1);
            }
            rs.close();
        } finally {
            selectStmt.close();
        }

        return result;
    }

    // Follows the insert-then-lookup pattern of addArea for contiguities. The returned id comes
    // from a lookup by code within the project, so it identifies the new row only when contiguity
    // codes are unique per project.
    public int addContiguity(final int projectID, final String contiguityCode) throws SQLException, Exception {
        int result = Integer.MIN_VALUE;
        this.addContiguityStmt.setInt(1, projectID);
        this.addContiguityStmt.setString(2, contiguityCode);

        if (this.addContiguityStmt.executeUpdate() > 0) {
            final String query1 = "SELECT contiguity.id FROM project, contiguity" + " WHERE contiguity.code='"
                    + DBToolkit.DBSyntaxCorrector(contiguityCode) + "' AND contiguity.project_id = " + projectID;
            final ResultSet rs = this.stmt.executeQuery(query1);
            while (rs.next()) {
                result = rs.getInt(1);
            }
        } else {
            throw new Exception("Unable to add contiguity : \"" + contiguityCode + "\" to database");
        }
        return result;
    }

    public void addContiguityDescription(final int contiguityID, final Locale l, final String name,
            final String description) throws Exception {
        this.addContiguityDescStmt.setInt(1, contiguityID);
        this.addContiguityDescStmt.setString(2, name);
        this.addContiguityDescStmt.setString(3, description);
        // Stores one localized name and description for a contiguity. An unknown language code
        // inserts no row and throws.
        this.addContiguityDescStmt.setString(4, l.getLanguage().toLowerCase());

        if (this.addContiguityDescStmt.executeUpdate() <= 0) {
            throw new Exception("Unable to add contiguity description : \"" + contiguityID + "\" to database");
        }

    }

    // Hands the pair to the stored function ha_set_unit_contiguity, preparing and closing a
    // callable statement on each call. Slot 1 is registered as an INTEGER out parameter because
    // the call escape has a return placeholder. Its value is not read here, so failures surface
    // only as SQL exceptions.
    public void addUnitContiguity(final int contiguity_id, final int unitId1, final int unitId2, final float distance)
            throws SQLException, Exception {
        final CallableStatement proc = c.prepareCall("{ ? = call ha_set_unit_contiguity(?, ?, ?, ?) }");
        proc.registerOutParameter(1, Types.INTEGER);
        proc.setInt(2, contiguity_id);
        proc.setInt(3, unitId1);
        proc.setInt(4, unitId2);
        proc.setFloat(5, distance);
        proc.execute();
        proc.close();

    }

    // Inserts a contiguity pair only when neither (unitId1, unitId2) nor (unitId2, unitId1) is
    // stored yet for this contiguity. For example, if (9, 5) exists, a call for (5, 9) finds it
    // with the second query and inserts nothing, so a symmetric neighbour matrix gives one row per
    // pair. result is only a sentinel and stays Integer.MIN_VALUE when both lookups are empty.
    public void addUnitContiguity_simple(final int contiguity_id, final int unitId1, final int unitId2,
            final float distance) throws SQLException, Exception {
        int result = Integer.MIN_VALUE;
        final String query1 = "SELECT tu_contiguity.contiguity_id" + " FROM tu_contiguity"
                + " WHERE tu_contiguity.contiguity_id='" + contiguity_id + "'" + " AND tu_contiguity.tu_id1 ="
                + " '" + unitId1 + "'" + " AND tu_contiguity.tu_id2 =" + " '" + unitId2 + "'";
        ResultSet rs = this.stmt.executeQuery(query1);
        while (rs.next()) {
            result = rs.getInt(1);
        }

        final String query2 = "SELECT tu_contiguity.contiguity_id" + " FROM tu_contiguity"
                + " WHERE tu_contiguity.contiguity_id='" + contiguity_id + "'" + " AND tu_contiguity.tu_id1 = "
                + " '" + unitId2 + "'" + " AND tu_contiguity.tu_id2 = " + " '" + unitId1 + "'";
        // Running the second query on the shared stmt closes rs, which has already been read to
        // the end above.
        ResultSet rs2 = this.stmt.executeQuery(query2);
        while (rs2.next()) {
            result = rs2.getInt(1);
        }

        // insert only when the pair is not yet stored in either direction
        if (result == Integer.MIN_VALUE) {
            // try-with-resources closes this per-call insert statement even when the zero-row
            // check throws.
            try (PreparedStatement addContiguityMatrix = c
                    .prepareStatement("INSERT INTO tu_contiguity (contiguity_id, tu_id1, tu_id2, distance)"
                            + " VALUES(?, ?, ?, ?)")) {
                addContiguityMatrix.setInt(1, contiguity_id);
                addContiguityMatrix.setInt(2, unitId1);
                addContiguityMatrix.setInt(3, unitId2);
                addContiguityMatrix.setFloat(4, distance);
                if (addContiguityMatrix.executeUpdate() <= 0) {
                    throw new Exception("Unable to add contiguity [" + contiguity_id + "]" + " unitId1 [" + unitId1
                            + "]" + " unitId2 [" + unitId2 + "] to database");
                }
            }
        }
    }

    // Resolves the area id from the project id and area code within the INSERT ... SELECT. If the
    // project id, the area code or the language code matches nothing, no row is inserted and the
    // method throws.
    public void addAreaDescription(final int projectID, final String areaCode, final Locale l, final String name,
            final String description) throws Exception {
        this.addAreaDescStmtWithCode.setString(1, name);
        this.addAreaDescStmtWithCode.setString(2, description);
        this.addAreaDescStmtWithCode.setInt(3, projectID);
        this.addAreaDescStmtWithCode.setString(4, areaCode);
        this.addAreaDescStmtWithCode.setString(5, l.getLanguage().toLowerCase());
        if (this.addAreaDescStmtWithCode.executeUpdate() <= 0) {
            throw new Exception("Unable to add area : \"" + areaCode + "\" to database");
        }
    }

    // Builds the INSERT column list from the organization's non-null fields, always starting with
    // name. For example, with address and town set and zip code and phone null, the text becomes
    // INSERT INTO organization (name, address, town) VALUES (?, ?, ?). values then holds name,
    // address and town in the same order, so entry i binds placeholder i + 1.
    public void addOrganization(final Organization organization) throws SQLException {
        final StringBuffer queryBuffer = new StringBuffer("INSERT INTO organization (name");
        final StringBuffer valueBuffer = new StringBuffer("VALUES (?");
        final List<String> values = new ArrayList<String>();
        values.add(organization.getName());

        if (organization.getAddress() != null) {
            queryBuffer.append(", address");
            valueBuffer.append(", ?");
            values.add(organization.getAddress());
        }
        if (organization.getZipCode() != null) {
            queryBuffer.append(", zipcode");
            valueBuffer.append(", ?");
            values.add(organization.getZipCode());
        }
        if (organization.getTown() != null) {
            queryBuffer.append(", town");
            valueBuffer.append(", ?");
            values.add(organization.getTown());
        }
        if (organization.getPhone() != null) {
            queryBuffer.append(", phone");
            valueBuffer.append(", ?");
            values.add(organization.getPhone());
        }

        valueBuffer.append(")");
        queryBuffer.append(") " + valueBuffer.toString());

        try {
            final PreparedStatement insertStmt = this.c.prepareStatement(queryBuffer.toString());
            for (int i = 0; i < values.size(); i++) {
                insertStmt.setString(i + 1, values.get(i));
            }
            insertStmt.executeUpdate();
            insertStmt.close();
        } catch (final SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    // Inserts a project row and its description in the project's locale with SQL text built from
    // the entity. Returns the id found by project code, or -1 if none is found. The description
    // insert and the id lookup match the project by code alone, so codes must be unique across all
    // creators. If the description insert matches no language, the project row already written
    // stays unless the caller rolls back a transaction opened with beginTransaction.
    public int addProject(final Project p) throws SQLException, Exception {
        int result = -1;
        final String code = DBToolkit.DBSyntaxCorrector(p.getCode());
        final String name = DBToolkit.DBSyntaxCorrector(p.getName());
        final String description = DBToolkit.DBSyntaxCorrector(p.getDescription());
        final int creatorId = p.getCreator_id();
        final Locale l = p.getLocale();
        final String upd1 = "INSERT INTO project (code, creator_id )" + " VALUES ( '" + code + "', " + creatorId
                + ");";

        if (this.stmt.executeUpdate(upd1) > 0) {
            final String upd2 = "INSERT INTO project_description" + " SELECT project.id, language.id, '" + name
                    + "', '" + description + "' " + "FROM project, language " + "WHERE project.code='" + code
                    + "' AND language.code='" + l.getLanguage().toLowerCase() + "';";
            if (this.stmt.executeUpdate(upd2) <= 0) {
                System.err.println("\n" + upd1 + "\n");
                System.err.println("\n" + upd2 + "\n");
                throw new Exception("Project description for project : \"" + code + "\" was not added to database.");
            }
            final String query1 = "SELECT project.id FROM project" + " WHERE project.code='" + code + "'";
            final ResultSet rs = this.stmt.executeQuery(query1);
            while (rs.next()) {
                result = rs.getInt(1);
            }
        } else {
            throw new Exception("Project " + code + " was not added to database.");
        }
        return result;
    }

    /**
     * Add bounds of the map
     * 
     * @param projectCode
     *            project's code
     * @param creatorID
     *            id of the project's creator
     * @param geometry
     *            polygon describing the bounds of the project
     * @throws SQLException
     * @throws Exception
     */
    public void addMapBounds(final String projectCode, final int creatorID, final Geometry geometry)
            throws SQLException, Exception {

        int upd1 = 0;
        this.addBoundStatement.setString(1, projectCode);
        this.addBoundStatement.setInt(2, creatorID);
        // Wrapping the geometry in PGgeometry makes the driver send it as a PostGIS value. This
        // statement inserts a new project row carrying the bounds; it does not update an existing
        // project.
        this.addBoundStatement.setObject(3, new PGgeometry(geometry));

        upd1 = this.addBoundStatement.executeUpdate();

        if (upd1 <= 0) {
            logger.error("Bounds of project [" + projectCode + "] was not added to database.");
            throw new Exception("Bounds of project [" + projectCode + "] was not added to database.");
        }
    }

    /**
     * Update scale of the map
     * 
     * @param projectCode
     *            project's code
     * @param creatorID
     *            id of the project's creator
     * @param p1
     *            first point of the scale
     * @param p2
     *            second point of the scale
     * @param distance
     *            distance between the points
     * @param distanceUnit
     *            unit of the distance
     * @throws SQLException
     * @throws Exception
     */
    public void addScale(final String projectCode, final int creatorID, final Point p1, final Point p2,
            final int distance, final String distanceUnit) throws SQLException, Exception {

        int upd1 = 0;
        this.addScaleStmt.setObject(1, new PGgeometry(p1));
        this.addScaleStmt.setObject(2, new PGgeometry(p2));
        this.addScaleStmt.setInt(3, distance);
        this.addScaleStmt.setString(4, distanceUnit);
        this.addScaleStmt.setObject(5, projectCode);
        this.addScaleStmt.setInt(6, creatorID);

        // The UPDATE matches both code and creator id. A count of zero means this creator has no
        // project with that code, and that case is logged and thrown.
        upd1 = this.addScaleStmt.executeUpdate();

        if (upd1 <= 0) {
            logger.error("Scale of project [" + projectCode + "] was not added to database.");
            throw new Exception("Scale of project [" + projectCode + "] was not added to database.");
        }
    }

    /**
     * Add a project with its description and, when given, its scale
     * 
     * @param code
     *            project's code
     * @param creatorId
     *            id of the project's creator
     * @param l
     *            project's locale
     * @param name
     *            project's name
     * @param description
     *            project's description
     * @param p1
     *            first point of the scale
     * @param p2
     *            second point of the scale
     * @param distance
     *            distance between the points
     * @param distanceUnit
     *            unit of the distance
     * @return id of the project in the database
     * @throws SQLException
     * @throws Exception
     */
    public int addProject(final String code, final int creatorId, final Locale l, final String name,
            final String description, final Point p1, final Point p2, final int distance, final String distanceUnit)
            throws SQLException, Exception {
        int projectID = -1;
        int upd1 = 0;

        // Scale columns are written only when both points exist, the distance is positive and the
        // unit string is non-empty; otherwise the project is created without a scale. For example,
        // two points with distance 0 take the else branch and both points are discarded.
        if (((p1 != null) && (p2 != null)) && ((distance > 0) && ((distanceUnit != null) && !distanceUnit.equals("")))) {
            this.addProjectStmt.setString(1, code);
            this.addProjectStmt.setInt(2, creatorId);
            this.addProjectStmt.setObject(3, new PGgeometry(p1));
            this.addProjectStmt.setObject(4, new PGgeometry(p2));
            this.addProjectStmt.setInt(5, distance);
            this.addProjectStmt.setString(6, distanceUnit);

            upd1 = this.addProjectStmt.executeUpdate();

        } else {

            this.addProjectWithoutPointsStmt.setString(1, code);
            this.addProjectWithoutPointsStmt.setInt(2, creatorId);

            upd1 = this.addProjectWithoutPointsStmt.executeUpdate();
        }
        if (upd1 > 0) {
            // Name and description are embedded in the SQL after DBToolkit.DBSyntaxCorrector. The
            // project is matched by code only, as in the entity-based addProject.
            final String upd2 = "INSERT INTO project_description" + " SELECT project.id, language.id, '"
                    + DBToolkit.DBSyntaxCorrector(name) + "', '" + DBToolkit.DBSyntaxCorrector(description)
                    + "' FROM project, language" + " WHERE project.code='" + DBToolkit.DBSyntaxCorrector(code)
                    + "' AND language.code='" + l.getLanguage().toLowerCase() + "';";
            if (this.stmt.executeUpdate(upd2) <= 0) {
                logger.error("\n" + upd2 + "\n");
                logger.error("Project description for project : \"" + code + "\" was not added to database.");
                throw new Exception("Project description for project : \"" + code + "\" was not added to database.");
            }

            // projectID stays -1 if the code lookup returns no row. Each id read is logged at info
            // level.
            final String query1 = "SELECT project.id FROM project" + " WHERE project.code='"
                    + DBToolkit.DBSyntaxCorrector(code) + "'";
            final ResultSet rs = this.stmt.executeQuery(query1);
            while (rs.next()) {
                projectID = rs.getInt(1);
                logger.info("projectId :" + projectID);
            }
        } else {
            logger.error("Project " + code + " was not added to database.");
            throw new Exception("Project " + code + " was not added to database.");
        }
        return projectID;

    }

    // Inserts a stock for a numeric project id and returns its id looked up by code within that
    // project, or Integer.MIN_VALUE if the lookup is empty. Throws when the insert reports zero
    // rows.
    private int addStock(final int projectID, final String stockCode) throws Exception {
        int result = Integer.MIN_VALUE;
        this.addStockStmt.setInt(1, projectID);
        this.addStockStmt.setString(2, stockCode);
        if (this.addStockStmt.executeUpdate() > 0) {
            final String query1 = "SELECT stock.id FROM project, stock" + " WHERE stock.code='"
                    + DBToolkit.DBSyntaxCorrector(stockCode) + "' AND stock.project_id = " + projectID;
            final ResultSet rs = this.stmt.executeQuery(query1);
            while (rs.next()) {
                result = rs.getInt(1);
            }
        } else {
            throw new Exception("Unable to add stock : \"" + stockCode + "\" to database");
        }
        return result;
    }

    /**
     * Add a stock to the database
     * 
     * @param projectID
     *            code of the project
     * @param stockCode
     *            code of the stock
     * @return id of the stock in the database
     * @throws Exception
     */
    public int addStock(final String projectID, final String stockCode) throws Exception {
        int result = Integer.MIN_VALUE;
        // Parameters are bound out of order because the first placeholder is the stock code in the
        // SELECT list and the second is compared with project.code in WHERE, so projectID must
        // hold a project code. If no project has that code, nothing is inserted and the method
        // throws.
        this.addStockStmtWithProjectID.setString(2, projectID);
        this.addStockStmtWithProjectID.setString(1, stockCode);
        if (this.addStockStmtWithProjectID.executeUpdate() > 0) {
            final String query1 = "SELECT stock.id FROM project, stock" + " WHERE stock.code='"
                    + DBToolkit.DBSyntaxCorrector(stockCode) + "' AND stock.project_id = project.id"
                    + " AND project.code ='" + DBToolkit.DBSyntaxCorrector(projectID) + "'";
            final ResultSet rs = this.stmt.executeQuery(query1);
            while (rs.next()) {
                result = rs.getInt(1);
            }
        } else {
            throw new Exception("Unable to add stock : \"" + stockCode + "\" to database");
        }
        return result;
    }

    private void addStockDescription(final int stockID, final Locale l, final String name, final String description)
            throws Exception {
        // Builds the stock-description insert as text. The language is matched by the lower-cased
        // locale language, and an unknown one leaves zero rows, which throws.
        final String upd1 = "INSERT INTO stock_description (stock_id , language_id , name , description)"
                + " SELECT " + stockID + ", language.id, '" + DBToolkit.DBSyntaxCorrector(name) + "', '"
                + DBToolkit.DBSyntaxCorrector(description) + "'" + " FROM language WHERE language.code='"
                + l.getLanguage().toLowerCase() + "'";
        if (this.stmt.executeUpdate(upd1) <= 0) {
            throw new Exception("Unable to add stock : \"" + stockID + "\" to database");
        }
    }

    /**
     * Sets the name of a stock of the project in the language of the locale, adding it when the
     * stock has no name in that language.
     * 
     * @param projectCode
     *            code of the project
     * @param stockCode
     *            code of the stock
     * @param l
     *            locale of the name
     * @param name
     *            new name
     * @throws Exception
     *             when the project, the stock or the language is unknown
     */
    public void setStockName(final String projectCode, final String stockCode, final Locale l, final String name)
            throws Exception {
        // PostgreSQL accepts ON CONFLICT (stock_id, language_id) only when a unique index or
        // constraint covers exactly those columns. When a row for that language exists, only name
        // is replaced and the description is kept. Zero affected rows means the project code,
        // stock code or language code matched nothing.
        final PreparedStatement upsert = this.c
                .prepareStatement("INSERT INTO stock_description (stock_id, language_id, name)"
                        + " SELECT stock.id, language.id, ? FROM project, stock, language"
                        + " WHERE project.code = ? AND stock.project_id = project.id AND stock.code = ? AND language.code = ?"
                        + " ON CONFLICT (stock_id, language_id) DO UPDATE SET name = EXCLUDED.name");
        try {
            upsert.setString(1, name);
            upsert.setString(2, projectCode);
            upsert.setString(3, stockCode);
            upsert.setString(4, l.getLanguage().toLowerCase());
            if (upsert.executeUpdate() <= 0)
                throw new Exception("Unable to name stock : \"" + stockCode + "\" in database");
        } finally {
            // Closed in finally because this statement is prepared on each call rather than
            // shared.
            upsert.close();
        }
    }

    // Inserts a neighbourhood with the statement chosen by whether a comparator is given. Then
    // returns the id found by its possibly suffixed code within the project, or Integer.MIN_VALUE
    // if none is found.
    private int addNeighbourhood(final int projectID, String neighbourhoodCode, final int contiguityID,
            final float distance, final String comparator) throws Exception {
        int result = Integer.MIN_VALUE;

        if (comparator != null) {
            this.addNeighbourhoodStmt.setInt(1, projectID);
            this.addNeighbourhoodStmt.setString(2, neighbourhoodCode);
            this.addNeighbourhoodStmt.setInt(3, contiguityID);
            // The float distance is widened to double for binding.
            this.addNeighbourhoodStmt.setDouble(4, distance);
            this.addNeighbourhoodStmt.setString(5, comparator);

            // Only a PSQLException from the first attempt triggers the retry; a zero-row result
            // throws directly without a retry.
            try {
                if (this.addNeighbourhoodStmt.executeUpdate() <= 0) {
                    throw new Exception("Unable to add neighbourhood : \"" + neighbourhoodCode + "\" to database");
                }
            } catch (final PSQLException psqle) {
                // retry once with a suffixed code
                logger.error("Unable to add neighbourhood : \"" + neighbourhoodCode + "\" to database");
                this.addNeighbourhoodStmt.setInt(1, projectID);
                // The code is suffixed once, so N1 becomes N1_2. A second PSQLException
                // propagates. The suffixed code is the one that the id lookup below searches for.
                neighbourhoodCode = neighbourhoodCode.concat("_2");
                this.addNeighbourhoodStmt.setString(2, neighbourhoodCode);
                this.addNeighbourhoodStmt.setInt(3, contiguityID);
                this.addNeighbourhoodStmt.setDouble(4, distance);
                this.addNeighbourhoodStmt.setString(5, comparator);

                if (this.addNeighbourhoodStmt.executeUpdate() <= 0) {
                    throw new Exception("Unable to add neighbourhood : \"" + neighbourhoodCode + "\" to database");
                }
            }
        } else {
            // Without a comparator the column is left to its default, and no retry is attempted on
            // failure.
            this.addNeighbourhoodStmtWithoutComparator.setInt(1, projectID);
            this.addNeighbourhoodStmtWithoutComparator.setString(2, neighbourhoodCode);
            this.addNeighbourhoodStmtWithoutComparator.setInt(3, contiguityID);
            this.addNeighbourhoodStmtWithoutComparator.setDouble(4, distance);

            if (this.addNeighbourhoodStmtWithoutComparator.executeUpdate() <= 0) {
                throw new Exception("Unable to add neighbourhood : \"" + neighbourhoodCode + "\" to database");
            }

        }
        final String query1 = "SELECT neighbourhood.id FROM neighbourhood" + " WHERE neighbourhood.code='"
                + DBToolkit.DBSyntaxCorrector(neighbourhoodCode) + "' AND neighbourhood.project_id = " + projectID;

        final ResultSet rs = this.stmt.executeQuery(query1);
        while (rs.next()) {
            result = rs.getInt(1);
        }

        return result;
    }

    private void addNeighbourhoodDescription(final int neighbourhoodID, final Locale l, final String name,
            final String description) throws Exception {
        // Builds the neighbourhood-description insert as text. An unknown language code inserts
        // zero rows and throws.
        final String upd1 = "INSERT INTO neighbourhood_description (neighbourhood_id , language_id , name , description)"
                + " SELECT " + neighbourhoodID + ", language.id, " + "'"
                + DBToolkit.DBSyntaxCorrector(name) + "', '"
                + DBToolkit.DBSyntaxCorrector(description) + "' FROM language"
                + " WHERE language.code='" + l.getLanguage().toLowerCase() + "'";
        if (this.stmt.executeUpdate(upd1) <= 0) {
            throw new Exception("Unable to add neighbourhood : \"" + neighbourhoodID + "\" to database");
        }
    }

    /**
     * Cette méthode ajoute une unité à la base de données
     * 
     * @param projectID
     *            id correspondant au projet cible
     * @param unitCode
     *            code de l'unité à ajouter
     */
    public void addUnit(final int projectID, final String unitCode) throws Exception {
        // Inserts only the project id and code, with no geometry. Nothing is returned, so the new
        // id must be found by code later.
        final String upd1 = "INSERT INTO unit (project_id, code) VALUES(" + projectID + ", '"
                + DBToolkit.DBSyntaxCorrector(unitCode) + "')";
        if (this.stmt.executeUpdate(upd1) <= 0) {
            throw new Exception("Unable to add unit : \"" + unitCode + "\" to database");
        }
    }

    // Merges the unit's outline parts in the database, stores the merged outline on the unit, and
    // inserts the row with the unit's own centroid. Returns the new id read back by code, or
    // Integer.MIN_VALUE if the lookup finds nothing.
    private int addUnit(final int projectID, final Unit unit) throws SQLException, Exception {

        int result = Integer.MIN_VALUE;

        PGgeometry centroid = null;
        if (unit.getCentroid() != null)
            centroid = new PGgeometry(unit.getCentroid());
        PGgeometry resultOutline = null;
        if ((unit.getOutlineComposition() != null) && !unit.getOutlineComposition().isEmpty()) {
            resultOutline = new PGgeometry((Geometry) unit.getOutlineComposition().firstElement());
            // Folds the parts pairwise through geomunion: three parts take two database calls,
            // computing union(union(p0, p1), p2).
            for (int i = 1; i < unit.getOutlineComposition().size(); i++) {
                resultOutline = geomunion(resultOutline,
                        new PGgeometry((Geometry) unit.getOutlineComposition().elementAt(i)));
            }
        }

        // The in-memory outline is overwritten before the insert runs, so it changes even if the
        // insert later fails. A null or empty composition sets it to null.
        if (resultOutline != null)
            unit.setOutline(resultOutline.getGeometry());
        else
            unit.setOutline(null);

        this.addUnitStmtWithGeom.setInt(1, projectID);
        this.addUnitStmtWithGeom.setString(2, unit.getCode());
        this.addUnitStmtWithGeom.setObject(3, centroid);
        if (unit.getOutline() != null)
            this.addUnitStmtWithGeom.setObject(4, new PGgeometry(unit.getOutline()));
        else
            this.addUnitStmtWithGeom.setObject(4, null);

        // Throws when the insert reports zero rows; otherwise the unit id is read with the shared
        // code lookup.
        if (this.addUnitStmtWithGeom.executeUpdate() > 0) {
            this.selectUnitByCode.setString(1, unit.getCode());
            this.selectUnitByCode.setInt(2, projectID);
            final ResultSet rs = this.selectUnitByCode.executeQuery();

            while (rs.next())
                result = rs.getInt(1);

        } else {
            throw new Exception("Unable to add unit : \"" + unit.getCode() + "\" to database");
        }
        return result;
    }

    /**
     * 
     * Cette méthode ajoute une unité à une area. Les unités et les areas
     * doivent avoir été préalablement crées dans la db. Cette méthode est utilisée
     * quand le code des unités et de l'area ne sont pas connu!
     * 
     * @param unitID
     *            id of the unit
     * @param areaID
     *            id of the area
     * 
     */
    private void addUnitArea(final int unitID, final int areaID) throws SQLException, Exception {
        // Links unit and area by id through tu_area, with values in the table's column order: unit
        // id, then area id.
        final String upd1 = "INSERT INTO tu_area VALUES (" + unitID + ", " + areaID + ")";
        if (this.stmt.executeUpdate(upd1) <= 0) {
            throw new Exception("Unable to add unit : \"" + unitID + "\" to area \"" + areaID + "\".");
        }
    }

    public void addUnitArea(final int projectID, final String unitCode, final String areaCode) throws SQLException,
            Exception {
        // Resolves both ids by code within the project in one INSERT ... SELECT. A missing code on
        // either side gives zero rows and an exception. If codes repeat within a project, every
        // matching pair is linked.
        final String upd1 = "INSERT INTO tu_area"
                + " SELECT unit.id, area.id FROM unit, area WHERE unit.code='"
                + DBToolkit.DBSyntaxCorrector(unitCode) + "' " + "AND   area.code='"
                + DBToolkit.DBSyntaxCorrector(areaCode) + "' " + "AND unit.project_id= " + projectID
                + " AND area.project_id=" + projectID;

        if (this.stmt.executeUpdate(upd1) <= 0) {
            throw new Exception("Unable to add unit : \"" + unitCode + "\" to area \"" + areaCode + "\".");
        }
    }

    private void addUnitDescription(final int unitID, final Locale l, final String name, final String description)
            throws Exception {
        this.addUnitDescStmtWithID.setInt(1, unitID);
        this.addUnitDescStmtWithID.setString(2, name);
        this.addUnitDescStmtWithID.setString(3, description);
        this.addUnitDescStmtWithID.setString(4, l.getLanguage().toLowerCase());
        // Zero rows here means the lower-cased language code matched nothing. The message leaves
        // out the description when it is null.
        if (this.addUnitDescStmtWithID.executeUpdate() <= 0) {
            System.err.println();
            if (description != null) {
                throw new Exception("Unable to add unit description: unitID [" + unitID + "]" + " name [" + name
                        + "]" + " description [" + description + "]" + " lang ["
                        + l.getLanguage().toLowerCase() + "]" + "to database");
            } else {
                throw new Exception("Unable to add unit description: unitID [" + unitID + "]" + " name [" + name
                        + "]" + " lang [" + l.getLanguage().toLowerCase() + "]" + "to database");
            }
        }
    }

    public void addUnitDescription(final int projectID, final String unitCode, final Locale l, final String name,
            final String description) throws Exception {
        // Resolves the unit through the project id and unit code inside the SELECT. On zero rows
        // the generated SQL is printed to stderr before the exception.
        final String upd1 = "INSERT INTO unit_description (tu_id , language_id , name , description)"
                + " SELECT unit.id, language.id, '" + DBToolkit.DBSyntaxCorrector(name) + "', "
                + "'" + DBToolkit.DBSyntaxCorrector(description) + "'" + " FROM project, language, unit "
                + "WHERE project.id=" + projectID + " AND unit.project_id=project.id " + "AND unit.code='"
                + DBToolkit.DBSyntaxCorrector(unitCode) + "' " + "AND language.code='"
                + l.getLanguage().toLowerCase() + "'";
        if (this.stmt.executeUpdate(upd1) <= 0) {
            System.err.println("\n" + upd1 + "\n");
            throw new Exception("Unable to add unit : \"" + unitCode + "\" to database");
        }
    }

    // Inserts one stock value for a unit, with both given by database id. Zero rows throws.
    private void addUnitStock(final int unitID, final int stockID, final double value) throws SQLException, Exception {
        this.addUnitStockStmtWithID.setInt(1, unitID);
        this.addUnitStockStmtWithID.setInt(2, stockID);
        this.addUnitStockStmtWithID.setDouble(3, value);

        if (this.addUnitStockStmtWithID.executeUpdate() <= 0) {
            throw new Exception("Unable to add unit :\"" + unitID + "\" to stock" + " \"" + stockID + "\".");
        }
    }

    public void addUnitStock(final int projectID, final String unitCode, final String stockCode, final double value)
            throws SQLException, Exception {
        // The value enters the SQL through Java's double-to-string conversion, and unit and stock
        // are resolved by code within the project. The update count is not checked, so a missing
        // code inserts nothing and raises no exception.
        final String upd1 = "INSERT INTO tu_stock" + " SELECT unit.id, stock.id, " + value
                + " FROM unit,  stock " + " WHERE unit.code='" + DBToolkit.DBSyntaxCorrector(unitCode) + "' "
                + " AND   stock.code='" + DBToolkit.DBSyntaxCorrector(stockCode) + "' " + " AND   unit.project_id= "
                + projectID + " AND   stock.project_id=" + projectID;

        this.stmt.executeUpdate(upd1);
    }

    public void addUnitStock(final String projectID, final String unitID, final String stockID, final double value)
            throws SQLException, Exception {
        // Passes the project, unit and stock as strings to the stored function ha_set_stock. Its
        // integer result is registered but not inspected, so only SQL exceptions report a failure.
        final CallableStatement proc = this.c.prepareCall("{ ? = call ha_set_stock(?, ?, ?, ?) }");
        proc.registerOutParameter(1, Types.INTEGER);
        proc.setString(2, projectID);
        proc.setString(3, unitID);
        proc.setString(4, stockID);
        proc.setDouble(5, value);
        proc.execute();
        proc.close();
    }

    /**
     * 
     * Cette méthode ajoute une relation de hiérarchie entre deux unités, si
     * l'unité n'a pas encore de parent et existe déjà dans la base
     * 
     * 
     * @param projectID
     *            id du projet
     * @param unitID
     *            id de l'unité enfant
     * @param parentUnitID
     *            id de l'unité parent
     * @throws Exception
     * @throws SQLException
     */
    public void addUnitSup(final int projectID, final int unitID, final int parentUnitID) throws SQLException,
            Exception {
        // Links a child unit to a parent only when the child has no parent row yet and the child
        // id exists in unit. For example, a child already linked keeps its first parent and the
        // call does nothing. An SQLException in either lookup is printed and then treated as not
        // found: as no existing parent in the first lookup, and as a missing unit in the second.
        int parent_id = -1;
        String selectQuery = "SELECT parent_tu_id FROM tu_hierarchy ";
        selectQuery = selectQuery + " WHERE project_id='" + projectID + "'";
        selectQuery = selectQuery + " AND tu_id='" + unitID + "'";

        // Separate statements with try-with-resources keep the shared stmt free for the insert.
        // The null check is needed because getInt returns 0 for SQL NULL, which would be taken as
        // a parent id.
        try (Statement s = this.c.createStatement(); java.sql.ResultSet rs = s.executeQuery(selectQuery)) {
            while (rs.next())
                if (rs.getObject(1) != null)
                    parent_id = rs.getInt(1);
        } catch (final SQLException e) {
            e.printStackTrace();
        }

        if (parent_id == -1) {
            String selectQueryParent = "SELECT id FROM unit WHERE id = '" + unitID + "'";
            boolean unitEverInserted = false;
            try (Statement s = this.c.createStatement();
                    java.sql.ResultSet rs = s.executeQuery(selectQueryParent)) {
                while (rs.next())
                    unitEverInserted = true;
            } catch (final SQLException e) {
                e.printStackTrace();
            }

            if (unitEverInserted) {
                final String upd1 = "INSERT INTO tu_hierarchy (project_id, tu_id, parent_tu_id) VALUES (" + projectID
                        + ", " + unitID + ", " + parentUnitID + ")";
                // Zero rows logs the failing statement as a warning before throwing.
                if (this.stmt.executeUpdate(upd1) <= 0) {
                    final String message = "FAILED " + upd1;
                    DBOutput.logger.warn(message);
                    throw new Exception(message);
                }
            }
        }

    }

    /**
     * 
     * Cette méthode ajoute une relation de hiérarchie entre deux unités
     * 
     * 
     * @param projectID
     *            id du projet
     * @param unitCode
     *            code de l'unité enfant
     * @param parentUnitCode
     *            code de l'unité parent
     * @throws Exception
     * @throws SQLException
     */
    public void addUnitSup(final int projectID, final String unitCode, final String parentUnitCode)
            throws SQLException, Exception {
        // Resolves the child and parent ids by code with a self-join of unit, both limited to the
        // project. When either code is missing, zero rows are inserted, the SQL is printed to
        // stderr and the method throws.
        final String upd1 = "INSERT INTO tu_hierarchy (project_id, tu_id, parent_tu_id)"
                + " SELECT " + projectID + ", unit1.id, unit2.id " + " FROM unit AS unit1,  unit AS unit2 "
                + " WHERE unit1.code='" + DBToolkit.DBSyntaxCorrector(unitCode) + "' "
                + " AND   unit2.code='" + DBToolkit.DBSyntaxCorrector(parentUnitCode) + "' "
                + " AND   unit1.project_id= " + projectID + " AND   unit2.project_id=" + projectID;
        if (this.stmt.executeUpdate(upd1) <= 0) {
            System.err.println("\n" + upd1 + "\n");
            throw new Exception("Unable to add unitSup : \"" + parentUnitCode + "\" to unit \"" + unitCode + "\".");
        }
    }

    // Links a unit to a zoning by id, in tu_zoning column order. Zero rows throws.
    private void addUnitZoning(final int unitID, final int zoningID) throws SQLException, Exception {
        final String upd1 = "INSERT INTO tu_zoning VALUES (" + unitID + ", " + zoningID + ")";
        if (this.stmt.executeUpdate(upd1) <= 0) {
            throw new Exception("Unable to add unit : \"" + unitID + "\" to zoning \"" + zoningID + "\".");
        }
    }

    // Links a contiguity to a zoning by id. Zero rows throws.
    private void addContiguityZoning(final int contiguity_ID, final int zoningID) throws SQLException, Exception {
        final String upd1 = "INSERT INTO contiguity_zoning VALUES (" + contiguity_ID + ", " + zoningID + ")";
        if (this.stmt.executeUpdate(upd1) <= 0) {
            throw new Exception("Unable to add contiguity : \"" + contiguity_ID + "\" to zoning \"" + zoningID
                    + "\".");
        }
    }

    // Links a contiguity to an area by id. Zero rows throws.
    private void addContiguityArea(final int contiguity_ID, final int areaID) throws SQLException, Exception {
        final String upd1 = "INSERT INTO contiguity_area VALUES (" + contiguity_ID + ", " + areaID + ")";
        if (this.stmt.executeUpdate(upd1) <= 0) {
            throw new Exception("Unable to add contiguity : \"" + contiguity_ID + "\" to area \"" + areaID + "\".");
        }
    }

    public void addUnitZoning(final int projectID, final String unitCode, final String zoningCode)
            throws SQLException, Exception {
        // Resolves unit and zoning by code within the project. A missing code on either side
        // inserts nothing and throws.
        final String upd1 = "INSERT INTO tu_zoning"
                + " SELECT unit.id, zoning.id FROM unit,  zoning WHERE unit.code='"
                + DBToolkit.DBSyntaxCorrector(unitCode) + "' " + "AND   zoning.code='"
                + DBToolkit.DBSyntaxCorrector(zoningCode) + "' " + "AND   unit.project_id= " + projectID
                + " AND   zoning.project_id=" + projectID;
        if (this.stmt.executeUpdate(upd1) <= 0) {
            throw new Exception("Unable to add unit : \"" + unitCode + "\" to zoning \"" + zoningCode + "\".");
        }
    }

    // Inserts a zoning from text without returning its id, so the code-based methods are the way
    // to link to it afterwards.
    public void addZoning(final int projectID, final String zoningCode, final int rank) throws Exception {
        final String upd1 = "INSERT INTO zoning (project_id, code, rank) " + "VALUES(" + projectID + ", '"
                + DBToolkit.DBSyntaxCorrector(zoningCode) + "', " + rank + ")";
        if (this.stmt.executeUpdate(upd1) <= 0) {
            throw new Exception("Unable to add zoning : \"" + zoningCode + "\" to database");
        }
    }

    // Prepared insert with rank, followed by an id lookup by code within the project. project is
    // cross-joined as in addArea, and the last row read wins.
    private int addZoning(final int projectID, final Zoning z) throws Exception {
        int result = Integer.MIN_VALUE;
        this.addZoningStmt.setInt(1, projectID);
        this.addZoningStmt.setString(2, z.getCode());
        this.addZoningStmt.setInt(3, z.getRank());
        if (this.addZoningStmt.executeUpdate() > 0) {
            final String query1 = "SELECT zoning.id FROM project, zoning" + " WHERE zoning.code='"
                    + DBToolkit.DBSyntaxCorrector(z.getCode()) + "' AND zoning.project_id = " + projectID;
            final ResultSet rs = this.stmt.executeQuery(query1);
            while (rs.next()) {
                result = rs.getInt(1);
            }
        } else {
            throw new Exception("Unable to add zoning : \"" + z.getCode() + "\" to database");
        }
        return result;
    }

    private void addZoningDescription(final int zoningID, final Locale l, final String name, final String description)
            throws Exception {
        // Zoning description by id. An unknown language code inserts zero rows and throws.
        final String upd1 = "INSERT INTO zoning_description (zoning_id , language_id , name , description)"
                + " SELECT " + zoningID + ", language.id, '" + DBToolkit.DBSyntaxCorrector(name) + "', "
                + "'" + DBToolkit.DBSyntaxCorrector(description) + "' FROM language"
                + " WHERE language.code='" + l.getLanguage().toLowerCase() + "'";
        if (this.stmt.executeUpdate(upd1) <= 0) {
            throw new Exception("Unable to add zoning : \"" + zoningID + "\" to database");
        }
    }

    /**
     * 
     * Cette méthode ajoute une description à un zoning. Cette méthode est à utiliser
     * si on ne connait pas l'ID du zoning.
     * 
     * 
     * @param projectID
     *            id du projet
     * @param zoningCode
     *            code du zoning
     * @param l
     *            Locale de la descriptions
     * @param name
     *            nom du zoning (a afficher comme titre dans l'inteface)
     * @param description
     *            description du zoning a afficher dans interface
     */
    public void addZoningDescription(final int projectID, final String zoningCode, final Locale l, final String name,
            final String description) throws Exception {
        // Resolves the zoning through the project id and zoning code inside the SELECT. Any of
        // project, zoning or language not matching gives zero rows and throws.
        final String upd1 = "INSERT INTO zoning_description (zoning_id , language_id , name , description)"
                + " SELECT zoning.id, language.id, '" + DBToolkit.DBSyntaxCorrector(name) + "', "
                + "'" + DBToolkit.DBSyntaxCorrector(description) + "' FROM project, language, zoning "
                + "WHERE project.id=" + projectID + " " + "AND zoning.project_id=project.id "
                + "AND zoning.code='" + DBToolkit.DBSyntaxCorrector(zoningCode) + "' " + "AND language.code='"
                + l.getLanguage().toLowerCase() + "'";
        if (this.stmt.executeUpdate(upd1) <= 0) {
            throw new Exception("Unable to add zoning : \"" + zoningCode + "\" to database");
        }
    }

    // ----------------------------------------------------------------------------------------------------
    // ---- INDICE INCIDENCE
    // ----------------------------------------------------------------------------------------------------

    /**
     * 
     * cette méthode ajoute un couple de stocks à la table des ratios pertinents.
     * 
     * @param numerator_id
     * @param denominator_id
     * @param labels
     *            un objet de type HashMap contenant comme clef le code de la langue
     *            et comme valeur la valeur du champ name dans la table
     *            ratio_description
     * @param project_id
     *            l'id du projet pour lequel ces ratios sont défini
     * @throws Exception
     */
    public void addPertinentRatios(final String numerator_id, final String denominator_id,
            final HashMap<String, String> labels, final int project_id) throws Exception {

        // Inserts a ratio and reads its id back by the same three values, taking the first row. It
        // then adds one ratio_description per label entry, keyed by language code.
        final PreparedStatement insertStmt = this.c
                .prepareStatement("INSERT INTO ratio (numerator_id , denominator_id, project_id) VALUES (?, ?, ?)");
        insertStmt.setString(1, numerator_id);
        insertStmt.setString(2, denominator_id);
        insertStmt.setInt(3, project_id);
        final int inserted = insertStmt.executeUpdate();
        insertStmt.close();

        // The failure is logged as a warning before being thrown, and no description is attempted.
        if (inserted <= 0) {
            final Exception e = new Exception("Unable to add ratio for numerator_id = " + numerator_id
                    + " and denominator_id = " + denominator_id + " to database");
            DBOutput.logger.warn(e.getMessage());
            throw e;
        }

        final PreparedStatement selectStmt = this.c
                .prepareStatement("SELECT id FROM ratio WHERE numerator_id = ? AND denominator_id = ? AND project_id = ?");
        selectStmt.setString(1, numerator_id);
        selectStmt.setString(2, denominator_id);
        selectStmt.setInt(3, project_id);

        final ResultSet rs = selectStmt.executeQuery();
        rs.next();
        final int idRatio = rs.getInt(1);
        rs.close();
        selectStmt.close();

        if (labels != null) {
            final Iterator<String> it = labels.keySet().iterator();
            String curKey;
            while (it.hasNext()) {
                curKey = it.next();
                // An empty label falls back to "numerator / denominator"; for example, labels
                // {"en": ""} with POP and AREA store "POP / AREA". Label values must be non-null
                // because equalsIgnoreCase is called on them.
                if (!labels.get(curKey).equalsIgnoreCase(""))
                    addPertinentRatiosDescription(idRatio, curKey, labels.get(curKey));
                else
                    addPertinentRatiosDescription(idRatio, curKey, numerator_id + " / " + denominator_id);
            }
        }
    }

    /**
     * Ajoute une description d'un ratio
     * 
     * @param ratioID
     *            le id du ratio
     * @param locale
     *            la locale de la description
     * @param name
     *            le nom du ratio
     */
    private void addPertinentRatiosDescription(final int ratioID, final String locale, final String name) {
        // Any SQLException is logged at debug level and swallowed, so one failed label does not
        // stop the others. An unknown language code inserts nothing and gives no signal.
        try {
            final PreparedStatement insertStmt = this.c
                    .prepareStatement("INSERT INTO ratio_description (ratio_id , language_id , name)"
                            + " SELECT ?, language.id, ? FROM language WHERE language.code=?");
            insertStmt.setInt(1, ratioID);
            insertStmt.setString(2, name);
            insertStmt.setString(3, locale.toLowerCase());
            insertStmt.executeUpdate();
            insertStmt.close();
        } catch (final SQLException sqle) {
            DBOutput.logger.debug("Error during adding ratio-description");
        }
    }

    /**
     * supprime la liste des ratios correspondant à projectId
     * 
     * @param projectId
     *            l'id du projet pour lequel doivent être supprimé les ratios
     * @return true si la suppression a réussi
     * @throws Exception
     */
    public boolean deletePertinentRatios(final int projectId) throws Exception {

        // Deletes every ratio of the project, then dispatches DATABASE_CHANGED through the global
        // Dispatcher so listeners can refresh. A project with no ratios still returns true. When
        // the delete throws, the stack trace is printed, no event is sent and false is returned.
        boolean result = false;

        try {
            this.stmt.executeUpdate("DELETE FROM ratio WHERE project_id = '" + projectId + "'");

            final Dispatcher dispatcher = Dispatcher.getInstance();
            dispatcher.dispatchEvent(new HAGlobalEvent(HAGlobalEvent.DATABASE_CHANGED));

            result = true;
        } catch (final SQLException e) {
            e.printStackTrace();
        }

        return result;

    }

    // ----------------------------------------------------------------------------------------------------
    // ---- AGREGATION
    // ----------------------------------------------------------------------------------------------------

    /**
     * Cette méthode va associer aux unitées mères la somme des stocks de leurs
     * unités filles. Les unités manquantes sont considérées comme ayant 0% de
     * chaque stock
     * 
     * 
     * @param p
     *            projet pour lequel on va aggréger
     * @throws SQLException
     * @throws Exception
     */
    private void AggregateAllUnits(final Project p, final TaskProgressionModel taskModel) throws SQLException,
            Exception {
        // Aggregates each unit that is not a basic unit, reporting one progress step per unit.
        // aggregate starts with the basic units, so their stored stocks and outlines are taken as
        // given. AggregateOne adds each unit it finishes, so a parent reached again through
        // another path is not recomputed.
        int progression = 0;
        final Collection units = new Vector(p.getUnits().values());
        if (taskModel != null) {
            taskModel.setTaskLength(units.size());
            taskModel.setTaskProgression(0);
            taskModel.notifyObservers();
        }
        // Copying into new Vectors keeps adds to aggregate out of the project's own maps.
        // Vector.contains is a linear scan, so the cost grows with the number of units times the
        // size of aggregate.
        Collection aggregate = new Vector(p.getBasicUnits().values());
        Iterator unitsIter = units.iterator();
        Unit unit;
        while (unitsIter.hasNext()) {
            unit = (Unit) unitsIter.next();
            if (taskModel != null) {
                taskModel.setTaskLabel("Aggregate : " + unit.getCode());
                taskModel.setTaskProgression(progression++);
                taskModel.notifyObservers();
            }
            if (!aggregate.contains(unit))
                aggregate = AggregateOne(p, aggregate, unit);
        }
    }

    /**
     * Cette méthode aggrège pour une unitée. Ne pas ajouter une unité qui a des
     * enfants dans la liste
     * 
     * @param p
     *            projet courant
     * @param aggregate
     *            liste des unités traitées
     * @param unit
     *            unité a traiter
     * @throws SQLException
     * @throws Exception
     */
    private Collection AggregateOne(final Project p, Collection aggregate, final Unit unit) throws SQLException,
            Exception {
        // Recursion runs children first: each child not yet in aggregate is finished before the
        // parent, so child outlines and stock values are final when the parent is computed. A unit
        // without children is only added to aggregate.
        final Collection children = unit.getUnits();
        if (children != null && !children.isEmpty()) {
            Iterator it2 = children.iterator();
            Unit child;
            while (it2.hasNext()) {
                child = (Unit) it2.next();
                if (!aggregate.contains(child))
                    aggregate = AggregateOne(p, aggregate, child);
            }

            // Children are collected in iteration order, and the first child's outline seeds the
            // union.
            final Iterator it5 = children.iterator();
            Unit tu_cour;
            final Vector<Unit> childrenOutline = new Vector<Unit>();
            PGgeometry resultOutline = null;
            while (it5.hasNext()) {
                tu_cour = (Unit) it5.next();
                childrenOutline.add(tu_cour);
            }

            DBOutput.logger.debug(unit.getCode());
            if (!childrenOutline.isEmpty()) {
                resultOutline = new PGgeometry(childrenOutline.firstElement().getOutline());
                DBOutput.logger.debug("|---  " + childrenOutline.firstElement().getCode());
                // Each further child costs one geomunion round trip; for example, four children
                // make three calls.
                for (int i = 1; i < childrenOutline.size(); i++) {
                    DBOutput.logger.debug("|---  " + childrenOutline.elementAt(i).getCode());
                    if (childrenOutline.elementAt(i).getCode().startsWith("ITA")) {
                    }
                    resultOutline = geomunion(resultOutline,
                            new PGgeometry(childrenOutline.elementAt(i).getOutline()));
                }
                DBOutput.logger.debug("|---  " + childrenOutline.lastElement().getCode());
                // The stored outline is cleared first, then outline and centroid are written
                // together. Both calls throw if no unit row matches the project id and unit id.
                removeUnitOutline(p.getId(), unit);
                updateUnitOutline(p.getId(), unit, resultOutline, centroid(resultOutline));
            }

            final Enumeration stocks = p.getStocks().keys();
            String stock_cour;
            while (stocks.hasMoreElements()) {
                // The sum starts as NaN and becomes 0 at the first child value that is not NaN, so
                // children without a value are skipped. For example, children with 10, NaN and 5
                // give 15. If every child is NaN, the parent gets NaN both in memory and in
                // tu_stock.
                double result = Double.NaN;
                stock_cour = (String) stocks.nextElement();
                final Iterator it6 = children.iterator();
                while (it6.hasNext()) {
                    tu_cour = (Unit) it6.next();
                    final double val = tu_cour.getStock(stock_cour);
                    if (!Double.isNaN(val)) {
                        if (Double.isNaN(result))
                            result = 0;
                        result += val;
                    }
                }
                unit.addStock((Stock) (p.getStocks().get(stock_cour)), result);
                // The parent value goes through the insert-only addUnitStock, which throws when no
                // row is inserted.
                addUnitStock(unit.getId(), ((Stock) (p.getStocks().get(stock_cour))).getId(), result);
            }
        }
        aggregate.add(unit);
        return aggregate;
    }

    /**
     * Aggregates the stock for all units
     * 
     * @param projectID
     *            projectID's code
     * @param stockID
     *            stockID's code
     */
    public void aggregateStock(final String projectID, final String stockID) throws SQLException {
        // Runs the stored function ha_aggregate_stock with auto-commit turned off, then restores
        // the previous mode. Under JDBC, switching back to true commits the pending work; a caller
        // already in manual mode keeps it uncommitted. On SQLException it rolls back, restores the
        // mode and rethrows.
        boolean previousStatus = true;
        try {
            previousStatus = this.c.getAutoCommit();
            this.c.setAutoCommit(false);

            final CallableStatement proc = this.c.prepareCall("{ ? = call ha_aggregate_stock(?, ?) }");

            proc.registerOutParameter(1, Types.INTEGER);
            proc.setString(2, projectID);
            proc.setString(3, stockID);
            proc.execute();
            proc.close();

            this.c.setAutoCommit(previousStatus);
        } catch (final SQLException e) {
            e.printStackTrace();
            try {
                this.c.rollback();
                this.c.setAutoCommit(previousStatus);
            } catch (final SQLException e1) {
                e1.printStackTrace();
            }
            throw e;
        }

    }

    public void beginTransaction() throws SQLException {
        // Starts a manual transaction. It ends only through commitTransaction or
        // rollbackTransaction, which both switch auto-commit back on.
        this.c.setAutoCommit(false);
    }

    /**
     * Cette méthode calcule le centroid de l'outline
     * 
     * @param geom
     *            outline (polygone)
     * @return Centroid (point)
     * @throws SQLException
     * @throws Exception
     */
    private PGgeometry centroid(final PGgeometry geom) throws SQLException, Exception {
        // Asks the database for the centroid of geom and returns the value read from the result
        // row. Throws when geom is null, without querying.
        PGgeometry result = null;
        if (geom != null) {
            this.centroidStmt.setObject(1, geom);
            final ResultSet rs = this.centroidStmt.executeQuery();
            while (rs.next()) {
                result = (PGgeometry) rs.getObject(1);
            }
        } else
            throw new Exception("Non exixtant geomemtry.");
        return result;
    }

    public void commitTransaction() throws SQLException {
        // Commits everything pending on the connection, including work done by other methods, then
        // returns to auto-commit.
        this.c.commit();
        this.c.setAutoCommit(true);
    }

    // Calls the stored function ha_create_add_unit_sup with the project id and both codes embedded
    // in the text. The SQL is printed to stderr on every call. res stays -1 if no row comes back,
    // and any negative value prints the SQL again and throws.
    public void createAndAddUnitSup(final int projectID, final String unitCode, final String parentUnitCode)
            throws SQLException, Exception {

        int res = -1;
        final String upd1 = "SELECT ha_create_add_unit_sup(" + projectID + ", '"
                + DBToolkit.DBSyntaxCorrector(unitCode) + "', '"
                + DBToolkit.DBSyntaxCorrector(parentUnitCode) + "')";

        System.err.println("\n" + upd1 + "\n");

        final ResultSet rs = this.stmt.executeQuery(upd1);
        while (rs.next())
            res = rs.getInt(1);
        if (res < 0) {
            System.err.println("\n" + upd1 + "\n");
            throw new Exception("Unable to add unitSup : \"" + parentUnitCode + "\" to unit \"" + unitCode
                    + "\".");
        }
    }

    // Loads a whole Project. First it counts work steps for progress. Then it inserts in
    // dependency order: project and description, areas, stocks, units with their stock values,
    // zonings, unit-area links, unit-zoning links, parent links, and finally aggregation. Later
    // steps read the database ids stored on entities by setId in earlier ones, so reordering them
    // breaks the links. Nothing is committed here; callers use a transaction when a partial load
    // must be undone.
    public void createProject(final Project p, final TaskProgressionModel taskModel) throws SQLException, Exception {
        int projectID = -1;
        int taskProgression = 0;
        // total number of updates to database

        int unitAreaUpd = 0;
        Iterator areas = p.getAreas().values().iterator();
        while (areas.hasNext()) {
            final Area a = (Area) areas.next();
            final Vector areaUnits = a.getUnits();

            unitAreaUpd += areaUnits.size();
        }

        int unitZoningUpd = 0;
        Iterator zonings = p.getZonings().values().iterator();
        while (zonings.hasNext()) {
            final Zoning a = (Zoning) zonings.next();
            final Vector zoningUnits = a.getUnits();

            unitZoningUpd += zoningUnits.size();
        }

        int unitUnitUpd = 0;
        Iterator units = p.getUnits().values().iterator();
        while (units.hasNext()) {
            final Unit u = (Unit) units.next();
            final Unit parent = u.getParent();

            if (parent != null) {
                unitUnitUpd++;
            }
        }

        // For example, 2 areas of 4 units each, 3 stocks, 10 units of which 9 have a parent, and 1
        // zoning holding all 10 units: 2 + 3 + 10 + 1 + 8 + 9 + 10 = 43 steps. The aggregation
        // phase later resets the length to the unit count.
        final int numberOfUpdates = p.getAreas().size()
                + p.getStocks().size()
                + p.getUnits().size()
                + p.getZonings().size()
                + unitAreaUpd +
                unitUnitUpd +
                unitZoningUpd;

        if (taskModel != null) {
            taskModel
                    .setTaskTitle("\n***********************\n* Adding datas to database *\n***********************");
            taskModel.setCurrentTask(1);
            taskModel.setTaskLength(numberOfUpdates);
            taskModel.setTaskProgression(0);
            taskModel.notifyObservers();
        }

        final int creatorId = p.getCreator_id();
        final Locale l = p.getLocale();

        int upd2;

        // Same scale rule as the parameter-based addProject: both points, a positive distance and
        // a non-empty unit, or no scale at all.
        if (((p.getPoint_1() != null) && (p.getPoint_2() != null)) && ((p.getDistance() > 0) &&
                ((p.getDistanceUnit() != null) && !p.getDistanceUnit().equals("")))) {
            this.addProjectStmt.setString(1, p.getCode());
            this.addProjectStmt.setInt(2, creatorId);
            this.addProjectStmt.setObject(3, new PGgeometry(p.getPoint_1()));
            this.addProjectStmt.setObject(4, new PGgeometry(p.getPoint_2()));
            this.addProjectStmt.setInt(5, p.getDistance());
            this.addProjectStmt.setString(6, p.getDistanceUnit());

            upd2 = this.addProjectStmt.executeUpdate();

        } else {

            this.addProjectWithoutPointsStmt.setString(1, p.getCode());
            this.addProjectWithoutPointsStmt.setInt(2, creatorId);

            upd2 = this.addProjectWithoutPointsStmt.executeUpdate();
        }

        if (upd2 > 0) {
            final String upd3 = "INSERT INTO project_description" + " SELECT project.id, language.id, '"
                    + DBToolkit.DBSyntaxCorrector(p.getName()) + "', '"
                    + DBToolkit.DBSyntaxCorrector(p.getDescription()) + "' "
                    + "FROM project, language " + "WHERE project.code='"
                    + DBToolkit.DBSyntaxCorrector(p.getCode()) + "' AND language.code='"
                    + l.getLanguage().toLowerCase() + "';";
            if (this.stmt.executeUpdate(upd3) <= 0) {
                System.err.println("\n" + upd3 + "\n");
                throw new Exception("Project description for project : \"" + p.getCode()
                        + "\" was not added to database.");
            }
            final String query1 = "SELECT project.id FROM project" + " WHERE project.code='"
                    + DBToolkit.DBSyntaxCorrector(p.getCode()) + "'";
            final ResultSet rs = this.stmt.executeQuery(query1);
            while (rs.next()) {
                projectID = rs.getInt(1);
            }
            // The id is stored on p before any child insert because AggregateOne later reads it
            // back through p.getId().
            p.setId(projectID);
            // ---------- AREAS
            if (taskModel != null) {
                taskModel.setTaskDescription("Adding Areas");
                taskModel.notifyObservers();
            }
            areas = p.getAreas().values().iterator();
            while (areas.hasNext()) {
                final Area a = (Area) areas.next();
                a.setId(addArea(projectID, a.getCode()));
                Iterator descs = a.getDescriptors().values().iterator();
                while (descs.hasNext()) {
                    final Description desc = (Description) descs.next();
                    addAreaDescription(a.getId(), desc.getLocale(), desc.getName(), desc.getDescription());
                }
                if (taskModel != null) {
                    taskModel.setTaskProgression(taskProgression++);
                    taskModel.setTaskLabel("Adding : " + a.getCode());
                    taskModel.notifyObservers();
                }
            }
            // ---------- STOCKS
            if (taskModel != null) {
                taskModel.setTaskDescription("Adding Stocks");
                taskModel.notifyObservers();
            }
            Iterator stocks = p.getStocks().values().iterator();
            while (stocks.hasNext()) {
                final Stock a = (Stock) stocks.next();
                a.setId(addStock(projectID, a.getCode()));
                Iterator descs = a.getDescriptors().values().iterator();
                while (descs.hasNext()) {
                    final Description desc = (Description) descs.next();
                    addStockDescription(a.getId(), desc.getLocale(), desc.getName(), desc.getDescription());
                }
                if (taskModel != null) {
                    taskModel.setTaskProgression(taskProgression++);
                    taskModel.setTaskLabel("Adding : " + a.getCode());
                    taskModel.notifyObservers();
                }
            }
            // ---------- UNITS
            if (taskModel != null) {
                taskModel.setTaskDescription("Adding units and stocks");
                taskModel.notifyObservers();
            }
            units = p.getUnits().values().iterator();
            while (units.hasNext()) {
                final Unit a = (Unit) units.next();
                a.setId(addUnit(projectID, a));
                Iterator descs = a.getDescriptors().values().iterator();
                while (descs.hasNext()) {
                    final Description desc = (Description) descs.next();
                    addUnitDescription(a.getId(), desc.getLocale(), desc.getName(), desc.getDescription());
                }
                // A unit's stock table is keyed by stock code. Each key fetches the project's
                // Stock, whose id was set in the stock phase, and that stock's code fetches the
                // value. A key that is missing from the project's stocks leaves s null and throws
                // NullPointerException.
                final Enumeration stocksCode = a.getStocks().keys();
                while (stocksCode.hasMoreElements()) {
                    final Stock s = (Stock) (p.getStocks().get(stocksCode.nextElement()));
                    addUnitStock(a.getId(), s.getId(), ((Double) (a.getStocks().get(s.getCode()))).doubleValue());
                }
                if (taskModel != null) {
                    taskModel.setTaskProgression(taskProgression++);
                    taskModel.setTaskLabel("Adding : " + a.getCode());
                    taskModel.notifyObservers();
                }
            }
            // ---------- ZONINGS
            if (taskModel != null) {
                taskModel.setTaskDescription("Adding Zonings");
                taskModel.notifyObservers();
            }
            zonings = p.getZonings().values().iterator();
            while (zonings.hasNext()) {
                final Zoning a = (Zoning) zonings.next();
                a.setId(addZoning(projectID, a));
                Iterator descs = a.getDescriptors().values().iterator();
                while (descs.hasNext()) {
                    final Description desc = (Description) descs.next();
                    addZoningDescription(a.getId(), desc.getLocale(), desc.getName(), desc.getDescription());
                }
                if (taskModel != null) {
                    taskModel.setTaskProgression(taskProgression++);
                    taskModel.setTaskLabel("Adding : " + a.getCode());
                    taskModel.notifyObservers();
                }
            }
            // ---------- UNIT / AREA LINKS
            areas = p.getAreas().values().iterator();
            while (areas.hasNext()) {
                final Area a = (Area) areas.next();
                final Vector areaUnits = a.getUnits();
                for (int i = 0; i < areaUnits.size(); i++) {
                    // Link inserts use the database ids set on areas and units in the phases
                    // above.
                    addUnitArea(((Unit) areaUnits.elementAt(i)).getId(), a.getId());
                    if (taskModel != null) {
                        taskModel.setTaskProgression(taskProgression++);
                        taskModel.setTaskLabel("Adding : " + ((Unit) areaUnits.elementAt(i)).getCode() + " / "
                                + a.getCode());
                        taskModel.notifyObservers();
                    }
                }
            }
            // ---------- UNIT / ZONING LINKS
            zonings = p.getZonings().values().iterator();
            while (zonings.hasNext()) {
                final Zoning a = (Zoning) zonings.next();
                final Vector zoningUnits = a.getUnits();
                for (int i = 0; i < zoningUnits.size(); i++) {
                    addUnitZoning(((Unit) zoningUnits.elementAt(i)).getId(), a.getId());
                    if (taskModel != null) {
                        taskModel.setTaskProgression(taskProgression++);
                        taskModel.setTaskLabel("Adding : " + ((Unit) zoningUnits.elementAt(i)).getCode() + " / "
                                + a.getCode());
                        taskModel.notifyObservers();
                    }
                }
            }
            units = p.getUnits().values().iterator();
            while (units.hasNext()) {
                final Unit u = (Unit) units.next();
                final Unit parent = u.getParent();
                if (parent != null) {
                    // Only units with a parent add a link, and addUnitSup skips any child that
                    // already has a parent row.
                    addUnitSup(projectID, u.getId(), parent.getId());
                    if (taskModel != null) {
                        taskModel.setTaskProgression(taskProgression++);
                        taskModel.setTaskLabel("Adding : " + u.getCode() + " / " + parent.getCode());
                        taskModel.notifyObservers();
                    }
                }
            }
            // Aggregate les units manquants
            if (taskModel != null) {
                taskModel
                        .setTaskTitle("\n*********************\n* Aggregating units *\n*********************");
                taskModel.setCurrentTask(2);
                taskModel.notifyObservers();
            }
            // Runs after every link exists, so each parent can reach its children's stored stocks
            // and outlines.
            AggregateAllUnits(p, taskModel);
            if (taskModel != null) {
                taskModel.setTaskTitle("\n*********************\n* Finish *\n*********************");
                taskModel.setCurrentTask(3);
                taskModel.notifyObservers();
                taskModel.setStatus(4);
                taskModel.notifyObservers();
            }
        } else {
            throw new Exception("Project " + p.getCode() + " was not added to database.");
        }
    }

    /**
     * Deletes the organization
     * 
     * @param organization
     *            organization to delete
     */
    public void deleteOrganization(final Organization organization) throws SQLException {

        try {
            // Deletes by getDbId embedded in the text; the stack trace is printed and the
            // exception rethrown on failure.
            this.stmt.executeUpdate("DELETE FROM organization WHERE id=" + organization.getDbId());
        } catch (final SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    // Deletes the project row by code in its own transaction, commits, restores the previous
    // auto-commit mode and dispatches DATABASE_CHANGED. The commit also commits any work the
    // caller had pending on the connection. Returns false for a null code, and also after a
    // rollback on SQLException.
    public boolean deleteProject(final String projectCode) {
        boolean result = false;
        boolean cAutoCommit = true;

        if (projectCode != null)
            try {
                cAutoCommit = this.c.getAutoCommit();
                this.c.setAutoCommit(false);

                final PreparedStatement deleteStmt = this.c
                        .prepareStatement("DELETE FROM project WHERE project.code = ?");
                deleteStmt.setString(1, projectCode);
                deleteStmt.executeUpdate();
                deleteStmt.close();
                this.c.commit();

                this.c.setAutoCommit(cAutoCommit);

                final Dispatcher dispatcher = Dispatcher.getInstance();
                dispatcher.dispatchEvent(new HAGlobalEvent(HAGlobalEvent.DATABASE_CHANGED));

                result = true;
            } catch (final SQLException e) {
                e.printStackTrace();
                try {
                    this.c.rollback();
                    this.c.setAutoCommit(cAutoCommit);
                } catch (final SQLException e1) {
                    e1.printStackTrace();
                }
            }
        return result;
    }

    /**
     * Cette méthode donne l'union entre deux polygones
     * 
     * @param geom1
     *            polygone 1
     * @param geom2
     *            polygone 2
     * @return union des 2 polygones
     * @throws SQLException
     * @throws Exception
     */
    private PGgeometry geomunion(final PGgeometry geom1, final PGgeometry geom2) throws SQLException, Exception {
        // Asks the database for the union of two geometries and returns the value from the result
        // row. Throws without querying when either argument is null.
        PGgeometry result = null;
        if ((geom1 != null) && (geom2 != null)) {
            this.geomunionStmt.setObject(1, geom1);
            this.geomunionStmt.setObject(2, geom2);
            final ResultSet rs = this.geomunionStmt.executeQuery();
            while (rs.next()) {
                result = (PGgeometry) rs.getObject(1);
            }
        } else
            throw new Exception("Non exixtant geometry.");
        return result;
    }

    /**
     * Tests if the connection to the database is valid ( not closed, still
     * connected to the database, ...)
     * 
     * @return true if the connection answers a simple query
     */
    private boolean isDBConnexionValid() {

        // A null or closed connection, an SQLException, or an empty answer to SELECT 1 all count
        // as invalid. Errors while closing the ping result are ignored.
        if (this.c == null)
            return false;

        ResultSet ping = null;
        try {
            if (this.c.isClosed())
                return false;

            ping = this.c.createStatement().executeQuery("SELECT 1");
            return ping.next();
        } catch (final SQLException sqle) {
            return false;
        } finally {
            if (ping != null) {
                try {
                    ping.close();
                } catch (final Exception e) {
                }
            }
        }
    }

    private void removeUnitOutline(final int projectID, final Unit u) throws SQLException, Exception {
        // Sets outline to NULL for the unit id within the project, leaving the centroid. Zero rows
        // throws.
        final String upd = "UPDATE unit" + " SET outline=NULL" + " WHERE project_id=" + projectID
                + " AND id=" + u.getId();
        if (this.stmt.executeUpdate(upd) <= 0) {
            throw new Exception("Unable to update " + u.getCode() + "outline.");
        }
    }

    public void rollbackTransaction() throws SQLException {
        // Discards everything pending on the connection, then returns to auto-commit.
        this.c.rollback();
        this.c.setAutoCommit(true);
    }

    /**
     * Update information about an organization
     * 
     * @param organization
     *            organization
     */
    public void updateOrganizationInfo(final Organization organization) throws SQLException {
        // Overwrites every organization column from the entity, nulls included, matched by
        // getDbId. An id that matches no row updates nothing and raises no error.
        try {
            this.updateOrganizationInfo.setString(1, organization.getName());
            this.updateOrganizationInfo.setString(2, organization.getAddress());
            this.updateOrganizationInfo.setString(3, organization.getZipCode());
            this.updateOrganizationInfo.setString(4, organization.getTown());
            this.updateOrganizationInfo.setString(5, organization.getPhone());
            this.updateOrganizationInfo.setInt(6, organization.getDbId());
            this.updateOrganizationInfo.executeUpdate();
        } catch (final SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void updateProjectDefaults(final String projectID, final ProjectDefaults defaults)
            throws InvalidProjectException {

        try {
            // Calls ha_set_project_defaults with the project and each default id as strings. An
            // SQLException whose message contains "Invalid project id :" becomes
            // InvalidProjectException. Any other error is printed, a MessageEvent is dispatched
            // only when the connection no longer answers, and the method returns normally.
            final CallableStatement proc = this.c
                    .prepareCall("{ ? = call ha_set_project_defaults (?, ?, ?, ?, ?, ?, ?) }");
            proc.registerOutParameter(1, Types.INTEGER);
            proc.setString(2, projectID);
            proc.setString(3, defaults.getAreaID());
            proc.setString(4, defaults.getZoningID());
            proc.setString(5, defaults.getNumeratorID());
            proc.setString(6, defaults.getDenominatorID());
            proc.setString(7, defaults.getGlobalDevAreaID());
            proc.setString(8, defaults.getMediumDevAreaID());
            proc.execute();
            proc.close();
        } catch (final SQLException e) {
            if (e.getMessage().indexOf("Invalid project id :") != -1)
                throw new InvalidProjectException();
            else {
                if (!isDBConnexionValid())
                    Dispatcher
                            .getInstance()
                            .dispatchEvent(
                                    new MessageEvent(501,
                                            "Error with database connection : " + e, 0));
                e.printStackTrace();
            }
        }

    }

    /**
     * Cette méthode garde les outlines à jour
     * 
     * @param projectID
     *            id du projet
     * @param u
     *            unité courante
     * @param outline
     *            nouvel outline de l'unité
     * @param centroid
     *            nouveau centroid de l'unité
     * @throws SQLException
     * @throws Exception
     */
    private void updateUnitOutline(final int projectID, final Unit u, final PGgeometry outline,
            final PGgeometry centroid)
            throws SQLException, Exception {
        // Writes outline and centroid for one unit, and copies them onto the entity only after the
        // update matches a row, so memory is unchanged on failure. outline must be non-null here,
        // and centroid must hold a point, because it is cast to Point.
        this.updateUnitOutline.setObject(1, outline);
        this.updateUnitOutline.setObject(2, centroid);
        this.updateUnitOutline.setInt(3, projectID);
        this.updateUnitOutline.setInt(4, u.getId());
        if (this.updateUnitOutline.executeUpdate() > 0) {
            // met à jour l'outline et le centroid en mémoire
            u.setOutline(outline.getGeometry());
            u.setCentroid((Point) centroid.getGeometry());
        } else
            throw new Exception("Fail to update " + u.getCode() + " Outline and centroid");
    }

    /**
     * Update information about a user
     * 
     * @param user
     *            the user
     */
    public void updateUserInfo(final User user) throws SQLException {
        try {
            this.updateUserInfo.setString(1, user.getName());
            this.updateUserInfo.setString(2, user.getFirstName());
            this.updateUserInfo.setString(3, user.getEMail());
            this.updateUserInfo.setString(4, user.getAddress());
            this.updateUserInfo.setString(5, user.getZipCode());
            this.updateUserInfo.setString(6, user.getTown());
            this.updateUserInfo.setString(7, user.getPhone());
            this.updateUserInfo.setString(8, user.getGsm());
            // organizationid is written as SQL NULL when the user has no organization or its
            // getDbId is -1. Otherwise the update keeps the link.
            if (user.getOrganization() != null && user.getOrganization().getDbId() != -1)
                this.updateUserInfo.setInt(9, user.getOrganization().getDbId());
            else
                this.updateUserInfo.setObject(9, null);
            this.updateUserInfo.setInt(10, user.getUsesysid());

            this.updateUserInfo.executeUpdate();
        } catch (final SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    // SERIAL ----------------------------------------------

    public void addSerialArea(final int projectId, final SerialArea area) throws Exception {
        // Inserts the area, records its id on the serial object, then adds its descriptions. The
        // id must be set before addSerialUnit links units to this area through the registry.
        final int areaId = addArea(projectId, area.get_code());

        area.set_id(areaId);

        final Iterator descs = area.getDescriptors().values().iterator();
        while (descs.hasNext()) {
            final SerialDescription desc = (SerialDescription) descs.next();
            addAreaDescription(area.get_id(), desc.getLocale(), desc.getName(), desc.getDescription());
        }
    }

    public void addSerialZoning(final int projectId, final SerialZoning zoning) throws Exception {
        // Repeats the insert and lookup of the private addZoning for a SerialZoning. If the lookup
        // is empty, Integer.MIN_VALUE is stored as the zoning id.
        int zoningId = Integer.MIN_VALUE;

        this.addZoningStmt.setInt(1, projectId);
        this.addZoningStmt.setString(2, zoning.get_code());
        this.addZoningStmt.setInt(3, zoning.getRank());

        if (this.addZoningStmt.executeUpdate() > 0) {
            final String query1 = "SELECT zoning.id FROM project, zoning" + " WHERE zoning.code='"
                    + DBToolkit.DBSyntaxCorrector(zoning.get_code()) + "' AND zoning.project_id = "
                    + projectId;

            final ResultSet rs = this.stmt.executeQuery(query1);
            while (rs.next()) {
                zoningId = rs.getInt(1);
            }
        } else {
            throw new Exception("Unable to add zoning : \"" + zoning.get_code() + "\" to database");
        }

        zoning.set_id(zoningId);

        final Iterator descs = zoning.getDescriptors().values().iterator();
        while (descs.hasNext()) {
            final SerialDescription desc = (SerialDescription) descs.next();
            addZoningDescription(zoning.get_id(), desc.getLocale(), desc.getName(), desc.getDescription());
        }

    }

    public void addSerialStock(final int projectId, final SerialStock stock) throws Exception {
        // projectId is an int, so this call resolves to the private addStock(int, String)
        // overload, which binds the value as the project id.
        stock.set_id(addStock(projectId, stock.get_code()));// /!\ ATTENTION addStock prend en parametre le code
                                                            // pas l'id

        final Iterator descs = stock.getDescriptors().values().iterator();
        while (descs.hasNext()) {
            final SerialDescription desc = (SerialDescription) descs.next();
            addStockDescription(stock.get_id(), desc.getLocale(), desc.getName(), desc.getDescription());
        }

    }

    // Inserts a serial unit with its geometry, descriptions, stock values and zoning and area
    // links, then updates the DataSerialver registries with its new id. Every stock, zoning and
    // area it references must already be inserted, so that their get_id values are database ids.
    public int addSerialUnit(final int projectId, final SerialUnitImpl unit) throws Exception {
        int unitId = Integer.MIN_VALUE;

        PGgeometry centroid = null;
        if (unit.get_centroid() != null)
            centroid = new PGgeometry(new Point(unit.get_centroid().getY(), unit.get_centroid().getX()));

        PGgeometry resultOutline = null;
        final Vector<Geometry> outlineMultiPolygons = convertToPostGisGeometry(unit.get_polyOutline());

        // Polygons are merged through geomunion as in addUnit(int, Unit). A null MultiPolygon
        // gives an empty list and a NULL outline column.
        if ((outlineMultiPolygons != null) && !outlineMultiPolygons.isEmpty()) {
            resultOutline = new PGgeometry(outlineMultiPolygons.firstElement());

            for (int i = 1; i < outlineMultiPolygons.size(); i++)
                resultOutline = geomunion(resultOutline,
                        new PGgeometry(outlineMultiPolygons.elementAt(i)));
        }

        this.addUnitStmtWithGeom.setInt(1, projectId);
        this.addUnitStmtWithGeom.setString(2, unit.get_code());
        this.addUnitStmtWithGeom.setObject(3, centroid);
        if (resultOutline != null)
            this.addUnitStmtWithGeom.setObject(4, resultOutline);
        else
            this.addUnitStmtWithGeom.setObject(4, null);

        if (this.addUnitStmtWithGeom.executeUpdate() > 0) {
            this.selectUnitByCode.setString(1, unit.get_code());
            this.selectUnitByCode.setInt(2, projectId);

            final ResultSet rs = this.selectUnitByCode.executeQuery();

            while (rs.next())
                unitId = rs.getInt(1);
        } else
            throw new Exception("Unable to add unit : \"" + unit.get_code() + "\" to database");

        DBOutput.logger.debug("addUnitStmtWithGeom OK for unit " + unitId);

        final Iterator descs = unit.getDescriptors().values().iterator();
        while (descs.hasNext()) {
            final SerialDescription desc = (SerialDescription) descs.next();
            addUnitDescription(unitId, desc.getLocale(), desc.getName(), desc.getDescription());
        }

        final Hashtable<String, Float> stockValues = unit.get_stocks();

        final Iterator iterStockCodes = stockValues.keySet().iterator();
        while (iterStockCodes.hasNext()) {
            final String stockCode = (String) iterStockCodes.next();
            // Stocks are looked up by code in the static registry. A NullPointerException from a
            // missing stock or a missing value is caught and logged, and only that stock is
            // skipped. The float value is widened to double.
            final SerialStock stock = DataSerialver.stockSet.getStock(stockCode);
            try {
                addUnitStock(unitId, stock.get_id(), stockValues.get(stockCode).floatValue());
            } catch (final NullPointerException npe) {
                if (stock == null)
                    DBOutput.logger.error("Null stock (code : " + stockCode + ") unit : " + unitId);
                if (stockValues.get(stockCode) == null)
                    DBOutput.logger.error("Null stockValue (code : " + stockCode + ") unit : " + unitId);
            }
        }

        // pour zoning et pour areas

        final ArrayList<String> zoningList = unit.getZoningCodesList();
        for (int i = 0; i < zoningList.size(); i++) {
            // A code missing from zoningSet yields null and a NullPointerException. After linking,
            // the registry is told the unit's database id.
            final SerialZoning zoning = (SerialZoning) DataSerialver.zoningSet
                    .getFromCode(zoningList.get(i));
            addUnitZoning(unitId, zoning.get_id());
            DataSerialver.zoningSet.modifyUnitIdOfZoning(unit, zoning, unitId);
        }

        final ArrayList<String> areaList = unit.getAreaCodesList();
        for (int i = 0; i < areaList.size(); i++) {
            final SerialArea area = (SerialArea) DataSerialver.areaSet.getFromCode(areaList.get(i));
            DBOutput.logger.debug("For unit [" + unitId + "] add unit-area : area code [" +
                    area.get_code() + "] id [" + area.get_id() + "]");
            // Area ids must already be database ids from addSerialArea. The registry is updated
            // with the new unit id after each link.
            addUnitArea(unitId, area.get_id());
            DataSerialver.areaSet.modifyUnitIdOfArea(unit, area, unitId);
        }

        // The id is set on the unit only at the end, so a failure part-way leaves the serial unit
        // without its database id.
        unit.set_id(unitId);

        return unitId;
    }

    // Inserts a contiguity, its descriptions, its unit pairs, and its zoning and area links.
    // Returns the neighbour matrix rebuilt with database unit ids. Units in the matrix must
    // already carry those ids from addSerialUnit.
    public Hashtable<LightUnitImpl, List<DistanceUnitImpl>> addSerialContiguity(final int projectId,
            final Contiguity contiguity) throws Exception {

        int contiguityID;
        contiguityID = addContiguity(projectId, contiguity.get_code());
        contiguity.set_id(contiguityID);

        final Iterator descs = contiguity.getDescriptors().values().iterator();
        while (descs.hasNext()) {
            final SerialDescription desc = (SerialDescription) descs.next();
            addContiguityDescription(contiguityID, desc.getLocale(), desc.getName(), desc.getDescription());
        }

        // same matrix, keyed with the database ids of the units
        Hashtable<LightUnitImpl, List<DistanceUnitImpl>> matrice2 = new Hashtable<LightUnitImpl, List<DistanceUnitImpl>>();
        Hashtable<LightUnitImpl, List<DistanceUnitImpl>> matrice = DataSerialver.contiguitySet
                .getContiguityMatrice(contiguity);
        LightUnitImpl light;
        LightUnitImpl light2;
        List<DistanceUnitImpl> neighbours;
        List<DistanceUnitImpl> neighbours2;
        DistanceUnitImpl neighbour;
        DistanceUnitImpl neighbour2;

        final Iterator iterUnits = matrice.keySet().iterator();
        while (iterUnits.hasNext()) {
            light = (LightUnitImpl) iterUnits.next();
            final SerialUnit u1 = DataSerialver.unitSet.getFromCode(light.get_code());
            neighbours = (List<DistanceUnitImpl>) matrice.get(light);
            light2 = new LightUnitImpl(u1.get_id(), u1.get_code());
            neighbours2 = new ArrayList<DistanceUnitImpl>();
            for (int i = 0; i < neighbours.size(); i++) {
                neighbour = (DistanceUnitImpl) neighbours.get(i);
                final SerialUnit u2 = DataSerialver.unitSet.getFromCode(neighbour.get_code());
                // A failed pair insert is logged as a warning and skipped, so one bad pair does
                // not stop the rest. The pair still appears in the returned matrix.
                try {
                    addUnitContiguity_simple(contiguityID, u1.get_id(), u2.get_id(), neighbour
                            .get_distance());
                } catch (final Exception e) {
                    DBOutput.logger.warn(e);
                }

                neighbour2 = new DistanceUnitImpl(u2.get_id(), u2.get_code(), neighbour.get_distance());
                neighbours2.add(neighbour2);
            }

            // The returned matrix keeps both directions of each pair, while tu_contiguity keeps
            // one row per pair through addUnitContiguity_simple.
            matrice2.put(light2, neighbours2);
        }

        // ajout de zoning Geographique/variable
        SerialZoning zoning;
        SerialArea area;
        final ArrayList<String> zoningList = contiguity.getValidZonings();
        for (int i = 0; i < zoningList.size(); i++) {
            zoning = (SerialZoning) DataSerialver.zoningSet.getFromCode((String) zoningList.get(i));
            // Zoning codes are not null-checked, so one missing from the registry throws. Missing
            // area codes below are only reported and skipped.
            addContiguityZoning(contiguityID, zoning.get_id());
        }

        // ajout de area Geographique/variable
        final ArrayList<String> areaList = contiguity.getValidAreas();
        for (int i = 0; i < areaList.size(); i++) {
            area = (SerialArea) DataSerialver.areaSet.getFromCode((String) areaList.get(i));
            if (area != null) {
                addContiguityArea(contiguityID, area.get_id());
            } else
                System.out.println("For area [" + (String) areaList.get(i)
                        + "], for contiguity, [" + contiguity.get_code() + "]"
                        + " +contiguity area is null");
        }

        return matrice2;
    }

    /**
     * Ne pas oublier de conserver le id de neighbourhood
     * 
     * @param projectId
     * @param neighbourhood
     * @param contiguityID
     * @throws Exception
     */
    public void addSerialNeighbourhood(final int projectId, final Neighbourhood neighbourhood,
            final int contiguityID) throws Exception {
        // Stores the id returned by addNeighbourhood on the neighbourhood. If that call retried
        // with the suffix _2, the id and the descriptions belong to the suffixed row while
        // get_code() still returns the original code.
        neighbourhood.set_id(addNeighbourhood(projectId, neighbourhood.get_code(), contiguityID,
                neighbourhood.get_distance(), neighbourhood.get_comparator()));
        final Iterator descs = neighbourhood.getDescriptors().values().iterator();
        while (descs.hasNext()) {
            final SerialDescription desc = (SerialDescription) descs.next();
            addNeighbourhoodDescription(neighbourhood.get_id(), desc.getLocale(), desc.getName(), desc
                    .getDescription());
        }
    }

    // ----------------------------------------------

    private Vector<Geometry> convertToPostGisGeometry(final MultiPolygon outline) {
        // Converts each polygon of a JTS MultiPolygon into a PostGIS polygon, with the exterior
        // ring first and the interior rings after it in order. A null outline yields an empty
        // vector. Each member is cast to Polygon, so any other geometry type throws
        // ClassCastException.
        final Vector<Geometry> resultOutline = new Vector<Geometry>();

        if (outline != null) {
            int nbPolys = outline.getNumGeometries();

            for (int k = 0; k < nbPolys; k++) {

                final com.vividsolutions.jts.geom.Polygon jtsPolygon = (com.vividsolutions.jts.geom.Polygon) outline
                        .getGeometryN(k);

                // One slot for the exterior ring plus one per hole; a polygon with 2 holes gets 3
                // rings.
                final LinearRing[] rings = new LinearRing[1 + jtsPolygon.getNumInteriorRing()];
                com.vividsolutions.jts.geom.Coordinate[] coordinateTab = jtsPolygon.getExteriorRing()
                        .getCoordinates();
                // Each coordinate becomes a PostGIS point with y in the x slot, so (x=2, y=7)
                // becomes Point(7, 2).
                org.postgis.Point[] pts = new org.postgis.Point[coordinateTab.length];

                // x and y are swapped when building the PostGIS points
                for (int i = 0; i < coordinateTab.length; i++)
                    pts[i] = new org.postgis.Point(coordinateTab[i].y, coordinateTab[i].x);

                rings[0] = new LinearRing(pts);

                for (int j = 0; j < jtsPolygon.getNumInteriorRing(); j++) {
                    coordinateTab = jtsPolygon.getInteriorRingN(j).getCoordinates();
                    pts = new org.postgis.Point[coordinateTab.length];

                    for (int i = 0; i < coordinateTab.length; i++)
                        pts[i] = new org.postgis.Point(coordinateTab[i].y, coordinateTab[i].x);

                    // Hole j goes to slot j + 1, after the exterior ring in slot 0.
                    rings[j + 1] = new LinearRing(pts);
                }

                final org.postgis.Polygon postgisPolygon = new org.postgis.Polygon(rings);
                resultOutline.add(postgisPolygon);
            }
        }

        return resultOutline;

    }
}
