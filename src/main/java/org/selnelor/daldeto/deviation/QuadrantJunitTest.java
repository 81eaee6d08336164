/*
 * Checks point classification by the four quadrant classes with JUnit 3. setUp builds one quadrant
 * of each kind as the four 100-by-100 cells of a 0..200 square, plus a set of probe points, and
 * each test method asks every quadrant about every probe. The probes sit in rings around the
 * shared center: big, mid and small points in each direction. Each quadrant is expected to rate
 * its own big probe dark, its mid probe medium and its small probe light, and to answer false for
 * all the others. Many probes are fractions of the DualDeviationControl axis limits, so the
 * expected results hold only when those limits match the 0..200 square. setUp runs before every
 * test method, so each test gets fresh objects.
 */
package org.selnelor.daldeto.deviation;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class QuadrantJunitTest extends TestCase
{
    /**
     * Only supplies the axis limits used to place the probe points in setUp; no test method calls
     * it.
     */
    DualDeviationControl control;

    /* non-grid resident quadrants */
    BottomLeftQuadrant blq;

    BottomRightQuadrant brq;

    TopRightQuadrant trq;

    TopLeftQuadrant tlq;

    // various points of interest
    Point origin;

    Point rightXPoint;

    Point topYPoint;

    Point maxPoint;

    Point center;

    // test binary splits
    Point bigA;

    Point bigB;

    Point bigC;

    Point bigD;

    // test mid-binary splits
    Point midA;

    Point midB;

    Point midC;

    Point midD;

    // test small splits
    Point smallA;

    Point smallB;

    Point smallC;

    Point smallD;

    /**
     * Constructor for QuadrantJunitTest.
     * @param name
     */
    public QuadrantJunitTest(String name)
    {
        // The name selects which test method JUnit's runner invokes on this instance.
        super(name);
    }

    public static void main(String[] args)
    {
        // Runs the whole suite in the console text runner, so the tests can start from a plain
        // main call.
        TestRunner.run(suite());
    }

    public static Test suite()
    {
        // JUnit builds one test instance per public method whose name starts with test, found by
        // reflection over this class.
        TestSuite suite = new TestSuite(QuadrantJunitTest.class);
        return suite;
    }

    /**
     * @see TestCase#setUp()
     */
    protected void setUp() throws Exception
    {
        super.setUp();

        // Each quadrant gets its box as (xMin, yMin, xMax, yMax). Bottom left is 0..100 by 0..100,
        // bottom right 100..200 by 0..100, top right 100..200 by 100..200, and top left 0..100 by
        // 100..200. Together they tile a 200-by-200 square whose four cells meet at (100, 100).
        blq = new BottomLeftQuadrant(
            DualDeviationControl.DEFAULT_BOTTOM_LEFT_COLOR,
            0.0f,
            0.0f,
            100.0f,
            100.0f);
        brq = new BottomRightQuadrant(
            DualDeviationControl.DEFAULT_BOTTOM_RIGHT_COLOR,
            100.0f,
            0.0f,
            200.0f,
            100.0f);
        trq = new TopRightQuadrant(
            DualDeviationControl.DEFAULT_TOP_RIGHT_COLOR,
            100.0f,
            100.0f,
            200.0f,
            200.0f);
        tlq = new TopLeftQuadrant(
            DualDeviationControl.DEFAULT_TOP_LEFT_COLOR,
            0.0f,
            100.0f,
            100.0f,
            200.0f);

        // The four outer corners of the square are origin, rightXPoint, topYPoint and maxPoint.
        // Each is expected inside the quadrant whose outer corner it is.
        origin = new Point(0.0f, 0.0f);
        control = new DualDeviationControl("testXLegend", "testYLegend");
        rightXPoint = new Point(200.0f, 0.0f);
        topYPoint = new Point(0.0f, 200.0f);
        maxPoint = new Point(200.0f, 200.0f);
        // All four cells share this corner, and every isIn check expects false here. For example,
        // top right needs y > 100 and top left needs x < 100, so neither claims it.
        center = new Point(100.0f, 100.0f);

        // Big probes are the midpoints of the bottom, right, top and left edges of the control's
        // range, named A to D going counterclockwise from the bottom. With limits 0 and 200, bigA
        // is (100, 0) and bigD is (0, 100).
        bigA = new Point(control.getXMax() / 2, control.getYMin());
        bigB = new Point(control.getXMax(), control.getYMax() / 2);
        bigC = new Point(control.getXMax() / 2, control.getYMax());
        bigD = new Point(control.getXMin(), control.getYMax() / 2);

        // Mid probes sit halfway between the center and each big probe. With maxima of 200, midC
        // is (100, 150) and midD is (50, 100).
        midA = new Point(control.getXMax() / 2, control.getYMax() / 4);
        midB = new Point(control.getXMax() * 3 / 4, control.getYMax() / 2);
        midC = new Point(control.getXMax() / 2, control.getYMax() * 3 / 4);
        midD = new Point(control.getXMax() / 4, control.getYMax() / 2);

        // Small probes sit halfway again, between the center and each mid probe. With maxima of
        // 200, smallC is (100, 125) and smallD is (75, 100).
        smallA = new Point(control.getXMax() / 2, control.getYMax() * 3 / 8);
        smallB = new Point(control.getXMax() * 5 / 8, control.getYMax() / 2);
        smallC = new Point(control.getXMax() / 2, control.getYMax() * 5 / 8);
        smallD = new Point(control.getXMax() * 3 / 8, control.getYMax() / 2);
    }

    /**
     * @see TestCase#tearDown()
     */
    protected void tearDown() throws Exception
    {
        super.tearDown();
    }

    /*
     * Tests isInQuadrant for each quadrant
     */
    public void testIsInQuadrent() throws Exception
    {
        // bottom left quadrant, as test subject
        assertTrue(blq.isInQuadrant(origin));
        assertFalse(blq.isInQuadrant(rightXPoint));
        // The A and C probes have x equal to 100, the shared vertical edge, and are each expected
        // in exactly one cell. bigA belongs to bottom left and bigC to top right; top left rejects
        // bigC because its x test is x < xMax.
        assertTrue(blq.isInQuadrant(bigA));
        assertTrue(blq.isInQuadrant(midA));
        assertTrue(blq.isInQuadrant(smallA));
        assertFalse(blq.isInQuadrant(bigB));
        assertFalse(blq.isInQuadrant(midB));
        assertFalse(blq.isInQuadrant(smallB));
        assertFalse(blq.isInQuadrant(bigC));
        assertFalse(blq.isInQuadrant(midC));
        assertFalse(blq.isInQuadrant(smallC));
        assertFalse(blq.isInQuadrant(bigD));
        assertFalse(blq.isInQuadrant(midD));
        assertFalse(blq.isInQuadrant(smallD));
        assertFalse(blq.isInQuadrant(center));

        // bottom rigth quadrant, as test subject
        assertFalse(brq.isInQuadrant(origin));
        assertTrue(brq.isInQuadrant(rightXPoint));
        assertFalse(brq.isInQuadrant(bigA));
        assertFalse(brq.isInQuadrant(midA));
        assertFalse(brq.isInQuadrant(smallA));
        assertTrue(brq.isInQuadrant(bigB));
        assertTrue(brq.isInQuadrant(midB));
        assertTrue(brq.isInQuadrant(smallB));
        assertFalse(brq.isInQuadrant(bigC));
        assertFalse(brq.isInQuadrant(midC));
        assertFalse(brq.isInQuadrant(smallC));
        assertFalse(brq.isInQuadrant(bigD));
        assertFalse(brq.isInQuadrant(midD));
        assertFalse(brq.isInQuadrant(smallD));
        assertFalse(brq.isInQuadrant(center));
        assertTrue(brq.isInQuadrant(rightXPoint));

        // top right quadrant, as test subject
        assertFalse(trq.isInQuadrant(origin));
        assertFalse(trq.isInQuadrant(rightXPoint));
        assertFalse(trq.isInQuadrant(bigA));
        assertFalse(trq.isInQuadrant(midA));
        assertFalse(trq.isInQuadrant(smallA));
        assertFalse(trq.isInQuadrant(bigB));
        assertFalse(trq.isInQuadrant(midB));
        assertFalse(trq.isInQuadrant(smallB));
        assertTrue(trq.isInQuadrant(bigC));
        assertTrue(trq.isInQuadrant(midC));
        assertTrue(trq.isInQuadrant(smallC));
        assertFalse(trq.isInQuadrant(bigD));
        assertFalse(trq.isInQuadrant(midD));
        assertFalse(trq.isInQuadrant(smallD));
        assertFalse(trq.isInQuadrant(center));
        // maxPoint (200, 200) counts as inside because top right's upper x and y bounds are both
        // inclusive.
        assertTrue(trq.isInQuadrant(maxPoint));

        // top left quadrant, as test subject
        assertFalse(tlq.isInQuadrant(origin));
        assertFalse(tlq.isInQuadrant(rightXPoint));
        assertFalse(tlq.isInQuadrant(bigA));
        assertFalse(tlq.isInQuadrant(midA));
        assertFalse(tlq.isInQuadrant(smallA));
        assertFalse(tlq.isInQuadrant(bigB));
        assertFalse(tlq.isInQuadrant(midB));
        assertFalse(tlq.isInQuadrant(smallB));
        assertFalse(tlq.isInQuadrant(bigC));
        assertFalse(tlq.isInQuadrant(midC));
        assertFalse(tlq.isInQuadrant(smallC));
        assertTrue(tlq.isInQuadrant(bigD));
        assertTrue(tlq.isInQuadrant(midD));
        assertTrue(tlq.isInQuadrant(smallD));
        assertFalse(tlq.isInQuadrant(center));
        // topYPoint (0, 200) passes top left's check because y <= yMax is inclusive and x only
        // needs to be >= 0.
        assertTrue(tlq.isInQuadrant(topYPoint));

    }

    /*
     * Tests isInDark for each quadrant
     */
    public void testIsInDark() throws Exception
    {
        // bottom left dark region, as test subject
        assertTrue(blq.isInDark(origin));
        // In every quadrant the expected pattern is the same: the big probe in the quadrant's
        // direction is dark, and its mid and small probes are not.
        assertTrue(blq.isInDark(bigA));
        assertFalse(blq.isInDark(midA));
        assertFalse(blq.isInDark(smallA));
        assertFalse(blq.isInDark(bigB));
        assertFalse(blq.isInDark(midB));
        assertFalse(blq.isInDark(smallB));
        assertFalse(blq.isInDark(bigC));
        assertFalse(blq.isInDark(midC));
        assertFalse(blq.isInDark(smallC));
        assertFalse(blq.isInDark(bigD));
        assertFalse(blq.isInDark(midD));
        assertFalse(blq.isInDark(smallD));
        assertFalse(blq.isInDark(center));
        // This extra point lies deep toward the outer corner of bottom left and is expected dark.
        assertTrue(blq.isInDark(25.0f, 25.0f));

        // bottom right dark region, as test subject
        assertFalse(brq.isInDark(origin));
        assertTrue(brq.isInDark(rightXPoint));
        assertFalse(brq.isInDark(bigA));
        assertFalse(brq.isInDark(midA));
        assertFalse(brq.isInDark(smallA));
        assertTrue(brq.isInDark(bigB));
        assertFalse(brq.isInDark(midB));
        assertFalse(brq.isInDark(smallB));
        assertFalse(brq.isInDark(bigC));
        assertFalse(brq.isInDark(midC));
        assertFalse(brq.isInDark(smallC));
        assertFalse(brq.isInDark(bigD));
        assertFalse(brq.isInDark(midD));
        assertFalse(brq.isInDark(smallD));
        assertFalse(brq.isInDark(center));
        assertTrue(brq.isInDark(175.0f, 25.0f));

        // top right dark region, as test subject
        assertFalse(trq.isInDark(origin));
        assertTrue(trq.isInDark(maxPoint));
        assertFalse(trq.isInDark(bigA));
        assertFalse(trq.isInDark(midA));
        assertFalse(trq.isInDark(smallA));
        assertFalse(trq.isInDark(bigB));
        assertFalse(trq.isInDark(midB));
        assertFalse(trq.isInDark(smallB));
        assertTrue(trq.isInDark(bigC));
        assertFalse(trq.isInDark(midC));
        assertFalse(trq.isInDark(smallC));
        assertFalse(trq.isInDark(bigD));
        assertFalse(trq.isInDark(midD));
        assertFalse(trq.isInDark(smallD));
        assertFalse(trq.isInDark(center));
        // For top right, dark means x + y >= 300, which is 1.5 times yMax. Here 175 + 175 = 350
        // qualifies, and bigC gives 100 + 200 = 300, exactly on the inclusive line.
        assertTrue(trq.isInDark(175.0f, 175.0f));

        // top left dark region, as test subject
        assertFalse(tlq.isInDark(origin));
        assertTrue(tlq.isInDark(topYPoint));
        assertFalse(tlq.isInDark(bigA));
        assertFalse(tlq.isInDark(midA));
        assertFalse(tlq.isInDark(smallA));
        assertFalse(tlq.isInDark(bigB));
        assertFalse(tlq.isInDark(midB));
        assertFalse(tlq.isInDark(smallB));
        assertFalse(tlq.isInDark(bigC));
        assertFalse(tlq.isInDark(midC));
        assertFalse(tlq.isInDark(smallC));
        assertTrue(tlq.isInDark(bigD));
        assertFalse(tlq.isInDark(midD));
        assertFalse(tlq.isInDark(smallD));
        assertFalse(tlq.isInDark(center));
        // Top left treats a point as dark when y >= yMin + x. Here 150 >= 100 + 25 holds.
        assertTrue(tlq.isInDark(25.0f, 150.0f));
    }

    /*
     * Tests isInMedium for each quadrant
     */
    public void testIsInMedium() throws Exception
    {
        // bottom left medium region, as test subject
        assertFalse(blq.isInMedium(origin));
        assertFalse(blq.isInMedium(bigA));
        // midA is medium only for bottom left. A point in one quadrant's band is expected false
        // for the other three, because each shade check first requires isInQuadrant.
        assertTrue(blq.isInMedium(midA));
        assertFalse(blq.isInMedium(smallA));
        assertFalse(blq.isInMedium(bigB));
        assertFalse(blq.isInMedium(midB));
        assertFalse(blq.isInMedium(smallB));
        assertFalse(blq.isInMedium(bigC));
        assertFalse(blq.isInMedium(midC));
        assertFalse(blq.isInMedium(smallC));
        assertFalse(blq.isInMedium(bigD));
        assertFalse(blq.isInMedium(midD));
        assertFalse(blq.isInMedium(smallD));
        assertFalse(blq.isInMedium(center));
        assertTrue(blq.isInMedium(70.0f, 70.0f));

        // bottom right medium region, as test subject
        assertFalse(brq.isInMedium(origin));
        assertFalse(brq.isInMedium(bigA));
        assertFalse(brq.isInMedium(midA));
        assertFalse(brq.isInMedium(smallA));
        assertFalse(brq.isInMedium(bigB));
        assertTrue(brq.isInMedium(midB));
        assertFalse(brq.isInMedium(smallB));
        assertFalse(brq.isInMedium(bigC));
        assertFalse(brq.isInMedium(midC));
        assertFalse(brq.isInMedium(smallC));
        assertFalse(brq.isInMedium(bigD));
        assertFalse(brq.isInMedium(midD));
        assertFalse(brq.isInMedium(smallD));
        assertFalse(brq.isInMedium(center));
        assertTrue(brq.isInMedium(125.0f, 50.0f));

        // top right medium region, as test subject
        assertFalse(trq.isInMedium(origin));
        assertFalse(trq.isInMedium(bigA));
        assertFalse(trq.isInMedium(midA));
        assertFalse(trq.isInMedium(smallA));
        assertFalse(trq.isInMedium(bigB));
        assertFalse(trq.isInMedium(midB));
        assertFalse(trq.isInMedium(smallB));
        assertFalse(trq.isInMedium(bigC));
        // For midC (100, 150), x + y = 250. That is below 300 but at least 250, which is top
        // right's medium band 250 <= x + y < 300.
        assertTrue(trq.isInMedium(midC));
        assertFalse(trq.isInMedium(smallC));
        assertFalse(trq.isInMedium(bigD));
        assertFalse(trq.isInMedium(midD));
        assertFalse(trq.isInMedium(smallD));
        assertFalse(trq.isInMedium(center));
        // Here 150 + 125 = 275, which falls inside the same 250..300 band.
        assertTrue(trq.isInMedium(150.0f, 125.0f));

        // top left medium region, as test subject
        assertFalse(tlq.isInMedium(origin));
        assertFalse(tlq.isInMedium(bigA));
        assertFalse(tlq.isInMedium(midA));
        assertFalse(tlq.isInMedium(smallA));
        assertFalse(tlq.isInMedium(bigB));
        assertFalse(tlq.isInMedium(midB));
        assertFalse(tlq.isInMedium(smallB));
        assertFalse(tlq.isInMedium(bigC));
        assertFalse(tlq.isInMedium(midC));
        assertFalse(tlq.isInMedium(smallC));
        assertFalse(tlq.isInMedium(bigD));
        // For midD (50, 100), 100 < 100 + 50 and 100 >= 50 + 50. That places it in top left's
        // medium band yMin / 2 + x <= y < yMin + x.
        assertTrue(tlq.isInMedium(midD));
        assertFalse(tlq.isInMedium(smallD));
        assertFalse(tlq.isInMedium(center));
        // Here 125 < 100 + 50 and 125 >= 50 + 50, so the point is medium.
        assertTrue(tlq.isInMedium(50.0f, 125.0f));

    }

    /*
     * Tests isInLight for each quadrant
     */
    public void testIsInLight() throws Exception
    {
        // bottom left light region, as test subject
        assertFalse(blq.isInLight(origin));
        assertFalse(blq.isInLight(bigA));
        assertFalse(blq.isInLight(midA));
        assertTrue(blq.isInLight(smallA));
        assertFalse(blq.isInLight(bigB));
        assertFalse(blq.isInLight(midB));
        assertFalse(blq.isInLight(smallB));
        assertFalse(blq.isInLight(bigC));
        assertFalse(blq.isInLight(midC));
        assertFalse(blq.isInLight(smallC));
        assertFalse(blq.isInLight(bigD));
        assertFalse(blq.isInLight(midD));
        assertFalse(blq.isInLight(smallD));
        assertFalse(blq.isInLight(center));
        assertTrue(blq.isInLight(76.0f, 75.0f));

        // bottom right light region, as test subject
        assertFalse(brq.isInLight(origin));
        assertFalse(brq.isInLight(bigA));
        assertFalse(brq.isInLight(midA));
        assertFalse(brq.isInLight(smallA));
        assertFalse(brq.isInLight(bigB));
        assertFalse(brq.isInLight(midB));
        assertTrue(brq.isInLight(smallB));
        assertFalse(brq.isInLight(bigC));
        assertFalse(brq.isInLight(midC));
        assertFalse(brq.isInLight(smallC));
        assertFalse(brq.isInLight(bigD));
        assertFalse(brq.isInLight(midD));
        assertFalse(brq.isInLight(smallD));
        assertFalse(brq.isInLight(center));
        assertTrue(brq.isInLight(112.0f, 75.0f));

        // top right light region, as test subject
        assertFalse(trq.isInLight(origin));
        assertFalse(trq.isInLight(bigA));
        assertFalse(trq.isInLight(midA));
        assertFalse(trq.isInLight(smallA));
        assertFalse(trq.isInLight(bigB));
        assertFalse(trq.isInLight(midB));
        assertFalse(trq.isInLight(smallB));
        assertFalse(trq.isInLight(bigC));
        assertFalse(trq.isInLight(midC));
        // For smallC (100, 125), x + y = 225, exactly the inclusive lower light limit of 1.125
        // times yMax.
        assertTrue(trq.isInLight(smallC));
        assertFalse(trq.isInLight(bigD));
        assertFalse(trq.isInLight(midD));
        assertFalse(trq.isInLight(smallD));
        assertFalse(trq.isInLight(center));
        // Here 113 + 113 = 226, inside the light band 225 <= x + y < 250. By contrast, 112 + 112 =
        // 224 would fall below the band and match no shade.
        assertTrue(trq.isInLight(113.0f, 113.0f));

        // top left light region, as test subject
        assertFalse(tlq.isInLight(origin));
        assertFalse(tlq.isInLight(bigA));
        assertFalse(tlq.isInLight(midA));
        assertFalse(tlq.isInLight(smallA));
        assertFalse(tlq.isInLight(bigB));
        assertFalse(tlq.isInLight(midB));
        assertFalse(tlq.isInLight(smallB));
        assertFalse(tlq.isInLight(bigC));
        assertFalse(tlq.isInLight(midC));
        assertFalse(tlq.isInLight(smallC));
        assertFalse(tlq.isInLight(bigD));
        assertFalse(tlq.isInLight(midD));
        // For smallD (75, 100), 100 < 50 + 75 and 100 >= 25 + 75. That is top left's light band
        // yMin / 4 + x <= y < yMin / 2 + x.
        assertTrue(tlq.isInLight(smallD));
        assertFalse(tlq.isInLight(center));
        // Here 120 < 50 + 75 and 120 >= 25 + 75, so the point is light.
        assertTrue(tlq.isInLight(75.0f, 120.0f));
    }

}
