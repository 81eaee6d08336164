package org.selnelor.daldeto.stat;

import java.util.List;

/**
 * moyenne notée x' ((somme des valeurs en ressource de la serie) / (effectif de la serie))
 */

public class Average extends AbstractStatData implements AverageInterface {
    private Double average;

    /**
     *
     * @param data, List<QuantilResourceInterface>
     * @throws Exception
     */
    public Average(List<QuantilResourceInterface> data) throws Exception {
        super(data);
        // If every entry was filtered out, this is 0.0 / 0.0, which gives NaN. Example: 1600 / 16
        // = 100.
        setAverage(getTotalResource() / new Double(getTotalPopulation()));
    }

    /**
     * Construct a Average from a StatDataInterface.
     *
     * @param input, StatDataInterface, a list of QuantilResourceInterface
     * @throws Exception
     */
    public Average(StatDataInterface input) throws Exception {
        super(input);
        // Same computation as the list constructor, with the same NaN result when no entries are
        // kept.
        setAverage(getTotalResource() / new Double(getTotalPopulation()));
    }

    /**
     *
     * @param average, Double
     */
    private void setAverage(Double average) {
        this.average = average;
    }

    /**
     * Get the average value of this data.
     *
     * @return Double
     */
    public Double getAverage() {
        return average;
    }
}
