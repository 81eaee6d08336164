package org.selnelor.daldeto.stat;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class CoefficientVariationJunitTest extends TestCase {

	/**
	 * Two groups of two individuals holding 20 and 0 each: average 10, population standard
	 * deviation 10 (as for the flat series 20, 20, 0, 0), coefficient of variation 1.
	 */
	public void testGroupedData() throws Exception {
		List<QuantilResourceInterface> data = new ArrayList<QuantilResourceInterface>();
		data.add(new QuantilResource(2, new Double(40)));
		data.add(new QuantilResource(2, new Double(0)));
		CoefficientVariation cv = new CoefficientVariation(data);
		assertEquals(10.0, cv.getAverage(), 1e-9);
		assertEquals(10.0, cv.getStandardDeviation(), 1e-9);
		assertEquals(1.0, cv.getCoefficientVariation(), 1e-9);
	}
}
