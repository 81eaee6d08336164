/*
 * Wizard page that writes the project model held in DataSerialver to the connected database, then
 * loads that project. Showing the page starts the write on a worker thread. Progress and the final
 * result are posted back to the event thread, and Next is enabled only after a successful write.
 * The code last written is remembered, so returning to the page with the same project name does
 * not write it again. Inside commit, areas, zonings and stocks come first, then units, their upper
 * units, contiguities, neighbourhoods, ratios and defaults, all in one transaction that is rolled
 * back on any failure.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.ProjectDefaults;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.DBOutput;
import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialArea;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialRatio;
import daldeto.hyperatlas.serials.SerialStock;
import daldeto.hyperatlas.serials.SerialUnitImpl;
import daldeto.hyperatlas.serials.SerialZoning;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Writes the project read from files (the model held by DataSerialver) into the database the
 * login page connected to, in one transaction, then loads it (HA 1 and 114). Next is enabled once
 * the project is written.
 */
public class CommitWizardDescriptor extends WizardPanelDescriptor {
	public static final String IDENTIFIER = "COMMIT";
	private static final String ICON_ERROR = "/icons/iconError.gif";
	private static final String ICON_OK = "/icons/iconOK.gif";

	static Logger _log = HCLoggerFactory.getInstance().getLogger(CommitWizardDescriptor.class.getName());
	protected HCResourceBundle _msg = HCResourceBundle.getInstance();

	CommitWizard window = new CommitWizard();

	/** Code of the project this page has written, so that coming back does not write it twice. */
	private String committedCode;

	public CommitWizardDescriptor() {
		super(IDENTIFIER, null);
		// The CommitWizard panel shows the progress bar and the result message that this
		// descriptor updates.
		setPanelComponent(window);
	}

	@Override
	public Object getNextPanelDescriptor() {
		// These are the identifiers of the pages that follow and precede this one in the wizard.
		return "NEIGHBOURHOOD";
	}

	@Override
	public Object getBackPanelDescriptor() {
		return "LOGIN_BDD_PANEL";
	}

	@Override
	public void aboutToDisplayPanel() {
		// Expects project_name in the settings. Both buttons stay disabled until this name has
		// been written; a name already written enables them at once.
		boolean done = getWizard().getSettings().get("project_name").equals(committedCode);
		getWizard().setNextFinishButtonEnabled(done);
		getWizard().setBackButtonEnabled(done);
	}

	@Override
	public void displayingPanel() {
		final Map<String, String> settings = getWizard().getSettings();
		// A name that was already committed returns here without writing again, while a changed
		// name is written as a new project.
		if (settings.get("project_name").equals(committedCode))
			return;
		window.setProgressValue(0);
		window.setHelp(" ", null);
		// The write runs off the event thread, so the progress updates posted by commit can be
		// painted while it works.
		new Thread("WIZARD COMMIT") {
			public void run() {
				String error = null;
				try {
					commit(settings.get("project_name"), settings.get("project_desc"));
					// Set only on success, so after a failure, showing the page again retries the
					// write.
					committedCode = settings.get("project_name");
				} catch (Exception e) {
					_log.error("commit failed", e);
					// Falls back to toString for exceptions without a message, so the help text is
					// never followed by a null.
					error = e.getMessage() != null ? e.getMessage() : e.toString();
				}
				final String message = error;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (message == null) {
							window.setHelp(_msg.getString("wizard.commit.ok"), new ImageIcon(getClass().getResource(ICON_OK)));
							// The project code is set before LOAD_PROJECT is dispatched.
							HASettings.getInstance().setProjectCode(committedCode);
							Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.DATABASE_CHANGED));
							Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.LOAD_PROJECT));
						} else
							window.setHelp(_msg.getString("wizard.commit.error") + " " + message,
									new ImageIcon(getClass().getResource(ICON_ERROR)));
						// Next is enabled only on success, while Back is enabled in both cases so
						// the user can change the connection or name.
						getWizard().setNextFinishButtonEnabled(message == null);
						getWizard().setBackButtonEnabled(true);
					}
				});
			}
		}.start();
	}

	/** Writes the model as the project of this code, or nothing when a step fails. */
	public void commit(String code, String description) throws Exception {
		DBOutput out = HASettings.getInstance().getOutput();
		Locale locale = Settings.getInstance().getLocale();
		out.beginTransaction();
		try {
			// The returned project id keys every row written below.
			int pid = out.addProject(code, HASettings.getInstance().getCurrentUser().getUsesysid(), locale, code,
					description, null, null, 0, null);
			for (SerialArea area : DataSerialver.areaSet.getAll())
				out.addSerialArea(pid, area);
			for (SerialZoning zoning : DataSerialver.zoningSet.getAll())
				out.addSerialZoning(pid, zoning);
			// the stocks get their database ids before the units' values are written
			for (SerialStock stock : DataSerialver.stockSet.getAll())
				out.addSerialStock(pid, stock);
			// The units share 80% of the bar. Multiplying before dividing keeps integer division
			// from rounding to 0; with 8 units, each unit adds 10 and the last reaches 80. An
			// empty set never enters the loop, so there is no division by zero.
			int done = 0, total = DataSerialver.unitSet.size();
			for (SerialUnitImpl unit : DataSerialver.unitSet.getAll()) {
				out.addSerialUnit(pid, unit);
				progress(80 * ++done / total);
			}
			// Upper-unit links are written in a second pass after every unit, so an upper unit
			// that comes later in the set has already been written.
			for (SerialUnitImpl unit : DataSerialver.unitSet.getAll())
				for (String sup : unit.getSupUnitCodesList())
					out.addUnitSup(pid, unit.get_id(), DataSerialver.unitSet.getFromCode(sup).get_id());
			for (Contiguity contiguity : DataSerialver.contiguitySet.getAll())
				out.addSerialContiguity(pid, contiguity);
			progress(90);
			// Written after the contiguities, because each neighbourhood is stored with the id of
			// its contiguity, looked up by code.
			for (Neighbourhood n : DataSerialver.neighbourhoodSet.getAll())
				out.addSerialNeighbourhood(pid, n, DataSerialver.contiguitySet.getFromCode(n.get_contiguity()).get_id());
			if (DataSerialver.pertinentRatio != null)
				for (SerialRatio ratio : DataSerialver.pertinentRatio) {
					// Labels are keyed by language code, so Locale.FRENCH gives "fr". If two
					// descriptions share a language, the last one read wins.
					HashMap<String, String> labels = new HashMap<String, String>();
					for (SerialDescription desc : ratio.getDescriptors().values())
						labels.put(desc.getLocale().getLanguage(), desc.getName());
					out.addPertinentRatios(ratio.get_numeratorCode(), ratio.get_denominatorCode(), labels, pid);
				}
			// The project defaults are updated only when at least one default code is set.
			if (DataSerialver.defaultNumeratorCode != null || DataSerialver.defaultDenominatorCode != null)
				out.updateProjectDefaults(code, new ProjectDefaults(null, null, DataSerialver.defaultNumeratorCode,
						DataSerialver.defaultDenominatorCode, null, null));
			out.commitTransaction();
			progress(100);
		} catch (Exception e) {
			// Rolling back leaves no part of the project in the database. The rethrow lets
			// displayingPanel show the error.
			out.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * commit runs on the worker thread, so each progress value is handed to the event thread
	 * before it touches the bar.
	 */
	private void progress(final int value) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				window.setProgressValue(value);
			}
		});
	}
}
