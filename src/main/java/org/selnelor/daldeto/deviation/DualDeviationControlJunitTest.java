/*
 * Exercises DualDeviationControl through JUnit 3. setUp builds a fresh control and a set of
 * reference points before every test method, and each test passes those points' coordinates, or
 * raw floats, to one query of the control. Together the tests pin the repere bounds (0 and 200
 * inside, -1 and 201 outside) and the tolerance of the centre test. They also pin the rule that
 * puts each edge midpoint into exactly one quadrant, and the colour and alpha that getColor
 * returns inside and outside the repere.
 */
package org.selnelor.daldeto.deviation;

import java.awt.Color;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class DualDeviationControlJunitTest extends TestCase {

  /**
   * Rebuilt in setUp before each test method, so nothing a test does to it carries into the next
   * test.
   */
  DualDeviationControl control;
  Point origin;
  Point rightXPoint;
  Point topYPoint;
  Point maxPoint;
  Point center; //x=y=100
  /**
   * Midpoints of the four edges, derived from the control's own bounds rather than fixed numbers:
   * A on the bottom edge, B on the right, C on the top, D on the left.
   */
  Point bigA;
  Point bigB;
  Point bigC;
  Point bigD;
  /**
   * Same four directions as the big points, but a quarter of the axis in from the edge; with yMax
   * 200, midA sits at y 50.
   */
  Point midA;
  Point midB;
  Point midC;
  Point midD;
  /**
   * Three eighths of the axis in from the edge; with yMax 200, smallA sits at y 75, between midA
   * and the centre.
   */
  Point smallA;
  Point smallB;
  Point smallC;
  Point smallD;

  public DualDeviationControlJunitTest(String name) {
    super(name);
  }

  /**
   * Lets the suite run from the command line through the text runner.
   */
  public static void main(String[] args) {
    TestRunner.run(suite());
  }

  public static Test suite() {
    // TestSuite(Class) collects every public void method whose name starts with "test" by
    // reflection, so a new test needs only that name shape.
    TestSuite suite = new TestSuite(DualDeviationControlJunitTest.class);
    return suite;
  }

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    control = new DualDeviationControl("testXLegend", "testYLegend");
    origin = new Point(0f, 0f);
    rightXPoint = new Point(200f, 0f);
    topYPoint = new Point(0f, 200f);
    maxPoint = new Point(200f, 200f);
    center = new Point(100f, 100f);
    // If the bounds are 0 and 200 on both axes, bigA is (100, 0), bigB (200, 100), bigC (100, 200)
    // and bigD (0, 100).
    bigA = new Point(control.getXMax() / 2, control.getYMin());
    bigB = new Point(control.getXMax(), control.getYMax() / 2);
    bigC = new Point(control.getXMax() / 2, control.getYMax());
    bigD = new Point(control.getXMin(), control.getYMax() / 2);
    midA = new Point(control.getXMax() / 2, control.getYMax() / 4);
    midB = new Point(control.getXMax() * 3 / 4, control.getYMax() / 2);
    midC = new Point(control.getXMax() / 2, control.getYMax() * 3 / 4);
    midD = new Point(control.getXMax() / 4, control.getYMax() / 2);
    smallA = new Point(control.getXMax() / 2, control.getYMax() * 3 / 8);
    smallB = new Point(control.getXMax() * 5 / 8, control.getYMax() / 2);
    smallC = new Point(control.getXMax() / 2, control.getYMax() * 5 / 8);
    smallD = new Point(control.getXMax() * 3 / 8, control.getYMax() / 2);
  }

  @Override
  protected void tearDown() throws Exception {
    // Only delegates, because each test holds no resource beyond objects that setUp replaces.
    super.tearDown();
  }

  /**
   * Both bounds are inclusive: 0 and 200 are accepted on each axis, while one unit past either end
   * is rejected.
   */
  public void testIsInDefaultRepere() throws Exception {
    assertTrue("center out of default repere", control.isInRepere(center.
        getRepX(), center.getRepY()));
    assertTrue("origin out of default repere", control.isInRepere(origin.
        getRepX(), origin.getRepY()));
    assertTrue("x extrema out of default repere", control.isInRepere(
        rightXPoint.getRepX(), rightXPoint.getRepY()));
    assertTrue("y extrema out of default repere", control.isInRepere(topYPoint.
        getRepX(), topYPoint.getRepY()));
    assertTrue("xy extrema out of default repere", control.isInRepere(maxPoint.
        getRepX(), maxPoint.getRepY()));
    assertFalse(control.isInRepere(-1f, 2f));
    assertFalse(control.isInRepere(201f, 2f));
    assertFalse(control.isInRepere(1f, 201f));
    assertFalse(control.isInRepere(1f, -1f));
  }

  /**
   * Two kinds of outside: a negative coordinate on either axis gives one fixed colour, while a
   * value above 200 gives a quadrant colour whose alpha is the out-of-repere intensity.
   */
  public void testGetColorOutOfRepere() throws Exception {
    Color expected = DualDeviationControl.DEFAULT_OUT_OF_REPERE_COLOR;
    assertEquals(expected, control.getColor( -1f, -1f));
    assertEquals(expected, control.getColor(1f, -1f));
    assertEquals(expected, control.getColor( -1f, 1f));
    Color expectedColor = control.getBottomRightColor();
    int expectedAlpha = DualDeviationControl.DEFAULT_OUT_OF_REPERE_INTENSITY;
    Color actualColor = control.getColor(201f, 1f);
    int actualAlpha = actualColor.getAlpha();
    assertEquals(expectedColor, actualColor);
    assertEquals(expectedAlpha, actualAlpha);

    expectedColor = control.getTopLeftColor();
    actualColor = control.getColor(1f, 201f);
    actualAlpha = actualColor.getAlpha();
    assertEquals(expectedColor, actualColor);
    assertEquals(expectedAlpha, actualAlpha);

    expectedColor = control.getTopRightColor();
    actualColor = control.getColor(101f, 201f);
    actualAlpha = actualColor.getAlpha();
    assertEquals(expectedColor, actualColor);
    assertEquals(expectedAlpha, actualAlpha);

    expectedColor = control.getTopRightColor();
    actualColor = control.getColor(201f, 101f);
    actualAlpha = actualColor.getAlpha();
    assertEquals(expectedColor, actualColor);
    assertEquals(expectedAlpha, actualAlpha);
  }

  /**
   * Inside the repere a point takes its band's colour; the centre and the points in no band take
   * the centre colour.
   */
  public void testGetColorInRepere() throws Exception {
    Color dark = control.getColor(25f, 25f);
    // Masking with 0xFFFFFF drops the alpha byte, so only RGB is compared here and the alpha is
    // checked on its own next.
    assertEquals(control.getBottomLeftColor().getRGB() & 0xFFFFFF, dark.getRGB() & 0xFFFFFF);
    assertEquals(control.getDarkColorIntensity(), dark.getAlpha());
    Color light = control.getColor(113f, 113f);
    assertEquals(control.getTopRightColor().getRGB() & 0xFFFFFF, light.getRGB() & 0xFFFFFF);
    assertEquals(control.getLightColorIntensity(), light.getAlpha());
    assertEquals(DualDeviationControl.DEFAULT_CENTER_COLOR, control.getColor(100f, 100f));
    // One unit past the centre on both axes still yields the centre colour, so that zone is wider
    // than the exact point (100, 100).
    assertEquals(DualDeviationControl.DEFAULT_CENTER_COLOR, control.getColor(101f, 101f));
  }

  public void testIsInCenter() throws Exception {
    assertTrue(control.isInCenter(center.getRepX(), center.getRepY()));
    // new Float(100.1).floatValue() gives the same value as the literal 100.1f; the four calls
    // probe the corners of a box 0.1 wide on each side of (100, 100).
    assertTrue(control.isInCenter(new Float(100.1).floatValue(),
                                  new Float(100.1).floatValue()));
    assertTrue(control.isInCenter(new Float(99.9).floatValue(),
                                  new Float(100.1).floatValue()));
    assertTrue(control.isInCenter(new Float(99.9).floatValue(),
                                  new Float(99.9).floatValue()));
    assertTrue(control.isInCenter(new Float(100.1).floatValue(),
                                  new Float(99.9).floatValue()));
    assertFalse(control.isInCenter(origin.getRepX(), origin.getRepY()));
  }

  /**
   * The four quadrant tests share one pattern: each corner of the repere lies only in its own
   * quadrant, and the centre lies in none. The edge midpoints are split so that bottom goes to
   * bottom-left, right to bottom-right, top to top-right and left to top-left.
   */
  public void testIsInBottomLeftQuadrant() throws Exception {
    assertTrue(control.isInBottomLeftQuadrant(origin.getRepX(), origin.getRepY()));
    assertFalse(control.isInBottomLeftQuadrant(rightXPoint.getRepX(),
                                               rightXPoint.getRepY()));
    assertFalse(control.isInBottomLeftQuadrant(maxPoint.getRepX(),
                                               maxPoint.getRepY()));
    assertFalse(control.isInBottomLeftQuadrant(topYPoint.getRepX(),
                                               topYPoint.getRepY()));
    // bigA lies on the vertical midline, and bottom-left is the only quadrant that claims it.
    assertTrue(control.isInBottomLeftQuadrant(bigA.getRepX(), bigA.getRepY()));
    assertFalse(control.isInBottomLeftQuadrant(bigB.getRepX(), bigB.getRepY()));
    assertFalse(control.isInBottomLeftQuadrant(bigC.getRepX(), bigC.getRepY()));
    assertFalse(control.isInBottomLeftQuadrant(bigD.getRepX(), bigD.getRepY()));
    assertFalse(control.isInBottomLeftQuadrant(center.getRepX(), center.getRepY()));
  }

  public void testIsInBottomRightQuadrant() throws Exception {
    assertFalse(control.isInBottomRightQuadrant(origin.getRepX(), origin.getRepY()));
    assertTrue(control.isInBottomRightQuadrant(rightXPoint.getRepX(),
                                               rightXPoint.getRepY()));
    assertFalse(control.isInBottomRightQuadrant(maxPoint.getRepX(),
                                                maxPoint.getRepY()));
    assertFalse(control.isInBottomRightQuadrant(topYPoint.getRepX(),
                                                topYPoint.getRepY()));
    assertFalse(control.isInBottomRightQuadrant(bigA.getRepX(), bigA.getRepY()));
    // bigB lies on the horizontal midline at the right edge and is claimed by bottom-right alone.
    assertTrue(control.isInBottomRightQuadrant(bigB.getRepX(), bigB.getRepY()));
    assertFalse(control.isInBottomRightQuadrant(bigC.getRepX(), bigC.getRepY()));
    assertFalse(control.isInBottomRightQuadrant(bigD.getRepX(), bigD.getRepY()));
    assertFalse(control.isInBottomRightQuadrant(center.getRepX(),
                                                center.getRepY()));
  }

  public void testIsInTopRightQuadrant() throws Exception {
    assertFalse(control.isInTopRightQuadrant(origin.getRepX(), origin.getRepY()));
    assertFalse(control.isInTopRightQuadrant(rightXPoint.getRepX(),
                                             rightXPoint.getRepY()));
    assertTrue(control.isInTopRightQuadrant(maxPoint.getRepX(),
                                            maxPoint.getRepY()));
    assertFalse(control.isInTopRightQuadrant(topYPoint.getRepX(),
                                             topYPoint.getRepY()));
    assertFalse(control.isInTopRightQuadrant(bigA.getRepX(), bigA.getRepY()));
    assertFalse(control.isInTopRightQuadrant(bigB.getRepX(), bigB.getRepY()));
    // bigC, on the vertical midline at the top, belongs to top-right and to no other quadrant.
    assertTrue(control.isInTopRightQuadrant(bigC.getRepX(), bigC.getRepY()));
    assertFalse(control.isInTopRightQuadrant(bigD.getRepX(), bigD.getRepY()));
    assertFalse(control.isInTopRightQuadrant(center.getRepX(), center.getRepY()));
  }

  public void testIsInTopLeftQuadrant() throws Exception {
    assertFalse(control.isInTopLeftQuadrant(origin.getRepX(), origin.getRepY()));
    assertFalse(control.isInTopLeftQuadrant(rightXPoint.getRepX(),
                                            rightXPoint.getRepY()));
    assertFalse(control.isInTopLeftQuadrant(maxPoint.getRepX(),
                                            maxPoint.getRepY()));
    assertTrue(control.isInTopLeftQuadrant(topYPoint.getRepX(),
                                           topYPoint.getRepY()));
    assertFalse(control.isInTopLeftQuadrant(bigA.getRepX(), bigA.getRepY()));
    assertFalse(control.isInTopLeftQuadrant(bigB.getRepX(), bigB.getRepY()));
    assertFalse(control.isInTopLeftQuadrant(bigC.getRepX(), bigC.getRepY()));
    // bigD, on the horizontal midline at the left edge, belongs to top-left and to no other
    // quadrant.
    assertTrue(control.isInTopLeftQuadrant(bigD.getRepX(), bigD.getRepY()));
    assertFalse(control.isInTopLeftQuadrant(center.getRepX(), center.getRepY()));
  }

}
