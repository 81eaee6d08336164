/*
 * Checks that Logic.computeStep yields a step from which the maximum can be rebuilt. Each test
 * pairs a fixed stub range, 10–100 or 0–100, with a fixed four-class progression. It then compares
 * the rebuilt maximum with the range's maximum, within 0.1. Arithmetic progressions add the step
 * once per class, and geometric ones multiply by it once per class.
 */
package daldeto;

import daldeto.hyperatlas.Logic;
import daldeto.hyperatlas.misc.MinMaxContainer;
import daldeto.hyperatlas.misc.Progression;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Tests for Progression and MinMaxContainer methods
 * 
 */
public class MinMaxProgressionJunitTest
    extends TestCase
{
  /**
   * Constructor
   * 
   * @param name name
   */
  public MinMaxProgressionJunitTest(String name)
  {
    super(name);
  }

  /**
   * main method.
   * 
   * @param args arguments
   */
  public static void main(String[] args)
  {
    TestRunner.run(suite());
  }

  /**
   * Adds tests of this class.
   * 
   * @return the test cases to run.
   */
  public static Test suite()
  {
    TestSuite suite = new TestSuite(MinMaxProgressionJunitTest.class);

    return suite;
  }

  // ------------------------------------------------------------------

  public void testArithmetical()
  {
    Progression progression = new ArithmeticalProgressionForTest();
    assertTrue(progression.isArithmetic());
    MinMaxContainer minMaxContainer = new MinMaxForTest();

    double step = Logic.computeStep(minMaxContainer, progression);

    // Arithmetic rebuild: max = min + classes × step, so with min 10 and 4 classes the check holds
    // for a step near 22.5 (10 + 4 × 22.5 = 100).
    float max = minMaxContainer.getMin() + (float) (progression.getClassesNb() * step);
    assertEquals(minMaxContainer.getMax(), max, 0.1);
  }

  public void testArithmeticalWithZero()
  {
    Progression progression = new ArithmeticalProgressionForTest();
    assertTrue(progression.isArithmetic());
    MinMaxContainer minMaxContainer = new MinMaxForTestWithZero();

    double step = Logic.computeStep(minMaxContainer, progression);

    float max = minMaxContainer.getMin() + (float) (progression.getClassesNb() * step);
    assertEquals(minMaxContainer.getMax(), max, 0.1);
  }

  public void testGeometricWithZero()
  {
    Progression progression = new GeometricProgressionForTest();
    assertFalse(progression.isArithmetic());
    MinMaxContainer minMaxContainer = new MinMaxForTestWithZero();

    double step = Logic.computeStep(minMaxContainer, progression);

    // The start comes from Logic.getStartingMinimum rather than getMin, because starting from 0
    // would keep the product at 0. That can never reach 100, so the assertion holds only if a
    // nonzero start is returned.
    float max =
        (float) computeMax(Logic.getStartingMinimum(minMaxContainer, progression), step, progression.getClassesNb());
    assertEquals(minMaxContainer.getMax(), max, 0.1);
  }

  /**
   * Returns min × step^classNb by repeated multiplication; for example, min 10 with step ≈ 1.778
   * (the fourth root of 10) over 4 classes gives ≈ 100.
   */
  private double computeMax(double min, double step, int classNb)
  {
    double result = min;
    for (int i = 0; i < classNb; i++) {
      result *= step;
    }
    return result;
  }

  /**
   * Test for a geometric progression.
   */
  public void testGeometric()
  {
    Progression progression = new GeometricProgressionForTest();
    assertFalse(progression.isArithmetic());
    MinMaxContainer minMaxContainer = new MinMaxForTest();

    double step = Logic.computeStep(minMaxContainer, progression);

    float max =
        (float) computeMax(Logic.getStartingMinimum(minMaxContainer, progression), step, progression.getClassesNb());
    assertEquals(minMaxContainer.getMax(), max, 0.1);
  }

  /**
   * Fixed range 0–100, and the setters do nothing, so Logic cannot change the bounds the test
   * reads back.
   */
  private class MinMaxForTestWithZero
      implements MinMaxContainer
  {

    public float getMax()
    {
      return 100.f;
    }

    public float getMin()
    {
      return 0.f;
    }

    public void setMax(float max)
    {
    }

    public void setMin(float min)
    {
    }
  }

  /**
   * Fixed range 10–100, and the setters are no-ops like the zero-based stub's.
   */
  private class MinMaxForTest
      implements MinMaxContainer
  {

    public float getMax()
    {
      return 100.f;
    }

    public float getMin()
    {
      return 10.f;
    }

    public void setMax(float max)
    {
    }

    public void setMin(float min)
    {
    }
  }

  /**
   * Both progression stubs use 4 classes and differ only in isArithmetic, which chooses the
   * rebuild formula the tests check.
   */
  private class ArithmeticalProgressionForTest
      implements Progression
  {

    public int getClassesNb()
    {
      return 4;
    }

    public boolean isArithmetic()
    {
      return true;
    }
  }

  private class GeometricProgressionForTest
      implements Progression
  {

    public int getClassesNb()
    {
      return 4;
    }

    public boolean isArithmetic()
    {
      return false;
    }
  }
}
