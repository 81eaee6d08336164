/*
 * Main window that places a toolbar above the configuration form and exposes that form to a
 * controller through the view interface. The constructor registers the frame with the controller,
 * builds both children, loads the locale bundle and shows the window. Field getters and setters
 * forward to the config panel, while the missing, confirm and show methods open modal dialogs with
 * fixed English texts; only the config chooser title comes from the bundle. The two build-mode
 * methods swap the cursor around a build.
 */
package org.selnelor.daldeto.hyperadmin.view.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import org.selnelor.daldeto.hyperadmin.model.HyperAdminConfigBean;
import org.selnelor.daldeto.hyperadmin.view.HyperAdminimalControlInterface;
import org.selnelor.daldeto.hyperadmin.view.HyperAdminimalViewInterface;

public class HyperAdminimalFrame extends JFrame implements HyperAdminimalViewInterface {
    private static final long serialVersionUID = 2199964604690205888L;
    
    // i18n
    private static final String I18N_KEY_CHOOSE_CONFIG = "config.choose.title";
    
    private static final String FRAME_TITLE = "HyperAdminimal";
    private static final Color BACKGROUND_COLOR = Color.WHITE;
    
    /**
     * Set by adaptToLocale; chooseConfig reads its dialog title from here, so a bundle must have
     * loaded before that method is called.
     */
    private ResourceBundle i18n;
    private HyperAdminimalConfigPanel configPanel;
    /**
     * Stream over a text area; reset clears it together with the form.
     */
    private TextAreaOutputStream taos;
    
    public HyperAdminimalFrame(HyperAdminimalControlInterface control) throws Exception {
        super(FRAME_TITLE);
        System.out.println("init frame");
        try {
            // A look-and-feel failure is only printed, so the window still opens with the look and
            // feel already in effect.
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setBackground(BACKGROUND_COLOR);
        // Registers this frame as the controller's view before the toolbar and form are created
        // from the same controller.
        control.setView(this);
        
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        
        // toolbar
        contentPane.add(new HyperAdminimalToolbar(control), BorderLayout.NORTH);
        
        // form / config panel
        configPanel = new HyperAdminimalConfigPanel(control);
        contentPane.add(configPanel, BorderLayout.CENTER);
        
        JTextArea ta = new JTextArea();
        taos = new TextAreaOutputStream(ta);
        // show the frame
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Loads the bundle before the window is shown, so chooseConfig can be used once the frame
        // is visible; a false result leaves i18n unset.
        adaptToLocale(Locale.ENGLISH);
        // pack sizes the frame to this preferred 430 by 400 size before it becomes visible.
        setPreferredSize(new Dimension(430, 400));
        pack();
        setVisible(true);
    }
    
    /**
     * Returns the file picked in a modal open dialog, or null when the user cancels or the dialog
     * fails; existence of the file is not checked here.
     */
    public File chooseConfig() {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(i18n.getString(I18N_KEY_CHOOSE_CONFIG));
        int result = chooser.showOpenDialog(this);
        // what the user chose?
        if (result == JFileChooser.APPROVE_OPTION) {
            // user chose a file
            return chooser.getSelectedFile();
        } else {
            return null;
        }
    }
    
    /**
     * Returns true only for Yes; No or closing the dialog gives false.
     */
    public boolean confirmOutput(String outputFilename) {
        StringBuffer buf = new StringBuffer("The output filename [");
        buf.append(outputFilename);
        buf.append("] already exists. If you confirm, it will be overwritten."
                + " Do you want to continue?");
        int result = JOptionPane.showConfirmDialog(
                this,
                buf.toString(),
                "Please confirm",
                JOptionPane.YES_NO_OPTION);
        return (result == JOptionPane.YES_OPTION);
    }
    
    public String getAuthorFirstname() {
        return configPanel.getAuthorFirstname();
    }

    public String getAuthorName() {
        return configPanel.getAuthorName();
    }
    
    public String getContiguity() {
        return configPanel.getContiguity();
    }

    public String getData() {
        return configPanel.getData();
    }

    public String getDatasetDescription() {
        return configPanel.getDatasetDescription();
    }
    
    public String getDatasetName() {
        return configPanel.getDatasetName();
    }
    
    public String getMid() {
        return configPanel.getMid();
    }

    public String getMif() {
        return configPanel.getMif();
    }

    public String getOutputFilename() {
        return configPanel.getOutputFilename();
    }

    public String getStructure() {
        return configPanel.getStructure();
    }

    public void missingMid() {
        missing("Missing or invalid MID");
    }
    
    public void missingStruct() {
        missing("Missing or invalid Structure file");
    }
    
    public void reset() {
        configPanel.reset();
        taos.clear();
    }

    public void setAuthorFirstname(String text) {
        configPanel.setAuthorFirstname(text);
    }

    public void setAuthorName(String text) {
        configPanel.setAuthorName(text);
    }

    public void setContiguity(String text) {
        configPanel.setContiguity(text);
    }

    public void setData(String text) {
        configPanel.setData(text);
    }

    public void setDatasetDescription(String text) {
        configPanel.setDatasetDescription(text);
    }

    public void setDatasetName(String text) {
        configPanel.setDatasetName(text);
    }

    public void setMid(String text) {
        configPanel.setMid(text);
    }

    public void setMif(String text) {
        configPanel.setMif(text);
    }

    public void setOutputFilename(String text) {
        configPanel.setOutputFilename(text);
    }

    public void setStructure(String text) {
        configPanel.setStructure(text);
    }
    
    /**
     * Shows a fixed error dialog that blocks until dismissed.
     */
    public void showFailedBuildLogs(StringBuffer logs) {
        JOptionPane.showMessageDialog(this, "The dataset could not be generated :-(", "Build failed...", JOptionPane.ERROR_MESSAGE);
    }
    
    public void showSuccessfullBuildLogs(StringBuffer logs) {
        JOptionPane.showMessageDialog(this, "The dataset has been successfully generated!", "Successfull build!", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Reloads only this frame's bundle for dialog titles; the config panel keeps the captions it
     * loaded through its own adaptToLocale.
     */
    public boolean adaptToLocale(Locale locale) {
        try {
            i18n = ResourceBundle.getBundle("org/selnelor/daldeto/hyperadmin/view/package", locale);
            
            return true;
        } catch (NullPointerException n) {
            n.printStackTrace();
            return false;
        } catch (MissingResourceException m) {
            m.printStackTrace();
            return false;
        }
    }
    
    /**
     * Shared helper behind every missing-field warning: a modal dialog that blocks until
     * dismissed.
     */
    private void missing(String message) {
        JOptionPane.showMessageDialog(this, message, "Warning", JOptionPane.WARNING_MESSAGE);
    }
    
    public String getCities() {
        return configPanel.getCities();
    }

    public void missingMif() {
        missing("Missing or invalid MIF");
    }

    public void missingData() {
        missing("Missing or invalid data");
    }

    public void missingAuthorFirstname() {
        missing("Author firstname field is mandatory.");
    }
    
    public void missingContig() {
        missing("Invalid contiguity input");
    }

    public void missingAuthorName() {
        missing("Author name field is mandatory.");
    }

    public void missingDatasetDescription() {
        missing("Dataset description field is mandatory.");
    }

    public void missingDatasetName() {
        missing("Dataset name field is mandatory.");
    }

    public void missingOutputFilename() {
        missing("Output filename field is mandatory.");
    }

    public void missingCities() {
        missing("The given file for cities is invalid.");
    }

    public void setCities(String csvFilePath) {
        configPanel.setCities(csvFilePath);
    }

    /**
     * The wait cursor stays until switchToEndBuildMode restores the default, so each pending call
     * needs a matching end call, failed builds included.
     */
    public void switchToPendingBuildMode() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
    
    public void switchToEndBuildMode() {
        setCursor(Cursor.getDefaultCursor());
    }
    public void setConfig(HyperAdminConfigBean config) {
        configPanel.setConfig(config);
    }
    
}
