/*
 * Builds a dialog with a titled project panel, which holds two text fields, a pair of mutually
 * exclusive radio buttons, a path field with a button and a create button, and below it a help
 * label and a quit button. The constructor loads the message bundle, applies the application's
 * selected look and feel, sets the title from the bundle and then lays out every component with
 * the swing-layout GroupLayout, finishing with pack.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.ui.lookandfeel.LookAndFeelSettings;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.log4j.Logger;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * All components are created and positioned once, from the constructor.
 */
public class CreateProjectFromFilesDialog extends JDialog {

    private static final String ICON_ERROR = "/icons/iconError.gif";
    private static final String ICON_HELP = "/icons/iconHelp.png";
    private static final String ICON_WARNING = "/icons/iconWarning.gif";
    private static final String ICON_OK = "/icons/iconOK.gif";
    private JButton buttonCreate;
    private JButton buttonFile;
    private JButton buttonQuit;
    private JLabel labelDesc;
    private JLabel labelFic;
    private JLabel labelFiletype;
    private JLabel labelHelp;
    private JLabel labelName;
    private JPanel panelInfo;
    private JRadioButton radioExcel;
    private JRadioButton radioTxt;
    private JTextField textfieldFiles;
    private JTextField textfieldName;
    private JTextField textfiledDesc;

    static Logger _log = HCLoggerFactory.getInstance().getLogger(BDDDialog.class.getName());

    protected HCResourceBundle _msg;

    public CreateProjectFromFilesDialog() {

        this._msg = HCResourceBundle.getInstance();

        //Uses application default L&F
        try {
            // UIManager.setLookAndFeel changes the look and feel for the whole application, and it
            // affects components created afterwards, so it has to run before initComponents builds
            // this dialog's widgets.
            UIManager.setLookAndFeel(LookAndFeelSettings.getInstance().getSelectedLookAndFeel());
        } catch (UnsupportedLookAndFeelException e) {
            // A failed switch is only printed, and the dialog is still built with the current look
            // and feel.
            e.printStackTrace();
        }

        this.setTitle(this._msg.getString("fromfilesdialog.title"));

        this.initComponents();
    }

    private void initComponents() {

        this.panelInfo = new JPanel();
        this.labelName = new JLabel();
        this.labelDesc = new JLabel();
        this.labelFiletype = new JLabel();
        this.textfieldName = new JTextField();
        this.textfiledDesc = new JTextField();
        this.radioExcel = new JRadioButton();
        this.radioTxt = new JRadioButton();
        this.labelFic = new JLabel();
        this.textfieldFiles = new JTextField();
        this.buttonFile = new JButton();
        this.buttonCreate = new JButton();
        this.buttonQuit = new JButton();
        this.labelHelp = new JLabel();
        // Closing the window disposes the dialog.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.panelInfo.setBorder(BorderFactory.createTitledBorder("Project info"));
        this.labelName.setText("jLabel1");
        this.labelDesc.setText("jLabel2");
        this.labelFiletype.setText("jLabel3");
        this.textfieldName.setText("jTextField1");
        this.textfiledDesc.setText("jTextField2");
        this.radioExcel.setText("jRadioButton1");
        // An empty border and zero margin remove the default padding around the radio buttons.
        this.radioExcel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.radioExcel.setMargin(new Insets(0, 0, 0, 0));
        this.radioTxt.setText("jRadioButton2");
        this.radioTxt.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.radioTxt.setMargin(new Insets(0, 0, 0, 0));
        // The group keeps at most one of the two radio buttons selected; neither is selected at
        // first.
        final ButtonGroup fileTypeGroup = new ButtonGroup();
        fileTypeGroup.add(this.radioExcel);
        fileTypeGroup.add(this.radioTxt);
        this.labelFic.setText("jLabel1");
        this.textfieldFiles.setText("jTextField3");
        this.buttonFile.setText("jButton1");
        this.buttonCreate.setText("jButton2");
        final GroupLayout panelInfoLayout = new GroupLayout(this.panelInfo);
        this.panelInfo.setLayout(panelInfoLayout);
        // Horizontally, the four labels share a leading column, then a fixed 72-pixel gap, then a
        // column holding the radio pair (110 pixels apart), the two text fields and the path field
        // followed by its button; the create button is aligned to the trailing edge, with a
        // 14-pixel right margin.
        panelInfoLayout.setHorizontalGroup(panelInfoLayout.createParallelGroup(
                GroupLayout.LEADING).add(
                GroupLayout.TRAILING,
                panelInfoLayout.createSequentialGroup().add(
                        panelInfoLayout.createParallelGroup(GroupLayout.TRAILING).add(
                                panelInfoLayout.createSequentialGroup().addContainerGap().add(this.buttonCreate))
                                .add(
                                        panelInfoLayout.createSequentialGroup().add(
                                                panelInfoLayout.createParallelGroup(GroupLayout.LEADING).add(this.labelName)
                                                        .add(this.labelDesc).add(this.labelFiletype).add(this.labelFic)).add(72, 72, 72).add(
                                                panelInfoLayout.createParallelGroup(GroupLayout.LEADING).add(
                                                        panelInfoLayout.createSequentialGroup().add(this.radioExcel).add(110, 110, 110).add(
                                                                this.radioTxt)).add(this.textfieldName, GroupLayout.DEFAULT_SIZE,
                                                        430, Short.MAX_VALUE).add(this.textfiledDesc, GroupLayout.DEFAULT_SIZE, 430,
                                                        Short.MAX_VALUE).add(
                                                        GroupLayout.TRAILING,
                                                        panelInfoLayout.createSequentialGroup().addPreferredGap(
                                                                LayoutStyle.RELATED).add(this.textfieldFiles,
                                                                GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE).addPreferredGap(
                                                                LayoutStyle.RELATED).add(this.buttonFile))))).add(14, 14, 14)));
        // Vertically, each label sits on a baseline-aligned row with its field, with fixed gaps of
        // 14, 15 and 18 pixels, then a stretchable gap of at least 27 pixels before the create
        // button.
        panelInfoLayout.setVerticalGroup(panelInfoLayout.createParallelGroup(
                GroupLayout.LEADING).add(
                panelInfoLayout.createSequentialGroup().addContainerGap().add(
                        panelInfoLayout.createParallelGroup(GroupLayout.BASELINE).add(this.labelName).add(this.textfieldName,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(14, 14, 14).add(
                        panelInfoLayout.createParallelGroup(GroupLayout.BASELINE).add(this.labelDesc).add(this.textfiledDesc,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(15, 15, 15).add(
                        panelInfoLayout.createParallelGroup(GroupLayout.BASELINE).add(this.radioExcel).add(this.labelFiletype).add(
                                this.radioTxt)).add(18, 18, 18).add(
                        panelInfoLayout.createParallelGroup(GroupLayout.BASELINE).add(this.labelFic).add(this.buttonFile).add(
                                this.textfieldFiles, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED, 27, Short.MAX_VALUE).add(this.buttonCreate)));
        this.buttonQuit.setText("jButton3");
        this.labelHelp.setText("jLabel1");
        // The content pane stacks the project panel, indented 15 pixels and 31 pixels from the
        // top, above a row with the help label and the quit button separated by 28 pixels.
        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                layout.createSequentialGroup().add(
                        layout.createParallelGroup(GroupLayout.LEADING).add(
                                layout.createSequentialGroup().addContainerGap().add(this.labelHelp, GroupLayout.DEFAULT_SIZE, 470,
                                        Short.MAX_VALUE).add(28, 28, 28).add(this.buttonQuit)).add(
                                GroupLayout.TRAILING,
                                layout.createSequentialGroup().add(15, 15, 15).add(this.panelInfo, GroupLayout.DEFAULT_SIZE, -1,
                                        Short.MAX_VALUE))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                GroupLayout.TRAILING,
                layout.createSequentialGroup().add(31, 31, 31).add(this.panelInfo, GroupLayout.PREFERRED_SIZE, -1,
                        GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 11, Short.MAX_VALUE).add(
                        layout.createParallelGroup(GroupLayout.BASELINE).add(this.labelHelp, GroupLayout.PREFERRED_SIZE, 33,
                                GroupLayout.PREFERRED_SIZE).add(this.buttonQuit)).addContainerGap()));
        // pack sizes the dialog to the preferred sizes from both layouts; the 430, 351 and 470
        // figures are preferred widths, and each Short.MAX_VALUE maximum lets its component
        // stretch when the dialog is widened.
        this.pack();
    }

}
