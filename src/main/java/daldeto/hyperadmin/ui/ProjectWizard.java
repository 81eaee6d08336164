/*
 * Builds and runs the project wizard entirely in the constructor. It creates a Wizard owned by a
 * new Frame and titles it from the resource bundle. It then registers eleven panel descriptors
 * under string keys, selects the introduction panel and shows the wizard's dialog modally.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.ui.wizard.Wizard;
import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;
import daldeto.hyperatlas.config.HCResourceBundle;

import java.awt.Frame;

public class ProjectWizard {
	
    public ProjectWizard() {
        HCResourceBundle _msg = HCResourceBundle.getInstance();

        Wizard wizard = new Wizard(new Frame());
        wizard.getDialog().setTitle(_msg.getString("wizard.projectwizard.title"));

        WizardPanelDescriptor wwd = new WelcomeWizardDescriptor();
        // Each descriptor is identified by the string key it is registered under, and
        // setCurrentPanel below selects a panel by that same key.
        wizard.registerWizardPanel("INTRODUCTION_PANEL", wwd);
        
        WizardPanelDescriptor itwd = new ImportTypeWizardDescriptor();
        wizard.registerWizardPanel("TYPE_IMPORT_CHOOSE_PANEL", itwd);
        
        WizardPanelDescriptor ffwd = new FromFileWizardDescriptor();
        wizard.registerWizardPanel("FROM_FILE_LOCATION", ffwd);
        
        WizardPanelDescriptor ffpwd = new FromFileProgressWizardDescriptor();
        wizard.registerWizardPanel("FROMFILE_PROGRESS_PANEL", ffpwd);

        WizardPanelDescriptor cwd = new CommitWizardDescriptor();
        wizard.registerWizardPanel("COMMIT", cwd);
        
        WizardPanelDescriptor lbddwd = new LoginBDDWizardDescriptor();
        wizard.registerWizardPanel("LOGIN_BDD_PANEL", lbddwd);
        
        WizardPanelDescriptor wcwd = new WantCommitWizardDescriptor();
        wizard.registerWizardPanel("COMMIT_OR_NOT", wcwd);
        
        WizardPanelDescriptor fwd = new FinishWizardDescriptor();
        wizard.registerWizardPanel("FINISH_PANEL", fwd);
        
        WizardPanelDescriptor lwd = new LoadWizardDescriptor();
        wizard.registerWizardPanel("LOAD_PANEL", lwd);
        
        WizardPanelDescriptor nwd = new NeighbourhoodWizardDescriptor();
        wizard.registerWizardPanel("NEIGHBOURHOOD", nwd);
        
        WizardPanelDescriptor rwd = new RatioWizardDescriptor();
        wizard.registerWizardPanel("RATIO", rwd);
        
        // The starting panel is chosen only after all registrations, so its key already names a
        // registered descriptor.
        wizard.setCurrentPanel("INTRODUCTION_PANEL");

        wizard.showModalDialog();
    }
}
