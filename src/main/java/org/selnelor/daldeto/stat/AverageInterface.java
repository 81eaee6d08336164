package org.selnelor.daldeto.stat;

/**
 * average statistical information.
 */
public interface AverageInterface {
    /**
     * Gives the average value of this object's data.
     *
     * @return the average
     */
    public Double getAverage();
}
