package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;

/**
 * First page of the project wizard; Next leads to the choice of the import type.
 */
public class WelcomeWizardDescriptor extends WizardPanelDescriptor {
	public static final String IDENTIFIER = "INTRODUCTION_PANEL";

	public WelcomeWizardDescriptor() {
		super(IDENTIFIER, new WelcomeWizard());
	}

	@Override
	public Object getNextPanelDescriptor() {
		return "TYPE_IMPORT_CHOOSE_PANEL";
	}
}
