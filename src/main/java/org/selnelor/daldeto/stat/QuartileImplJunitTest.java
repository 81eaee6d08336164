package org.selnelor.daldeto.stat;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class QuartileImplJunitTest extends TestCase {

	/**
	 * Individual values 1, 2, 2, 2, 3, 10 (the 2s given as one group of 3 holding 6), unsorted:
	 * ranks (n - 1) * p with linear interpolation.
	 */
	public void testGroupedQuartiles() throws Exception {
		List<QuantilResourceInterface> data = new ArrayList<QuantilResourceInterface>();
		data.add(new QuantilResource(new Double(10)));
		data.add(new QuantilResource(3, new Double(6)));
		data.add(new QuantilResource(new Double(1)));
		data.add(new QuantilResource(new Double(3)));
		QuartileImpl q = new QuartileImpl(data);
		assertEquals(1f, q.getMin());
		assertEquals(1.5f, q.getD1());
		assertEquals(2f, q.getQ1());
		assertEquals(2f, q.getMediane());
		assertEquals(2.75f, q.getQ3());
		assertEquals(6.5f, q.getD9());
		assertEquals(10f, q.getMax());
	}
}
