package org.selnelor.daldeto.stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Quartiles and deciles of the individual values: each entry stands for effectif individuals
 * holding resource / effectif each (an entry with a negative effectif stands for none).
 * Convention: the n individual values are sorted, and the p-quantile is read at the 0-based rank
 * h = (n - 1) * p, interpolating linearly between the two values around h. So min is p = 0, the
 * mediane p = 0.5 (the mean of the two middle values when n is even) and max p = 1. With no
 * individual every value is NaN.
 */
public class QuartileImpl extends AbstractStatData implements QuartileInterface, DecileInterface {
	/** entries with at least one individual, sorted by individual value */
	private List<QuantilResourceInterface> sorted;
	/** number of individuals */
	private int count;

	/**
	 * @param data, List<QuantilResourceInterface>
	 * @throws Exception if data is null
	 */
	public QuartileImpl(List<QuantilResourceInterface> data) throws Exception {
		super(data);
		sorted = new ArrayList<QuantilResourceInterface>();
		for (QuantilResourceInterface curr : getData()) {
			if (curr.getEffectif() > 0) {
				sorted.add(curr);
				count += curr.getEffectif();
			}
		}
		Collections.sort(sorted, new Comparator<QuantilResourceInterface>() {
			public int compare(QuantilResourceInterface o1, QuantilResourceInterface o2) {
				return Double.compare(valueOf(o1), valueOf(o2));
			}
		});
	}

	private static double valueOf(QuantilResourceInterface entry) {
		return entry.getResource() / entry.getEffectif();
	}

	/**
	 * @param rank int, 0-based rank of an individual in the sorted series
	 * @return double, its value
	 */
	private double valueAt(int rank) {
		for (QuantilResourceInterface curr : sorted) {
			if (rank < curr.getEffectif()) {
				return valueOf(curr);
			}
			rank -= curr.getEffectif();
		}
		return valueOf(sorted.get(sorted.size() - 1));
	}

	/**
	 * @param p double, 0..1
	 * @return Float, the p-quantile by the convention of this class
	 */
	private Float getQuantile(double p) {
		if (count == 0) {
			return Float.NaN;
		}
		double h = (count - 1) * p;
		int low = (int) Math.floor(h);
		double value = valueAt(low);
		if (h > low) {
			value += (h - low) * (valueAt(low + 1) - value);
		}
		return (float) value;
	}

	public Float getMin() {
		return getQuantile(0.0);
	}

	public Float getQ1() {
		return getQuantile(0.25);
	}

	public Float getMediane() {
		return getQuantile(0.5);
	}

	public Float getQ3() {
		return getQuantile(0.75);
	}

	public Float getMax() {
		return getQuantile(1.0);
	}

	public Float getD1() {
		return getQuantile(0.1);
	}

	public Float getD9() {
		return getQuantile(0.9);
	}
}
