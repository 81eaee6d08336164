/*
 * A wizard step that wraps ImportTypeWizard and routes on the user's choice. File leads to
 * FROM_FILE_LOCATION and the database choice leads to LOGIN_BDD_PANEL. Back always returns to
 * INTRODUCTION_PANEL.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ImportTypeWizardDescriptor extends WizardPanelDescriptor implements
		ActionListener {

	public static final String IDENTIFIER = "TYPE_IMPORT_CHOOSE_PANEL";

	ImportTypeWizard window;

	public ImportTypeWizardDescriptor() {
		window = new ImportTypeWizard();
		setPanelDescriptorIdentifier(IDENTIFIER);
		setPanelComponent(window);
	}

	public Object getNextPanelDescriptor() {

		// The choice is recorded on the wizard and in the global settings before the next page id
		// is returned. Any command other than "file" is treated as the database choice.
		if (window.getRadioButtonSelected().equalsIgnoreCase("file")) {
			this.getWizard().setFromFileSelected(true);
			HASettings.getInstance().setFromFileWizard(true);
			return "FROM_FILE_LOCATION";
		} else {
			this.getWizard().setFromFileSelected(false);
			HASettings.getInstance().setFromFileWizard(false);
			return "LOGIN_BDD_PANEL";
		}

	}

	public Object getBackPanelDescriptor() {
		return "INTRODUCTION_PANEL";
	}

	public void aboutToDisplayPanel() {
		setNextButtonAccordingToCheckBox();
	}

	public void actionPerformed(ActionEvent e) {
		setNextButtonAccordingToCheckBox();
	}

	private void setNextButtonAccordingToCheckBox() {
		// next and finish are always enabled on this panel
		getWizard().setNextFinishButtonEnabled(true);
	}
}
