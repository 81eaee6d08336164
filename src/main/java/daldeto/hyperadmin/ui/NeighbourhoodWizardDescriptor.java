package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialDescription;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Wizard page adding neighbourhoods to the loaded project, as CreateNeighbourhoodDialog offers
 * them: read from a folder's contiguity workbook, computed (units whose outlines touch, code
 * ADJLEVEL1), or over an existing contiguity with a distance and a comparator. The dialog
 * writes each one to the database and adds it to the model, then HA 111 is sent.
 */
public class NeighbourhoodWizardDescriptor extends WizardPanelDescriptor implements ActionListener {
	public static final String IDENTIFIER = "NEIGHBOURHOOD";
	private static final String ICON_ERROR = "/icons/iconError.gif";
	private static final String ICON_OK = "/icons/iconOK.gif";

	static Logger _log = HCLoggerFactory.getInstance().getLogger(NeighbourhoodWizardDescriptor.class.getName());
	protected static HCResourceBundle _msg = HCResourceBundle.getInstance();

	NeighbourhoodWizard window = new NeighbourhoodWizard();

	public NeighbourhoodWizardDescriptor() {
		super(IDENTIFIER, null);
		setPanelComponent(window);
		window.addButtonActionListener(this);
	}

	@Override
	public Object getNextPanelDescriptor() {
		return "RATIO";
	}

	@Override
	public Object getBackPanelDescriptor() {
		return "COMMIT";
	}

	@Override
	public void aboutToDisplayPanel() {
		Vector<String> names = new Vector<String>();
		for (Neighbourhood n : DataSerialver.neighbourhoodSet.getAll()) {
			SerialDescription desc = n.getDescription(Settings.getInstance().getLocale());
			names.add(n.get_code() + (desc != null ? " - " + desc.getName() : ""));
		}
		window.setNeighbourhoods(names);
	}

	/** The "Add" button: asks for the neighbourhood, then writes it. */
	public void actionPerformed(ActionEvent evt) {
		try {
			HashMap<String, String> contiguities = new HashMap<String, String>();
			for (Contiguity c : DataSerialver.contiguitySet.getAll()) {
				SerialDescription desc = c.getDescription(Settings.getInstance().getLocale());
				contiguities.put(desc != null ? desc.getName() : c.get_code(), c.get_code());
			}
			CreateNeighbourhoodDialog dialog = new CreateNeighbourhoodDialog(null, contiguities);
			dialog.setVisible(true);
			if (dialog.getUserChoice() != CreateNeighbourhoodDialog.APPROVE_OPTION)
				return;
			dialog.addNeighbourhoods();
			window.setHelp(_msg.getString("wizard.neighbourhood.ok"), new ImageIcon(getClass().getResource(ICON_OK)));
		} catch (Exception e) {
			_log.error("neighbourhood not added", e);
			window.setHelp(_msg.getString("wizard.neighbourhood.error") + " " + e.getMessage(),
					new ImageIcon(getClass().getResource(ICON_ERROR)));
		}
		aboutToDisplayPanel();
	}
}
