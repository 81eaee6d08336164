package daldeto.hyperadmin.ui.wizard;

import java.awt.Component;

/**
 * One page of a {@link Wizard}: the identifier it is registered under, the component it shows,
 * the pages Next and Back lead to, and the calls the wizard makes around showing and hiding it.
 */
public class WizardPanelDescriptor {

	/** Returned by getNextPanelDescriptor on the last page: Next reads Finish and closes the wizard. */
	public static final Object FINISH = "FINISH";

	private Wizard wizard;
	private Object panelIdentifier;
	private Component targetPanel;

	public WizardPanelDescriptor() {
	}

	public WizardPanelDescriptor(Object id, Component panel) {
		panelIdentifier = id;
		targetPanel = panel;
	}

	/** The wizard this page is registered in, set by {@link Wizard#registerWizardPanel}. */
	public Wizard getWizard() {
		return wizard;
	}

	void setWizard(Wizard w) {
		wizard = w;
	}

	public void setPanelDescriptorIdentifier(Object id) {
		panelIdentifier = id;
	}

	public Component getPanelComponent() {
		return targetPanel;
	}

	public void setPanelComponent(Component panel) {
		targetPanel = panel;
	}

	/** The identifier of the page Next leads to, {@link #FINISH}, or null to disable Next. */
	public Object getNextPanelDescriptor() {
		return null;
	}

	/** The identifier of the page Back leads to, or null to disable Back. */
	public Object getBackPanelDescriptor() {
		return null;
	}

	/** Called before the page is shown. */
	public void aboutToDisplayPanel() {
	}

	/** Called once the page is shown. */
	public void displayingPanel() {
	}

	/** Called before the page is left. */
	public void aboutToHidePanel() {
	}
}
