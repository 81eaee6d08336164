package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;

import java.awt.event.ActionEvent;

public class FromFileWizardDescriptor extends WizardPanelDescriptor {
	public static final String IDENTIFIER = "FROM_FILE_LOCATION";

	FromFileWizard panel3 = new FromFileWizard();

	public FromFileWizardDescriptor() {
		setPanelDescriptorIdentifier(IDENTIFIER);
		setPanelComponent(panel3);
	}

	/**
	 * Settings are cleared first, so only these four keys reach the progress panel.
	 * project_isExcel is stored as the string "true" or "false".
	 */
	@Override
	public Object getNextPanelDescriptor() {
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

	public void actionPerformed(ActionEvent e) {
		setNextButtonAccordingToCompleteForm();
	}

	private void setNextButtonAccordingToCompleteForm() {
		if (panel3.isComplete()) {
			getWizard().setNextFinishButtonEnabled(true);
		} else {
			getWizard().setNextFinishButtonEnabled(true);
		}
	}
}
