/*
 * Gathers the translation, hyperadmin and hyperatlas test suites into one named JUnit suite, which
 * main runs with the text-mode runner.
 */
package daldeto;

import daldeto.hyperadmin.HyperAdminMainJunitTest;
import daldeto.hyperatlas.HyperAtlasMainJunitTest;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class MainJunitTest
{
  private static final String TEST_SUITE_NAME = "DaldeToJunitTests";

  public static Test suite()
      throws Exception
  {
    TestSuite suite = new TestSuite(TEST_SUITE_NAME);

    // Translations
    suite.addTest(I18nJunitTest.suite());

    // Tests of the daldeto.hyperadmin package
    suite.addTest(HyperAdminMainJunitTest.suite());

    // Tests of the daldeto.hyperatlas package
    suite.addTest(HyperAtlasMainJunitTest.suite());

    return suite;
  }

  public static void main(String[] args)
      throws Exception
  {
    // Runs in the console and prints the results of every nested test.
    TestRunner.run(suite());
  }
}
