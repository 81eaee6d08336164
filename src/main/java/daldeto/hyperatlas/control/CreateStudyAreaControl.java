package daldeto.hyperatlas.control;

import daldeto.UniqueIdentifierProvider;
import daldeto.data.Area;
import daldeto.data.GeographicalElement;
import daldeto.data.Unit;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IGlobalEventListener;
import daldeto.hyperatlas.event.MessageEvent;
import daldeto.hyperatlas.io.HCFileInput;
import daldeto.hyperatlas.io.InputQueries;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.SerialArea;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialUnitImpl;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Adds a study area to the loaded data source. It registers itself with the {@link Dispatcher}
 * when built and handles the first {@link GlobalEvent#ADD_STUDY_AREA} it gets: once that dispatch
 * is over, it leaves the Dispatcher and opens a dialog to name the new area and pick its units
 * among those the map shows (the zoning and study area of the {@link Settings}). The new area
 * holds them with their lower units; it joins the data source's areas, then
 * {@link GlobalEvent#GENERAL_EVENT__MAP_LOADED} refills the combos.
 */
public class CreateStudyAreaControl implements IGlobalEventListener {

	static Logger logger = HCLoggerFactory.getInstance().getLogger(CreateStudyAreaControl.class.getName());

	/** Set by the event it handles: it ignores the later ones until it has left the Dispatcher. */
	private boolean handled = false;

	public CreateStudyAreaControl() {
		Dispatcher.getInstance().addListener(this);
	}

	public void fireEvent(GlobalEvent event) {
		if (handled || event instanceof HAGlobalEvent || event.getId() != GlobalEvent.ADD_STUDY_AREA)
			return;
		handled = true;
		// The Dispatcher is still going through its listeners, which must not change meanwhile:
		// leaving it and the dialog wait until the dispatch is over.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Dispatcher.getInstance().removeListener(CreateStudyAreaControl.this);
				showDialog();
			}
		});
	}

	/**
	 * Opens the dialog again until it is cancelled or gives a new name and at least one unit, then
	 * adds the area.
	 */
	void showDialog() {
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		Settings settings = Settings.getInstance();
		InputQueries input = Settings.getInput();
		if (input == null) {
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(MessageEvent.DISPLAY_EVENT__POPUP_WINDOW,
					i18n.getString("message.study.area.no.data")));
			return;
		}
		try {
			String[] unitIDs = input.getUnitIDs(settings.getStudyAreaCode(), settings.getZoningCode());
			String[] names = new String[unitIDs.length];
			for (int i = 0; i < unitIDs.length; i++) {
				String name = input.getUnitName(unitIDs[i], settings.getLocale());
				names[i] = name == null ? unitIDs[i] : name;
			}
			JTextField nameField = new JTextField(20);
			JList unitList = new JList(names);
			JPanel top = new JPanel(new GridLayout(0, 1));
			top.add(new JLabel(i18n.getString("dialog.study.area.name")));
			top.add(nameField);
			top.add(new JLabel(i18n.getString("dialog.study.area.units")));
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(top, BorderLayout.NORTH);
			panel.add(new JScrollPane(unitList), BorderLayout.CENTER);
			Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
			String title = i18n.getString("dialog.study.area.title");
			while (JOptionPane.showConfirmDialog(owner, panel, title, JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
				String name = nameField.getText().trim();
				int[] picked = unitList.getSelectedIndices();
				if (name.length() > 0 && picked.length > 0 && !Arrays.asList(input.getAreaIDs()).contains(name)) {
					String[] pickedIDs = new String[picked.length];
					for (int i = 0; i < picked.length; i++)
						pickedIDs[i] = unitIDs[picked[i]];
					addStudyArea(name, pickedIDs);
					Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.GENERAL_EVENT__MAP_LOADED));
					return;
				}
				JOptionPane.showMessageDialog(owner, i18n.getString("message.study.area.invalid"), title,
						JOptionPane.WARNING_MESSAGE);
			}
		} catch (Exception e) {
			logger.error("failed to add a study area", e);
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(MessageEvent.DISPLAY_EVENT__POPUP_WINDOW,
					i18n.getString("message.study.area.failed"), JOptionPane.ERROR_MESSAGE));
		}
	}

	/**
	 * Adds to the data source of the {@link Settings} a study area whose code and name are the
	 * name. It holds the units and their lower units, as an area holds the units of every zoning
	 * inside it.
	 */
	static void addStudyArea(String name, String[] unitIDs) throws Exception {
		InputQueries input = Settings.getInput();
		Set<String> units = new LinkedHashSet<String>();
		for (String unitID : unitIDs)
			addWithLowerUnits(input, unitID, units);
		if (input instanceof HCFileInput) {
			// the older format: the daldeto.data registries
			Area area = new Area(name);
			for (Enumeration e = GeographicalElement.getAllCountryID(); e.hasMoreElements();)
				area.setName((String) e.nextElement(), name);
			for (String unitID : units)
				Unit.getUnit(unitID).linkArea(area);
		} else {
			// the .hyp model; the contiguities valid on the study area are valid on its part
			SerialArea area = new SerialArea(UniqueIdentifierProvider.getUniqueIdentifier(), name);
			for (Locale locale : HCResourceBundle.getInstance().getSupportedLocales())
				area.addDescription(locale, new SerialDescription(name, locale, name));
			for (String unitID : units) {
				SerialUnitImpl unit = DataSerialver.unitSet.getFromCode(unitID);
				area.addUnit(unit);
				unit.getAreaCodesList().add(name);
			}
			for (Contiguity contiguity : DataSerialver.contiguitySet.getAll())
				if (contiguity.getValidAreas().contains(Settings.getInstance().getStudyAreaCode()))
					contiguity.getValidAreas().add(name);
			DataSerialver.areaSet.add(area);
		}
		logger.info("study area " + name + " added with the units " + units);
	}

	private static void addWithLowerUnits(InputQueries input, String unitID, Set<String> units) throws Exception {
		if (units.add(unitID))
			for (String lower : input.getLowerUnits(unitID))
				addWithLowerUnits(input, lower, units);
	}
}
