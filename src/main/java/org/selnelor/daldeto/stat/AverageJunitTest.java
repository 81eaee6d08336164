/*
 * JUnit 3 tests for Average. Null input must raise an exception. Sixteen values, given either as
 * sixteen single entries or as grouped entries with counts, must both give total population 16,
 * total resource 1600 and average 100. testNote only prints the totals, average and standard
 * deviation of two small data sets and asserts nothing.
 */
package org.selnelor.daldeto.stat;

import java.util.ArrayList;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class AverageJunitTest extends TestCase {
    /**
     * Create the test case
     *
     * @param testName name of the test case
     */
    public AverageJunitTest(String testName){
        super(testName);
    }

    /**
     * run test case.
     *
     * @param args
     */
    public static void main(String[] args){
        TestRunner.run(suite());
    }

    /**
     * @return the suite of tests being run
     */
    public static Test suite(){
        TestSuite suite = new TestSuite(AverageJunitTest.class);
        return suite;
    }

    /*
     * (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception{
        super.setUp();
    }

    /*
     * (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception{
        super.tearDown();
    }

    /**
     * The null is typed as StatDataInterface, which selects the constructor that calls
     * input.getInputStatList(). That call on null throws NullPointerException, an Exception, so
     * the catch block is reached.
     */
    public void testNullInput() throws Exception {
        try {
            StatDataInterface input = null;
            new Average(input);
            // Runs only if no exception was thrown, and it always fails. Its AssertionFailedError
            // is an Error, not an Exception, so the catch below does not swallow it.
            assertFalse("an exception was expected", true);
        } catch (Exception e){
            assertTrue("an exception was expected", true);
        }
    }

    /**
     * The test expects each single-value entry to count as population one: sixteen entries summing
     * to 1600.
     */
    public void testGraslandFarms_simpleQuantil() throws Exception {
        // Grasland example

        ArrayList<QuantilResourceInterface> data = new ArrayList<QuantilResourceInterface>(16);
        data.add(new QuantilResource(new Double(150))); //  1
        data.add(new QuantilResource(new Double(150))); //  2
        data.add(new QuantilResource(new Double(50)));  //  3
        data.add(new QuantilResource(new Double(75)));  //  4
        data.add(new QuantilResource(new Double(75)));  //  5
        data.add(new QuantilResource(new Double(100))); //  6
        data.add(new QuantilResource(new Double(25)));  //  7
        data.add(new QuantilResource(new Double(50)));  //  8
        data.add(new QuantilResource(new Double(50)));  //  9
        data.add(new QuantilResource(new Double(75)));  // 10
        data.add(new QuantilResource(new Double(5)));   // 11
        data.add(new QuantilResource(new Double(10)));  // 12
        data.add(new QuantilResource(new Double(20)));  // 13
        data.add(new QuantilResource(new Double(30)));  // 14
        data.add(new QuantilResource(new Double(35)));  // 15
        data.add(new QuantilResource(new Double(700))); // 16

        Average a = new Average(data);
        assertEquals("bad tot pop", 16, a.getTotalPopulation());
        assertEquals("bad tot res", new Double(1600), a.getTotalResource());
        assertEquals("bad average", new Double(100), a.getAverage());
    }

    public void testGraslandFarms_multipleQuantil() throws Exception {
        // Grasland example

        ArrayList<QuantilResourceInterface> data = new ArrayList<QuantilResourceInterface>();
        // Groups the same data: 2 entries totalling 300 replace 150 and 150, 3 totalling 150
        // replace 50 three times, 3 totalling 225 replace 75 three times. The resource here is the
        // group total, so 2 + 3 + 3 + 8 singles = 16 and 675 + 925 = 1600.
        data.add(new QuantilResource(2, new Double(300)));
        data.add(new QuantilResource(3, new Double(150)));
        data.add(new QuantilResource(3, new Double(225)));
        data.add(new QuantilResource(new Double(100)));
        data.add(new QuantilResource(new Double(25)));
        data.add(new QuantilResource(new Double(5)));
        data.add(new QuantilResource(new Double(10)));
        data.add(new QuantilResource(new Double(20)));
        data.add(new QuantilResource(new Double(30)));
        data.add(new QuantilResource(new Double(35)));
        data.add(new QuantilResource(new Double(700)));

        Average a = new Average(data);
        assertEquals("bad tot pop", 16, a.getTotalPopulation());
        assertEquals("bad tot res", new Double(1600), a.getTotalResource());
        // 1600 / 16 = 100, the same as the ungrouped case.
        assertEquals("bad average", new Double(100), a.getAverage());
    }

    public void testNote() throws Exception {
        ArrayList<QuantilResourceInterface> data = new ArrayList<QuantilResourceInterface>();
        data.add(new QuantilResource(2, new Double(40)));
        // A resource of 0 is still non-null and the count is non-zero, so AbstractStatData keeps
        // this entry: population 4, resource 40, average 10.
        data.add(new QuantilResource(2, new Double(0)));

        StandardDeviation a = new StandardDeviation(data);
        System.out.println("total pop: "+a.getTotalPopulation());
        System.out.println("total res: "+a.getTotalResource());
        System.out.println("average: "+a.getAverage());
        System.out.println("ecart type: "+a.getStandardDeviation());

        System.out.println("=========");

        ArrayList<QuantilResourceInterface> data2 = new ArrayList<QuantilResourceInterface>();
        // Four single entries with the same totals (population 4, resource 40, average 10),
        // printed for comparison with the grouped form above.
        data2.add(new QuantilResource(new Double(20)));
        data2.add(new QuantilResource(new Double(20)));
        data2.add(new QuantilResource(new Double(0)));
        data2.add(new QuantilResource(new Double(0)));

        StandardDeviation b = new StandardDeviation(data2);
        System.out.println("total pop: "+b.getTotalPopulation());
        System.out.println("total res: "+b.getTotalResource());
        System.out.println("average: "+b.getAverage());
        System.out.println("ecart type: "+b.getStandardDeviation());
    }
}
