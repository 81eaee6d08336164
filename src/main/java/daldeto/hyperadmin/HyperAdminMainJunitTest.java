/*
 * Gathers the JUnit 3 tests of the administration program and its io into one suite named
 * HyperAdminJunitTests, which main runs in the console text runner. Most test classes are added
 * whole through addTestSuite. For LayerParserCapitalCsvJunitTest and
 * MifMidExcelv2ProjectBuilderJunitTest, their own suite() is added instead, so those methods
 * choose the tests they bring.
 */
package daldeto.hyperadmin;

import daldeto.hyperadmin.io.DBInputQueriesJunitTest;
import daldeto.hyperadmin.io.MapInfoDataSourceJunitTest;
import daldeto.hyperadmin.io.xls.ExcelSourceJunitTest;
import daldeto.hyperadmin.ui.AdminToolsJunitTest;
import daldeto.hyperadmin.ui.HyperAdminUIJunitTest;
import daldeto.hyperadmin.ui.ProjectToolsJunitTest;
import daldeto.hyperadmin.ui.ProjectWizardDatabaseJunitTest;
import daldeto.hyperadmin.ui.ProjectWizardJunitTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.selnelor.daldeto.hyperadmin.model.MifMidExcelv2ProjectBuilderJunitTest;
import org.selnelor.daldeto.hyperadmin.model.MifMidExcelv2ProjectBuilderReadBackJunitTest;
import org.selnelor.daldeto.hyperadmin.model.layer.LayerParserCapitalCsvJunitTest;

/**
 * The tests of HyperAdminimal and of the hyperadmin io.
 */
public class HyperAdminMainJunitTest {

	/**
	 * The tests run in the order they are added here. A class added with addTestSuite brings each
	 * of its public test methods.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite("HyperAdminJunitTests");
		suite.addTestSuite(MapInfoDataSourceJunitTest.class);
		suite.addTestSuite(ExcelSourceJunitTest.class);
		suite.addTest(LayerParserCapitalCsvJunitTest.suite());
		suite.addTest(MifMidExcelv2ProjectBuilderJunitTest.suite());
		suite.addTestSuite(MifMidExcelv2ProjectBuilderReadBackJunitTest.class);
		suite.addTestSuite(ProjectWizardJunitTest.class);
		suite.addTestSuite(DBInputQueriesJunitTest.class);
		suite.addTestSuite(HyperAdminUIJunitTest.class);
		suite.addTestSuite(ProjectWizardDatabaseJunitTest.class);
		suite.addTestSuite(ProjectToolsJunitTest.class);
		suite.addTestSuite(AdminToolsJunitTest.class);
		return suite;
	}

	/**
	 * Prints the run and its failures to the console.
	 */
	public static void main(String[] args) {
		TestRunner.run(suite());
	}
}
