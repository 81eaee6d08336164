/*
 * Shows a modal dialog with no title bar where the user enters a project name, an area name and a
 * zoning name, picks a .mid geometry file and has a saved database connection offered, then hands
 * the results back through getters. The constructor builds the widgets on demand through the getX
 * helpers and then fills the connection model from DBConnectionManager. Each key release in the
 * text fields calls textFieldKeyReleased, which keeps OK disabled until all four fields hold text.
 * The browse handler and actionPerformed both derive the .mif path from the .mid path and reject a
 * pair whose .mif file is absent. Callers show the dialog, which blocks until it is disposed, then
 * read getUserChoice and the getters.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.entity.Connection;
import daldeto.hyperadmin.io.DBConnectionManager;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.ui.UIToolkit;
import daldeto.hyperatlas.ui.components.HCFileNameFilter;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import org.apache.log4j.Logger;

/**
 * This dialog allows users to create a new DaldeTo project.
 * 
 * <p>
 * Dialog fields :
 * <ul>
 * <li>A project name field : Name of the new project to create</li>
 * <li>An area name field : name of the initial DaldeTo area in the new
 * project.</li>
 * <li>A zoning name field : name of the zoning to create for the initial area
 * in the new project.</li>
 * <li>A geometry files chooser : Field used to choose the newproject geometries
 * files (.mif | .mid).</li>
 * </ul>
 * </p>
 * 
 */
@SuppressWarnings("serial")
public class CreateProjectDialog extends JDialog implements ActionListener {

    private JPanel jContentPane = null;
    private JPanel titlePanel = null;
    private JPanel buttonsPanel = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JPanel mainPanel = null;
    private JLabel welcomeLabel = null;
    private JLabel projectNameLabel = null;
    private JLabel areaNameLabel = null;
    private JLabel zoningNameLabel = null;
    private JLabel geometryDirectoryLabel = null;
    private JLabel dotsLabel1 = null;
    private JLabel dotsLabel2 = null;
    private JLabel dotsLabel3 = null;
    private JLabel dotsLabel4 = null;
    /**
     * Built in initialize and filled by updateConnectionCombo; its selected item becomes what
     * getConnection returns once OK is accepted.
     */
    private JComboBox connectionComboBox = null;
    private JButton browseButton = null;
    private JTextField projectNameField = null;
    private JTextField areaNameTextField = null;
    private JTextField zoningNameTextField = null;
    private JTextField geometryTextField = null;
    private JLabel titleLabel = null;
    private DefaultComboBoxModel connectionComboBoxModel;
    /**
     * The result fields below stay null until OK is accepted, except midFile and mifFile, which
     * the browse handler also writes and actionPerformed later overwrites from the geometry field.
     */
    private Connection connection;
    private String projectName;
    private String areaName;
    private String zoningName;
    private String midFile;
    private String mifFile;
    /**
     * Holds -1 after the public constructor, APPROVE_OPTION after a successful OK and
     * CANCEL_OPTION after Cancel.
     */
    private int userChoice;

    /**
     * Values compared against getUserChoice: 1 after an accepted OK and 0 after Cancel.
     */
    public static int APPROVE_OPTION = 1;
    public static int CANCEL_OPTION = 0;

    private JPanel centerPanel = null;

    /**
     * Log4J logger
     */
    static Logger _log = HCLoggerFactory.getInstance().getLogger(
            CreateProjectDialog.class.getName());

    /** All text messages (for I18N) */
    protected HCResourceBundle _msg;

    /**
     * Builds the widgets without loading connections or centring the dialog, and cannot be called
     * from outside the class.
     */
    private CreateProjectDialog() {

        super();
        initialize();
    }

    /**
     * Throws whatever updateConnectionCombo throws; the size check before that call stops an empty
     * connection list from raising its exception here and leaves the combo empty instead.
     */
    public CreateProjectDialog(JFrame frame) throws Exception {

        super(frame);

        this.projectName = null;
        this.areaName = null;
        this.zoningName = null;
        this.midFile = null;
        this.userChoice = -1;

        // initialize must run before updateConnectionCombo, because it creates
        // connectionComboBoxModel; in the other order the loop would hit a null model.
        initialize();

        // the saved connections, the default one selected
        if (DBConnectionManager.getInstance().getConnections().size() > 0)
            updateConnectionCombo();

        // Permet d'utiliser le bouton "OK" avec la touche entrée
        getRootPane().setDefaultButton(this.okButton);

        // Center Dialog
        UIToolkit.centerComponent(this);
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {

        // _msg has to be set before setContentPane, because building the content pane creates
        // buttons and labels whose text is read from _msg.
        this._msg = HCResourceBundle.getInstance();

        this.setSize(507, 341);
        this.setModal(true);
        this.setResizable(false);
        // With no decorations and close requests ignored, the window is closed by the dispose
        // calls in the OK and Cancel handler; being modal, setVisible(true) blocks the caller
        // until then.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setUndecorated(true);
        this.setContentPane(this.getJContentPane());
        // Created after the panels and left empty until updateConnectionCombo fills it.
        this.connectionComboBoxModel = new DefaultComboBoxModel();
        this.connectionComboBox = new JComboBox(this.connectionComboBoxModel);

        // getOkButton returns the button already made while the buttons panel was built, so no
        // second button is created.
        getRootPane().setDefaultButton(this.getOkButton());

    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {

        // Each getter of this kind creates its component on the first call and returns the cached
        // one afterwards, so repeated calls share one instance.
        if (this.jContentPane == null) {
            this.jContentPane = new JPanel();
            this.jContentPane.setLayout(new BorderLayout());
            this.jContentPane.add(getCenterPanel(), BorderLayout.CENTER);
        }
        return this.jContentPane;
    }

    /**
     * This method initializes titlePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getTitlePanel() {

        if (this.titlePanel == null) {

            // Title Label
            this.titleLabel = new JLabel();
            // Loaded from the classpath root, so the image must be packaged at this path.
            this.titleLabel.setIcon(new ImageIcon(getClass().getResource(
                    "/icons/HyperAdmin/HyperAdmin.png")));

            // Title panel
            this.titlePanel = new JPanel();
            this.titlePanel.add(this.titleLabel, null);
        }
        return this.titlePanel;
    }

    /**
     * This method initializes buttonsPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getButtonsPanel() {

        if (this.buttonsPanel == null) {
            this.buttonsPanel = new JPanel();
            // OK is placed before Cancel in the panel's default flow layout.
            this.buttonsPanel.add(this.getOkButton(), null);
            this.buttonsPanel.add(this.getCancelButton(), null);
        }
        return this.buttonsPanel;
    }

    /**
     * This method initializes okButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getOkButton() {

        if (this.okButton == null) {
            this.okButton = new JButton();
            this.okButton.setText(this._msg.getString("dialog.button.ok"));
            // OK starts disabled, and only textFieldKeyReleased enables it, once all four fields
            // hold text.
            this.okButton.setEnabled(false);
            // Both buttons share this dialog as their listener, and actionPerformed tells them
            // apart by the event source.
            this.okButton.addActionListener(this);
        }

        return this.okButton;
    }

    /**
     * This method initializes cancelButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getCancelButton() {

        if (this.cancelButton == null) {
            this.cancelButton = new JButton();
            this.cancelButton.setText(this._msg.getString("dialog.button.cancel"));
            this.cancelButton.addActionListener(this);
        }

        return this.cancelButton;
    }

    /**
     * This method initializes mainPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel() {

        HCResourceBundle msg = HCResourceBundle.getInstance();

        if (this.mainPanel == null) {

            // Grid plan: column 0 holds the labels, column 1 the dots separators, column 2 the
            // input fields and column 3 the browse button; row 0 is the welcome line across four
            // columns, and rows 1 to 4 are project, area, zoning and geometry.
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 1;
            gridBagConstraints23.insets = new Insets(0, 5, 0, 5);
            gridBagConstraints23.gridy = 1;
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints22.gridy = 1;
            gridBagConstraints22.weightx = 0.0;
            gridBagConstraints22.gridwidth = 1;
            gridBagConstraints22.gridx = 2;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 1;
            // Rows 2 to 4 get a 5-pixel top inset to space them from the row above; row 1 has none
            // because the welcome line already leaves 15 pixels below it.
            gridBagConstraints21.insets = new Insets(5, 5, 0, 5);
            gridBagConstraints21.gridy = 2;
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints20.gridy = 2;
            gridBagConstraints20.weightx = 0.0;
            gridBagConstraints20.gridwidth = 1;
            gridBagConstraints20.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints20.gridx = 2;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 1;
            gridBagConstraints19.insets = new Insets(5, 5, 0, 5);
            gridBagConstraints19.gridy = 3;
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints18.gridy = 3;
            gridBagConstraints18.weightx = 0.0;
            gridBagConstraints18.gridwidth = 1;
            gridBagConstraints18.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints18.gridx = 2;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 1;
            gridBagConstraints17.insets = new Insets(5, 5, 0, 5);
            gridBagConstraints17.gridy = 4;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.gridy = 4;
            // This is the only non-zero weightx, so column 2 takes all the spare width, and the
            // other fields there, which fill horizontally, widen with it.
            gridBagConstraints16.weightx = 0.35;
            gridBagConstraints16.gridwidth = 1;
            gridBagConstraints16.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints16.gridx = 2;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            // The browse button shares row 4 with the geometry field.
            gridBagConstraints.gridx = 3;
            gridBagConstraints.insets = new Insets(5, 5, 0, 0);
            gridBagConstraints.gridy = 4;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.gridy = 3;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.gridy = 4;
            GridBagConstraints gdbcAreaName = new GridBagConstraints();
            gdbcAreaName.gridx = 0;
            gdbcAreaName.anchor = GridBagConstraints.WEST;
            gdbcAreaName.insets = new java.awt.Insets(5, 0, 0, 0);
            gdbcAreaName.gridy = 2;
            GridBagConstraints gdbcProjectName = new GridBagConstraints();
            gdbcProjectName.gridx = 0;
            gdbcProjectName.anchor = GridBagConstraints.WEST;
            gdbcProjectName.gridy = 1;
            GridBagConstraints gdbcWelcome = new GridBagConstraints();
            gdbcWelcome.gridx = 0;
            gdbcWelcome.gridwidth = 4;
            gdbcWelcome.anchor = GridBagConstraints.WEST;
            // The 15-pixel bottom inset separates the welcome line from the form rows.
            gdbcWelcome.insets = new java.awt.Insets(0, 0, 15, 0);
            gdbcWelcome.gridy = 0;
            this.dotsLabel1 = new JLabel();
            this.dotsLabel1.setText(this._msg.getString("dialog.connection.dots"));
            this.dotsLabel2 = new JLabel();
            this.dotsLabel2.setText(this._msg.getString("dialog.connection.dots"));
            this.dotsLabel4 = new JLabel();
            this.dotsLabel4.setText(this._msg.getString("dialog.connection.dots"));
            this.dotsLabel3 = new JLabel();
            this.dotsLabel3.setText(this._msg.getString("dialog.connection.dots"));
            this.welcomeLabel = new JLabel();
            this.welcomeLabel.setText(msg.getString("dialog.createProject.welcom"));
            this.projectNameLabel = new JLabel();
            this.projectNameLabel.setText(this._msg.getString("dialog.createProject.project"));
            this.areaNameLabel = new JLabel();
            this.areaNameLabel.setText(this._msg.getString("dialog.createProject.area"));
            this.zoningNameLabel = new JLabel();
            this.zoningNameLabel.setText(this._msg.getString("dialog.createProject.zoning"));
            this.geometryDirectoryLabel = new JLabel();
            this.geometryDirectoryLabel.setText(this._msg.getString("dialog.createProject.geometry"));
            this.mainPanel = new JPanel();
            this.mainPanel.setLayout(new GridBagLayout());
            this.mainPanel.add(this.welcomeLabel, gdbcWelcome);
            this.mainPanel.add(this.projectNameLabel, gdbcProjectName);
            this.mainPanel.add(this.areaNameLabel, gdbcAreaName);
            this.mainPanel.add(this.zoningNameLabel, gridBagConstraints15);
            this.mainPanel.add(this.geometryDirectoryLabel, gridBagConstraints14);
            this.mainPanel.add(this.dotsLabel1, gridBagConstraints23);
            this.mainPanel.add(this.dotsLabel2, gridBagConstraints21);
            this.mainPanel.add(this.dotsLabel3, gridBagConstraints19);
            this.mainPanel.add(this.dotsLabel4, gridBagConstraints17);
            // Adding order does not matter here, because each component's cell comes from its
            // constraints object.
            this.mainPanel.add(this.getGeometryTextField(), gridBagConstraints16);
            this.mainPanel.add(this.getBrowseButton(), gridBagConstraints);
            this.mainPanel.add(this.getAreaNameTextField(), gridBagConstraints20);
            this.mainPanel.add(this.getZoningNameTextField(), gridBagConstraints18);
            this.mainPanel.add(this.getProjectNameTextField(), gridBagConstraints22);
        }
        return this.mainPanel;
    }

    /**
     * This method initializes geometryTextField
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getGeometryTextField() {

        if (this.geometryTextField == null) {
            this.geometryTextField = new JTextField();
            // Not editable until the browse handler accepts a .mid file with a matching .mif, so a
            // path can first arrive only through the file chooser, and this key listener only
            // matters after that.
            this.geometryTextField.setEditable(false);
            this.geometryTextField.addKeyListener(new KeyAdapter() {

                public void keyReleased(final KeyEvent evt) {

                    // Lets hand edits of an accepted path update the OK state.
                    textFieldKeyReleased();
                }
            });
        }
        return this.geometryTextField;
    }

    /**
     * This method initializes browseButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getBrowseButton() {

        if (this.browseButton == null) {
            this.browseButton = new JButton();
            this.browseButton.setText(this._msg.getString("dialog.createProject.browse"));
            this.browseButton.addActionListener(new ActionListener() {

                public void actionPerformed(final ActionEvent evt) {

                    browseButtonActionPerformed(evt);
                }
            });
        }
        return this.browseButton;
    }

    /**
     * This method initializes areaNameTextField
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getAreaNameTextField() {

        if (this.areaNameTextField == null) {
            this.areaNameTextField = new JTextField();
            // No document listener is used, so the OK state is recomputed only when a key is
            // released in one of the three name fields or the geometry field.
            this.areaNameTextField.addKeyListener(new KeyAdapter() {

                public void keyReleased(final KeyEvent evt) {

                    textFieldKeyReleased();
                }
            });
        }
        return this.areaNameTextField;
    }

    /**
     * This method initializes zoningNameTextField
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getZoningNameTextField() {

        if (this.zoningNameTextField == null) {
            this.zoningNameTextField = new JTextField();
            this.zoningNameTextField.addKeyListener(new KeyAdapter() {

                public void keyReleased(final KeyEvent evt) {

                    textFieldKeyReleased();
                }
            });
        }
        return this.zoningNameTextField;
    }

    /**
     * This method initializes projectNameField
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getProjectNameTextField() {

        if (this.projectNameField == null) {
            this.projectNameField = new JTextField();
            this.projectNameField.addKeyListener(new KeyAdapter() {

                public void keyReleased(final KeyEvent evt) {

                    textFieldKeyReleased();
                }
            });
        }
        return this.projectNameField;
    }

    /**
     * Action for Ok and Cancel buttons
     * 
     * @param event - the user action
     */

    public void actionPerformed(final ActionEvent event) {

        // The dialog listens only to OK and Cancel, so the else branch handles Cancel.
        if (event.getSource() == this.okButton) {

            this.userChoice = CreateProjectDialog.APPROVE_OPTION;
            // Results are copied before the .mif check; if the check fails, the method returns
            // without dispose, the dialog stays open, and the next OK copies them again.
            this.projectName = this.projectNameField.getText();
            this.areaName = this.areaNameTextField.getText();
            this.zoningName = this.zoningNameTextField.getText();
            // The .mid path is taken from the text field, not from the browse result, so a path
            // edited after browsing is the one that gets checked.
            this.midFile = this.geometryTextField.getText();
            // getSelectedItem returns null when the connection model is empty.
            this.connection = (Connection) this.connectionComboBox.getSelectedItem();

            // The .mif is found again from the typed name, in the case of its ".mid" or ".MID"
            int index = this.midFile.lastIndexOf(".mid");
            // The lower-case match wins when both are present. Example: /g/zones.mid gives
            // /g/zones.mif, /g/ZONES.MID gives /g/ZONES.MIF, and /g/zones.Mid matches neither, so
            // mifFile is null. Text after the matched extension is dropped: /g/a.mid.bak gives
            // /g/a.mif.
            int upper = this.midFile.lastIndexOf(".MID");
            this.mifFile = index != -1 ? this.midFile.substring(0, index) + ".mif"
                    : upper != -1 ? this.midFile.substring(0, upper) + ".MIF" : null;

            // A null mifFile or a file that does not exist shows the error and returns before
            // dispose, keeping the dialog open so the path can be corrected.
            if (this.mifFile == null || new File(this.mifFile).exists() == false) {
                CreateProjectDialog._log
                        .warn("This directory should contains a mif named like the selected mid file ");
                JOptionPane.showMessageDialog(this, this._msg.getString("message.createProject.mifmid"),
                        "Create project error", JOptionPane.ERROR_MESSAGE);
                return;
            }
        } else {
            this.userChoice = CreateProjectDialog.CANCEL_OPTION;
            this.dispose();
        }

        // Reached only after an OK whose .mif file exists.
        this.dispose();
    }

    /**
     * Returns the dialog connection
     * 
     * @return Connection
     */
    public Connection getConnection() {

        // Null until OK is accepted, and also null if the combo was empty at that moment.
        return this.connection;
    }

    /**
     * Returns user selected project name
     * 
     * @return String
     */
    public String getProjectName() {

        return this.projectName;
    }

    /**
     * Returns user action ( OK / CANCEL )
     * 
     * @return int
     */
    public int getUserChoice() {

        // Read after setVisible(true) returns, to tell OK from Cancel.
        return this.userChoice;
    }

    /**
     * Returns project area name
     * 
     * @return String
     */
    public String getAreaName() {

        return this.areaName;
    }

    /**
     * Returns project zoning name
     * 
     * @return String
     */
    public String getZoningName() {

        return this.zoningName;
    }

    public String getGeometryMidFile() {

        // Holds the path last written by the browse handler or by OK; after an accepted OK it
        // equals the geometry field text.
        return this.midFile;
    }

    public String getGeometryMifFile() {

        // Null when the .mid path contains neither .mid nor .MID; after an accepted OK it names an
        // existing file.
        return this.mifFile;
    }

    private void textFieldKeyReleased() {

        // Only empty strings are rejected, so a field holding just spaces counts as filled.
        // Example: with project P, area A and an empty zoning field, OK stays disabled until a key
        // is released after text is typed there.
        if (this.projectNameField.getText().equals("") == false
                && this.areaNameTextField.getText().equals("") == false
                && this.zoningNameTextField.getText().equals("") == false
                && this.geometryTextField.getText().equals("") == false)
            this.okButton.setEnabled(true);
        else
            this.okButton.setEnabled(false);
    }

    /**
     * Sets visible state , put "OK" button as default before calling parent
     * method
     * 
     * @param show the given visible state
     */
    public void setVisible(final boolean show) {

        // Le bouton OK devient le bouton par défaut
        getRootPane().setDefaultButton(this.okButton);

        // Appelle de la méthode de la classe parente
        super.setVisible(show);
    }

    /**
     * Lets the user pick a .mid file, checks that a .mif with the same base name sits beside it,
     * and only then puts the path into the geometry field.
     */
    private void browseButtonActionPerformed(final ActionEvent evt) {

        // Selection d'un fichier
        JFileChooser saveImageDialog = new JFileChooser();
        saveImageDialog.setDialogType(JFileChooser.SAVE_DIALOG);
        saveImageDialog.setDialogTitle(HCResourceBundle.getInstance().getString(
                "dialog.chooseFile.title"));
        // With the accept-all filter removed, the .mid filter is the only one offered.
        saveImageDialog.setAcceptAllFileFilterUsed(false);
        saveImageDialog.addChoosableFileFilter(new HCFileNameFilter("mid", "mid"));
        // Directories can be chosen too; a directory path with no .mid in it gives a null mifFile
        // and the error message.
        saveImageDialog.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

        // Affiche boite de dialogue
        int ret = saveImageDialog.showOpenDialog(this);

        // L'usage a validé
        if (ret == JFileChooser.APPROVE_OPTION) {

            try {

                // getCanonicalPath may throw IOException, which is only logged below, and then the
                // text field keeps its previous value.
                this.midFile = saveImageDialog.getSelectedFile().getCanonicalPath();

                // MapInfo geometry file
                int index = this.midFile.lastIndexOf(".mid");
                // Reset so that an earlier pick cannot leave a stale .mif; the search below tries
                // lower case first, as in actionPerformed.
                this.mifFile = null;

                if (index != -1) {
                    this.mifFile = this.midFile.substring(0, index) + ".mif";
                } else {

                    index = this.midFile.lastIndexOf(".MID");

                    if (index != -1) {
                        this.mifFile = this.midFile.substring(0, index) + ".MIF";
                    }
                }

                // On failure, midFile keeps the rejected path and mifFile is null or names the
                // missing file, but the text field is unchanged; OK recomputes both from the
                // field, so the values returned after OK match it.
                if (this.mifFile == null || new File(this.mifFile).exists() == false)
                    JOptionPane.showMessageDialog(this, this._msg.getString("message.createProject.mifmid"),
                            "Create project error", JOptionPane.ERROR_MESSAGE);
                else {

                    // Made editable so the accepted path can be adjusted by hand.
                    this.geometryTextField.setEditable(true);
                    this.geometryTextField.setText(this.midFile);
                    // Called directly because setText fires no key event, so OK would otherwise
                    // stay disabled until the next keystroke.
                    textFieldKeyReleased();
                    CreateProjectDialog._log.debug("want to parse this mif mid file " + this.midFile);
                }
            } catch (IOException ioe) {
                CreateProjectDialog._log.error(ioe);
            }
        }

    }

    /**
     * Returns the live model, so changes the caller makes show up in the combo.
     */
    public DefaultComboBoxModel getConnectionComboBoxModel() {

        return this.connectionComboBoxModel;
    }

    /**
     * Throws on an empty array. After removeAllElements clears the selection, the first addElement
     * selects the first connection; a later connection flagged as default replaces that selection,
     * and the last flagged one wins if several are.
     */
    public void updateConnectionCombo(final Connection[] connections) throws Exception {

        if (connections.length <= 0)
            throw new Exception("Connection list empty.");

        this.connectionComboBoxModel.removeAllElements();
        for (int i = 0; i < connections.length; i++) {

            // Add connection to the combo
            this.connectionComboBoxModel.addElement(connections[i]);

            // If it is the default connection then it is selected by default
            if (connections[i].isDefaultConnection())
                this.connectionComboBoxModel.setSelectedItem(connections[i]);
        }
    }

    public void updateConnectionCombo() throws Exception {

        // Copies the manager's current list into an array, then refills the model exactly as the
        // array version does.
        Connection connections[] = (Connection[]) DBConnectionManager.getInstance().getConnections().toArray(
                new Connection[DBConnectionManager.getInstance().getConnections().size()]);

        if (connections.length <= 0)
            throw new Exception("Connection list empty.");

        this.connectionComboBoxModel.removeAllElements();
        for (int i = 0; i < connections.length; i++) {

            // Add connection to the combo
            this.connectionComboBoxModel.addElement(connections[i]);

            // If it is the default connection then it is selected by default
            if (connections[i].isDefaultConnection())
                this.connectionComboBoxModel.setSelectedItem(connections[i]);
        }
    }

    /**
     * This method initializes centerPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getCenterPanel() {

        if (this.centerPanel == null) {

            // Center panel
            // Contient le panel de titre, le panel principal
            // et le panel des boutons
            this.centerPanel = new JPanel();
            this.centerPanel.setLayout(new BorderLayout());

            // Border
            this.centerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

            // Ajoute toutes les parties
            this.centerPanel.add(getTitlePanel(), BorderLayout.NORTH);
            // Building the buttons panel here creates okButton, which initialize later passes to
            // setDefaultButton.
            this.centerPanel.add(getButtonsPanel(), BorderLayout.SOUTH);
            this.centerPanel.add(getMainPanel(), BorderLayout.CENTER);
        }

        return this.centerPanel;
    }
}
