package daldeto.hyperatlas.ui;

import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IGlobalEventListener;
import daldeto.hyperatlas.io.InputQueries;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.ui.components.HCPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.apache.log4j.Logger;

/**
 * The parameter panel of the map: the numerator and denominator of the ratio, the study area and
 * the elementary zoning, the reference area of the global deviation, the reference zoning of the
 * medium deviation and the neighbourhood of the local deviation. The choices are filled from the
 * data source when a map is loaded (1280); a choice goes into the Settings, then its data event
 * (101 to 105, 107, 108) is dispatched. The owner registers the panel with the Dispatcher.
 */
public class Parameters extends HCPanel implements IGlobalEventListener {

	private static final long serialVersionUID = 1L;

	static Logger logger = HCLoggerFactory.getInstance().getLogger(Parameters.class.getName());

	/** A choice of a combo: a code, shown by its name. */
	protected static class Choice {
		private String code;
		private String name;

		public Choice(String code, String name) {
			this.code = code;
			this.name = name == null ? code : name;
		}

		public String getCode() {
			return code;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Choice && String.valueOf(code).equals(String.valueOf(((Choice) o).code));
		}

		@Override
		public int hashCode() {
			return String.valueOf(code).hashCode();
		}

		@Override
		public String toString() {
			return name;
		}
	}

	protected JComboBox numeratorCombo = new JComboBox();
	protected JComboBox denominatorCombo = new JComboBox();
	protected JComboBox studyAreaCombo = new JComboBox();
	protected JComboBox zoningCombo = new JComboBox();
	protected JComboBox referenceAreaCombo = new JComboBox();
	protected JComboBox referenceZoningCombo = new JComboBox();
	protected JComboBox neighbourhoodCombo = new JComboBox();

	/** The labels of the rows, with the keys of their texts. */
	private Map<JLabel, String> labels = new HashMap<JLabel, String>();

	/** True while the combos are filled, so that filling them dispatches nothing. */
	private boolean filling = false;

	public Parameters() {
		super(new GridBagLayout());
		addRow(0, "parameters.numerator", numeratorCombo, GlobalEvent.DATA_EVENT__NUMERATOR);
		addRow(1, "parameters.denominator", denominatorCombo, GlobalEvent.DATA_EVENT__DENOMINATOR);
		addRow(2, "parameters.study.area", studyAreaCombo, GlobalEvent.DATA_EVENT__STUDY_AREA);
		addRow(3, "parameters.zoning", zoningCombo, GlobalEvent.DATA_EVENT__ELEMENTARY_ZONING);
		addRow(4, "parameters.reference.area", referenceAreaCombo, GlobalEvent.DATA_EVENT__REFERENCE_AREA);
		addRow(5, "parameters.reference.zoning", referenceZoningCombo, GlobalEvent.DATA_EVENT__REFERENCE_ZONING);
		addRow(6, "parameters.neighbourhood", neighbourhoodCombo, GlobalEvent.DATA_EVENT__REFERENCE_NEIGHBOURHOOD);
		setEnabled(false);
	}

	/**
	 * Adds the label of the key and its combo; a choice in the combo goes into the Settings with its
	 * event.
	 */
	private void addRow(int row, String key, final JComboBox combo, final int eventId) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 4, 2, 4);
		JLabel label = new JLabel(HCResourceBundle.getInstance().getString(key));
		labels.put(label, key);
		add(label, c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		// a fixed width, whatever the names of the data source
		combo.setPrototypeDisplayValue(new Choice(null, "MMMMMMMMMMMM"));
		add(combo, c);
		combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Choice choice = (Choice) combo.getSelectedItem();
				if (filling || choice == null)
					return;
				Settings settings = Settings.getInstance();
				switch (eventId) {
				case GlobalEvent.DATA_EVENT__NUMERATOR:
					settings.setNumeratorCode(choice.getCode());
					break;
				case GlobalEvent.DATA_EVENT__DENOMINATOR:
					settings.setDenominatorCode(choice.getCode());
					break;
				case GlobalEvent.DATA_EVENT__STUDY_AREA:
					settings.setStudyAreaCode(choice.getCode());
					break;
				case GlobalEvent.DATA_EVENT__ELEMENTARY_ZONING:
					settings.setZoningCode(choice.getCode());
					break;
				case GlobalEvent.DATA_EVENT__REFERENCE_AREA:
					settings.setReferenceAreaCode(choice.getCode());
					break;
				case GlobalEvent.DATA_EVENT__REFERENCE_ZONING:
					settings.setReferenceZoningCode(choice.getCode());
					break;
				case GlobalEvent.DATA_EVENT__REFERENCE_NEIGHBOURHOOD:
					settings.setNeighbourhoodCode(choice.getCode());
					break;
				}
				Dispatcher.getInstance().dispatchEvent(new GlobalEvent(eventId));
			}
		});
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		numeratorCombo.setEnabled(enabled);
		denominatorCombo.setEnabled(enabled);
		studyAreaCombo.setEnabled(enabled);
		zoningCombo.setEnabled(enabled);
		referenceAreaCombo.setEnabled(enabled);
		referenceZoningCombo.setEnabled(enabled);
		neighbourhoodCombo.setEnabled(enabled);
	}

	/**
	 * Fills the combos when a map is loaded, the neighbourhoods again when the area or zoning
	 * changes; the labels and the combos again in the new language (903).
	 */
	public void fireEvent(GlobalEvent event) {
		if (event instanceof HAGlobalEvent)
			return;
		if (event.getId() == GlobalEvent.LANG_CHANGED) {
			for (Map.Entry<JLabel, String> label : labels.entrySet())
				label.getKey().setText(HCResourceBundle.getInstance().getString(label.getValue()));
		}
		if (event.getId() == GlobalEvent.GENERAL_EVENT__MAP_LOADED || event.getId() == GlobalEvent.LANG_CHANGED)
			fill();
		else if (event.getId() == GlobalEvent.DATA_EVENT__STUDY_AREA || event.getId() == GlobalEvent.DATA_EVENT__ELEMENTARY_ZONING)
			fillLocalDeviationCombo();
	}

	/** Fills the combos from the data source and selects the choices of the Settings. */
	private void fill() {
		InputQueries input = Settings.getInput();
		Settings settings = Settings.getInstance();
		Locale locale = settings.getLocale();
		filling = true;
		try {
			numeratorCombo.removeAllItems();
			denominatorCombo.removeAllItems();
			studyAreaCombo.removeAllItems();
			zoningCombo.removeAllItems();
			referenceAreaCombo.removeAllItems();
			referenceZoningCombo.removeAllItems();
			if (input != null) {
				for (String stock : input.getStockIDs()) {
					numeratorCombo.addItem(new Choice(stock, input.getStockName(stock, locale)));
					denominatorCombo.addItem(new Choice(stock, input.getStockName(stock, locale)));
				}
				for (String area : input.getAreaIDs()) {
					studyAreaCombo.addItem(new Choice(area, input.getAreaName(area, locale)));
					referenceAreaCombo.addItem(new Choice(area, input.getAreaName(area, locale)));
				}
				for (String zoning : input.getSortedZonningIDs()) {
					zoningCombo.addItem(new Choice(zoning, input.getZoningName(zoning, locale)));
					referenceZoningCombo.addItem(new Choice(zoning, input.getZoningName(zoning, locale)));
				}
			}
			numeratorCombo.setSelectedItem(new Choice(settings.getNumeratorCode(), null));
			denominatorCombo.setSelectedItem(new Choice(settings.getDenominatorCode(), null));
			studyAreaCombo.setSelectedItem(new Choice(settings.getStudyAreaCode(), null));
			zoningCombo.setSelectedItem(new Choice(settings.getZoningCode(), null));
			referenceAreaCombo.setSelectedItem(new Choice(settings.getReferenceAreaCode(), null));
			referenceZoningCombo.setSelectedItem(new Choice(settings.getReferenceZoningCode(), null));
		} catch (Exception e) {
			logger.warn("cannot fill the parameters", e);
		} finally {
			filling = false;
		}
		fillLocalDeviationCombo();
		setEnabled(input != null);
	}

	/**
	 * Fills the neighbourhood combo with the neighbourhoods the data source defines on the zoning
	 * and study area of the Settings; filling it dispatches nothing.
	 */
	public void fillLocalDeviationCombo() {
		InputQueries input = Settings.getInput();
		Settings settings = Settings.getInstance();
		filling = true;
		try {
			neighbourhoodCombo.removeAllItems();
			if (input == null)
				return;
			List<Neighbourhood> neighbourhoods = input.getNeighbourhoods(settings.getZoningCode(), settings.getStudyAreaCode());
			if (neighbourhoods == null)
				return;
			for (Neighbourhood n : neighbourhoods)
				neighbourhoodCombo.addItem(new Choice(n.get_code(), n.getDescription(settings.getLocale()) == null ? null
						: n.getDescription(settings.getLocale()).getName()));
			neighbourhoodCombo.setSelectedItem(new Choice(settings.getNeighbourhoodCode(), null));
		} finally {
			filling = false;
		}
	}
}
