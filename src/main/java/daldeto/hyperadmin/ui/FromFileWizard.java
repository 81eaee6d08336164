/*
 * Collects the settings for an import from files: a project name, a description, a file type
 * chosen with two radio buttons, and a folder picked in a file chooser. It reports whether the
 * form may go on through a bound "complete" property. The folder choice sets the stored flag, and
 * each caret move in the name field fires the property again, so a listener can enable its Next
 * button. The getters read straight from the widgets and return what the user sees at the time of
 * the call.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.ui.components.HCFileNameFilter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import org.jdesktop.layout.GroupLayout;

public class FromFileWizard extends JPanel {
	private static final long serialVersionUID = 7536964123658275381L;
	private JButton jButton1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JPanel jPanel1;
	private JTextField jTextField3;
	private JRadioButton radioExcel;
	private JRadioButton radioTxt;
	private JTextField textfieldName;
	private JTextField textfiledDesc2;
	/**
	 * Set only by the browse dialog, once a folder has been chosen. isComplete also needs a
	 * non-blank name.
	 */
	private boolean complete;
	/**
	 * Canonical path of the chosen folder, also copied into jTextField3, which is the field
	 * getProjectPath reads.
	 */
	private String directory;
	/**
	 * Set to XLS or TXT by the radio handlers. isExcel reads the radio button rather than this
	 * field.
	 */
	private String dataSourceType;

	public FromFileWizard() {
		initComponents();

		// Any caret move in the name field, typed or clicked, copies the name into the description
		// field. This overwrites whatever description was there before, then fires "complete" with
		// the current result of isComplete.
		textfieldName.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				textfiledDesc2.setText(textfieldName.getText());
				// The old value passed is null, so the change event is always delivered, even when
				// completeness did not change.
				firePropertyChange("complete", null, Boolean.valueOf(isComplete()));
			}
		});

		// The two radio buttons belong to no ButtonGroup, so each handler clears the other button
		// itself to keep exactly one selected.
		radioTxt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				textDataSourceTypeButtonActionPerformed(evt);
			}
		});

		radioExcel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				excelDataSourceTypeButtonActionPerformed(evt);
			}
		});

		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				browseButtonActionPerformed(evt);
			}
		});
	}

	/**
	 * Without a group, clicking the already selected Excel button would switch it off.
	 * setSelected(true) turns it back on, so the pair always ends in the Excel state.
	 */
	private void excelDataSourceTypeButtonActionPerformed(ActionEvent evt) {
		dataSourceType = "XLS";
		radioExcel.setSelected(true);
		radioTxt.setSelected(false);
	}

	private void textDataSourceTypeButtonActionPerformed(ActionEvent evt) {
		dataSourceType = "TXT";
		radioExcel.setSelected(false);
		radioTxt.setSelected(true);
	}

	/**
	 * Opens a dialog in which only directories can be selected. The mid, mif, txt and xls filters,
	 * with the all-files filter disabled, set what the filter box offers. On approval the folder's
	 * canonical path is stored and shown, and the form is marked complete.
	 */
	private void browseButtonActionPerformed(ActionEvent evt) {
		JFileChooser selectDirectoryDialog = new JFileChooser();
		selectDirectoryDialog.setDialogType(JFileChooser.OPEN_DIALOG);
		selectDirectoryDialog.setDialogTitle(HCResourceBundle.getInstance()
				.getString("dialog.chooseFile.title"));
		selectDirectoryDialog.setAcceptAllFileFilterUsed(false);
		selectDirectoryDialog.addChoosableFileFilter(new HCFileNameFilter("mid",
				"mid"));
		selectDirectoryDialog.addChoosableFileFilter(new HCFileNameFilter("mif",
				"mif"));
		selectDirectoryDialog.addChoosableFileFilter(new HCFileNameFilter("txt",
				"txt"));
		selectDirectoryDialog.addChoosableFileFilter(new HCFileNameFilter("xls",
				"xls"));
		selectDirectoryDialog
				.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Cancelling or closing the dialog leaves the path, the flag and the listeners untouched.
		if (selectDirectoryDialog.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				// getCanonicalPath may throw IOException. In that case the lines below do not run,
				// so the path field and the flag keep their earlier values.
				directory = selectDirectoryDialog.getSelectedFile()
						.getCanonicalPath();
				jTextField3.setEditable(true);
				// getProjectPath returns this field's text, so a hand edit made later replaces the
				// chosen folder without changing the flag.
				jTextField3.setText(directory);
				setComplete(true);
			} catch (IOException ioe) {
			}
		}
	}

	/**
	 * Fires the result of isComplete rather than value. For example, setComplete(true) still
	 * reports false while the name field is blank.
	 */
	public void setComplete(boolean value) {
		complete = value;
		firePropertyChange("complete", null, Boolean.valueOf(isComplete()));
	}

	/** A folder is chosen and the name is not blank. */
	public boolean isComplete() {
		// A name of three spaces trims to length 0, so the form stays incomplete. The description,
		// file type and path text are not checked.
		return complete && textfieldName.getText().trim().length() > 0;
	}

	/**
	 * Excel starts selected, so a form the user never touched counts as Excel.
	 */
	public boolean isExcel() {
		return radioExcel.isSelected();
	}

	/**
	 * Empty until a folder is chosen or text is typed into the path field.
	 */
	public String getProjectPath() {
		return jTextField3.getText();
	}

	public String getProjectName() {
		return textfieldName.getText();
	}

	/**
	 * Holds the copied name unless the user edited the description after the last caret move in
	 * the name field.
	 */
	public String getProjectDesc() {
		return textfiledDesc2.getText();
	}

	/**
	 * Creates every widget and takes all texts from the resource bundle. Both radios get an empty
	 * border and zero margins, and only Excel starts selected.
	 */
	private void initComponents() {
		HCResourceBundle _msg = HCResourceBundle.getInstance();

		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		textfieldName = new JTextField();
		jLabel4 = new JLabel();
		textfiledDesc2 = new JTextField();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		radioExcel = new JRadioButton();
		jLabel7 = new JLabel();
		radioTxt = new JRadioButton();
		jLabel8 = new JLabel();
		jTextField3 = new JTextField();
		jButton1 = new JButton();

		this.jPanel1.setBackground(new Color(153, 153, 255));

		jLabel1.setBackground(new Color(102, 102, 102));
		jLabel1.setFont(new Font("Tahoma", 1, 14));
		jLabel1.setIcon(new ImageIcon(getClass().getResource(
				"/icons/wand-16x16.png"))); // NOI18N
		jLabel1.setText(_msg.getString("wizard.fromfile.title"));

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(jLabel1, GroupLayout.PREFERRED_SIZE, 361,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(80, Short.MAX_VALUE)));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(jLabel1, GroupLayout.PREFERRED_SIZE, 25,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jLabel2.setText(_msg.getString("wizard.fromfile.desc"));

		jLabel3.setText(_msg.getString("wizard.fromfile.project.name"));

		jLabel4.setText(_msg.getString("wizard.fromfile.project.desc"));

		jLabel5.setText(_msg.getString("wizard.fromfile.project.filetype"));

		jLabel6.setIcon(new ImageIcon(getClass().getResource(
				"/icons/icon_xls.gif"))); // NOI18N

		radioExcel.setSelected(true);
		radioExcel.setText(_msg.getString("wizard.fromfile.project.filetype.excel"));
		radioExcel
				.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		radioExcel.setMargin(new Insets(0, 0, 0, 0));

		jLabel7.setIcon(new ImageIcon(getClass().getResource(
				"/icons/icon_txt.gif"))); // NOI18N

		radioTxt.setText(_msg.getString("wizard.fromfile.project.filetype.txt"));
		radioTxt.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		radioTxt.setMargin(new Insets(0, 0, 0, 0));

		jLabel8.setText(_msg.getString("wizard.fromfile.project.path"));

		jButton1.setIcon(new ImageIcon(getClass().getResource(
				"/icons/browse.png"))); // NOI18N

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, 26 px from the left, the four captions share one column as wide as its
		// widest entry (the name caption prefers 111 px). The field column holds the name and
		// description at 298 px, the two icon-and-radio pairs split by a gap that prefers 94 px,
		// and the 264 px path field followed by the 28 px browse button. The description text is
		// 351 px wide and the header panel spans the full width.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(26, 26, 26).add(
						layout.createParallelGroup(GroupLayout.LEADING)
								.add(
										layout
												.createSequentialGroup()
												.add(
														layout
																.createParallelGroup(
																		GroupLayout.TRAILING,
																		false)
																.add(
																		GroupLayout.LEADING,
																		jLabel8,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)
																.add(
																		GroupLayout.LEADING,
																		jLabel5,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)
																.add(
																		GroupLayout.LEADING,
																		jLabel4,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)
																.add(
																		GroupLayout.LEADING,
																		jLabel3,
																		GroupLayout.DEFAULT_SIZE,
																		111, Short.MAX_VALUE))
												.addPreferredGap(
														org.jdesktop.layout.LayoutStyle.RELATED)
												.add(
														layout
																.createParallelGroup(
																		GroupLayout.LEADING)
																.add(
																		textfieldName,
																		GroupLayout.DEFAULT_SIZE,
																		298,
																		Short.MAX_VALUE)
																.add(
																		layout
																				.createSequentialGroup()
																				.add(
																						layout
																								.createParallelGroup(
																										GroupLayout.LEADING)
																								.add(
																										layout
																												.createSequentialGroup()
																												.add(
																														jLabel6)
																												.addPreferredGap(
																														org.jdesktop.layout.LayoutStyle.RELATED)
																												.add(
																														radioExcel)
																												.addPreferredGap(
																														org.jdesktop.layout.LayoutStyle.RELATED,
																														94,
																														Short.MAX_VALUE)
																												.add(
																														jLabel7)
																												.addPreferredGap(
																														org.jdesktop.layout.LayoutStyle.RELATED)
																												.add(
																														radioTxt)
																												.add(
																														50,
																														50,
																														50))
																								.add(
																										layout
																												.createSequentialGroup()
																												.add(
																														jTextField3,
																														GroupLayout.DEFAULT_SIZE,
																														264,
																														Short.MAX_VALUE)
																												.addPreferredGap(
																														org.jdesktop.layout.LayoutStyle.RELATED)))
																				.add(
																						jButton1,
																						GroupLayout.PREFERRED_SIZE,
																						28,
																						GroupLayout.PREFERRED_SIZE))
																.add(
																		textfiledDesc2,
																		GroupLayout.DEFAULT_SIZE,
																		298,
																		Short.MAX_VALUE)))
								.add(
										jLabel2,
										GroupLayout.PREFERRED_SIZE,
										351,
										GroupLayout.PREFERRED_SIZE)).addContainerGap())
				.add(
						jPanel1,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		// Vertically the order is: header, 28 px, description text, 22 px, then four
		// baseline-aligned rows for name, description, file type and path. A bottom gap that
		// prefers 88 px follows them.
		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.add(
												jPanel1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(28, 28, 28)
										.add(jLabel2)
										.add(22, 22, 22)
										.add(
												layout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(jLabel3)
														.add(
																textfieldName,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												layout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(jLabel4)
														.add(
																textfiledDesc2,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												layout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(jLabel5).add(
																jLabel6).add(
																radioExcel).add(
																radioTxt).add(
																jLabel7))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												layout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(jLabel8)
														.add(jButton1).add(
																jTextField3,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(88,
												Short.MAX_VALUE)));
	}
}
