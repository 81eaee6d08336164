/*
 * Builds a Swing form of eleven rows, each a label and a text field, seven of them with a browse
 * button, for entering the input file paths, author and dataset details and output path of a
 * build. The constructor creates every widget, lays the rows out through addLine on one shared
 * GridBagConstraints, then fills captions and tooltips from a resource bundle via adaptToLocale,
 * which also keeps that bundle for dialog titles. Browse buttons route through actionPerformed to
 * choose, which writes the chosen canonical path into the matching field. Getters, setters, reset
 * and setConfig read or overwrite the field texts.
 */
package org.selnelor.daldeto.hyperadmin.view.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.selnelor.daldeto.hyperadmin.model.HyperAdminConfigBean;
import org.selnelor.daldeto.hyperadmin.view.HyperAdminimalControlInterface;
import org.selnelor.daldeto.hyperadmin.view.I18nFeature;

public class HyperAdminimalConfigPanel extends JPanel implements ActionListener, I18nFeature {
    private static final long serialVersionUID = -4593022756836877531L;
    /**
     * Loaded by adaptToLocale; actionPerformed reads the file dialog titles from it, so it stays
     * null until adaptToLocale has loaded a bundle at least once.
     */
    private ResourceBundle i18n;
    
    /**
     * Classpath location of the browse icon; the leading slash makes getResource resolve it from
     * the classpath root rather than relative to this class's package.
     */
    private static final String ICON_OPEN = "/org/selnelor/daldeto/hyperadmin/view/gui/Open16.gif";
    
    private JLabel mifLabel;
    private JTextField mifField;
    private JButton mifButton;
    private JLabel midLabel;
    private JTextField midField;
    private JButton midButton;
    private JLabel structureLabel;
    private JTextField structureField;
    private JButton structureButton;
    private JLabel dataLabel;
    private JTextField dataField;
    private JButton dataButton;
    private JLabel contiguityLabel;
    private JTextField contiguityField;
    private JButton contiguityButton;
    private JLabel citiesLabel;
    private JTextField citiesField;
    private JButton citiesButton;
    private JLabel authorNameLabel;
    private JTextField authorNameField;
    private JLabel authorFirstnameLabel;
    private JTextField authorFirstnameField;
    private JLabel datasetNameLabel;
    private JTextField datasetNameField;
    private JLabel datasetDescriptionLabel;
    private JTextField datasetDescriptionField;
    private JTextField outputField;
    private JLabel outputLabel;
    private JButton outputButton;

    /**
     * Shared by every addLine call, which changes gridx, gridy, gridwidth and weightx for each
     * cell, while fill, insets, anchor and weighty are set once in the constructor and carried
     * into every cell.
     */
    private final GridBagConstraints constraints;
    
    /**
     * Column weights share out spare width: a button row gives 0.15, 0.80 and 0.05 to label, field
     * and button, summing to 1.0, and a row without a button gives its spanning field 0.85, so
     * 0.15 + 0.85 is also 1.0. With 100 spare pixels, about 15 go to the label column, 80 to the
     * field column and 5 to the button column.
     */
    final float colLabelWeightX = 0.15f;
    final float colButtonWeightX = 0.05f;
    final float colTextfieldWeightX = 0.80f;
    final float colTextfieldWeightXNoButton = 0.85f;
    
    
    public HyperAdminimalConfigPanel(HyperAdminimalControlInterface hyperAdminimalControl) {
        // One icon instance is shared by all seven browse buttons.
        ImageIcon browseIcon = new ImageIcon(getClass().getResource(ICON_OPEN));
        /*
         * Build the input fields of the form
         */
        // MIF
        mifLabel = new JLabel();
        mifField = new JTextField();
        mifButton = new JButton();
        // Each browse button gets a distinct action command and this panel as listener;
        // actionPerformed matches these exact strings, so renaming one here means renaming it
        // there too.
        mifButton.setActionCommand("chooseMif");
        mifButton.addActionListener(this);
        mifButton.setIcon(browseIcon);
        // MID
        midLabel = new JLabel();
        midField = new JTextField();
        midButton = new JButton();
        midButton.setActionCommand("chooseMid");
        midButton.addActionListener(this);
        midButton.setIcon(browseIcon);
        // structure
        structureLabel = new JLabel();
        structureField = new JTextField();
        structureButton = new JButton();
        structureButton.setActionCommand("chooseStructure");
        structureButton.addActionListener(this);
        structureButton.setIcon(browseIcon);
        // data
        dataLabel = new JLabel();
        dataField = new JTextField();
        dataButton = new JButton();
        dataButton.setActionCommand("chooseData");
        dataButton.addActionListener(this);
        dataButton.setIcon(browseIcon);
        // contiguity
        contiguityLabel = new JLabel();
        contiguityField = new JTextField();
        contiguityButton = new JButton();
        contiguityButton.setActionCommand("chooseContig");
        contiguityButton.addActionListener(this);
        contiguityButton.setIcon(browseIcon);
        // cities
        citiesLabel = new JLabel();
        citiesField = new JTextField();
        citiesButton = new JButton();
        citiesButton.setActionCommand("chooseCities");
        citiesButton.addActionListener(this);
        citiesButton.setIcon(browseIcon);
        // author
        authorNameLabel = new JLabel();
        authorNameField = new JTextField();
        authorFirstnameLabel = new JLabel();
        authorFirstnameField = new JTextField();
        // dataset
        datasetNameLabel = new JLabel();
        datasetNameField = new JTextField();
        datasetDescriptionLabel = new JLabel();
        datasetDescriptionField = new JTextField();
        // output
        outputLabel = new JLabel();
        outputField = new JTextField();
        outputButton = new JButton();
        outputButton.setActionCommand("chooseOutput");
        outputButton.addActionListener(this);
        outputButton.setIcon(browseIcon);
        // set constraints
        constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(2,2,2,2); // Padding
        constraints.anchor = GridBagConstraints.WEST;
        // There are eleven rows, so each gets 1/11 of any spare height; the float cast prevents
        // integer division, which would give 0 for every row and leave the whole form bunched in
        // the vertical centre.
        constraints.weighty = (float)1/11;
        
        // build the panel
        createAndShowGUI();
        
        // adapt to default language
        if (!adaptToLocale(Locale.ENGLISH)) {
            System.err.println(this.getClass().getName()
                    + " can not display the panel, missing i18n...");
        }
    }
    
    /**
     * Rows go top to bottom in the order of these calls, ypos giving each its grid row from 0 to
     * 10.
     */
    private void createAndShowGUI() {
        this.setLayout(new GridBagLayout());
        // Set the default values of the widget position
        GridBagConstraints c = new GridBagConstraints();
        c.ipadx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(2,2,2,2); // Padding
        c.anchor = GridBagConstraints.WEST;
        c.weighty = (float)1/11;
        int ypos = 0;
        addLine(ypos++, mifLabel, mifField, mifButton);
        addLine(ypos++, midLabel, midField, midButton);
        addLine(ypos++, structureLabel, structureField, structureButton);
        addLine(ypos++, dataLabel, dataField, dataButton);
        addLine(ypos++, contiguityLabel, contiguityField, contiguityButton);
        addLine(ypos++, citiesLabel, citiesField, citiesButton);
        // Text-only rows pass null as the button, which makes addLine stretch the field across the
        // button column as well.
        addLine(ypos++, authorNameLabel, authorNameField, null);
        addLine(ypos++, authorFirstnameLabel, authorFirstnameField, null);
        addLine(ypos++, datasetNameLabel, datasetNameField, null);
        addLine(ypos++, datasetDescriptionLabel, datasetDescriptionField, null);
        addLine(ypos++, outputLabel, outputField, outputButton);  
    }
    
    /**
     * Adds a line to the form
     * @param yPos y position
     * @param label label component
     * @param textField text field component
     * @param button button component (optional)
     */
    private void addLine(int yPos, Component label, Component textField, Component button) {
        
        // Reset on every call because a preceding button-less row leaves gridwidth at 2, which
        // would otherwise make this row's label span two columns.
        constraints.gridwidth = 1;
        
        constraints.gridy = yPos;
        constraints.gridx = 0;
        constraints.weightx = colLabelWeightX;
        add(label, constraints);
        
        constraints.gridx = 1;
        // Without a button the field occupies columns 1 and 2, so every row still ends at the same
        // right edge.
        if (button == null) {
            constraints.gridwidth = 2;
            constraints.weightx = colTextfieldWeightXNoButton;
            add(textField, constraints);
        } else {
            constraints.weightx = colTextfieldWeightX;
            add(textField, constraints);
            // The shared constraints are changed only after the field is added; GridBagLayout
            // copies the constraints when a component is added, so these changes do not move cells
            // already placed.
            constraints.gridx = 2;
            constraints.weightx = colButtonWeightX;
            add(button, constraints);
        }
    }
    
    /**
     * Loads the bundle for the given locale and rewrites every caption and tooltip from it,
     * returning false without touching any widget when the bundle cannot be loaded. A key missing
     * from a loaded bundle makes getString throw MissingResourceException partway through, leaving
     * earlier widgets relabelled and later ones not.
     */
    public boolean adaptToLocale(Locale locale) {
        try {
            i18n = ResourceBundle.getBundle("org/selnelor/daldeto/hyperadmin/view/package", locale);
        } catch (NullPointerException n) {
            n.printStackTrace();
            return false;
        } catch (MissingResourceException m) {
            m.printStackTrace();
            return false;
        }
        // Each widget is null-checked before use, so this method does not rely on construction
        // having created every widget.
        if (mifLabel != null) {
            mifLabel.setText(i18n.getString("mif.label"));
        }
        if (mifField != null) {
            mifField.setToolTipText(i18n.getString("mif.field.tooltip"));
        }
        if (mifButton != null) {
            mifButton.setToolTipText(i18n.getString("mif.button.tooltip"));
        }
        if (midLabel != null) {
            midLabel.setText(i18n.getString("mid.label"));
        }
        if (midField != null) {
            midField.setToolTipText(i18n.getString("mid.field.tooltip"));
        }
        if (midButton != null) {
            midButton.setToolTipText(i18n.getString("mid.button.tooltip"));
        }
        if (structureLabel != null) {
            structureLabel.setText(i18n.getString("structure.label"));
        }
        if (structureField != null) {
            structureField.setToolTipText(i18n.getString("structure.field.tooltip"));
        }
        if (structureButton != null) {
            structureButton.setToolTipText(i18n.getString("structure.button.tooltip"));
        }
        if (dataLabel != null) {
            dataLabel.setText(i18n.getString("data.label"));
        }
        if (dataField != null) {
            dataField.setToolTipText(i18n.getString("data.field.tooltip"));
        }
        if (dataButton != null) {
            dataButton.setToolTipText(i18n.getString("data.button.tooltip"));
        }
        if (contiguityLabel != null) {
            contiguityLabel.setText(i18n.getString("contiguity.label"));
        }
        if (contiguityField != null) {
            contiguityField.setToolTipText(i18n.getString("contiguity.field.tooltip"));
        }
        if (contiguityButton != null) {
            contiguityButton.setToolTipText(i18n.getString("contiguity.button.tooltip"));
        }
        if (citiesLabel != null) {
            citiesLabel.setText(i18n.getString("cities.label"));
        }
        if (citiesField != null) {
            citiesField.setToolTipText(i18n.getString("cities.field.tooltip"));
        }
        if (citiesButton != null) {
            citiesButton.setToolTipText(i18n.getString("cities.button.tooltip"));
        }
        if (authorNameLabel != null) {
            authorNameLabel.setText(i18n.getString("author.name"));
        }
        if (authorNameField != null) {
            authorNameField.setToolTipText(i18n.getString("author.name.tooltip"));
        }
        if (authorFirstnameLabel != null) {
            authorFirstnameLabel.setText(i18n.getString("author.firstname"));
        }
        if (authorFirstnameField != null) {
            authorFirstnameField.setToolTipText(i18n.getString("author.firstname.tooltip"));
        }
        if (datasetNameLabel != null) {
            datasetNameLabel.setText(i18n.getString("dataset.name"));
        }
        if (datasetNameField != null) {
            datasetNameField.setToolTipText(i18n.getString("dataset.name.tooltip"));
        }
        if (datasetDescriptionLabel != null) {
            datasetDescriptionLabel.setText(i18n.getString("dataset.desc"));
        }
        if (datasetDescriptionField != null) {
            datasetDescriptionField.setToolTipText(i18n.getString("dataset.desc.tooltip"));
        }
        if (outputLabel != null) {
            outputLabel.setText(i18n.getString("output.label"));
        }
        // The output field and its button read the same tooltip key, so both show identical text.
        if (outputField != null) {
            outputField.setToolTipText(i18n.getString("output.tooltip"));
        }
        if (outputButton != null) {
            outputButton.setToolTipText(i18n.getString("output.tooltip"));
        }
        return true;
    }
    
    /**
     * Dispatches on the commands set in the constructor; each branch titles the dialog with that
     * row's ".button" bundle key and overwrites the field only when choose returns a path, so a
     * cancelled dialog keeps the previous text. An unrecognised command does nothing.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        
        if (cmd.equals("chooseMif")) {
            String path = choose(i18n.getString("mif.button"));
            if (path != null) {
                mifField.setText(path);
            }
        }
        else if (cmd.equals("chooseMid")) {
            String path = choose(i18n.getString("mid.button"));
            if (path != null) {
                midField.setText(path);
            }
        }
        else if (cmd.equals("chooseStructure")) {
            String path = choose(i18n.getString("structure.button"));
            if (path != null) {
                structureField.setText(path);
            }
        }
        else if (cmd.equals("chooseData")) {
            String path = choose(i18n.getString("data.button"));
            if (path != null) {
                dataField.setText(path);
            }
        }
        else if (cmd.equals("chooseContig")) {
            String path = choose(i18n.getString("contiguity.button"));
            if (path != null) {
                contiguityField.setText(path);
            }
        }
        else if (cmd.equals("chooseCities")) {
            String path = choose(i18n.getString("cities.button"));
            if (path != null) {
                citiesField.setText(path);
            }
        }
        else if (cmd.equals("chooseOutput")) {
            String path = choose(i18n.getString("output.button"));
            if (path != null) {
                outputField.setText(path);
            }
        }
    }
    
    /**
     * Opens a modal open-file dialog over this panel and returns the canonical absolute path of
     * the chosen file, so a selection like dir/../a.mif comes back as the real location of a.mif.
     * Cancel, a dialog error, no selection or a failing canonicalisation all return null, the last
     * after printing its stack trace.
     */
    public String choose(String title) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(title);
        int result = chooser.showOpenDialog(this);
        // what the user chose?
        if (result == JFileChooser.APPROVE_OPTION) {
            // user chose a file
            File selected = chooser.getSelectedFile();
            if (selected != null) {
                try {
                    return selected.getCanonicalPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }
    
    /**
     * Getters return whatever was typed or written by a chooser, without validation; after reset
     * each returns an empty string.
     */
    public String getMif() {
        return mifField.getText();
    }
    public String getContiguity() {
        return contiguityField.getText();
    }

    public String getData() {
        return dataField.getText();
    }

    public String getMid() {
        return midField.getText();
    }

    public String getStructure() {
        return structureField.getText();
    }

    public String getAuthorFirstname() {
        return authorFirstnameField.getText();
    }

    public String getAuthorName() {
        return authorNameField.getText();
    }

    public String getDatasetDescription() {
        return datasetDescriptionField.getText();
    }

    public String getDatasetName() {
        return datasetNameField.getText();
    }

    public String getOutputFilename() {
        return outputField.getText();
    }
    
    /**
     * Overwrites the field text, replacing any path previously picked with the browse button.
     */
    public void setMif(String text) {
        if (mifField != null) {
            mifField.setText(text);
        }
    }

    public void setMid(String text) {
        if (midField != null) {
            midField.setText(text);
        }
    }
    
    public void setAuthorFirstname(String text) {
        authorFirstnameField.setText(text);
    }

    public void setAuthorName(String text) {
        authorNameField.setText(text);
    }

    public void setData(String text) {
        dataField.setText(text);
    }

    public void setDatasetDescription(String text) {
        datasetDescriptionField.setText(text);
    }

    public void setDatasetName(String text) {
        datasetNameField.setText(text);
    }

    public void setOutputFilename(String text) {
        outputField.setText(text);
    }

    public void setStructure(String text) {
        structureField.setText(text);
    }

    public void setContiguity(String text) {
        if (contiguityField != null) {
            contiguityField.setText(text);
        }
    }

    /**
     * Clears all eleven fields, cities included; captions and tooltips are left unchanged.
     */
    public void reset() {
        mifField.setText("");
        midField.setText("");
        structureField.setText("");
        dataField.setText("");
        contiguityField.setText("");
        citiesField.setText("");
        authorNameField.setText("");
        authorFirstnameField.setText("");
        datasetNameField.setText("");
        datasetDescriptionField.setText("");
        outputField.setText("");
    }

    
    public String getCities() {
        return citiesField.getText();
    }
    public void setCities(String csvFilePath) {
        citiesField.setText(csvFilePath);
    }

    /**
     * Copies each bean property into its matching field one to one, the bean's output file going
     * to the output field; every field is overwritten, including ones the user had edited.
     */
    public void setConfig(HyperAdminConfigBean config) {
        mifField.setText(config.getMif());
        midField.setText(config.getMid());
        structureField.setText(config.getStructure());
        dataField.setText(config.getData());
        contiguityField.setText(config.getContiguity());
        citiesField.setText(config.getCities());
        authorNameField.setText(config.getAuthorName());
        authorFirstnameField.setText(config.getAuthorFirstname());
        datasetNameField.setText(config.getDatasetName());
        datasetDescriptionField.setText(config.getDatasetDescription());
        outputField.setText(config.getOutputFile());
    }
}
