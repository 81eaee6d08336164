/*
 * Finds a date at the very start of free text and reduces it to the first instant of its year in
 * the default time zone; anything else gives null.
 */
package org.selnelor.util.type;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class DateUtil {
  static Logger logger = Logger.getLogger(DateUtil.class.getName());

  /**
   * Anchored with ^, so only a prefix counts. The first form is a year followed by up to two short
   * numeric parts; the second is up to two such parts followed by the year. "born 2012" does not
   * match.
   */
  public static final Pattern PATTERN_DATE_MASK = Pattern.compile("^((\\d{4}(\\D\\d{1,2}){0,2})|((\\d{1,2}\\D){0,2}\\d{4}))");
  
  public static final SimpleDateFormat FORMAT_YEAR = new SimpleDateFormat("yyyy");

  public static Date getYearDateFromString(String rawDate) {
    Date date = null;

    if (rawDate != null && containsDateByMask(rawDate)) {
      try {
        // The year is the first four digits of the match when it comes first, else its last four,
        // so "2012-05-03" and "3/5/2012" both give 1 January 2012.
        Matcher mask = PATTERN_DATE_MASK.matcher(rawDate);
        // This find always succeeds, because the same anchored pattern already matched this text
        // in the condition above.
        mask.find();
        String found = mask.group();
        date = FORMAT_YEAR.parse(mask.group(2) != null ? found.substring(0, 4) : found.substring(found.length() - 4));
      } catch (ParseException e) {
        logger.error("error while trying to parse <" + rawDate + "> as a year");
      }
    }

    return date;
  }

  public static boolean containsDateByMask(String date) {
    // A null input gives false instead of throwing.
    return (date != null) ? PATTERN_DATE_MASK.matcher(date).find() : false;
  }
  
}
