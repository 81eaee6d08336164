package org.selnelor.daldeto.stat;

/**
 * Utility methods to compute absolute deviation or relative deviation.
 */
public class AbsoluteDeviation {
    /**
     * Compute an absolute deviation using the following formula:
     * absoluteDeviation = denominator * average ratio - numerator
     *
     * @param numerator float
     * @param denominator float
     * @param averageRatio float
     * @return float
     */
    public static float compute(float numerator, float denominator, float averageRatio){
        // Any NaN or infinite input gives NaN, so infinities never reach the arithmetic.
        if (   (Float.isNaN(numerator))
            || (Float.isNaN(denominator))
            || (Float.isNaN(averageRatio))
            || (Float.isInfinite(numerator))
            || (Float.isInfinite(denominator))
            || (Float.isInfinite(averageRatio))
            ){

            return Float.NaN;
        }

        // Example: denominator 2, averageRatio 0.75, numerator 1 gives 2 * 0.75 - 1 = 0.5.
        return (denominator * averageRatio - numerator);
    }

    /**
     * Return the absolute deviation that corresponds to the relative deviation percentage passed in argument.
     * If numerator is the (normalized) numerator in a carthogram and relativeDeviation is
     *     the clayes area (1..5) or the lorenz deviation (6..10) in a 5 or 10 classes classification,
     * returns the absolute deviation between theory and reality.
     *
     * @param numerator float
     * @param relativeDeviation float
     * @return float
     */
    public static float computeFromRelativeDeviationPercentage(float numerator, float relativeDeviation){
        // A zero relativeDeviation would divide by zero, and a zero numerator gives NaN rather
        // than 0. Infinite inputs are not filtered here, unlike in compute.
        if (   (Float.isNaN(numerator))
            || (Float.isNaN(relativeDeviation))
            || (relativeDeviation == new Float(0F))
            || (numerator == new Float(0F))
            ){

            return Float.NaN;
        }

        // Example: numerator 1 with 100 gives 0, with 75 gives 1/3, and with 200 gives -0.5.
        return numerator * (100F / relativeDeviation - 1F);
    }
}
