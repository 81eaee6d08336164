/*
 * Adds the coefficient of variation to the standard deviation contract.
 */
package org.selnelor.daldeto.stat;

/**
 * coefficient of variation
 */
public interface CoefficientVariationInterface extends StandardDeviationInterface {
    public Double getCoefficientVariation();
}
