/*
 * Binds the FromFileWizard form to the wizard as the FROM_FILE_LOCATION step. It keeps the Next
 * button in line with the form's completeness, and when asked for the next step it copies the form
 * into the wizard settings.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class FromFileWizardDescriptor extends WizardPanelDescriptor implements PropertyChangeListener {
	public static final String IDENTIFIER = "FROM_FILE_LOCATION";

	FromFileWizard panel3 = new FromFileWizard();

	public FromFileWizardDescriptor() {
		setPanelDescriptorIdentifier(IDENTIFIER);
		setPanelComponent(panel3);
		// Only "complete" changes are heard, and each one re-checks the form.
		panel3.addPropertyChangeListener("complete", this);
	}

	@Override
	public Object getNextPanelDescriptor() {
		// Clearing first leaves only the four form keys in the settings after this step. The file
		// type is stored as the text true or false.
		getWizard().getSettings().clear();
		getWizard().getSettings().put("project_name", panel3.getProjectName());
		getWizard().getSettings().put("project_desc", panel3.getProjectDesc());
		getWizard().getSettings().put("project_isExcel",
				Boolean.valueOf(panel3.isExcel()).toString());
		getWizard().getSettings().put("project_path", panel3.getProjectPath());
		return "FROMFILE_PROGRESS_PANEL";
	}

	@Override
	public Object getBackPanelDescriptor() {
		return "TYPE_IMPORT_CHOOSE_PANEL";
	}

	@Override
	public void aboutToDisplayPanel() {
		setNextButtonAccordingToCompleteForm();
	}

	public void propertyChange(PropertyChangeEvent e) {
		setNextButtonAccordingToCompleteForm();
	}

	private void setNextButtonAccordingToCompleteForm() {
		getWizard().setNextFinishButtonEnabled(panel3.isComplete());
	}
}
