/*
 * Tests the CSV capital parser against a fixed file of 43 cities. setUp builds the expected list
 * before each test. One test checks that a null file is rejected, and the other parses the file
 * and compares the count, names and both coordinates with that list. The file path is relative, so
 * the tests only find it when run from a directory where it resolves. main runs the suite through
 * the text runner.
 */
package org.selnelor.daldeto.hyperadmin.model.layer;

import daldeto.hyperatlas.serials.CapitalCoordinateBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class LayerParserCapitalCsvJunitTest extends TestCase {

	/**
	 * java.io.File resolves this path against the process working directory, not the class path.
	 */
	public static String EU_CITIES_CSV = "dataset/hyperadmin_input/cities_europe.csv";

	/**
	 * Expected cities in file order; setUp rebuilds this list before each test method.
	 */
	private List<CapitalCoordinateBean> euCities;

	/**
	 * JUnit 3 constructor; the name selects which test method runs.
	 */
	public LayerParserCapitalCsvJunitTest(String name) {
		super(name);
	}

	public static void main(String args[]) {
		TestRunner.run(suite());
	}

	/**
	 * Collects every public void method of this class whose name starts with test.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite(LayerParserCapitalCsvJunitTest.class);
		return suite;
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();

		euCities = new ArrayList<CapitalCoordinateBean>();
		// Expected values are built from strings with new Float, so they get the same float
		// rounding as Float.parseFloat in the parser and can be compared exactly.
		euCities.add(new CapitalCoordinateBean("Vilnius",new Float("5295673.924"), new Float("3612560.328")));
		euCities.add(new CapitalCoordinateBean("Minsk",new Float("5460580.445"), new Float("3560616.774")));
		euCities.add(new CapitalCoordinateBean("Dublin",new Float("3253284.971"), new Float("3480193.09")));
		euCities.add(new CapitalCoordinateBean("Berlin",new Float("4547186.818"), new Float("3272495.918")));
		euCities.add(new CapitalCoordinateBean("Amsterdam",new Float("3975886.565"), new Float("3263689.867")));
		euCities.add(new CapitalCoordinateBean("Warszawa",new Float("5068508.328"), new Float("3293815.926")));
		euCities.add(new CapitalCoordinateBean("London",new Float("3620060.313"), new Float("3202333.12")));
		euCities.add(new CapitalCoordinateBean("Bruxelles/Brussel",new Float("3927032.583"), new Float("3095975.903")));
		euCities.add(new CapitalCoordinateBean("Kyiv",new Float("5751996.553"), new Float("3239855.146")));
		euCities.add(new CapitalCoordinateBean("Praha",new Float("4639737.703"), new Float("3008973.669")));
		euCities.add(new CapitalCoordinateBean("Paris",new Float("3769691.587"), new Float("2891825.057")));
		euCities.add(new CapitalCoordinateBean("Wien",new Float("4790135.661"), new Float("2807741.98")));
		euCities.add(new CapitalCoordinateBean("Budapest",new Float("5003603.404"), new Float("2753261.228")));
		euCities.add(new CapitalCoordinateBean("Bern",new Float("4128054.027"), new Float("2651781.399")));
		euCities.add(new CapitalCoordinateBean("Beograd",new Float("5142183.84"), new Float("2467117.484")));
		euCities.add(new CapitalCoordinateBean("Bucuresti",new Float("5593724.067"), new Float("2506886.924")));
		euCities.add(new CapitalCoordinateBean("Sofiya",new Float("5408445.047"), new Float("2274434.026")));
		euCities.add(new CapitalCoordinateBean("Tirana",new Float("5143864.946"), new Float("2078891.927")));
		euCities.add(new CapitalCoordinateBean("Madrid",new Float("3164690.758"), new Float("2032301.915")));
		euCities.add(new CapitalCoordinateBean("Ankara",new Float("6248076.399"), new Float("2163898.451")));
		euCities.add(new CapitalCoordinateBean("Helsinki",new Float("5144699.201"), new Float("4208069.911")));
		euCities.add(new CapitalCoordinateBean("Zagreb",new Float("4784474.809"), new Float("2540154.601")));
		euCities.add(new CapitalCoordinateBean("Nicosia",new Float("6434072.209"), new Float("1668719.112")));
		euCities.add(new CapitalCoordinateBean("Luxembourg",new Float("4054388.133"), new Float("2965578.225")));
		euCities.add(new CapitalCoordinateBean("Bratislava",new Float("4859375.987"), new Float("2822228.019")));
		euCities.add(new CapitalCoordinateBean("Tallinn",new Float("5154761.636"), new Float("4105585.175")));
		euCities.add(new CapitalCoordinateBean("Sarajevo",new Float("4997878.051"), new Float("2344715.534")));
		euCities.add(new CapitalCoordinateBean("Skopje",new Float("5274194.7"), new Float("2172377.111")));
		euCities.add(new CapitalCoordinateBean("Athina",new Float("5518075.047"), new Float("1777730.958")));
		euCities.add(new CapitalCoordinateBean("Kishinev",new Float("5733746.751"), new Float("2835203.886")));
		euCities.add(new CapitalCoordinateBean("Copenhagen",new Float("4481880.455"), new Float("3626362.309")));
		euCities.add(new CapitalCoordinateBean("Lisboa",new Float("2671218.026"), new Float("1947183.08")));
		euCities.add(new CapitalCoordinateBean("Oslo",new Float("4362362.69"), new Float("4091266.484")));
		euCities.add(new CapitalCoordinateBean("Reykjavik",new Float("2843090.801"), new Float("4908517.82")));
		euCities.add(new CapitalCoordinateBean("Riga",new Float("5170116.607"), new Float("3836021.74")));
		euCities.add(new CapitalCoordinateBean("Roma",new Float("4531433.066"), new Float("2089563.772")));
		euCities.add(new CapitalCoordinateBean("Stockholm",new Float("4781578.636"), new Float("4041161.089")));
		euCities.add(new CapitalCoordinateBean("Valletta",new Float("4737055.11"), new Float("1442089.281")));
		euCities.add(new CapitalCoordinateBean("Ljubljana",new Float("4670851.053"), new Float("2559186.916")));
		euCities.add(new CapitalCoordinateBean("El-Jazair",new Float("3696198.974"), new Float("1536632.051")));
		euCities.add(new CapitalCoordinateBean("Tounis",new Float("4344016.475"), new Float("1511814.733")));
		euCities.add(new CapitalCoordinateBean("Podgorica",new Float("5085720.438"), new Float("2197200.507")));
		euCities.add(new CapitalCoordinateBean("Vaduz",new Float("4287807.431"), new Float("2668956.206")));
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}


	/**
	 * Given null, the constructor throws before touching the file system, so reaching the catch
	 * block is the passing path; the assert right after the call fails if no exception occurs.
	 */
	public void testGetLayerNullInput() {
		try {
			File csvFile = null;
			new LayerParserCapitalCsv(csvFile);
			assertFalse("an exception was expected for constructor null parameter", true);
		}
		catch (Exception e) {
			assertTrue("an exception was expected for constructor null parameter", true);
		}
	}

	public void testParseEurope() {
		try {
			File csvFile = new File(EU_CITIES_CSV);
			LayerParserCapitalCsv parser = new LayerParserCapitalCsv(csvFile);
			// parse is protected and reachable from this package; calling it again reads the file
			// a second time and returns a new set, separate from the one the parser holds.
			Set<CapitalCoordinateBean> actualCities = parser.parse();
			// Both the literal 43 and the size of the expected list must match, so adding a city
			// to the file means updating setUp as well.
			assertEquals("43 capitals expected", 43, actualCities.size());



			assertEquals("bad number of expected", euCities.size(), actualCities.size());
			Iterator actualIt, expectedIt;
			actualIt = actualCities.iterator();
			// For each parsed city, scans the expected list for the same name and compares X and
			// Y; a parsed name missing from the list fails at the assertTrue below. The check runs
			// only from parsed to expected.
			while (actualIt.hasNext()) {
				CapitalCoordinateBean actualCity = (CapitalCoordinateBean) actualIt.next();
				expectedIt = euCities.iterator();
				boolean foundInExpected = false;
				while (expectedIt.hasNext()) {
					CapitalCoordinateBean expected = (CapitalCoordinateBean) expectedIt.next();
					if (actualCity.getName().equals(expected.getName())) {
						// Boxing to Float makes assertEquals compare with Float.equals, which
						// needs bit-identical values rather than a tolerance.
						assertEquals("problem in X for " + actualCity.getName(),
								new Float(actualCity.getX()), new Float(expected.getX()));
						assertEquals("problem in Y for " + actualCity.getName(),
								new Float(actualCity.getY()), new Float(expected.getY()));
						foundInExpected = true;
						break;
					}
				}
				assertTrue(actualCity.getName() + " not found in expected", foundInExpected);
			}


		}
		catch (Exception e) {
			// Any exception, including a parse error naming the bad line, is printed and turned
			// into a test failure.
			e.printStackTrace();
			assertFalse("unexpected exception", true);
		}
	}
}
