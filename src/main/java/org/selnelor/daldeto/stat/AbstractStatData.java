package org.selnelor.daldeto.stat;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract Statistical data, regarding the population counterpart.
 * Keeps the input QuantilResources with a non-zero population and a non-null
 *     resource, together with their total population and total resource.
 */
public abstract class AbstractStatData implements StatDataInterface {
    /** true total population.  **/
    private int totalPopulation;
    /** true total resource of the data  **/
    private Double totalResource;
    /**
     * Data: list of the input QuantilResources with a non-zero population
     *    and a non-null resource
     */
    private List<QuantilResourceInterface> data;

    /**
     * Construct an AbstractStatData from a StatDataInterface.
     *
     * @param input, StatDataInterface, a list of QuantilResourceInterface
     * @throws Exception
     */
    public AbstractStatData(StatDataInterface input) throws Exception {
        // input must be non-null, since getInputStatList is called on it before the list check
        // below runs.
        this(input.getInputStatList());
    }

    /**
     * Construct an AbstractStatData from a list of QuantilResourceInterface.
     * Caution: null QuantilResources (null resources, population == 0),
     *    are not kept.
     *
     * @param data, List<QuantilResourceInterface>
     * @throws Exception
     */
    public AbstractStatData(List<QuantilResourceInterface> data) throws Exception {
        // A null list is rejected with a checked Exception. An empty list is accepted and gives
        // totals of 0.
        if (data == null) {
            throw new Exception("input data must not be null");
        }

        // copy the input data elements with a non-zero population, while computing total population and resource
        this.data = new ArrayList<QuantilResourceInterface>();
        // The population is summed as an int, so a very large total wraps around.
        int tempPop = 0;
        Double tempRes = new Double(0.0);
        for (QuantilResourceInterface currPopRes: data) {
            // Only a zero population or a null resource excludes an entry. A resource of 0 and a
            // negative population are both kept. A null element in the list throws
            // NullPointerException here.
            if (currPopRes.getEffectif() != 0 && currPopRes.getResource() != null){
                tempPop += currPopRes.getEffectif();
                tempRes += currPopRes.getResource();

                // The same element references are stored; the elements themselves are not copied.
                this.data.add(currPopRes);
            }
            // else ignore it, do not add the currPopRes to the saved data list since 0 population or null resources have no impact on statistics
        }
        // The totals cover only the kept entries.
        setTotalPopulation(tempPop);
        setTotalResource(tempRes);
    }


    /**
     * Get the data bound to this StatDataInterface.
     *
     * @return List<QuantilResourceInterface>, this object's data
     */
    public List<QuantilResourceInterface> getInputStatList() {
        // Returns the internal list itself, so changes made by the caller change this object's
        // data.
        return data;
    }

    /**
     * Set this object's total population.
     *
     * @param int totalPopulation
     */
    protected void setTotalPopulation(int totalPopulation) {
        this.totalPopulation = totalPopulation;
    }

    /**
     * Set this object's total resource.
     *
     * @param Double totalResource
     */
    protected void setTotalResource(Double totalResource) {
        this.totalResource = totalResource;
    }

    /**
     *
     * @param List<QuantilResourceInterface> data
     *
     */
    protected void setData(List<QuantilResourceInterface> data) {
        // Replaces the list without recomputing totalPopulation or totalResource.
        this.data = data;
    }

    /**
     * Returns this object's total population.
     *
     * @return int
     */
    public int getTotalPopulation() {
        return totalPopulation;
    }


    /**
     * Returns the resource's total.
     *
     * @return Double
     */
    public Double getTotalResource() {
        return totalResource;
    }

    /**
     *
     * @return List<QuantilResourceInterface>
     */
    public List<QuantilResourceInterface> getData() {
        return data;
    }
}
