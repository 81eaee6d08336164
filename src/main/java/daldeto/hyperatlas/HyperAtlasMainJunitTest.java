/*
 * Gathers the viewer's JUnit 3 tests into one suite, which main runs on the text runner.
 */
package daldeto.hyperatlas;

import daldeto.MinMaxProgressionJunitTest;
import daldeto.hyperatlas.control.ScaleControllerJunitTest;
import daldeto.hyperatlas.event.DispatcherJunitTest;
import daldeto.hyperatlas.event.GlobalEventJunitTest;
import daldeto.hyperatlas.io.HCFileInputJunitTest;
import daldeto.hyperatlas.serials.DataSerialverJunitTest;
import daldeto.hyperatlas.ui.components.DeviationMapPanelJunitTest;
import daldeto.hyperatlas.ui.components.DisplayOptionsDialogJunitTest;
import daldeto.hyperatlas.ui.components.HCZoomSliderJunitTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * The tests of the viewer.
 */
public class HyperAtlasMainJunitTest {

	public static Test suite() {
		TestSuite suite = new TestSuite("ViewerJunitTests");
		// These three classes build their own suite(), so only the tests those methods pick are
		// added; the tests run in the order they are added here.
		suite.addTest(GlobalEventJunitTest.suite());
		suite.addTest(DispatcherJunitTest.suite());
		suite.addTest(MinMaxProgressionJunitTest.suite());
		// addTestSuite builds a suite from the class by reflection, from its public no-argument
		// methods whose names start with "test".
		suite.addTestSuite(DataSerialverJunitTest.class);
		suite.addTestSuite(HCFileInputJunitTest.class);
		suite.addTestSuite(HCZoomSliderJunitTest.class);
		suite.addTestSuite(ScaleControllerJunitTest.class);
		suite.addTestSuite(LogicJunitTest.class);
		suite.addTestSuite(AnalysisJunitTest.class);
		suite.addTestSuite(DeviationMapPanelJunitTest.class);
		suite.addTestSuite(DisplayOptionsDialogJunitTest.class);
		suite.addTestSuite(FileToolsJunitTest.class);
		return suite;
	}

	public static void main(String[] args) {
		// The text runner prints each failure and a summary on standard output.
		TestRunner.run(suite());
	}
}
