/*
 * Builds dataset projects from a MIF/MID geometry pair plus an Excel structure workbook and an
 * Excel data workbook, optionally adding a contiguity workbook and a cities CSV layer, then checks
 * that the builder produced its output file. Each test method passes one fixed set of path and
 * label constants to createHypDataV2StructureV1, or to createHypDataV2StructureV1Contiguity for
 * the contiguity-and-cities variants. The first helper only delegates to the second with null
 * contiguity and cities paths. The second checks that the inputs exist, wires the parsers into an
 * ExcelSource, starts the build, polls the builder's status once a second until it is done or has
 * failed, and asserts on the resulting OutputInterface. The helpers and
 * checkDemographyStructureUnitsToContiguity do not start with "test", so the suite never runs them
 * directly.
 */
package org.selnelor.daldeto.hyperadmin.model;

import daldeto.hyperadmin.io.ExcelDataSource;
import daldeto.hyperadmin.io.UnitsContiguityBean;
import daldeto.hyperadmin.io.xls.ExcelContiguityParser;
import daldeto.hyperadmin.io.xls.ExcelSource;
import daldeto.hyperadmin.io.xls.ExcelStockParser;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.selnelor.daldeto.hyperadmin.model.layer.LayerParserCapitalCsv;
import org.selnelor.daldeto.hyperadmin.model.layer.LayerParserInterface;

/**
 * JUnit Class Test for {@link MifMidExcelv2ProjectBuilder}
 */
public class MifMidExcelv2ProjectBuilderJunitTest extends TestCase {

	/**
	 * Appended to the output filename in the contiguity-and-cities tests, so the two builds of one
	 * dataset write under different names.
	 */
	private static final String		DATASET_CONTIGUITY_CITIES_FILENAME_SUFFIX	= "_customContiguityAndCities";
	/**
	 * Project code passed to InputFromFilesImpl for every build in this class.
	 */
	private static final String		JUNITEST_PROJECT_CODE					= "junitestProjectCode";
	/**
	 * Passed to InputFromFilesImpl after JUNIT_TEST_BUILDER_NAME, so the constructor receives the
	 * name first and the first name second.
	 */
	private static final String		JUNIT_TEST_BUILDER_FIRSTNAME			= "SAMPLE TEAM";
	private static final String		JUNIT_TEST_BUILDER_NAME					= "Example Mapping Collective";
	/**
	 * Relative path, resolved against the working directory, so the tests must run from a
	 * directory that contains dataset/. Static initializers run in textual order and every path
	 * below is built once from this value, so reassigning it at run time would not change them.
	 */
	private static String			DATASET_INPUT_DIRECTORY					= "dataset/hyperadmin_input/";

	/**
	 * Single contiguity workbook shared by every contiguity test and by the unit-code check at the
	 * end of the class.
	 */
	private static String			CONTIGUITY_XLS							= DATASET_INPUT_DIRECTORY + "contiguityMatrix_nuts2006.xls";

	/**
	 * CSV file read by LayerParserCapitalCsv when a test asks for the cities layer.
	 */
	private static String			CITIES_LAYER							= DATASET_INPUT_DIRECTORY + "cities_europe.csv";

	// Demography Parameters
	private static final String		DEMO_STRUCTURE_DIRECTORY				= DATASET_INPUT_DIRECTORY + "demography_v1/";
	/**
	 * Structure workbook, read through ExcelDataSource; also the source of the unit codes in
	 * checkDemographyStructureUnitsToContiguity.
	 */
	private static final String		DEMO_STRUCTURE							= DEMO_STRUCTURE_DIRECTORY + "demography_structure.xls";
	/**
	 * The .mif and .mid files must both exist; they are passed together to InputGeometryMifMid.
	 */
	private static final String		DEMO_MIF								= DEMO_STRUCTURE_DIRECTORY + "geom_nuts2_eu31.mif";
	private static final String		DEMO_MID								= DEMO_STRUCTURE_DIRECTORY + "geom_nuts2_eu31.mid";

	/**
	 * The data workbook comes from the v2 folder while structure and geometry come from v1, which
	 * is the pairing the helper names describe.
	 */
	private static final String		DEMO_DATA_XLS							= DATASET_INPUT_DIRECTORY + "demography_v2/demography_data_v2.xls";

	/**
	 * Output filename passed to the builder; the contiguity test appends
	 * DATASET_CONTIGUITY_CITIES_FILENAME_SUFFIX to it.
	 */
	private static final String		HYP_FILENAME_DEMOGRAPHY					= "junittest_demography";
	private static final String		DEMO_DATASET_NAME						= "Demography";
	/**
	 * Passed to the builder as the dataset description; the helpers require it to be non-null.
	 */
	private static final String		DEMO_DATASET_DESC						= "Data from ESPON DB, DEMIFER and Map Update about Demography and Migration on EU27+4 area. Lower level: NUTS2 (delination revision 2006).";

	// Land Use parameters
	private static final String		LAND_USE_STRUCTURE_DIRECTORY			= DATASET_INPUT_DIRECTORY + "landUse_v1/";
	/**
	 * Land-use inputs follow the same layout as demography: structure and geometry in a v1 folder,
	 * data in a v2 folder.
	 */
	private static final String		LAND_USE_STRUCTURE						= LAND_USE_STRUCTURE_DIRECTORY + "structure.xls";
	private static final String		LAND_USE_MIF							= LAND_USE_STRUCTURE_DIRECTORY + "geom_land_use.mif";
	private static final String		LAND_USE_MID							= LAND_USE_STRUCTURE_DIRECTORY + "geom_land_use.mid";

	private static final String		LAND_USE_DATA_XLS						= DATASET_INPUT_DIRECTORY + "landUse_v2/land_use_data_v2.xls";

	private static final String		HYP_FILENAME_LAND_USE					= "junittest_landUse";
	private static final String		LAND_USE_DATASET_NAME					= "Land Use";
	private static final String		LAND_USE_DATASET_DESC					= "Derived from Corine Land cover, ESPON 2013 DB data about the land use in 2000 in the NUTS 2006 delineation, includes Croatia and FYRM.";

	// Euromed parameters
	private static final String		EUROMED_GEOM_STRUCT_DIRECTORY			= DATASET_INPUT_DIRECTORY + "euromed_v1/";
	/**
	 * Euromed has only a plain build test and no contiguity-and-cities variant.
	 */
	private static final String		EUROMED_STRUCTURE						= EUROMED_GEOM_STRUCT_DIRECTORY + "euromed_structure.xls";
	private static final String		EUROMED_MIF								= EUROMED_GEOM_STRUCT_DIRECTORY + "geom_euromed.mif";
	private static final String		EUROMED_MID								= EUROMED_GEOM_STRUCT_DIRECTORY + "geom_euromed.mid";
	private static final String		EUROMED_DATA							= DATASET_INPUT_DIRECTORY + "euromed_v2/euromed_data_v2.xls";
	private static final String		HYP_FILENAME_EUROMED					= "junittest_euromed";
	private static final String		EUROMED_DATASET_NAME					= "Euromed";
	private static final String		EUROMED_DATASET_DESC					= "The Euromed area covers the ESPON space with its Southern and Eastern Neighborhoods at State level (73 countries). This dataset provides demographic, economic and environmental data.";

	// SociaEco Parameters
	private static String			SOCIALECO_STRUCTURE_DIRECTORY			= DATASET_INPUT_DIRECTORY + "socialEco_v1/";
	private static String			SOCIALECO_STRUCTURE						= SOCIALECO_STRUCTURE_DIRECTORY + "socialEco_structure.xls";
	/**
	 * Same geometry file names as the demography set, but read from the socialEco_v1 folder.
	 */
	private static String			SOCIALECO_MIF							= SOCIALECO_STRUCTURE_DIRECTORY + "geom_nuts2_eu31.mif";
	private static String			SOCIALECO_MID							= SOCIALECO_STRUCTURE_DIRECTORY + "geom_nuts2_eu31.mid";

	private static String			SOCIALECO_DATA_XLS						= DATASET_INPUT_DIRECTORY + "socialEco_v2/SocialEco_data_v2.xls";

	private static final String		HYP_FILE_SOCIAL_ECO						= "junittest_socialEco";
	private static final String		SOCIALECO_DATASET_NAME					= "Economy and Social Affairs";
	private static final String		SOCIALECO_DATASET_DESC					= "ESPON 2013 DataBase and DEMIFER data on EU27+4 area. Lower level: NUTS2 (delination revision 2006)";

	// Templates
	private static final String		TEMPLATE_DIRECTORY						= DATASET_INPUT_DIRECTORY + "template/";

	/**
	 * Template sets keep structure, geometry and data in one directory, unlike the v1/v2 split
	 * used above.
	 */
	private static final String		TEMPLATE_EUROMED_DIRECTORY				= TEMPLATE_DIRECTORY + "euromed/";
	private static final String		TEMPLATE_EUROMED_STRUCTURE				= TEMPLATE_EUROMED_DIRECTORY + "euromed_structure.xls";
	private static final String		TEMPLATE_EUROMED_MIF					= TEMPLATE_EUROMED_DIRECTORY + "euromed.mif";
	private static final String		TEMPLATE_EUROMED_MID					= TEMPLATE_EUROMED_DIRECTORY + "euromed.mid";
	private static final String		TEMPLATE_EUROMED_DATA					= TEMPLATE_EUROMED_DIRECTORY + "euromed_data.xls";
	private static final String		HYP_FILENAME_EUROMED_TEMPLATE			= "junittest_euromedTemplate";
	private static final String		EUROMED_TEMPLATE_DATASET_NAME			= "Euromed TEMPLATE";
	private static final String		EUROMED_TEMPLATE_DATASET_DESC			= "Euromed TEMPLATE description.";

	private static final String		TEMPLATE_EU_31_NUTS_2_DIRECTORY			= TEMPLATE_DIRECTORY + "eu31nuts2/";
	private static final String		TEMPLATE_EU_31_NUTS_2_STRUCTURE			= TEMPLATE_EU_31_NUTS_2_DIRECTORY + "eu31nuts2_structure.xls";
	private static final String		TEMPLATE_EU_31_NUTS_2_MIF				= TEMPLATE_EU_31_NUTS_2_DIRECTORY + "eu31nuts2.mif";
	private static final String		TEMPLATE_EU_31_NUTS_2_MID				= TEMPLATE_EU_31_NUTS_2_DIRECTORY + "eu31nuts2.mid";
	private static final String		TEMPLATE_EU_31_NUTS_2_DATA				= TEMPLATE_EU_31_NUTS_2_DIRECTORY + "eu31nuts2_data.xls";
	private static final String		HYP_FILENAME_EU_31_NUTS_2_TEMPLATE		= "junittest_eu31Nuts2Template";
	private static final String		EU_31_NUTS_2_TEMPLATE_DATASET_NAME		= "EU_31_NUTS_2 TEMPLATE";
	private static final String		EU_31_NUTS_2_TEMPLATE_DATASET_DESC		= "EU_31_NUTS_2 TEMPLATE description.";

	private static final String		TEMPLATE_EU_27_NUTS_2_DIRECTORY			= TEMPLATE_DIRECTORY + "eu27nuts2/";
	private static final String		TEMPLATE_EU_27_NUTS_2_STRUCTURE			= TEMPLATE_EU_27_NUTS_2_DIRECTORY + "eu27nuts2_structure.xls";
	private static final String		TEMPLATE_EU_27_NUTS_2_MIF				= TEMPLATE_EU_27_NUTS_2_DIRECTORY + "eu27nuts2.mif";
	private static final String		TEMPLATE_EU_27_NUTS_2_MID				= TEMPLATE_EU_27_NUTS_2_DIRECTORY + "eu27nuts2.mid";
	private static final String		TEMPLATE_EU_27_NUTS_2_DATA				= TEMPLATE_EU_27_NUTS_2_DIRECTORY + "eu27nuts2_data.xls";
	private static final String		HYP_FILENAME_EU_27_NUTS_2_TEMPLATE		= "junittest_eu27Nuts2Template";
	private static final String		EU_27_NUTS_2_TEMPLATE_DATASET_NAME		= "EU_27_NUTS_2 TEMPLATE";
	private static final String		EU_27_NUTS_2_TEMPLATE_DATASET_DESC		= "EU_27_NUTS_2 TEMPLATE description.";

	private static final String		TEMPLATE_EU_27_NUTS_3_DIRECTORY			= TEMPLATE_DIRECTORY + "eu27nuts3/";
	private static final String		TEMPLATE_EU_27_NUTS_3_STRUCTURE			= TEMPLATE_EU_27_NUTS_3_DIRECTORY + "eu27nuts3_structure.xls";
	private static final String		TEMPLATE_EU_27_NUTS_3_MIF				= TEMPLATE_EU_27_NUTS_3_DIRECTORY + "eu27nuts3.mif";
	private static final String		TEMPLATE_EU_27_NUTS_3_MID				= TEMPLATE_EU_27_NUTS_3_DIRECTORY + "eu27nuts3.mid";
	private static final String		TEMPLATE_EU_27_NUTS_3_DATA				= TEMPLATE_EU_27_NUTS_3_DIRECTORY + "eu27nuts3_data.xls";
	private static final String		HYP_FILENAME_EU_27_NUTS_3_TEMPLATE		= "junittest_eu27Nuts3Template";
	private static final String		EU_27_NUTS_3_TEMPLATE_DATASET_NAME		= "EU_27_NUTS_3 TEMPLATE";
	private static final String		EU_27_NUTS_3_TEMPLATE_DATASET_DESC		= "EU_27_NUTS_3 TEMPLATE description.";

	/**
	 * JUnit 3 stores the name and runs the test method with that name.
	 */
	public MifMidExcelv2ProjectBuilderJunitTest(String name) {

		super(name);
	}

	public static void main(String[] args) {

		// Runs the whole suite in the console runner when the class is started as a program.
		TestRunner.run(suite());
	}

	// tests to execute
	public static Test suite() {

		// Under JUnit 3, TestSuite(Class) collects public no-argument methods whose names start
		// with "test", so each dataset test runs as its own case.
		TestSuite suite = new TestSuite(MifMidExcelv2ProjectBuilderJunitTest.class);

		return suite;
	}

	/**
	 * No shared fixture is set up: each test reads its inputs from disk itself.
	 */
	@Override
	protected void setUp() throws Exception {

		super.setUp();

	}

	@Override
	protected void tearDown() throws Exception {

		super.tearDown();
	}

	public void testSocialEco() throws Exception {

		// Plain build with no contiguity workbook and no cities layer.
		createHypDataV2StructureV1(SOCIALECO_MIF, SOCIALECO_MID, SOCIALECO_STRUCTURE, SOCIALECO_STRUCTURE_DIRECTORY, SOCIALECO_DATA_XLS, HYP_FILE_SOCIAL_ECO,
				SOCIALECO_DATASET_NAME, SOCIALECO_DATASET_DESC);
	}

	public void testSocialEcoWithContiguityAndCities() throws Exception {

		// Same inputs as testSocialEco, plus the shared contiguity workbook and cities CSV,
		// written under the suffixed filename.
		createHypDataV2StructureV1Contiguity(SOCIALECO_MIF, SOCIALECO_MID, SOCIALECO_STRUCTURE, SOCIALECO_STRUCTURE_DIRECTORY, SOCIALECO_DATA_XLS, CONTIGUITY_XLS, HYP_FILE_SOCIAL_ECO
				+ DATASET_CONTIGUITY_CITIES_FILENAME_SUFFIX, SOCIALECO_DATASET_NAME, SOCIALECO_DATASET_DESC, CITIES_LAYER);
	}

	public void testDemography() throws Exception {

		createHypDataV2StructureV1(DEMO_MIF, DEMO_MID, DEMO_STRUCTURE, DEMO_STRUCTURE_DIRECTORY, DEMO_DATA_XLS, HYP_FILENAME_DEMOGRAPHY, DEMO_DATASET_NAME, DEMO_DATASET_DESC);
	}

	public void testDemographyContiguityCities() throws Exception {

		createHypDataV2StructureV1Contiguity(DEMO_MIF, DEMO_MID, DEMO_STRUCTURE, DEMO_STRUCTURE_DIRECTORY, DEMO_DATA_XLS, CONTIGUITY_XLS, HYP_FILENAME_DEMOGRAPHY
				+ DATASET_CONTIGUITY_CITIES_FILENAME_SUFFIX, DEMO_DATASET_NAME, DEMO_DATASET_DESC, CITIES_LAYER);
	}

	public void testLandUse() throws Exception {

		createHypDataV2StructureV1(LAND_USE_MIF, LAND_USE_MID, LAND_USE_STRUCTURE, LAND_USE_STRUCTURE_DIRECTORY, LAND_USE_DATA_XLS, HYP_FILENAME_LAND_USE, LAND_USE_DATASET_NAME,
				LAND_USE_DATASET_DESC);
	}

	public void testLandUseContiguityCities() throws Exception {

		createHypDataV2StructureV1Contiguity(LAND_USE_MIF, LAND_USE_MID, LAND_USE_STRUCTURE, LAND_USE_STRUCTURE_DIRECTORY, LAND_USE_DATA_XLS, CONTIGUITY_XLS, HYP_FILENAME_LAND_USE
				+ DATASET_CONTIGUITY_CITIES_FILENAME_SUFFIX, LAND_USE_DATASET_NAME, LAND_USE_DATASET_DESC, CITIES_LAYER);
	}

	public void testEuromed() throws Exception {

		createHypDataV2StructureV1(EUROMED_MIF, EUROMED_MID, EUROMED_STRUCTURE, EUROMED_GEOM_STRUCT_DIRECTORY, EUROMED_DATA, HYP_FILENAME_EUROMED, EUROMED_DATASET_NAME,
				EUROMED_DATASET_DESC);
	}

	public void testTemplateEuromed() throws Exception {

		// Template builds use the same plain path as the dataset builds; only the input directory
		// and labels differ.
		createHypDataV2StructureV1(TEMPLATE_EUROMED_MIF, TEMPLATE_EUROMED_MID, TEMPLATE_EUROMED_STRUCTURE, TEMPLATE_EUROMED_DIRECTORY, TEMPLATE_EUROMED_DATA,
				HYP_FILENAME_EUROMED_TEMPLATE, EUROMED_TEMPLATE_DATASET_NAME, EUROMED_TEMPLATE_DATASET_DESC);
	}

	public void testTemplateEu31Nuts2() throws Exception {

		createHypDataV2StructureV1(TEMPLATE_EU_31_NUTS_2_MIF, TEMPLATE_EU_31_NUTS_2_MID, TEMPLATE_EU_31_NUTS_2_STRUCTURE, TEMPLATE_EU_31_NUTS_2_DIRECTORY, TEMPLATE_EU_31_NUTS_2_DATA,
				HYP_FILENAME_EU_31_NUTS_2_TEMPLATE, EU_31_NUTS_2_TEMPLATE_DATASET_NAME, EU_31_NUTS_2_TEMPLATE_DATASET_DESC);
	}

	public void testTemplateEu27Nuts2() throws Exception {

		createHypDataV2StructureV1(TEMPLATE_EU_27_NUTS_2_MIF, TEMPLATE_EU_27_NUTS_2_MID, TEMPLATE_EU_27_NUTS_2_STRUCTURE, TEMPLATE_EU_27_NUTS_2_DIRECTORY, TEMPLATE_EU_27_NUTS_2_DATA,
				HYP_FILENAME_EU_27_NUTS_2_TEMPLATE, EU_27_NUTS_2_TEMPLATE_DATASET_NAME, EU_27_NUTS_2_TEMPLATE_DATASET_DESC);
	}

	public void testTemplateEu27Nuts3() throws Exception {

		createHypDataV2StructureV1(TEMPLATE_EU_27_NUTS_3_MIF, TEMPLATE_EU_27_NUTS_3_MID, TEMPLATE_EU_27_NUTS_3_STRUCTURE, TEMPLATE_EU_27_NUTS_3_DIRECTORY, TEMPLATE_EU_27_NUTS_3_DATA,
				HYP_FILENAME_EU_27_NUTS_3_TEMPLATE, EU_27_NUTS_3_TEMPLATE_DATASET_NAME, EU_27_NUTS_3_TEMPLATE_DATASET_DESC);
	}

	/**
	 * Forwards to the contiguity helper with null contiguity and cities paths, which makes that
	 * helper use the structure source for contiguity and attach no map layer.
	 */
	public void createHypDataV2StructureV1(String mifFilename, String midFilename, String structureFilename, String geomStructDirname, String dataFilename, String outputFilename,
			String datasetName, String datasetDescription) throws Exception {

		assertNotNull("a name for the dataset is now required!", datasetName);
		assertNotNull("a description for the dataset is now required!", datasetDescription);

		this.createHypDataV2StructureV1Contiguity(mifFilename, midFilename, structureFilename, geomStructDirname, dataFilename, null, outputFilename, datasetName, datasetDescription, null);
	}

	/**
	 * The order is fixed: inputs are checked for existence first, then the parsers are built, then
	 * the build is started and polled, and only after that is the output checked.
	 */
	protected void createHypDataV2StructureV1Contiguity(String mifFilename, String midFilename, String structureFilename, String geomStructDirname, String dataFilename,
			String contiguityFilename, String outputFilename, String datasetName, String datasetDescription, String citiesFilename) throws Exception {

		assertNotNull("a name for the dataset is now required!", datasetName);
		assertNotNull("a description for the dataset is now required!", datasetDescription);

		// Start time for the build-duration line printed at the end, which includes the time spent
		// polling.
		Calendar calStart = Calendar.getInstance();
		System.out.println("================= Building [" + outputFilename + "] dataset ==================");

		// check if the input exist
		File mif = new File(mifFilename);
		// These assertions fail the test before any parser opens a file, with the missing path in
		// the message.
		assertTrue(mifFilename + " does not exist", mif.exists());

		File mid = new File(midFilename);
		assertTrue(midFilename + " does not exist", mid.exists());

		File structure = new File(structureFilename);
		assertTrue(structureFilename + " does not exist", structure.exists());

		File data = new File(dataFilename);
		assertTrue(dataFilename + " does not exist", data.exists());

		/*
		 * HYPv2
		 */
		File contiguityFile = null;
		// Contiguity and cities inputs are optional; a null name skips both the existence check
		// and the later wiring.
		if (contiguityFilename != null) {
			contiguityFile = new File(contiguityFilename);
			assertTrue(contiguityFilename + " does not exist", contiguityFile.exists());
		}
		File citiesFile = null;
		if (citiesFilename != null) {
			citiesFile = new File(citiesFilename);
			assertTrue(citiesFilename + " does not exist", citiesFile.exists());
		}

		// ** INIT BUILDER **
		OutputInterface output = null;
		try {
			InputGeometryMifMid inputGeom = new InputGeometryMifMid(mif, mid);

			// Receives the data path as a string, while the structure source below receives a
			// File.
			ExcelStockParser stockParser = new ExcelStockParser(dataFilename);
			File geomStructDir = new File(geomStructDirname);
			// When the geometry/structure directory is missing or is not a directory, only an
			// error line is printed and no build or assertion runs.
			if (geomStructDir.exists() && geomStructDir.isDirectory()) {
				ExcelDataSource eds = new ExcelDataSource(structure, null);
				ExcelSource excelMgr;
				if (contiguityFile == null) {
					// Without a contiguity workbook the structure source is passed as both the
					// first and the third argument, so it also supplies contiguity.
					excelMgr = new ExcelSource(eds, stockParser, eds);
				} else {
					ExcelContiguityParser contigParser = new ExcelContiguityParser(contiguityFilename);
					excelMgr = new ExcelSource(eds, stockParser, contigParser);
				}
				if (citiesFile != null) {
					
					// The cities CSV is registered as the only map layer parser of this
					// ExcelSource.
					LayerParserCapitalCsv citiesParser = new LayerParserCapitalCsv(citiesFile);
					Set<LayerParserInterface> layersParsers = new HashSet<LayerParserInterface>();
					layersParsers.add(citiesParser);
					excelMgr.setMapLayersParsers(layersParsers);
				}

				MifMidExcelv2ProjectBuilder builder = new MifMidExcelv2ProjectBuilder();

				// Gathers the project code, geometry, Excel sources, dataset labels, builder
				// identity and output filename into the single input object that buildProject
				// consumes.
				InputFromFilesImpl input = new InputFromFilesImpl(JUNITEST_PROJECT_CODE, inputGeom, excelMgr, datasetName, datasetDescription, 1,
						JUNIT_TEST_BUILDER_NAME, JUNIT_TEST_BUILDER_FIRSTNAME, outputFilename);

				// ** BUILD PROJECT (Threaded)
				builder.buildProject(input);

				// ** PUBLISH INFO
				// status flags: 2 = done, 1 = running, -1 = error
				int currProgress = 0;
				// Holds the last percentage printed. A full line appears only when the percentage
				// changes; otherwise one dash is printed per poll. For readings 10, 10, 25 the
				// output is a "10 %" line, a dash, then a "25 %" line. Because this starts at 0, a
				// first reading of 0 prints a dash.
				int progressUpdate = 0;
				// Exits on flag 2 or through the break on -1; any other flag value just sleeps and
				// polls again.
				while (builder.getStatusFlag() != 2) {
					currProgress = builder.getPercentProgress();

					if (builder.getStatusFlag() == 1) {
						if (progressUpdate != currProgress) {
							System.out.println("Pending progress: " + currProgress + " % (" + builder.getStatusMessage() + ")");
							progressUpdate = currProgress;
						} else {
							System.out.print("-");
						}
					} else if (builder.getStatusFlag() == -1) {
						System.out.println("An error has occurred after " + currProgress + " % of the process (" + builder.getStatusMessage() + ")");
						// After a break, the failure shows up in the hasSucceeded assertion below
						// rather than here.
						break;
					}
					// One-second polling interval, which also sets the pace of the dashes.
					Thread.sleep(1000);
				}
				System.out.println(builder.getPercentProgress() + " % completed - " + builder.getStatusMessage());

				// ** CHECK THE OUTPUT **
				output = builder.getOutputInterface();
				assertNotNull("output is null", output);
				// The builder finishing its run is not enough: the output itself must report
				// success, and the .hyp file must exist.
				assertTrue("the build of " + outputFilename + " failed", output.hasSucceeded());

				File hyp = output.getHypFile();
				assertTrue("hyp " + outputFilename + " does not exist", hyp.exists());

				System.out.println("=========output==========");
				System.out.println(output.getLogs());

			} else {
				System.err.println("geom struct dir [" + geomStructDirname + "] is not a valid directory");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (output != null) {
				System.out.println("=========output==========");
				System.out.println(output.getLogs());
			}
			// Always fails, turning any caught exception into a test failure whose message
			// includes the exception text.
			assertFalse("unexpected exception " + e, true);
		}
		Calendar calEnd = Calendar.getInstance();
		// Wall-clock build time in milliseconds, measured from the first Calendar taken before the
		// input checks.
		long buildTime = calEnd.getTimeInMillis() - calStart.getTimeInMillis();
		// The elapsed milliseconds are stored as a time value only so that SimpleDateFormat can
		// print them. The fields are formatted in UTC, so no zone offset is added.
		Calendar calDuration = Calendar.getInstance();
		calDuration.setTimeInMillis(buildTime);
		DateFormat df;
		// Picks the format by magnitude: 3,725,000 ms prints "1 h 2 min 5 sec", 125,500 ms prints
		// "2 min 5 sec 500 ms", and 4,250 ms prints "4 sec 250 ms". The integer product 3,600,000
		// fits in an int before boxing.
		if (buildTime >= new Long(1000 * 60 * 60)) {

			df = new SimpleDateFormat("H 'h' m 'min' s 'sec'");
		} else if (buildTime >= new Long(1000 * 60)) {
			df = new SimpleDateFormat("m 'min' s 'sec' S 'ms'");
		} else {
			df = new SimpleDateFormat("s 'sec' S 'ms'");
		}
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		System.out.println("================= Built [" + outputFilename + "] dataset in " + df.format(calDuration.getTime()) + " ==================");
	}

	/**
	 * Diagnostic that lists demography structure unit codes missing from either side of the
	 * contiguity pairs; it prints its results and asserts nothing.
	 */
	public void checkDemographyStructureUnitsToContiguity() throws Exception {

		// STRUCTURE
		ExcelDataSource structParser = new ExcelDataSource(new File(DEMO_STRUCTURE), null);
		// Copied into a list so that the comparison below can iterate it alongside the contiguity
		// code lists.
		String[] structUnitCodes = structParser.getUnitCodes();
		System.out.println("unit codes size: " + structUnitCodes.length);
		List<String> structUnitCodesList = new ArrayList<String>();
		for (String structUnitCode : structUnitCodes) {

			structUnitCodesList.add(structUnitCode);
		}
		// CONTIGUITY
		ExcelContiguityParser contigParser = new ExcelContiguityParser(CONTIGUITY_XLS);
		List<UnitsContiguityBean> unitContigs = contigParser.getUnitsContiguities();
		List<String> unit1Codes = new ArrayList<String>();
		List<String> unit2Codes = new ArrayList<String>();
		// Count how often each code appears as the first and as the second unit of a pair. A code
		// enters its list and its map at the same moment, so each list's size always equals its
		// map's size; only the sizes are printed.
		HashMap<String, Integer> unit1Occurences = new HashMap<String, Integer>();
		HashMap<String, Integer> unit2Occurences = new HashMap<String, Integer>();
		for (UnitsContiguityBean unitContig : unitContigs) {

			String ut1Code = unitContig.getUt1Code();
			String ut2Code = unitContig.getUt2Code();
			// List.contains is a linear scan, so this loop costs time proportional to the number
			// of pairs times the number of distinct codes.
			if (!unit1Codes.contains(ut1Code)) {
				unit1Occurences.put(ut1Code, 1);
				unit1Codes.add(unitContig.getUt1Code());
			} else {
				unit1Occurences.put(ut1Code, unit1Occurences.get(ut1Code) + 1);
			}

			if (!unit2Codes.contains(ut2Code)) {
				unit2Occurences.put(ut2Code, 1);
				unit2Codes.add(unitContig.getUt2Code());
			} else {
				unit2Occurences.put(ut2Code, unit2Occurences.get(ut2Code) + 1);
			}
		}

		System.out.println("ut1 codes size: " + unit1Codes.size());
		System.out.println("ut2 codes size: " + unit2Codes.size());
		System.out.println("ut1 occurences size: " + unit1Occurences.size());
		System.out.println("ut2 occurences size: " + unit2Occurences.size());
		List<String> structNoContigUt1 = new ArrayList<String>();
		List<String> structNoContigUt2 = new ArrayList<String>();
		// Checks each side independently: a structure code that appears only as a first unit is
		// reported in the second list but not in the first.
		for (String structUnitCode : structUnitCodesList) {

			if (!unit1Codes.contains(structUnitCode)) {
				structNoContigUt1.add(structUnitCode);
			}
			if (!unit2Codes.contains(structUnitCode)) {
				structNoContigUt2.add(structUnitCode);
			}
		}
		System.out.println("================ struct unit not ut1 size: " + structNoContigUt1.size());
		for (String noContigUt : structNoContigUt1) {

			System.out.println(noContigUt);
		}
		// A code that never appears in any pair is printed under both headings.
		System.out.println("================ struct unit not ut2 size: " + structNoContigUt2.size());
		for (String noContigUt : structNoContigUt2) {

			System.out.println(noContigUt);
		}

	}
}
