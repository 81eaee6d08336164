package daldeto.hyperatlas.ui.components;

import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.io.InputQueries;
import daldeto.hyperatlas.io.InvalidStockException;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.Neighbourhood;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * A map of deviations: the value of a unit is its deviation index, 100 × its ratio / the ratio of
 * its reference, so that 100 marks a unit like its reference. The global deviation takes the ratio
 * over the reference area; the medium deviation the ratio of the unit's upper unit in the
 * reference zoning; the local deviation the ratio over the unit and its neighbours in the chosen
 * neighbourhood (on its contiguity, by its distance and comparator). The ratio of a set of units is
 * the ratio of the sums of the numerator and the denominator over its units where both are
 * informed. The map reads its values again on the events of the ratio map and on the choice of its
 * reference (105, 107, 108).
 */
public class DeviationMapPanel extends MapPanel {

	private static final long serialVersionUID = 1L;

	static Logger logger = HCLoggerFactory.getInstance().getLogger(DeviationMapPanel.class.getName());

	/** The deviation to the reference area. */
	public static final int GLOBAL = 0;
	/** The deviation to the upper unit in the reference zoning. */
	public static final int MEDIUM = 1;
	/** The deviation to the neighbourhood. */
	public static final int LOCAL = 2;

	private int deviation;

	/** The reference ratio of the global deviation, read once for all the units. */
	private double globalReference;

	/** The neighbourhood of the local deviation, read once for all the units; null when none. */
	private Neighbourhood neighbourhood;

	/**
	 * Creates the map of a deviation ({@link #GLOBAL}, {@link #MEDIUM} or {@link #LOCAL}) for the
	 * index and registers it with the Dispatcher.
	 */
	public DeviationMapPanel(int mapIndex, int deviation) {
		super(mapIndex);
		this.deviation = deviation;
		refresh();
	}

	/**
	 * Reads the reference of the global deviation or the neighbourhood of the local one, then the
	 * units and their values.
	 */
	@Override
	public void refresh() {
		Settings settings = Settings.getInstance();
		globalReference = Double.NaN;
		neighbourhood = null;
		try {
			if (deviation == LOCAL && Settings.getInput() != null)
				neighbourhood = getNeighbourhood();
			if (deviation == GLOBAL && Settings.getInput() != null)
				globalReference = Settings.getInput().getSpaceGridAverage(settings.getReferenceAreaCode(),
						settings.getZoningCode(), settings.getNumeratorCode(), settings.getDenominatorCode());
		} catch (Exception e) {
			logger.debug("no reference area", e);
		}
		super.refresh();
	}

	/** Returns the deviation index of the unit, NaN when it has no ratio or no reference. */
	@Override
	protected double getUnitValue(String unitID) throws Exception {
		return 100 * super.getUnitValue(unitID) / getReference(unitID);
	}

	/** Returns the reference ratio of the unit, NaN when it has none. */
	private double getReference(String unitID) throws Exception {
		Settings settings = Settings.getInstance();
		InputQueries input = Settings.getInput();
		List<String> units = new ArrayList<String>();
		if (deviation == GLOBAL) {
			return globalReference;
		} else if (deviation == MEDIUM) {
			String upper = unitID;
			while (upper != null && !input.isUnitContainsZoning(upper, settings.getReferenceZoningCode()))
				upper = input.getMajorsUnit(upper);
			if (upper == null)
				return Double.NaN;
			addElementaryUnits(input, upper, settings.getZoningCode(), units);
		} else {
			String[] neighbours = neighbourhood == null ? null : input.getContiguity(settings.getStudyAreaCode(),
					unitID, settings.getZoningCode(), neighbourhood);
			if (neighbours == null)
				return Double.NaN;
			units.add(unitID);
			units.addAll(Arrays.asList(neighbours));
		}
		double numerator = 0, denominator = 0;
		for (String id : units) {
			float num, den;
			try {
				num = input.getStock(id, settings.getNumeratorCode());
				den = input.getStock(id, settings.getDenominatorCode());
			} catch (InvalidStockException e) {
				continue;
			}
			if (!Float.isNaN(num) && !Float.isNaN(den)) {
				numerator += num;
				denominator += den;
			}
		}
		return numerator / denominator;
	}

	/** Adds the unit when it lies in the zoning, else the units of the zoning below it. */
	private static void addElementaryUnits(InputQueries input, String unitID, String zoningID, List<String> units)
			throws Exception {
		if (input.isUnitContainsZoning(unitID, zoningID)) {
			units.add(unitID);
		} else {
			for (String lower : input.getLowerUnits(unitID))
				addElementaryUnits(input, lower, zoningID, units);
		}
	}

	/** The neighbourhood of the Settings on their zoning and study area, null when there is none. */
	private static Neighbourhood getNeighbourhood() {
		Settings settings = Settings.getInstance();
		List<Neighbourhood> neighbourhoods = Settings.getInput().getNeighbourhoods(settings.getZoningCode(),
				settings.getStudyAreaCode());
		if (neighbourhoods != null) {
			for (Neighbourhood n : neighbourhoods) {
				if (n.get_code().equals(settings.getNeighbourhoodCode()))
					return n;
			}
		}
		return null;
	}

	/** Returns the title of the legend: the ratio and the name of the reference. */
	@Override
	protected String getLegendTitle() throws Exception {
		Settings settings = Settings.getInstance();
		InputQueries input = Settings.getInput();
		Locale locale = settings.getLocale();
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		String ratio = super.getLegendTitle();
		if (deviation == GLOBAL) {
			String area = settings.getReferenceAreaCode();
			try {
				area = input.getAreaName(area, locale);
			} catch (Exception e) {
				// no such area: its code
			}
			return i18n.format("legend.deviation.global", new Object[] { ratio, area });
		} else if (deviation == MEDIUM) {
			String zoning = settings.getReferenceZoningCode();
			try {
				zoning = input.getZoningName(zoning, locale);
			} catch (Exception e) {
				// no such zoning: its code
			}
			return i18n.format("legend.deviation.medium", new Object[] { ratio, zoning });
		} else if (settings.getNeighbourhoodCode() == null) {
			return ratio;
		}
		String name = neighbourhood == null || neighbourhood.getDescription(locale) == null ? settings
				.getNeighbourhoodCode() : neighbourhood.getDescription(locale).getName();
		return i18n.format("legend.deviation.local", new Object[] { ratio, name });
	}

	/** Reads the values again on the choice of the map's reference, else as the ratio map does. */
	@Override
	public void fireEvent(GlobalEvent event) {
		if (!(event instanceof HAGlobalEvent)
				&& ((deviation == GLOBAL && event.getId() == GlobalEvent.DATA_EVENT__REFERENCE_AREA)
						|| (deviation == MEDIUM && event.getId() == GlobalEvent.DATA_EVENT__REFERENCE_ZONING)
						|| (deviation == LOCAL && event.getId() == GlobalEvent.DATA_EVENT__REFERENCE_NEIGHBOURHOOD)))
			refresh();
		else
			super.fireEvent(event);
	}
}
