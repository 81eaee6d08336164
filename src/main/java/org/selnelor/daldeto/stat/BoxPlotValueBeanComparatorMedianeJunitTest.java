/*
 * JUnit 3 tests for BoxPlotValueBeanComparatorMediane. setUp builds two QuartileImpl fixtures from
 * small value lists. Each test wraps them in named BoxPlotValueBeans and sorts a two-element list
 * with Collections.sort. The tests check that a null bean ends first from either starting
 * position, and that two non-null beans end in non-decreasing mediane order.
 */
package org.selnelor.daldeto.stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
* Junit Test for <code>org.selnelor.daldeto.stat.BoxPlotValueBeanComparatorMediane</code>. 
 */
public class BoxPlotValueBeanComparatorMedianeJunitTest extends TestCase {
    /**
     * Reassigned by setUp before each test method, so no test sees another's fixtures.
     */
    QuartileImpl q1, q2;
    
    /**
     * Create the test case
     *
     * @param testName name of the test case
     */
    public BoxPlotValueBeanComparatorMedianeJunitTest(String testName){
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
        TestSuite suite = new TestSuite(BoxPlotValueBeanComparatorMedianeJunitTest.class);
        return suite;
    }
 
    /* 
     * (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception{
        super.setUp();
        
		try {
			List<QuantilResourceInterface> data = new ArrayList<QuantilResourceInterface>();
			data.add(new QuantilResource(new Double(2)));   
			data.add(new QuantilResource(new Double(5)));   
			data.add(new QuantilResource(new Double(7)));   
			data.add(new QuantilResource(new Double(7)));   
			data.add(new QuantilResource(new Double(8)));   
			data.add(new QuantilResource(new Double(9)));   
			data.add(new QuantilResource(new Double(10)));   
			data.add(new QuantilResource(new Double(12)));   
			data.add(new QuantilResource(new Double(13)));   
			data.add(new QuantilResource(new Double(13)));   
			data.add(new QuantilResource(new Double(15)));   
			
			q1 = new QuartileImpl(data);
		} catch (Exception e) {
			// A failed fixture construction is turned into a failed assertion here, so the run
			// reports it instead of going on with q1 null.
			assertFalse("unexpected exception", true);
		}
		
		try {
			List<QuantilResourceInterface> data2 = new ArrayList<QuantilResourceInterface>();
			data2.add(new QuantilResource(new Double(10)));
			data2.add(new QuantilResource(new Double(11)));
			data2.add(new QuantilResource(new Double(12)));
			data2.add(new QuantilResource(new Double(13)));
			
			q2 = new QuartileImpl(data2);	
		} catch (Exception e) {
			assertFalse("unexpected exception", true);
		}

		List<BoxPlotValueBean> boxPlots = new ArrayList<BoxPlotValueBean>();
		boxPlots.add(new BoxPlotValueBean(q1));
    	boxPlots.add(new BoxPlotValueBean(q2));
    }
 
    /*
     * (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception{
        super.tearDown();
    }
    
	public void testSortFirstNull() throws Exception {
		BoxPlotValueBean o1 = null;
		BoxPlotValueBean o2 = new BoxPlotValueBean("o2", q2);
		
		ArrayList<BoxPlotValueBean> list = new ArrayList<BoxPlotValueBean>();
		list.add(o1);
		list.add(o2);
		
		// The comparator returns -1 when its first argument is null, so the null element is moved
		// ahead of the bean.
		Collections.sort(list, new BoxPlotValueBeanComparatorMediane());
		
		assertNull(list.get(0));
		assertEquals("o2", list.get(1).getName());
	}
	
	public void testSortSecondNull() throws Exception {
		BoxPlotValueBean o1 = new BoxPlotValueBean("o1", q1);
		BoxPlotValueBean o2 = null;
		
		ArrayList<BoxPlotValueBean> list = new ArrayList<BoxPlotValueBean>();
		list.add(o1);
		list.add(o2);
		
		Collections.sort(list, new BoxPlotValueBeanComparatorMediane());
		
		// Here the null starts second; the comparator returns +1 for a null second argument, so
		// the sort still moves it to index 0.
		assertNull(list.get(0));
		assertEquals("o1", list.get(1).getName());
	}

	public void testSortBothNotNull() throws Exception {
    	BoxPlotValueBean o1 = new BoxPlotValueBean("o1", q1);
		BoxPlotValueBean o2 = new BoxPlotValueBean("o2", q2);
		
    	ArrayList<BoxPlotValueBean> list = new ArrayList<BoxPlotValueBean>();
    	// o2 is added before o1, so the check also covers a list not built in order.
    	list.add(o2);
    	list.add(o1);
    	
    	Collections.sort(list, new BoxPlotValueBeanComparatorMediane());
		
		// Compares each adjacent pair, so the check holds for a list of any length.
		for (int i = 0; i < list.size() - 1; i++)
			assertTrue(list.get(i).getMediane().floatValue() <= list.get(i+1).getMediane().floatValue());
    }
}
