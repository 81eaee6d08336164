package daldeto.hyperatlas.misc;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.io.InputQueries;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.selnelor.daldeto.stat.BoxPlotValueBean;
import org.selnelor.daldeto.stat.CoefficientVariation;
import org.selnelor.daldeto.stat.LorenzPoint;
import org.selnelor.daldeto.stat.QuantilResource;
import org.selnelor.daldeto.stat.QuantilResourceInterface;
import org.selnelor.daldeto.stat.QuartileImpl;

/**
 * The statistics of the ratio of the Settings over the units of its study area and elementary
 * zoning, as the statistics mode shows them: average, standard deviation, coefficient of variation
 * and quartiles from org.selnelor.daldeto.stat, the Lorenz curve with its Gini and Hoover indexes.
 * Each unit is a group whose population is its denominator and whose resource is its numerator,
 * so it counts as many times as its denominator; a unit without a ratio (a stock missing, a
 * denominator of 0 or less) is left out. The library counts individuals in whole numbers: the
 * denominators are brought to a total of {@link #POPULATION} individuals, each unit keeping its
 * ratio.
 */
public class RatioStatistics {

	/** The number of individuals the denominators are brought to. */
	public static final int POPULATION = 1000000;

	private int unitsNb;
	private CoefficientVariation variation;
	private BoxPlotValueBean boxPlot;
	private List<LorenzPoint> lorenzPoints = new ArrayList<LorenzPoint>();
	private double gini = Double.NaN;
	private double hoover = Double.NaN;

	/**
	 * Computes the statistics of the ratio of the Settings over the units of its study area and
	 * zoning.
	 */
	public RatioStatistics() throws Exception {
		Settings settings = Settings.getInstance();
		InputQueries input = Settings.getInput();
		List<double[]> units = new ArrayList<double[]>();
		double numTotal = 0, denTotal = 0;
		for (String id : input.getUnitIDs(settings.getStudyAreaCode(), settings.getZoningCode())) {
			double num, den;
			try {
				num = input.getStock(id, settings.getNumeratorCode());
				den = input.getStock(id, settings.getDenominatorCode());
			} catch (Exception e) {
				continue;
			}
			if (Double.isNaN(num) || Double.isInfinite(num) || Double.isNaN(den) || Double.isInfinite(den) || den <= 0)
				continue;
			units.add(new double[] { num, den });
			numTotal += num;
			denTotal += den;
		}
		unitsNb = units.size();
		Collections.sort(units, new Comparator<double[]>() {
			public int compare(double[] u1, double[] u2) {
				return Double.compare(u1[0] / u1[1], u2[0] / u2[1]);
			}
		});
		List<QuantilResourceInterface> data = new ArrayList<QuantilResourceInterface>();
		double x = 0, y = 0, area = 0;
		for (double[] unit : units) {
			int effectif = (int) Math.round(unit[1] * POPULATION / denTotal);
			data.add(new QuantilResource(effectif, new Double(unit[0] / unit[1] * effectif)));
			double nextX = x + unit[1] / denTotal, nextY = y + unit[0] / numTotal;
			area += (nextX - x) * (nextY + y);
			x = nextX;
			y = nextY;
			lorenzPoints.add(new LorenzPoint(x, y));
			hoover = Double.isNaN(hoover) ? x - y : Math.max(hoover, x - y);
		}
		if (unitsNb > 0)
			gini = 1 - area;
		variation = new CoefficientVariation(data);
		boxPlot = new BoxPlotValueBean(new QuartileImpl(data));
	}

	/** Returns the number of units with a ratio. */
	public int getUnitsNb() {
		return unitsNb;
	}

	/** Returns the average ratio, NaN without units. */
	public double getAverage() {
		return variation.getAverage();
	}

	public double getStandardDeviation() {
		return variation.getStandardDeviation();
	}

	public double getCoefficientVariation() {
		return variation.getCoefficientVariation();
	}

	/** Returns the minimum, quartiles and maximum of the ratio. */
	public BoxPlotValueBean getBoxPlot() {
		return boxPlot;
	}

	/**
	 * Returns the rows of the statistics mode's table, each a name and its value in the format: the
	 * number of units, the average, the standard deviation, the coefficient of variation, then the
	 * minimum, quartiles and maximum.
	 */
	public String[][] getRows(NumberFormat format) {
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		return new String[][] { { i18n.getString("stats.units.nb"), String.valueOf(getUnitsNb()) },
				{ i18n.getString("stats.average"), format.format(getAverage()) },
				{ i18n.getString("stats.explanations.stdt.dev"), format.format(getStandardDeviation()) },
				{ i18n.getString("stats.explanations.cv"), format.format(getCoefficientVariation()) },
				{ i18n.getString("stats.min"), format.format(boxPlot.getMin()) },
				{ i18n.getString("stats.q1"), format.format(boxPlot.getQ1()) },
				{ i18n.getString("stats.mediane"), format.format(boxPlot.getMediane()) },
				{ i18n.getString("stats.q3"), format.format(boxPlot.getQ3()) },
				{ i18n.getString("stats.max"), format.format(boxPlot.getMax()) } };
	}

	/**
	 * Returns the points of the Lorenz curve, one per unit from the lowest ratio: the cumulative
	 * shares of the denominator (x) and of the numerator (y).
	 */
	public List<LorenzPoint> getLorenzPoints() {
		return lorenzPoints;
	}

	/** Returns twice the area between the diagonal and the Lorenz curve, NaN without units. */
	public double getGini() {
		return gini;
	}

	/** Returns the largest distance between the diagonal and the Lorenz curve, NaN without units. */
	public double getHoover() {
		return hoover;
	}
}
