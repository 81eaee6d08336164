/*
 * A wizard step that wraps LoadWizard and handles its Load and Delete buttons. Load stores the
 * selected project's code in settings and dispatches LOAD_PROJECT. Delete asks for confirmation,
 * then deletes on a worker thread behind a splash screen and reports through dispatched messages
 * and the help label. Next is enabled only when isAProjectLoaded is true; aboutToDisplayPanel
 * applies that flag and reruns after every button action. Back goes to the database login page and
 * Next to RATIO.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.Project;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.MessageEvent;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.ui.IndeterminateSplashScreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class LoadWizardDescriptor extends WizardPanelDescriptor implements ActionListener {

    public static final String IDENTIFIER = "LOAD_PANEL";
    private static final String ICON_ERROR = "/icons/iconError.gif";
    private static final String ICON_OK = "/icons/iconOK.gif";

    LoadWizard window;
    /**
     * logger
     */
    static Logger logger = HCLoggerFactory.getInstance().getLogger(LoadWizardDescriptor.class.getName());

    protected HCResourceBundle i18n = HCResourceBundle.getInstance();
    
    /**
     * Starts false and is set true only after a Load with a selected row; a delete of the project
     * loaded resets it.
     */
    private boolean isAProjectLoaded;

    public LoadWizardDescriptor() {
        window = new LoadWizard();
        // The listener is attached before the panel is handed to the wizard, so both buttons
        // respond from the first display.
        window.addButtonActionListener(this);
        setPanelDescriptorIdentifier(IDENTIFIER);
        setPanelComponent(window);
    }

    public Object getNextPanelDescriptor() {
        return "RATIO";
    }

    public Object getBackPanelDescriptor() {
        return "LOGIN_BDD_PANEL";
    }

    public void aboutToDisplayPanel() {
        // the next button is only enabled once a project has been loaded
        if(isAProjectLoaded){
            getWizard().setNextFinishButtonEnabled(true);
        } else {
            getWizard().setNextFinishButtonEnabled(false);
        }
    
        getWizard().setBackButtonEnabled(true);
        // Reloading here means every display and every button action rebuilds the table and clears
        // its selection.
        LoadWizard.refreshListProjects();
    }

    public void displayingPanel() {
        // Runs when the panel is shown, so the table is rebuilt again after aboutToDisplayPanel.
        LoadWizard.refreshListProjects();
    }

    public void aboutToHidePanel() {
    }

    public void actionPerformed(ActionEvent evt) {
        boolean isARowSelected = false;
        Project selectedProject = null;
        // -1 means no row is selected. The row of the model, which the user may have sorted by a
        // column, is used as a position in LoadWizard.getProjects(), whose order the model follows.
        if (window.getTableProject().getSelectedRow() != -1) {
            selectedProject = (Project) LoadWizard.getProjects().get(
                    window.getTableProject().convertRowIndexToModel(window.getTableProject().getSelectedRow()));
            isARowSelected = true;
        }
        if (evt.getActionCommand().equalsIgnoreCase("Load") && isARowSelected) {

            // The code is stored in settings before LOAD_PROJECT is dispatched, so any handler
            // that reads the project code sees the selected one.
            HASettings.getInstance().setProjectCode(selectedProject.getCode());
            Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.LOAD_PROJECT));
            window.getLabelHelp().setText(i18n.getString("wizard.load.desc.load.ok"));
            window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_OK)));
            isAProjectLoaded=true;
        } 
        
        
        // These branches handle a missing selection for either button or start a delete. A Load
        // with a selection was handled above and matches none of them.
        if (evt.getActionCommand().equalsIgnoreCase("Load") && !isARowSelected) {
            window.getLabelHelp().setText(i18n.getString("wizard.load.desc.load.noproject"));
            window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));
        } else if (evt.getActionCommand().equalsIgnoreCase("Delete") && !isARowSelected) {
            window.getLabelHelp().setText(i18n.getString("wizard.load.desc.delete.noproject"));
            window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));
        } else if (evt.getActionCommand().equalsIgnoreCase("Delete") && isARowSelected) {
            // The prompt is the localized confirm text, then the project code and " ?". Any answer
            // other than Yes, including closing the dialog, cancels the delete.
            int answer = JOptionPane.showConfirmDialog(new JDialog(), i18n.getObject("bdddialog.help.connection.deleteproject.confirm")
                    + selectedProject.getCode() + " ?", "", JOptionPane.YES_NO_OPTION);
            if (answer == JOptionPane.YES_OPTION) {
                // The thread is named after the project code, and run reads it back through
                // getName, so the code reaches the worker without a separate field.
                Thread t = new Thread(selectedProject.getCode()) {
                    public void run() {
                        IndeterminateSplashScreen iss = new IndeterminateSplashScreen(
                                i18n.getString("bddialog.thread.delete") + getName());
                        // The splash stays up while deleteProject runs on this worker thread. The
                        // label updates and the list refresh below run on the event thread.
                        iss.setVisible(true);

                        // Blocks this worker thread until the output layer reports whether the
                        // project was deleted.
                        boolean isDeleted = HASettings.getInstance().getOutput().deleteProject(getName());
                        iss.setVisible(false);
                        iss.dispose();

                        if (isDeleted) {
                            // Message id 501 carries the result to dispatcher listeners, both on
                            // success and on failure.
                            Dispatcher.getInstance().dispatchEvent(
                                    new MessageEvent(501, "Project " + getName()
                                            + " has been successfully deleted !"));
                        } else {
                            Dispatcher.getInstance().dispatchEvent(
                                    new MessageEvent(501, "Project " + getName() + " isn't deleted !"));
                        }

                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                // the main window has closed the project deleted if it was the one
                                // loaded (HA 1): Next is enabled only while a project loaded here
                                // stays loaded
                                isAProjectLoaded &= HASettings.getInstance().getProjectCode() != null;
                                aboutToDisplayPanel();

                                if (isDeleted) {
                                    window.getLabelHelp().setText(i18n.getString("bdddialog.help.connection.deleteproject.ok"));
                                    window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_OK)));
                                } else {
                                    window.getLabelHelp().setText(i18n.getString("bdddialog.help.connection.deleteproject.nok"));
                                    window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));
                                }
                            }
                        });
                    }
                };
                // actionPerformed returns right after starting the thread, so the refresh below
                // runs before the deletion ends. The later refresh on the event thread shows the
                // result.
                t.start();
            }
        }
        // Runs after every action: the table is rebuilt, the selection is cleared, and Next is set
        // from isAProjectLoaded.
        aboutToDisplayPanel();
    }
}
