/*
 * A wizard page that asks whether data is imported from a file or from a database. It shows two
 * radio buttons, each beside an icon, under a colored title bar. The constructor builds the
 * components and then joins the two buttons in a group so that only one can be on. Each button is
 * tagged with an action command, "file" or "db", and file is preselected. getRadioButtonSelected
 * returns the command of the chosen button, and ImportTypeWizardDescriptor reads it to choose the
 * next page.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperatlas.config.HCResourceBundle;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * 
 * ImportTypeWizard is a simple JPanel to choose the origin when importing, a file or a database. 
 * 
 */

public class ImportTypeWizard extends javax.swing.JPanel {
    private static final long serialVersionUID = -365958440429817586L;

    private JLabel jLabel3;
    private JRadioButton fromdbRadioButton;
    /**
     * Makes the two radio buttons mutually exclusive. It is created in the constructor after
     * initComponents, so it is still null while the components are being built.
     */
    private ButtonGroup typeImportGroup;
    private JRadioButton fromfileRadioButton;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JLabel jLabel2;
    private JLabel jLabel4;

    /** Creates new form ImportTypeWizard */
    public ImportTypeWizard() {

        initComponents();

        // The group is filled only after initComponents has created both buttons; adding them
        // earlier would add null.
        typeImportGroup = new ButtonGroup();

        fromfileRadioButton.setActionCommand("file");
        // File is selected before the buttons join the group, and ButtonGroup.add adopts an
        // already selected button as the group's selection. Without any selection, getSelection
        // returns null and getRadioButtonSelected would fail.
        fromfileRadioButton.setSelected(true);

        fromdbRadioButton.setActionCommand("db");

        typeImportGroup.add(fromfileRadioButton);
        typeImportGroup.add(fromdbRadioButton);
    }

    /**
     * Returns "file" or "db", the action commands set in the constructor, for whichever button is
     * on.
     */
    public String getRadioButtonSelected() {
        return typeImportGroup.getSelection().getActionCommand();
    }

    private void initComponents() {
        // Every visible string on this page comes from the shared resource bundle, looked up by
        // key.
        HCResourceBundle _msg = HCResourceBundle.getInstance();

        jLabel2 = new JLabel();
        fromfileRadioButton = new JRadioButton();
        fromdbRadioButton = new JRadioButton();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();

        jLabel2.setText(_msg.getString("wizard.importtype.location.select"));

        fromfileRadioButton.setText(_msg.getString("wizard.importtype.location.file"));
        // An empty border and zero margin remove the button's padding, so its text lines up with
        // the icon next to it.
        fromfileRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        fromfileRadioButton.setMargin(new Insets(0, 0, 0, 0));

        fromdbRadioButton.setText(_msg.getString("wizard.importtype.location.db"));
        fromdbRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        fromdbRadioButton.setMargin(new Insets(0, 0, 0, 0));

        // The icon files must be on the classpath. getResource returns null for a missing file,
        // and building an ImageIcon from null fails.
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/icons/icon_xls.gif")));

        jLabel4.setIcon(new ImageIcon(getClass().getResource("/icons/database.png")));

        // This colored panel is the title bar; it holds only jLabel1 and spans the full width of
        // the page.
        jPanel1.setBackground(new Color(153, 153, 255));

        jLabel1.setBackground(new Color(102, 102, 102));
        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/icons/wand-16x16.png")));
        jLabel1.setText(_msg.getString("wizard.importtype.title"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel1Layout.createSequentialGroup().addContainerGap().add(jLabel1, GroupLayout.PREFERRED_SIZE, 361,
                        GroupLayout.PREFERRED_SIZE).addContainerGap(30, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel1Layout.createSequentialGroup().addContainerGap().add(jLabel1, GroupLayout.PREFERRED_SIZE, 25,
                        GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The two icons sit in a right-aligned column to the left of the radio buttons. The whole
        // block is indented 16 pixels, and the prompt label is indented 35.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                layout.createSequentialGroup().add(
                        layout.createParallelGroup(GroupLayout.LEADING, false).add(
                                layout.createSequentialGroup().add(35, 35, 35).add(jLabel2, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(
                                layout.createSequentialGroup().add(16, 16, 16).add(
                                        layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel3).add(jLabel4)).addPreferredGap(
                                        LayoutStyle.RELATED).add(
                                        layout.createParallelGroup(GroupLayout.LEADING).add(fromdbRadioButton,
                                                GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE).add(fromfileRadioButton,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addContainerGap(
                        48, Short.MAX_VALUE)).add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // From top to bottom: the title panel, the prompt, the file button with its icon on one
        // baseline row, and then the db button with its icon. Extra height goes below.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                layout.createSequentialGroup().add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE).add(30, 30, 30).add(jLabel2).add(16, 16, 16).add(
                        layout.createParallelGroup(GroupLayout.BASELINE).add(fromfileRadioButton).add(jLabel3)).addPreferredGap(
                        LayoutStyle.RELATED).add(
                        layout.createParallelGroup(GroupLayout.BASELINE).add(fromdbRadioButton).add(jLabel4)).addContainerGap(
                        155, Short.MAX_VALUE)));
    }
}
