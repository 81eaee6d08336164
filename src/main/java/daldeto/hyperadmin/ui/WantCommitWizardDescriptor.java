package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;

/**
 * Asks whether the project read from files is saved in a database: yes leads to the login, no to
 * the last page. The answer is kept in the wizard settings as project_commit ("true"/"false").
 */
public class WantCommitWizardDescriptor extends WizardPanelDescriptor {
	public static final String IDENTIFIER = "COMMIT_OR_NOT";

	WantCommitWizard window = new WantCommitWizard();

	public WantCommitWizardDescriptor() {
		super(IDENTIFIER, null);
		setPanelComponent(window);
	}

	@Override
	public Object getNextPanelDescriptor() {
		getWizard().getSettings().put("project_commit", Boolean.toString(window.isCommitWanted()));
		return window.isCommitWanted() ? "LOGIN_BDD_PANEL" : "FINISH_PANEL";
	}

	@Override
	public Object getBackPanelDescriptor() {
		return "FROMFILE_PROGRESS_PANEL";
	}
}
