/*
 * Shows a modal dialog where the user picks the current project's default area, zoning, numerator
 * and denominator stocks, and global and medium deviation choices, then saves them. Construction
 * builds the Swing tree lazily through the getter chain rooted at getJContentPane. It then fills
 * the six combos from Settings.getInput() and writes the project ID into the title row. Area IDs
 * feed both the area and global-deviation combos, and zoning IDs feed both the zoning and
 * medium-deviation combos. One HCStock per stock ID feeds both indicator combos. OK packs the
 * selections into a ProjectDefaults and passes it to HASettings' output for the current project
 * ID; Cancel or closing the window discards them.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.ProjectDefaults;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.io.InvalidProjectException;
import daldeto.hyperatlas.io.InvalidStockException;
import daldeto.hyperatlas.misc.HCStock;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class ProjectDefaultsDialog extends JDialog {

	/**
	 * JDialog is Serializable, so a fixed version ID keeps serialized forms compatible across
	 * recompiles.
	 */
	private static final long serialVersionUID = -182438085062400864L;
	/**
	 * Every component field starts null and is created on the first call to its getter, or inside
	 * getCenterPanel or getTitlePanel for plain labels, so these fields are only usable after
	 * initialize has run.
	 */
	private JPanel jContentPane = null;
	private JPanel titlePanel = null;
	private JLabel projectDefaultLabel = null;
	private JLabel projectNameLabel = null;
	private JPanel centerPanel = null;
	private JLabel contextLabel = null;
	private JSeparator separator1 = null;
	private JLabel areaLabel = null;
	private JLabel zoningLabel = null;
	private JComboBox areaComboBox = null;
	private JComboBox zoningComboBox = null;
	private JLabel indicatorLabel = null;
	private JSeparator separator2 = null;
	private JLabel numeratorLabel = null;
	private JLabel DenominatorLabel = null;
	private JComboBox numeratorComboBox = null;
	private JComboBox denominatorComboBox = null;
	private JLabel deviationsLabel = null;
	private JSeparator separator3 = null;
	private JLabel GlobalDevLabel = null;
	private JLabel mediumDevLabel = null;
	/**
	 * Filled with the same area IDs as areaComboBox; its selection is saved as the global
	 * deviation value.
	 */
	private JComboBox globalDevComboBox = null;
	/**
	 * Filled with the same zoning IDs as zoningComboBox; its selection is saved as the medium
	 * deviation value.
	 */
	private JComboBox mediumDevComboBox = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JLabel dotsLabel1 = null;
	private JLabel dotsLabel2 = null;
	private JLabel dotsLabel3 = null;
	private JLabel dotsLabel4 = null;
	private JLabel dotsLabel5 = null;
	private JLabel dotsLabel6 = null;

	/**
	 * Creates the dialog without an owner frame.
	 */
	private ProjectDefaultsDialog() {
		super();
		// initialize must run before updateCombos and updateProjectNameLabel: the combos, the OK
		// button and projectNameLabel only exist once getJContentPane has built the tree, and both
		// later methods use the fields directly.
		initialize();
		
		updateCombos();
		updateProjectNameLabel();
	}

	/**
	 * Creates the dialog owned by the given frame.
	 * 
	 * @param frame the owner frame
	 */
	public ProjectDefaultsDialog(JFrame frame) {
		super(frame);
		// Same order as the private constructor; the dialog is built and filled here but not
		// shown, so the caller must make it visible.
		initialize();
		// updateCombos is only called from the constructors, so the combo contents are read once
		// per dialog instance.
		updateCombos();
		updateProjectNameLabel();
	}

	/**
	 * This method is the event handler for cancelButton actionPerformed
	 * event.
	 */
	protected void cancelButtonActionPerformed() {
		// Nothing is written; disposing ends the dialog the same way DISPOSE_ON_CLOSE does when
		// the window is closed.
		dispose();		
	}

	/**
	 * This method initializes areaComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getAreaComboBox() {
		// Lazy creation: the first call builds the combo and later calls return the same instance,
		// so the getter and the field always refer to one object.
		if (areaComboBox == null) {
			areaComboBox = new JComboBox();
			// All six combos get the same 250x23 preferred size, so column 2 has one width
			// whatever the item text.
			areaComboBox.setPreferredSize(new Dimension(250, 23));
		}
		return areaComboBox;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		// OK is added first, so the panel's default FlowLayout places it to the left of Cancel.
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.add(getOkButton(), null);
			buttonPanel.add(getCancelButton(), null);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes cancelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
			// Delegates to the protected handler; overriding cancelButtonActionPerformed changes
			// what the button does.
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelButtonActionPerformed();
				}
			});
		}
		return cancelButton;
	}

	/**
	 * This method initializes centerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCenterPanel() {
		// Builds a three-column GridBag form: column 0 holds labels, column 1 the ':' labels and
		// column 2 the combos. Rows 0, 4 and 8 are section headings and rows 1, 5 and 9
		// separators. Rows 2-3, 6-7 and 10-11 are field pairs. GridBagLayout places each component
		// by its gridx/gridy, so the order of the add calls below does not change the layout.
		if (centerPanel == null) {
			GridBagConstraints mediumDevComboConstraints = new GridBagConstraints();
			mediumDevComboConstraints.fill = GridBagConstraints.NONE;
			mediumDevComboConstraints.gridy = 11;
			mediumDevComboConstraints.weightx = 0.0;
			// Top inset 10 on the second row of each pair spaces it from the first; that row's
			// label and colon carry the same top inset so the row stays aligned.
			mediumDevComboConstraints.insets = new Insets(10, 0, 0, 0);
			mediumDevComboConstraints.gridx = 2;
			GridBagConstraints dotsLabel6Constraints = new GridBagConstraints();
			dotsLabel6Constraints.gridx = 1;
			dotsLabel6Constraints.insets = new Insets(10, 10, 0, 10);
			dotsLabel6Constraints.gridy = 11;
			dotsLabel6 = new JLabel();
			dotsLabel6.setText(":");
			// The colon labels are 3 pixels wide; their left and right insets of 10 make the gap
			// between label and combo.
			dotsLabel6.setPreferredSize(new Dimension(3, 23));
			GridBagConstraints mediumDevLabelConstraints = new GridBagConstraints();
			mediumDevLabelConstraints.gridx = 0;
			// Left inset 20 indents field labels under their section heading, which has no left
			// inset.
			mediumDevLabelConstraints.insets = new Insets(10, 20, 0, 0);
			mediumDevLabelConstraints.anchor = GridBagConstraints.WEST;
			mediumDevLabelConstraints.gridy = 11;
			mediumDevLabel = new JLabel();
			mediumDevLabel.setText("Medium");
			mediumDevLabel.setPreferredSize(new Dimension(45, 23));
			GridBagConstraints globalDevComboConstraints = new GridBagConstraints();
			globalDevComboConstraints.fill = GridBagConstraints.NONE;
			globalDevComboConstraints.gridy = 10;
			globalDevComboConstraints.weightx = 0.0;
			globalDevComboConstraints.gridx = 2;
			GridBagConstraints dotsLabel5Constraints = new GridBagConstraints();
			dotsLabel5Constraints.gridx = 1;
			dotsLabel5Constraints.insets = new Insets(0, 10, 0, 10);
			dotsLabel5Constraints.gridy = 10;
			dotsLabel5 = new JLabel();
			dotsLabel5.setText(":");
			dotsLabel5.setPreferredSize(new Dimension(3, 23));
			GridBagConstraints globalDevLabelConstraints = new GridBagConstraints();
			globalDevLabelConstraints.gridx = 0;
			globalDevLabelConstraints.anchor = GridBagConstraints.WEST;
			globalDevLabelConstraints.insets = new Insets(0, 20, 0, 0);
			globalDevLabelConstraints.gridy = 10;
			GlobalDevLabel = new JLabel();
			GlobalDevLabel.setText("Global");
			GlobalDevLabel.setPreferredSize(new Dimension(35, 23));
			GridBagConstraints separator3Constraints = new GridBagConstraints();
			separator3Constraints.gridx = 0;
			separator3Constraints.anchor = GridBagConstraints.WEST;
			separator3Constraints.fill = GridBagConstraints.HORIZONTAL;
			separator3Constraints.insets = new Insets(0, 0, 10, 0);
			// gridwidth 3 with HORIZONTAL fill stretches the separator across the label, colon and
			// combo columns; the bottom inset of 10 spaces it from the first field row.
			separator3Constraints.gridwidth = 3;
			separator3Constraints.gridy = 9;
			GridBagConstraints deviationsLabelConstraints = new GridBagConstraints();
			deviationsLabelConstraints.gridx = 0;
			deviationsLabelConstraints.anchor = GridBagConstraints.WEST;
			// Top inset 20 separates this heading from the previous section; the heading at row 0
			// has no top inset.
			deviationsLabelConstraints.insets = new Insets(20, 0, 0, 0);
			deviationsLabelConstraints.gridy = 8;
			deviationsLabel = new JLabel();
			deviationsLabel.setText("Deviations");
			GridBagConstraints denominatorComboConstraints = new GridBagConstraints();
			denominatorComboConstraints.fill = GridBagConstraints.NONE;
			denominatorComboConstraints.gridy = 7;
			denominatorComboConstraints.weightx = 0.0;
			denominatorComboConstraints.insets = new Insets(10, 0, 0, 0);
			denominatorComboConstraints.gridx = 2;
			GridBagConstraints dotsLabel4Constraints = new GridBagConstraints();
			dotsLabel4Constraints.gridx = 1;
			dotsLabel4Constraints.insets = new Insets(10, 10, 0, 10);
			dotsLabel4Constraints.gridy = 7;
			dotsLabel4 = new JLabel();
			dotsLabel4.setText(":");
			dotsLabel4.setPreferredSize(new Dimension(3, 23));
			GridBagConstraints denominatorLabelConstraints = new GridBagConstraints();
			denominatorLabelConstraints.gridx = 0;
			denominatorLabelConstraints.insets = new Insets(10, 20, 0, 0);
			denominatorLabelConstraints.anchor = GridBagConstraints.WEST;
			denominatorLabelConstraints.gridy = 7;
			DenominatorLabel = new JLabel();
			DenominatorLabel.setText("Denominator");
			DenominatorLabel.setPreferredSize(new Dimension(73, 23));
			GridBagConstraints numeratorComboConstraints = new GridBagConstraints();
			numeratorComboConstraints.fill = GridBagConstraints.NONE;
			numeratorComboConstraints.gridy = 6;
			numeratorComboConstraints.weightx = 0.0;
			numeratorComboConstraints.gridx = 2;
			GridBagConstraints dotsLabel3Constraints = new GridBagConstraints();
			dotsLabel3Constraints.gridx = 1;
			dotsLabel3Constraints.insets = new Insets(0, 10, 0, 10);
			dotsLabel3Constraints.gridy = 6;
			dotsLabel3 = new JLabel();
			dotsLabel3.setText(":");
			dotsLabel3.setPreferredSize(new Dimension(3, 23));
			GridBagConstraints numeratorLabelConstraints = new GridBagConstraints();
			numeratorLabelConstraints.gridx = 0;
			numeratorLabelConstraints.anchor = GridBagConstraints.WEST;
			numeratorLabelConstraints.insets = new Insets(0, 20, 0, 0);
			numeratorLabelConstraints.gridy = 6;
			numeratorLabel = new JLabel();
			numeratorLabel.setText("Numerator");
			numeratorLabel.setPreferredSize(new Dimension(61, 23));
			GridBagConstraints separator2Constraints = new GridBagConstraints();
			separator2Constraints.gridx = 0;
			separator2Constraints.insets = new Insets(0, 0, 10, 0);
			separator2Constraints.fill = GridBagConstraints.HORIZONTAL;
			separator2Constraints.gridwidth = 3;
			separator2Constraints.gridy = 5;
			GridBagConstraints indicatorLabelConstraints = new GridBagConstraints();
			indicatorLabelConstraints.gridx = 0;
			indicatorLabelConstraints.anchor = GridBagConstraints.WEST;
			indicatorLabelConstraints.insets = new Insets(20, 0, 0, 0);
			indicatorLabelConstraints.gridy = 4;
			indicatorLabel = new JLabel();
			indicatorLabel.setText("Indicators");
			GridBagConstraints zoningComboConstraints = new GridBagConstraints();
			zoningComboConstraints.fill = GridBagConstraints.NONE;
			zoningComboConstraints.gridy = 3;
			zoningComboConstraints.weightx = 0.0;
			zoningComboConstraints.insets = new Insets(10, 0, 0, 0);
			zoningComboConstraints.gridx = 2;
			GridBagConstraints areaComboConstraints = new GridBagConstraints();
			areaComboConstraints.fill = GridBagConstraints.NONE;
			areaComboConstraints.gridy = 2;
			areaComboConstraints.weightx = 0.0;
			areaComboConstraints.gridx = 2;
			GridBagConstraints dotsLabel2Constraints = new GridBagConstraints();
			dotsLabel2Constraints.gridx = 1;
			dotsLabel2Constraints.insets = new Insets(10, 10, 0, 10);
			dotsLabel2Constraints.gridy = 3;
			dotsLabel2 = new JLabel();
			dotsLabel2.setText(":");
			dotsLabel2.setPreferredSize(new Dimension(3, 23));
			GridBagConstraints zoningLabelConstraints = new GridBagConstraints();
			zoningLabelConstraints.gridx = 0;
			zoningLabelConstraints.insets = new Insets(10, 20, 0, 0);
			zoningLabelConstraints.anchor = GridBagConstraints.WEST;
			zoningLabelConstraints.gridy = 3;
			zoningLabel = new JLabel();
			zoningLabel.setText("Zoning");
			zoningLabel.setPreferredSize(new Dimension(38, 23));
			GridBagConstraints dotsLabel1Constraints = new GridBagConstraints();
			dotsLabel1Constraints.gridx = 1;
			dotsLabel1Constraints.insets = new Insets(0, 10, 0, 10);
			dotsLabel1Constraints.gridy = 2;
			dotsLabel1 = new JLabel();
			dotsLabel1.setText(":");
			dotsLabel1.setPreferredSize(new Dimension(3, 23));
			GridBagConstraints areaLabelConstraints = new GridBagConstraints();
			areaLabelConstraints.gridx = 0;
			areaLabelConstraints.anchor = GridBagConstraints.WEST;
			areaLabelConstraints.insets = new Insets(0, 20, 0, 0);
			areaLabelConstraints.gridy = 2;
			areaLabel = new JLabel();
			areaLabel.setText("Area");
			areaLabel.setPreferredSize(new Dimension(27, 23));
			GridBagConstraints separator1Constraints = new GridBagConstraints();
			separator1Constraints.gridx = 0;
			separator1Constraints.fill = GridBagConstraints.HORIZONTAL;
			separator1Constraints.insets = new Insets(0, 0, 10, 0);
			separator1Constraints.gridwidth = 5;
			separator1Constraints.gridy = 1;
			GridBagConstraints contextLabelConstraints = new GridBagConstraints();
			contextLabelConstraints.gridx = 0;
			contextLabelConstraints.anchor = GridBagConstraints.WEST;
			contextLabelConstraints.gridy = 0;
			contextLabel = new JLabel();
			contextLabel.setText("Context");
			centerPanel = new JPanel();
			centerPanel.setLayout(new GridBagLayout());
			centerPanel.add(contextLabel, contextLabelConstraints);
			centerPanel.add(getSeparator1(), separator1Constraints);
			centerPanel.add(areaLabel, areaLabelConstraints);
			centerPanel.add(dotsLabel1, dotsLabel1Constraints);
			centerPanel.add(zoningLabel, zoningLabelConstraints);
			centerPanel.add(dotsLabel2, dotsLabel2Constraints);
			// Combos are obtained through their getters, which create them here on the first pass.
			centerPanel.add(getAreaComboBox(), areaComboConstraints);
			centerPanel.add(getZoningComboBox(), zoningComboConstraints);
			centerPanel.add(indicatorLabel, indicatorLabelConstraints);
			centerPanel.add(getSeparator2(), separator2Constraints);
			centerPanel.add(numeratorLabel, numeratorLabelConstraints);
			centerPanel.add(dotsLabel3, dotsLabel3Constraints);
			centerPanel.add(getNumeratorComboBox(), numeratorComboConstraints);
			centerPanel.add(DenominatorLabel, denominatorLabelConstraints);
			centerPanel.add(dotsLabel4, dotsLabel4Constraints);
			centerPanel.add(getDenominatorComboBox(), denominatorComboConstraints);
			centerPanel.add(deviationsLabel, deviationsLabelConstraints);
			centerPanel.add(getSeparator3(), separator3Constraints);
			centerPanel.add(GlobalDevLabel, globalDevLabelConstraints);
			centerPanel.add(dotsLabel5, dotsLabel5Constraints);
			centerPanel.add(getGlobalDevComboBox(), globalDevComboConstraints);
			centerPanel.add(mediumDevLabel, mediumDevLabelConstraints);
			centerPanel.add(dotsLabel6, dotsLabel6Constraints);
			centerPanel.add(getMediumDevComboBox(), mediumDevComboConstraints);
			
		}
		return centerPanel;
	}

	/**
	 * This method initializes denominatorComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getDenominatorComboBox() {
		if (denominatorComboBox == null) {
			denominatorComboBox = new JComboBox();
			denominatorComboBox.setPreferredSize(new Dimension(250, 23));
		}
		return denominatorComboBox;
	}

	/**
	 * This method initializes globalDevComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getGlobalDevComboBox() {
		if (globalDevComboBox == null) {
			globalDevComboBox = new JComboBox();
			globalDevComboBox.setPreferredSize(new Dimension(250, 23));
		}
		return globalDevComboBox;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Root of the lazy build: the call from initialize creates every panel, button, label and
		// combo in one pass.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// Buttons go SOUTH, the project title NORTH and the form CENTER, so extra height on
			// resize goes to the form.
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
			jContentPane.add(getTitlePanel(), BorderLayout.NORTH);
			jContentPane.add(getCenterPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes mediumDevComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getMediumDevComboBox() {
		if (mediumDevComboBox == null) {
			mediumDevComboBox = new JComboBox();
			mediumDevComboBox.setPreferredSize(new Dimension(250, 23));
		}
		return mediumDevComboBox;
	}

	/**
	 * This method initializes numeratorComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getNumeratorComboBox() {
		if (numeratorComboBox == null) {
			numeratorComboBox = new JComboBox();
			numeratorComboBox.setPreferredSize(new Dimension(250, 23));
		}
		return numeratorComboBox;
	}

	/**
	 * This method initializes okButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("OK");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					okButtonActionPerformed();
				}
			});
		}
		return okButton;
	}

	/**
	 * This method initializes separator1	
	 * 	
	 * @return javax.swing.JSeparator	
	 */
	private JSeparator getSeparator1() {
		if (separator1 == null) {
			separator1 = new JSeparator();
			// Zero preferred width leaves the width to the HORIZONTAL fill; the height of 1 limits
			// the vertical space it takes.
			separator1.setPreferredSize(new Dimension(0, 1));
		}
		return separator1;
	}

	/**
	 * This method initializes separator2	
	 * 	
	 * @return javax.swing.JSeparator	
	 */
	private JSeparator getSeparator2() {
		if (separator2 == null) {
			separator2 = new JSeparator();
			// Same as separator1 but with a preferred height of 2.
			separator2.setPreferredSize(new Dimension(0, 2));
		}
		return separator2;
	}

	/**
	 * This method initializes separator3	
	 * 	
	 * @return javax.swing.JSeparator	
	 */
	private JSeparator getSeparator3() {
		if (separator3 == null) {
			separator3 = new JSeparator();
		}
		return separator3;
	}

	/**
	 * This method initializes titlePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTitlePanel() {
		if (titlePanel == null) {
			// The labels are created here rather than in their own getters, so projectNameLabel
			// exists only once getTitlePanel has run.
			projectNameLabel = new JLabel();
			// Placeholder until updateProjectNameLabel replaces it with the current project ID
			// during construction.
			projectNameLabel.setText("<None>");
			projectNameLabel.setFont(new Font("Dialog", Font.BOLD, 14));
			// LEFT alignment keeps the prompt and the bold project name together at the panel's
			// left edge.
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			projectDefaultLabel = new JLabel();
			projectDefaultLabel.setText("Set project defaults for project :");
			titlePanel = new JPanel();
			titlePanel.setLayout(flowLayout);
			titlePanel.add(projectDefaultLabel, null);
			titlePanel.add(projectNameLabel, null);
		}
		return titlePanel;
	}

	/**
	 * This method initializes zoningComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getZoningComboBox() {
		if (zoningComboBox == null) {
			zoningComboBox = new JComboBox();
			zoningComboBox.setPreferredSize(new Dimension(250, 23));
		}
		return zoningComboBox;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// A fixed 566x459 size is set and pack is not called, so the preferred sizes above only
		// shape the layout inside this area.
		this.setSize(566, 459);
		// While the dialog is visible, other windows of the application get no input, and
		// setVisible(true) returns only after dispose.
		this.setModal(true);
		this.setTitle("Edit project properties ...");
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Installing the content pane is what triggers the whole lazy component build.
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method is the event handler for okButton actionPerformed
	 * event.
	 */
	protected void okButtonActionPerformed() {
		
		// Area, zoning and deviation combos hold Strings; the indicator combos hold HCStock,
		// reduced here to their IDs. getSelectedItem returns null on an empty combo, which passes
		// through as a null code.
		HCStock numerator = (HCStock)numeratorComboBox.getSelectedItem();
		HCStock denominator = (HCStock)denominatorComboBox.getSelectedItem();
		// Argument order is area, zoning, numerator ID, denominator ID, global deviation, medium
		// deviation; swapping two String arguments would still compile.
		ProjectDefaults defaults = new ProjectDefaults(
				(String)areaComboBox.getSelectedItem(),
				(String)zoningComboBox.getSelectedItem(),
				numerator == null ? null : numerator.getID(),
				denominator == null ? null : denominator.getID(),
				(String)globalDevComboBox.getSelectedItem(),
				(String)mediumDevComboBox.getSelectedItem());
		
		try {
			// The defaults are stored under the project ID from Settings, the same ID shown in the
			// title label.
			HASettings.getInstance().getOutput().updateProjectDefaults(
					Settings.getInstance().getProjectID(), defaults);
		} catch (InvalidProjectException e) {
			// The failure is printed and shown to the user, and the dialog stays open.
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "The project defaults could not be saved.",
					"Project defaults", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Reached only after a successful save; this ends the modal wait of whoever showed the
		// dialog.
		dispose();
	}
	
	/**
	 * Fills all six combos from the project input. The default JComboBox model selects the first
	 * item added, so each non-empty combo starts on its first entry. An InvalidProjectException or
	 * InvalidStockException stops filling at that point: combos filled before the failure keep
	 * their items, and the rest stay empty.
	 */
	private void updateCombos() {
		try {
			String[] AreaIDs = Settings.getInput().getAreaIDs();
			for(int i = 0; i < AreaIDs.length; i++) {
				areaComboBox.addItem(AreaIDs[i]);
				// Example: area IDs A and B give both combos the items A, B, each with A selected.
				globalDevComboBox.addItem(AreaIDs[i]);
			}
			// Zoning IDs come from the sorted accessor and keep that order in both combos.
			String[] zonings = Settings.getInput().getSortedZonningIDs();
			for(int i = 0; i < zonings.length; i++) {
				zoningComboBox.addItem(zonings[i]);
				mediumDevComboBox.addItem(zonings[i]);
			}
			String[] list = Settings.getInput().getStockIDs();
			// Each stock is built once and the same HCStock instance is added to both indicator
			// combos; the default renderer shows each item's toString, and okButtonActionPerformed
			// reads back only its ID.
			HCStock[] stocks = new HCStock[list.length];
			for(int i = 0; i < list.length; i++) {
				// Names are looked up for the locale held by Settings, so one stock ID is labelled
				// according to the current locale.
				stocks[i] = new HCStock(list[i], Settings.getInput().getStockName(list[i],Settings.getInstance().getLocale()));
			}
			for(int i = 0; i < stocks.length; i++) {
				numeratorComboBox.addItem(stocks[i]);
				denominatorComboBox.addItem(stocks[i]);
			}
			
			
		} catch (InvalidProjectException | InvalidStockException e) {
			e.printStackTrace();
			// With OK disabled, defaults cannot be saved from partly filled combos; Cancel and
			// closing the window still work.
			okButton.setEnabled(false);
			JOptionPane.showMessageDialog(this, "The project data could not be read.",
					"Project defaults", JOptionPane.ERROR_MESSAGE);
		}
		
	}
	
	private void updateProjectNameLabel() {
		// Overwrites the placeholder set in getTitlePanel, so initialize must have created
		// projectNameLabel first.
		projectNameLabel.setText(Settings.getInstance().getProjectID());
	}

}  //  @jve:decl-index=0:visual-constraint="10,10"
