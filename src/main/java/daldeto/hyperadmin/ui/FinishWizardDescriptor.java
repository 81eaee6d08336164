package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;

public class FinishWizardDescriptor extends WizardPanelDescriptor {
	public static final String IDENTIFIER = "FINISH_PANEL";

	/**
	 * Create the finish wizard descriptor
	 */
	public FinishWizardDescriptor() {
		super(IDENTIFIER, new FinishWizard());
	}

	@Override
	public Object getNextPanelDescriptor() {
		// Next returns the inherited FINISH marker rather than another panel identifier.
		return FinishWizardDescriptor.FINISH;
	}

	@Override
	public Object getBackPanelDescriptor() {
		// Back goes to the ratios, or to the commit question when the imported project was not saved.
		return getWizard().isFromFileSelected()
				&& !"true".equals(getWizard().getSettings().get("project_commit")) ? "COMMIT_OR_NOT" : "RATIO";
	}
}
