package org.selnelor.daldeto.stat;

import java.util.List;

/**
 * Population standard deviation over individuals: each entry stands for effectif individuals
 * holding resource / effectif each, so a grouped series and its flat form give the same figure.
 * sigma = sqrt(sum(effectif * (resource / effectif - average)^2) / total population)
 */
public class StandardDeviation extends Average implements StandardDeviationInterface {
	private Double standardDeviation;

	/**
	 * @param data, List<QuantilResourceInterface>
	 * @throws Exception if data is null
	 */
	public StandardDeviation(List<QuantilResourceInterface> data) throws Exception {
		super(data);
		double sum = 0.0;
		for (QuantilResourceInterface curr : getData()) {
			double gap = curr.getResource() / curr.getEffectif() - getAverage();
			sum += curr.getEffectif() * gap * gap;
		}
		standardDeviation = Math.sqrt(sum / getTotalPopulation());
	}

	/**
	 * @return Double, NaN when no entry is kept
	 */
	public Double getStandardDeviation() {
		return standardDeviation;
	}
}
