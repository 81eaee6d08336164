/*
 * Runs the database round trips against the test database, with one fresh connection per test that
 * DBOutput and DBInputQueries share. Each test first deletes its project code so a run left behind
 * by an earlier failure does not skew counts, writes through DBOutput, then loads with loadProject
 * into the static DataSerialver model and asserts on that model. The helpers build the Excel and
 * MIF/MID sample, write a small coded project, find a project by code and count rows by project
 * id. Each test deletes its project again at its end.
 */
package daldeto.hyperadmin.io;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.Project;
import daldeto.hyperadmin.entity.ProjectDefaults;
import daldeto.hyperadmin.entity.User;
import daldeto.hyperadmin.io.xls.ExcelContiguityParser;
import daldeto.hyperadmin.io.xls.ExcelSource;
import daldeto.hyperadmin.io.xls.ExcelStockParser;
import daldeto.hyperadmin.ui.CommitWizardDescriptor;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.io.InvalidProjectException;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.DistanceUnitImpl;
import daldeto.hyperatlas.serials.LightUnitImpl;
import daldeto.hyperatlas.serials.SerialUnitImpl;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import junit.framework.TestCase;

import org.selnelor.daldeto.hyperadmin.model.InputFromFilesImpl;
import org.selnelor.daldeto.hyperadmin.model.InputGeometryMifMid;
import org.selnelor.daldeto.hyperadmin.model.MifMidExcelv2ProjectBuilder;
import org.selnelor.util.progress.ProgressInterface;

import com.vividsolutions.jts.geom.Envelope;

/**
 * Against the test database (see {@link DBTestSettings}): the sample dataset written as the project
 * wizard's commit writes it, listed, loaded into the model and deleted; then DBOutput inside a
 * caller's transaction and the server functions on codes; then a project loaded as the program's input.
 */
public class DBInputQueriesJunitTest extends TestCase {

	/**
	 * Relative to the working directory, so the tests must run from the directory holding dataset.
	 */
	private static final String DIR = "dataset/hyperadmin_input/";

	/**
	 * Shared by out and in, so reads see writes not yet committed inside a transaction.
	 */
	private Connection c;
	private DBOutput out;
	private DBInputQueries in;

	protected void setUp() throws Exception {
		c = DBTestSettings.connect();
		out = new DBOutput(c);
		in = new DBInputQueries(c);
	}

	protected void tearDown() throws Exception {
		c.close();
	}

	public void testListLoadDelete() throws Exception {
		// Ignores the result: the project may well be absent.
		out.deleteProject("junit_sample");
		buildSample();
		PreparedStatement user = c.prepareStatement("SELECT ha_user_insertion(?)");
		user.setString(1, DBTestSettings.getUser());
		ResultSet rs = user.executeQuery();
		rs.next();
		// Output and current user must be set before commit, which reads both from HASettings.
		HASettings.getInstance().setOutput(out);
		HASettings.getInstance().setCurrentUser(new User(rs.getInt(1), DBTestSettings.getUser()));
		new CommitWizardDescriptor().commit("junit_sample", "A sample");
		int pid = in.getProjectID("junit_sample");
		// Descriptions exist only if commit wrote units under the new project id.
		int rows = count("SELECT count(*) FROM unit_description WHERE tu_id IN (SELECT id FROM unit WHERE project_id = ?)", pid);
		assertTrue(rows > 0);

		Project p = project("junit_sample");
		assertEquals("A sample", p.getDescription());
		assertTrue(in.getAllLanguage().contains(Locale.FRENCH));

		// The model is static; without a reset, units left by an earlier load would add to the
		// count.
		DataSerialver.reset();
		in.loadProject("junit_sample");
		assertEquals(8, DataSerialver.unitSet.size());
		SerialUnitImpl aa2 = DataSerialver.unitSet.getFromCode("AA2");
		// The centroid x of 3150000 is the middle of 3100000 and 3200000.
		assertEquals(new Envelope(3100000, 3200000, 2000000, 2100000), aa2.get_polyOutline().getEnvelopeInternal());
		assertEquals(3150000, aa2.get_centroid().getX(), 1e-6);
		assertEquals(Float.valueOf(2000f), aa2.get_stocks().get("POP"));
		assertEquals(Arrays.asList("AA"), aa2.getSupUnitCodesList());
		assertEquals(new HashSet<String>(Arrays.asList("AA2", "BB3")), neighbours("BORDER", "AA3"));
		assertEquals("AREA", DataSerialver.defaultDenominatorCode);
		assertEquals("junit_sample", DataSerialver.hypInfo.getDefaultName());

		// Here the result is asserted, since the project now exists.
		assertTrue(out.deleteProject("junit_sample"));
		assertNull(project("junit_sample"));
		// Both counts are taken on the saved id, since the code no longer resolves after deletion.
		assertEquals(0, count("SELECT count(*) FROM unit_description WHERE tu_id IN (SELECT id FROM unit WHERE project_id = ?)", pid)
				+ count("SELECT count(*) FROM unit WHERE project_id = ?", pid));
		try {
			in.loadProject("junit_sample");
			fail();
		} catch (InvalidProjectException e) {
		}
	}

	/** A caller's transaction stays whole; units with letter codes get a new parent, summed up. */
	public void testTransactionAndCodes() throws Exception {
		int pid = writeCodes("junit_codes", "Codes");
		// Committed before the transaction, so the rollback should bring back this one ratio.
		out.addPertinentRatios("POP", "POP", null, pid);

		out.beginTransaction();
		out.deletePertinentRatios(pid);
		out.addUnitStock("junit_codes", "X1", "POP", 10);
		out.updateProjectDefaults("junit_codes", new ProjectDefaults(null, null, "POP", "POP", null, null));
		// Undoes the ratio deletion, the stock of 10 and the defaults together.
		out.rollbackTransaction();
		// Puts the connection back to committing each statement, so later writes persist.
		c.setAutoCommit(true);
		try {
			// Assumes no project junit_none exists; updating its defaults must then throw.
			out.updateProjectDefaults("junit_none", new ProjectDefaults());
			fail();
		} catch (InvalidProjectException e) {
		}

		in.loadProject("junit_codes");
		assertEquals(1, DataSerialver.pertinentRatio.size());
		// Still 1, not 10: the stock write was rolled back.
		assertEquals(Float.valueOf(1f), DataSerialver.unitSet.getFromCode("X1").get_stocks().get("POP"));
		// 3 is the 1 of X1 plus the 2 of X2, summed by aggregateStock.
		assertEquals(Float.valueOf(3f), DataSerialver.unitSet.getFromCode("XX").get_stocks().get("POP"));
		assertEquals(Arrays.asList("X1", "X2"), DataSerialver.unitSet.getFromCode("XX").getInfUnitCodesList());
		// Null because the defaults update was rolled back.
		assertNull(DataSerialver.defaultNumeratorCode);
		out.deleteProject("junit_codes");
	}

	/** The settings' project becomes the input. */
	public void testLoadAsInput() throws Exception {
		writeCodes("junit_input", "Input");

		// Must come first: the HASerialInputQueries constructor loads the settings' project.
		Settings.getInstance().setProjectID("junit_input");
		Settings.setInput(new HASerialInputQueries(in, out));
		assertEquals(new HashSet<String>(Arrays.asList("X1", "X2", "XX")),
				new HashSet<String>(Arrays.asList(Settings.getInput().getUnitIDs())));
		assertEquals(Arrays.asList("POP"), Arrays.asList(Settings.getInput().getStockIDs()));
		assertEquals(3f, Settings.getInput().getStock("XX", "POP"));
		// Clears the static input so other tests do not read this project.
		Settings.setInput(null);
		out.deleteProject("junit_input");
	}

	/** The sample dataset into the model, as HyperAdminimal builds it. */
	private static void buildSample() throws Exception {
		ExcelDataSource eds = new ExcelDataSource(new File(DIR + "demography_v1/demography_structure.xls"), null);
		ExcelSource src = new ExcelSource(eds, new ExcelStockParser(DIR + "demography_v2/demography_data_v2.xls"),
				new ExcelContiguityParser(DIR + "contiguityMatrix_nuts2006.xls"));
		File hyp = File.createTempFile("junittest_db", ".hyp");
		String geom = DIR + "demography_v1/geom_nuts2_eu31";
		MifMidExcelv2ProjectBuilder builder = new MifMidExcelv2ProjectBuilder();
		builder.buildProject(new InputFromFilesImpl("code", new InputGeometryMifMid(new File(geom + ".mif"), new File(geom + ".mid")),
				src, "Sample", "A sample", 1, "Lovelace", "Ada", hyp.getPath()));
		// Polls every 20 ms while the builder reports pending; commit needs the finished model.
		while (builder.getStatusFlag() == ProgressInterface.STATUS_PENDING)
			Thread.sleep(20);
		// Deleted before the assertion, so a failed build still removes the temporary file.
		hyp.delete();
		assertEquals(ProgressInterface.STATUS_ENDED, builder.getStatusFlag());
	}

	/** A project of units X1 (POP 1) and X2 (POP 2) under XX, POP summed up into XX. */
	private int writeCodes(String code, String description) throws Exception {
		// Starts from an empty project of this code.
		out.deleteProject(code);
		int pid = out.addProject(code, 0, Locale.ENGLISH, description, null, null, null, 0, null);
		out.addUnit(pid, "X1");
		out.addUnit(pid, "X2");
		out.addStock(code, "POP");
		out.addUnitStock(code, "X1", "POP", 1);
		out.addUnitStock(code, "X2", "POP", 2);
		// Creates XX when missing; the second call reuses it, giving XX two lower units.
		out.createAndAddUnitSup(pid, "X1", "XX");
		out.createAndAddUnitSup(pid, "X2", "XX");
		// Must follow every stock write, else XX would not hold 3.
		out.aggregateStock(code, "POP");
		return pid;
	}

	/**
	 * Scans the listed projects by code and returns null when none matches.
	 */
	private Project project(String code) throws Exception {
		for (Project p : in.getProjects())
			if (p.getCode().equals(code))
				return p;
		return null;
	}

	/**
	 * The SQL must have exactly one parameter, the project id, and return a single row.
	 */
	private int count(String sql, int pid) throws Exception {
		PreparedStatement stmt = c.prepareStatement(sql);
		stmt.setInt(1, pid);
		ResultSet rs = stmt.executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	private static Set<String> neighbours(String contiguity, String unit) {
		Set<String> codes = new HashSet<String>();
		// Reads the row of the unit, keyed by a light unit of id 0 and the code, in the matrix of
		// the named contiguity.
		for (DistanceUnitImpl d : DataSerialver.contiguitySet.getContiguityMatrice(DataSerialver.contiguitySet.getFromCode(contiguity))
				.get(new LightUnitImpl(0, unit)))
			codes.add(d.get_code());
		return codes;
	}
}
