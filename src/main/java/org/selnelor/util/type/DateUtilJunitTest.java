package org.selnelor.util.type;

import java.util.Calendar;

import junit.framework.TestCase;

public class DateUtilJunitTest extends TestCase {

	private static int year(String raw) {
		Calendar c = Calendar.getInstance();
		c.setTime(DateUtil.getYearDateFromString(raw));
		return c.get(Calendar.YEAR);
	}

	/**
	 * The year is read whether it comes first or last.
	 */
	public void testYearFirstOrLast() {
		assertEquals(2012, year("2012-05-03"));
		assertEquals(2012, year("3/5/2012"));
		assertEquals(2012, year("12/2012"));
	}
}
