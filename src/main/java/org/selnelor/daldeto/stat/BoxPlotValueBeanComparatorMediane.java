package org.selnelor.daldeto.stat;

import java.util.Comparator;

/**
 * Orders BoxPlotValueBeans by their mediane; nulls and NaN medianes come first.
 */
public class BoxPlotValueBeanComparatorMediane implements Comparator<BoxPlotValueBean>  {

    /** (non-Javadoc)
     * @see java.util.Comparator#compare(T, T)
     */
    public int compare(BoxPlotValueBean o1, BoxPlotValueBean o2) {
        // Null beans sort before all others. A null or NaN mediane sorts before any number, and
        // two such medianes compare equal.
        if (o1 == null) {
            // null == null
            if (o2 == null) {
                return 0;
            }
            // nulls are on the left side
            return -1;
         }
         else if (o2 == null) {
             return +1;
         }
        else {
            //so we have two non-null compareTo() operations.
            Float m1 = o1.getMediane();
            Float m2 = o2.getMediane();
            if (m1 == null || m1.isNaN()){
              if (m2 == null || m2.isNaN()){
                return 0;
              } else {
                return -1;
              }
            } else if (m2 == null || m2.isNaN()){
              // not NaN > NaN
              return 1;
            }
           // Both medianes are numbers here. Float.compareTo orders -0.0 before 0.0.
           return m1.compareTo(m2);
        }
    }
}
