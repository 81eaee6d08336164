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
		// Back goes to the panel registered as "COMMIT_OR_NOT".
		return "COMMIT_OR_NOT";
	}
}
