/*
 * JUnit 3 test case for the two static methods of AbsoluteDeviation. It checks that a NaN in any
 * argument gives NaN, and it checks worked values of denominator * averageRatio - numerator and of
 * numerator * (100 / relativeDeviation - 1). main runs the suite with the text runner.
 */
package org.selnelor.daldeto.stat;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * JUnit Test de la classe org.selnelor.daldeto.stat.AbsoluteDeviation
 */
public class AbsoluteDeviationJunitTest extends TestCase {
    public static String I18N_KEYS_INTERFACE = "daldeto.I18nKey";

    /**
     * Create the test case
     *
     * @param testName name of the test case
     */
    public AbsoluteDeviationJunitTest(String testName){
        super(testName);
    }

    /**
     * Run test case.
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
        // Building the suite from the class collects every public no-argument method whose name
        // starts with "test".
        TestSuite suite = new TestSuite(AbsoluteDeviationJunitTest.class);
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
     * Test compute with NaN arguments.
     *
     * @throws Exception
     */
    public void testCompute_nan() throws Exception {
        // Float arguments are unboxed to the primitive float parameters, and the float result is
        // boxed again into actual.
        Float n = Float.NaN;
        Float d = new Float(1.0);
        Float r = new Float(2.0);
        Float expected = Float.NaN;
        Float actual = AbsoluteDeviation.compute(n, d, r);
        // assertEquals on two Float objects uses Float.equals, which treats NaN as equal to NaN,
        // so this passes even though NaN == NaN is false for primitives.
        assertEquals(expected, actual);

        actual = AbsoluteDeviation.compute(d, n, r);
        assertEquals(expected, actual);

        actual = AbsoluteDeviation.compute(d, d, n);
        assertEquals(expected, actual);

        actual = AbsoluteDeviation.compute(n, n, n);
        assertEquals(expected, actual);
    }

    /**
     * Test compute.
     *
     * @throws Exception
     */
    public void testCompute() throws Exception {
        Float n = new Float(1.0);
        Float d = new Float(2.0);
        Float r = new Float(0.5);
        Float expected = new Float(0.0);
        // 2 * 0.5 - 1 = 0.
        Float actual = AbsoluteDeviation.compute(n, d, r);
        assertEquals(expected, actual);

        r = new Float(0.75);
        expected = new Float(0.5);
        // 2 * 0.75 - 1 = 0.5 and 2 * 0.25 - 1 = -0.5; both are exact in binary floating point, so
        // plain equality is used.
        actual = AbsoluteDeviation.compute(n, d, r);
        assertEquals(expected, actual);

        r = new Float(0.25);
        expected = new Float(-0.5);
        actual = AbsoluteDeviation.compute(n, d, r);
        assertEquals(expected, actual);
    }


    /**
     * Test compute from relative deviation with NaN arguments.
     *
     * @throws Exception
     */
    public void testComputeFromRelativeDeviation_nan() throws Exception {
        Float n = Float.NaN;
        Float x = new Float(1.0);
        Float expected = Float.NaN;
        Float actual = AbsoluteDeviation.computeFromRelativeDeviationPercentage(n, x);
        assertEquals(expected, actual);

        actual = AbsoluteDeviation.computeFromRelativeDeviationPercentage(x, n);
        assertEquals(expected, actual);

        actual = AbsoluteDeviation.computeFromRelativeDeviationPercentage(n, n);
        assertEquals(expected, actual);
    }


    /**
     * Test compute from relative deviation.
     *
     * @throws Exception
     */
    public void testComputeFromRelativeDeviation() throws Exception {
        Float n = new Float(1.0);
        Float relDev = new Float(100);
        Float expected = new Float(0.0);
        // 1 * (100 / 100 - 1) = 0.
        Float actual = AbsoluteDeviation.computeFromRelativeDeviationPercentage(n, relDev);
        assertEquals(expected, actual);

        relDev = new Float(75);
        expected = new Float(1.0) / new Float(3.0);
        actual = AbsoluteDeviation.computeFromRelativeDeviationPercentage(n, relDev);
        // 100 / 75 - 1 = 1/3 cannot be held exactly in a float, so the result is compared to
        // within a tolerance instead of by equality.
        Float epsilon = new Float (0.00001);
        assertTrue(Math.abs(expected.floatValue() - actual.floatValue()) < epsilon.floatValue());

        relDev = new Float(200);
        expected = new Float(-1.0) / new Float(2.0);
        // 1 * (100 / 200 - 1) = -0.5, which is exact, so equality works again.
        actual = AbsoluteDeviation.computeFromRelativeDeviationPercentage(n, relDev);
        assertEquals(expected, actual);
    }
}
