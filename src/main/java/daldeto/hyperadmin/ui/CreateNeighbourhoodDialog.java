/*
 * Modal dialog that asks how a neighbourhood should be created and then adds it, with any
 * contiguity it needs, to the loaded project. The constructor takes contiguity names mapped to
 * codes and decides which sources to offer: a folder holding a contiguity workbook, the computed
 * simple adjacency, or a new neighbourhood over an existing contiguity. Handlers record the chosen
 * source and enable OK only when its inputs are complete. OK copies the inputs into fields that
 * the getters expose once the modal call returns. addNeighbourhoods then builds the elements,
 * refuses codes the model already holds, and writes them in one transaction.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.DBOutput;
import daldeto.hyperadmin.io.xls.ExcelContiguityParser;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialElement;
import daldeto.hyperatlas.serials.SerialSet;
import daldeto.hyperatlas.ui.UIToolkit;
import daldeto.hyperatlas.ui.components.HCFileNameFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import org.apache.log4j.Logger;
import org.selnelor.daldeto.hyperadmin.model.MifMidExcelv2ProjectBuilder;

/**
 * Implements ActionListener for the OK and Cancel buttons only; every other control has its own
 * anonymous listener that calls a private handler.
 */
public class CreateNeighbourhoodDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = -1134945598691289924L;

	/**
	 * Instance logger, used only when the browse handler fails to resolve a canonical path; the
	 * static helpers fetch their own logger.
	 */
	Logger _log = HCLoggerFactory.getInstance().getLogger(CreateNeighbourhoodDialog.class.getName());

	/**
	 * Values of dataSourceType and getDataSourceType: the folder source, the computed simple
	 * adjacency, and a neighbourhood over an existing contiguity. The handlers compare against
	 * them with equals.
	 */
	public static final String DATASOURCETYPE_FILE = "FILE";
	public static final String DATASOURCETYPE_COMPUTE = "COMPUTE_SIMPLE_ADJENCY";
	public static final String DATASOURCETYPE_CONTIGUITY = "ASSOCIATE_CONTIGUITY_DISTANCE";

	public static final String ACTION_COMPARATOR = "action_comparator";

	/** Code of the contiguity computed from the outlines, and of the neighbourhood over it. */
	public static final String SIMPLE_ADJACENCY_CODE = "ADJLEVEL1";

	/**
	 * Filled in initialize before any component is built, since every component getter reads its
	 * labels from it.
	 */
	HCResourceBundle i18n;

	private JPanel jContentPane = null;
	private JPanel titlePanel = null;
	private JPanel buttonsPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JPanel mainPanel = null;
	private JLabel welcomeLabel = null;
	private JLabel neighbourhoodNameLabel = null;
	private JLabel neighbourhoodDescriptionLabel = null;
	private JLabel dataSourceTypeLabel = null;
	private JLabel dataFileTypeLabel = null;
	private JLabel dataFilePathLabel = null;
	private JLabel contiguityCodeLabel = null;
	private JLabel distanceLabel = null;
	private JLabel comparatorLabel = null;
	private JLabel dotsLabel1 = null;
	private JLabel dotsLabel2 = null;
	private JLabel dotsLabel3 = null;
	private JLabel dotsLabel4 = null;
	private JLabel dotsLabel5 = null;
	private JLabel dotsLabel6 = null;

	private JLabel dotsLabel7 = null;
	private JLabel dotsLabel8 = null;
	private JTextField neighbourhoodNameField = null;
	private JTextField neighbourhoodDescriptionField = null;
	private JRadioButton dataSourceFileButton = null;
	private JRadioButton dataSourceComputeButton = null;
	private JRadioButton dataSourceContiguityButton = null;
	private JRadioButton textButton = null;
	private JRadioButton excelButton = null;
	private JButton browseButton = null;

	private JTextField dataSourceFileTextField = null;
	private JTextField distanceTextField = null;
	private JComboBox comparatorCombo = null;
	/**
	 * Built in the constructor from Neighbourhood.COMPARATORS before initialize, because the combo
	 * getter attaches it and selects its first entry.
	 */
	private DefaultComboBoxModel comparatorComboBoxModel;
	private JComboBox contiguityCombo = null;
	/**
	 * Holds the contiguity names (the map keys), not their codes; the selected name is turned back
	 * into a code through contiguityNameCodeMap.
	 */
	private DefaultComboBoxModel contiguityComboBoxModel;
	
	private JLabel titleLabel = null;
	/**
	 * Values copied out of the fields when OK is pressed and read back through the getters; which
	 * ones are set depends on the source chosen.
	 */
	private String neighbourhoodName ;
	private String neighbourhoodDescription ;
	private String dataSourceType ;
	private String dataFilePath ;
	private String dataFileType ;
	private String contiguityCode ;
	private String neighbourhoodComparator ;
	/**
	 * Also written while typing, each time the distance text parses in textFieldKeyReleased; OK
	 * parses it again.
	 */
	private float distance ;
	/**
	 * -1 from the constructor until OK or Cancel sets it to APPROVE_OPTION or CANCEL_OPTION.
	 */
	private int userChoice;
	public static int APPROVE_OPTION = 1;
	public static int CANCEL_OPTION = 0;
	private JPanel centerPanel = null;
	/**
	 * Codes of the known contiguities, used only by the constructor to decide which sources to
	 * offer.
	 */
	private ArrayList <String>contiguityCodeList = null;
	private HashMap <String, String>contiguityNameCodeMap = null;
	/**
	 * Both flags start true and are cleared in the constructor before initialize, because
	 * buildDataSourceTypePanel reads them to decide which options to lay out.
	 */
	private boolean enableComputeContiguityChoice = true;
	private boolean enableCreateNeighbourhoodWithExistingContiguityChoice = true;

	/**
	 * This is the default constructor
	 */
	private CreateNeighbourhoodDialog() {
		initialize();
	}

	/**
	 * Decides from the known contiguities which sources to offer, fills the two combo models,
	 * builds the layout and grows the window for each option offered. A null map fails at the
	 * first use of it.
	 */
	public CreateNeighbourhoodDialog(JFrame frame, HashMap <String,String>contiguityNameCodeMap) throws Exception {
		super(frame);
		// Stays null unless OK is pressed with the folder source.
		dataFilePath = null;
		userChoice = -1;
		contiguityCodeList = new ArrayList<String>(contiguityNameCodeMap.values());
		this.contiguityNameCodeMap = contiguityNameCodeMap;
		// The computed simple adjacency uses the code ADJLEVEL1 (the value of
		// SIMPLE_ADJACENCY_CODE), so once a contiguity with that code exists the compute option is
		// not offered.
		if (contiguityCodeList.contains("ADJLEVEL1")) {
			enableComputeContiguityChoice = false;
		}
		// The existing-contiguity option needs at least one contiguity other than the simple
		// adjacency. Example: codes [ADJLEVEL1] or [] disable it, while [X] or [ADJLEVEL1, X] keep
		// it; with [ADJLEVEL1, X] the combo still lists both names.
		if (contiguityCodeList.isEmpty() || (contiguityCodeList.size() == 1 && contiguityCodeList.get(0).equals("ADJLEVEL1"))) {
			enableCreateNeighbourhoodWithExistingContiguityChoice = false;
		}
		contiguityComboBoxModel = new DefaultComboBoxModel();
		// Combo items are the map keys in the map's iteration order, which a HashMap does not
		// define, so their order may differ from the order the caller inserted them.
		Iterator iterContiguityName = contiguityNameCodeMap.keySet().iterator();
		while (iterContiguityName.hasNext()) {
			String name = (String)iterContiguityName.next();
			contiguityComboBoxModel.addElement(name);
		}
		comparatorComboBoxModel = new DefaultComboBoxModel();
		for (int i=0; i<Neighbourhood.COMPARATORS.length; i++)
			comparatorComboBoxModel.addElement(Neighbourhood.COMPARATORS[i]);
		// Must run after the flags and models are set, since the layout it builds reads them.
		initialize();
		// Base height is 341 from initialize and each offered option adds 100 pixels, so with both
		// options the dialog is 507 by 541.
		if (enableComputeContiguityChoice) {
			this.setSize(this.getSize().width, this.getSize().height+100);
		}
		if (enableCreateNeighbourhoodWithExistingContiguityChoice) {
			this.setSize(this.getSize().width, this.getSize().height+100);
		}
		// Enter triggers OK, which stays disabled until the inputs for the chosen source are
		// complete.
		this.getRootPane().setDefaultButton(okButton);
        // Centred only after the final size is set, so the grown dialog is centred as a whole.
        UIToolkit.centerComponent(this);
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		i18n = HCResourceBundle.getInstance();
		// Starting size; the constructor adds height afterwards for each optional source.
		this.setSize(507, 341);
		this.setModal(true);
		this.setResizable(false);
		// With no window decoration and no close action, the OK and Cancel buttons are the only
		// controls here that close the dialog, and each of them sets userChoice.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setUndecorated(true);
		this.setContentPane(getJContentPane());
		this.getRootPane().setDefaultButton(getOkButton());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Each component getter builds its component on the first call and returns the same
		// instance afterwards.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getCenterPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes centerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel();
			centerPanel.setLayout(new BorderLayout());
			centerPanel.setBorder(BorderFactory
					.createBevelBorder(BevelBorder.RAISED));
			centerPanel.add(getTitlePanel(), BorderLayout.NORTH);
			centerPanel.add(getButtonsPanel(), BorderLayout.SOUTH);
			// The main panel holds every option; the title panel shows only the application icon.
			centerPanel.add(getMainPanel(), BorderLayout.CENTER);
		}
		return centerPanel;
	}

	/**
	 * This method initializes titlePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTitlePanel() {
		if (titlePanel == null) {
			titleLabel = new JLabel();
			// The icon is read from the classpath at this path and must be present there for the
			// title to build.
			titleLabel.setIcon(new ImageIcon(getClass().getResource(
					"/icons/HyperAdmin/HyperAdmin.png")));
			titlePanel = new JPanel();
			titlePanel.add(titleLabel, null);
		}
		return titlePanel;
	}

	/**
	 * This method initializes buttonsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new JPanel();
			buttonsPanel.add(getOkButton(), null);
			buttonsPanel.add(getCancelButton(), null);
		}
		return buttonsPanel;
	}

	/**
	 * This method initializes okButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText(i18n.getString("dialog.button.ok"));
			// Starts disabled; textFieldKeyReleased and the compute handler enable it once the
			// chosen source has what it needs.
			okButton.setEnabled(false);
			// The click is handled in actionPerformed, which tells OK from Cancel by the event
			// source.
			okButton.addActionListener(this);
		}
		return okButton;
	}

	/**
	 * This method initializes cancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText(i18n.getString("dialog.button.cancel"));
			cancelButton.addActionListener(this);
		}
		return cancelButton;
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			welcomeLabel = new JLabel();
			welcomeLabel.setText(i18n
					.getString("dialog.createNeighbourhood.welcome"));
			GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
			gridBagConstraints0.gridx = 0;
			gridBagConstraints0.gridy = 0;
			gridBagConstraints0.anchor = GridBagConstraints.WEST;
			gridBagConstraints0.insets = new Insets(0, 0, 15, 0);
			mainPanel.add(welcomeLabel, gridBagConstraints0);

			JPanel dataSourceTypePanel = new JPanel();
			// All source options live in one nested panel, placed in row 1 under the welcome text.
			buildDataSourceTypePanel(dataSourceTypePanel);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints32.gridx = 0;
			gridBagConstraints32.gridy = 1;
			gridBagConstraints32.weightx = 0.75;
			gridBagConstraints32.gridwidth = 1;
			gridBagConstraints32.insets = new Insets(5, 0, 0, 0);
			mainPanel.add(dataSourceTypePanel, gridBagConstraints32);
		}
		return mainPanel;
	}

	/**
	 * Lays out the three source options as grid bag rows: the folder radio with its file type and
	 * path row, the compute radio with a hint, and the existing-contiguity radio with its five-row
	 * form. The radios are not in a ButtonGroup, so their handlers deselect one another. An option
	 * whose flag is off is created disabled but never added to the panel, so it is not shown, yet
	 * the handlers can still call setSelected on it.
	 */
	private void buildDataSourceTypePanel(JPanel dataSourceTypePanel) {
		dataSourceTypePanel.setLayout(new GridBagLayout());

		dataSourceFileButton = new JRadioButton(
				i18n.getString("dialog.createNeighbourhood.fileDataSource"));
		dataSourceFileButton.setMnemonic(KeyEvent.VK_F);
		dataSourceFileButton.setActionCommand("File");
		// The folder source is the default, so dataSourceType is set here to match the selected
		// radio before any click.
		dataSourceFileButton.setSelected(true);
		dataSourceType = DATASOURCETYPE_FILE;
		dataSourceFileButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dataSourceFileButtonActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
		gridBagConstraints0.gridx = 0;
		gridBagConstraints0.gridy = 0;
		gridBagConstraints0.insets = new Insets (5, 0, 0, 0);
		gridBagConstraints0.anchor = GridBagConstraints.WEST;
		dataSourceTypePanel.add(dataSourceFileButton, gridBagConstraints0);

		JPanel fileSpecification = new JPanel();
		fileSpecification.setLayout(new GridBagLayout());
		dataFileTypeLabel = new JLabel();
		dataFileTypeLabel.setText(i18n
				.getString("dialog.createNeighbourhood.fileType"));
		GridBagConstraints gridBagConstraints000 = new GridBagConstraints();
		gridBagConstraints000.gridx = 0;
		gridBagConstraints000.gridy = 0;
		gridBagConstraints000.insets = new java.awt.Insets(5, 0, 0, 0);
		gridBagConstraints000.anchor = java.awt.GridBagConstraints.WEST;
		fileSpecification.add(dataFileTypeLabel, gridBagConstraints000);
		dotsLabel4 = new JLabel();
		dotsLabel4.setText(i18n.getString("dialog.dots"));
		GridBagConstraints gridBagConstraints001 = new GridBagConstraints();
		gridBagConstraints001.gridx = 1;
		gridBagConstraints001.gridy = 0;
		gridBagConstraints001.insets = new java.awt.Insets(5, 0, 0, 0);
		fileSpecification.add(dotsLabel4, gridBagConstraints001);

		// The Txt and Xls radios sit in column 2 of the first row of the file specification.
		JPanel radioPanel = getFileTypeRadioButtons();
		GridBagConstraints gridBagConstraints002 = new GridBagConstraints();
		gridBagConstraints002.gridx = 2;
		gridBagConstraints002.gridy = 0;
		gridBagConstraints002.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints002.fill = GridBagConstraints.HORIZONTAL;
		fileSpecification.add(radioPanel,gridBagConstraints002);

		dataFilePathLabel = new JLabel();
		dataFilePathLabel.setText(i18n
				.getString("dialog.createNeighbourhood.filePath"));
		GridBagConstraints gridBagConstraints010 = new GridBagConstraints();
		gridBagConstraints010.gridx = 0;
		gridBagConstraints010.gridy = 1;
		gridBagConstraints010.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints010.anchor = GridBagConstraints.WEST;
		fileSpecification.add(dataFilePathLabel, gridBagConstraints010);
		dotsLabel5 = new JLabel();
		dotsLabel5.setText(i18n.getString("dialog.dots"));
		GridBagConstraints gridBagConstraints011 = new GridBagConstraints();
		gridBagConstraints011.gridx = 1;
		gridBagConstraints011.gridy = 1;
		gridBagConstraints011.insets = new Insets(5, 5, 0, 5);
		fileSpecification.add(dotsLabel5, gridBagConstraints011);
		GridBagConstraints gridBagConstraints012 = new GridBagConstraints();
		gridBagConstraints012.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints012.gridx = 2;
		gridBagConstraints012.gridy = 1;
		gridBagConstraints012.weightx = 0.6;
		gridBagConstraints012.gridwidth = 1;
		gridBagConstraints012.insets = new Insets(5, 0, 0, 0);
		// The path field stretches, with weightx 0.6, between the dots label and the Browse
		// button.
		fileSpecification.add(getDirectoryTextField(), gridBagConstraints012);
		GridBagConstraints gridBagConstraints013 = new GridBagConstraints();
		gridBagConstraints013.gridx = 3;
		gridBagConstraints013.gridy = 1;
		gridBagConstraints013.insets = new Insets(5, 5, 0, 0);
		fileSpecification.add(getBrowseDirectoryButton(), gridBagConstraints013);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;

		dataSourceTypePanel.add(fileSpecification, gridBagConstraints1);

		dataSourceComputeButton = new JRadioButton(i18n
				.getString("dialog.createNeighbourhood.computeDataSource"));
		dataSourceComputeButton.setMnemonic(KeyEvent.VK_C);
		dataSourceComputeButton.setActionCommand("Compute");
		dataSourceComputeButton.setSelected(false);
		// The button is created either way because the other source handlers deselect it.
		if (! enableComputeContiguityChoice)
			dataSourceComputeButton.setEnabled(false);
		else {
			dataSourceComputeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					dataSourceComputeButtonActionPerformed(evt);
				}
			});
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			dataSourceTypePanel.add(dataSourceComputeButton, gridBagConstraints2);

			JLabel message = new JLabel();
			message.setText(i18n
					.getString("dialog.createNeighbourhood.computeDataSource.message"));
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			dataSourceTypePanel.add(message, gridBagConstraints3);
		}

		dataSourceContiguityButton = new JRadioButton(i18n
				.getString("dialog.createNeighbourhood.contiguityDataSource"));
		dataSourceContiguityButton.setMnemonic(KeyEvent.VK_D);
		dataSourceContiguityButton.setActionCommand("DefineDistance");
		dataSourceContiguityButton.setSelected(false);
		// Likewise created even when not offered, because the other handlers deselect it.
		if (! enableCreateNeighbourhoodWithExistingContiguityChoice) 
			dataSourceContiguityButton.setEnabled(false);
		else {
			dataSourceContiguityButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					dataSourceContiguityButtonActionPerformed(evt);
				}
			});
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 4;
			gridBagConstraints4.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			dataSourceTypePanel.add(dataSourceContiguityButton, gridBagConstraints4);
			JPanel neighbourhoodSpecification = new JPanel();
			// Five rows of label, dots and input, added row by row: name, description, contiguity,
			// distance and comparator.
			neighbourhoodSpecification.setLayout(new GridLayout(5, 3));

			neighbourhoodNameLabel = new JLabel();
			neighbourhoodNameLabel.setText(i18n
					.getString("dialog.createNeighbourhood.name"));
			neighbourhoodSpecification.add(neighbourhoodNameLabel);
			dotsLabel1 = new JLabel();
			dotsLabel1.setText(i18n.getString("dialog.connection.dots"));
			neighbourhoodSpecification.add(dotsLabel1);
			neighbourhoodSpecification.add(getNeighbourhoodNameField());

			neighbourhoodDescriptionLabel = new JLabel();
			neighbourhoodDescriptionLabel.setText(i18n
					.getString("dialog.createNeighbourhood.description"));
			neighbourhoodSpecification.add(neighbourhoodDescriptionLabel);
			dotsLabel2 = new JLabel();
			dotsLabel2.setText(i18n.getString("dialog.connection.dots"));
			neighbourhoodSpecification.add(dotsLabel2);
			neighbourhoodSpecification.add(getNeighbourhoodDescriptionField());

			contiguityCodeLabel = new JLabel();
			contiguityCodeLabel.setText(i18n
					.getString("dialog.createNeighbourhood.contiguityCode"));
			neighbourhoodSpecification.add(contiguityCodeLabel);
			dotsLabel6 = new JLabel();
			dotsLabel6.setText(i18n.getString("dialog.dots"));
			neighbourhoodSpecification.add(dotsLabel6);
			// The combo getter selects the first contiguity and records its code at once.
			neighbourhoodSpecification.add(getContiguityCodeComboBox());

			distanceLabel = new JLabel();
			distanceLabel.setText(i18n
					.getString("dialog.createNeighbourhood.distance"));
			neighbourhoodSpecification.add(distanceLabel);
			dotsLabel7 = new JLabel();
			dotsLabel7.setText(i18n.getString("dialog.dots"));
			neighbourhoodSpecification.add(dotsLabel7);
			neighbourhoodSpecification.add(getDistanceField());

			comparatorLabel = new JLabel();
			comparatorLabel.setText(i18n
					.getString("dialog.createNeighbourhood.comparator"));
			neighbourhoodSpecification.add(comparatorLabel);
			dotsLabel8 = new JLabel();
			dotsLabel8.setText(i18n.getString("dialog.dots"));
			neighbourhoodSpecification.add(dotsLabel8);
			neighbourhoodSpecification.add(getComparatorComboBox());

			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 5;
			gridBagConstraints5.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			dataSourceTypePanel.add(neighbourhoodSpecification, gridBagConstraints5);

		}

	}

	private JTextField getNeighbourhoodNameField() {
		if (neighbourhoodNameField == null) {
			neighbourhoodNameField = new JTextField();
			// Every key released in the name, description, distance and path fields re-runs
			// textFieldKeyReleased, so OK follows the current text.
			neighbourhoodNameField.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent evt) {
					textFieldKeyReleased();
				}
			});
		}
		return neighbourhoodNameField;
	}
	
	private JComboBox getContiguityCodeComboBox() {
		if (contiguityCombo == null) {
			contiguityCombo = new JComboBox();
			contiguityCombo.setPreferredSize(new Dimension(150, 23));
			contiguityCombo.setModel(contiguityComboBoxModel);
			// Only built when the existing-contiguity option is offered, which requires a
			// non-empty map, so index 0 exists here. The listener is added after this first
			// selection, so contiguityCode is set directly on the next line.
			contiguityCombo.setSelectedIndex(0);
			contiguityCode = contiguityNameCodeMap.get(((String)contiguityCombo.getSelectedItem()));
			contiguityCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					contiguityComboValueChanged(evt);
				}
			});
		}
		return contiguityCombo;

	}

	private JComboBox getComparatorComboBox() {
		if (comparatorCombo == null) {
			comparatorCombo = new JComboBox();
			comparatorCombo.setPreferredSize(new Dimension(150, 23));
			comparatorCombo.setModel(comparatorComboBoxModel);
			// Selects the first comparator, so Neighbourhood.COMPARATORS must not be empty; no
			// listener is added because OK reads the selection again.
			comparatorCombo.setSelectedIndex(0);
			neighbourhoodComparator = (String)comparatorCombo.getSelectedItem();
		}
		return comparatorCombo;

	}

	private JTextField getDistanceField() {
		if (distanceTextField == null) {
			distanceTextField = new JTextField();
			distanceTextField.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent evt) {
					textFieldKeyReleased();
				}
			});
		}
		return distanceTextField;
	}

	private JTextField getNeighbourhoodDescriptionField() {
		if (neighbourhoodDescriptionField == null) {
			neighbourhoodDescriptionField = new JTextField();
			neighbourhoodDescriptionField.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent evt) {
					textFieldKeyReleased();
				}
			});
		}
		return neighbourhoodDescriptionField;
	}
	
	private JPanel getFileTypeRadioButtons() {
		// Builds the Txt and Xls radios on the first call only; a later call would return an empty
		// panel.
		JPanel radioPanel = new JPanel(new GridLayout(0, 1));

		if (textButton == null || excelButton == null) {
			textButton = new JRadioButton("Txt");
			textButton.setMnemonic(KeyEvent.VK_T);
			textButton.setActionCommand("Txt");
			textButton.setSelected(false);

			excelButton = new JRadioButton("Xls");
			excelButton.setMnemonic(KeyEvent.VK_X);
			excelButton.setActionCommand("Xls");
			excelButton.setSelected(true);
			// Xls starts selected, so the recorded type starts as XLS to match.
			dataFileType = "XLS";

			textButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					textDataSourceTypeButtonActionPerformed(evt);
				}
			});

			excelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					excelDataSourceTypeButtonActionPerformed(evt);
				}
			});

			radioPanel.add(textButton);
			radioPanel.add(excelButton);
		}
		return radioPanel;
	}

	private JTextField getDirectoryTextField() {
		if (dataSourceFileTextField == null) {
			dataSourceFileTextField = new JTextField();
			dataSourceFileTextField.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent evt) {
					textFieldKeyReleased();
				}
			});
		}
		return dataSourceFileTextField;
	}

	private JButton getBrowseDirectoryButton() {
		if (browseButton == null) {
			browseButton = new JButton();
			// Opens a folder chooser; the chosen folder fills the path field.
			browseButton.setText("Browse");
			browseButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					browseButtonActionPerformed(evt);
				}
			});
		}
		return browseButton;
	}

	/**
	 * Handles the actions for Excel file type buttons.
	 */
	private void excelDataSourceTypeButtonActionPerformed(ActionEvent evt) {
		// Records the type that addNeighbourhoods checks; only XLS goes on to the workbook search
		// there.
		dataFileType = "XLS";
		// If Excel radio button is selected then unselect automatically the Text type button
		textButton.setSelected(false);
	}

	/**
	 * Handles the actions for Text file type buttons.
	 */
	private void textDataSourceTypeButtonActionPerformed(ActionEvent evt) {
		// TXT is recorded as chosen, but addNeighbourhoods refuses it with the
		// wizard.fromfileprogress.txt message.
		dataFileType = "TXT";
		// If Text radio button is selected then unselect automatically the Excel type button
		excelButton.setSelected(false);
	}

	/**
	 * Reselects its own radio because, without a ButtonGroup, a second click on a selected radio
	 * would clear it; the path is then rechecked so OK reflects the folder source.
	 */
	private void dataSourceFileButtonActionPerformed(ActionEvent evt) {
		dataSourceType = DATASOURCETYPE_FILE;
		dataSourceFileButton.setSelected(true);
		dataSourceComputeButton.setSelected(false);
		dataSourceContiguityButton.setSelected(false);
		textFieldKeyReleased();
	}

	private void dataSourceComputeButtonActionPerformed(ActionEvent evt) {
		dataSourceType = DATASOURCETYPE_COMPUTE;
		dataSourceComputeButton.setSelected(true);
		dataSourceFileButton.setSelected(false);
		dataSourceContiguityButton.setSelected(false);
		// The compute source needs no input, so OK is enabled directly.
		okButton.setEnabled(true);
	}

	private void dataSourceContiguityButtonActionPerformed(ActionEvent evt) {
		dataSourceType = DATASOURCETYPE_CONTIGUITY;
		dataSourceContiguityButton.setSelected(true);
		dataSourceComputeButton.setSelected(false);
		dataSourceFileButton.setSelected(false);
		// Rechecks name, description and distance against the newly chosen source.
		textFieldKeyReleased();
	}

	private void browseButtonActionPerformed(ActionEvent evt) {
		// Chooser in directories-only mode: the user picks the folder that contiguityWorkbook will
		// search, not a workbook file.
		JFileChooser selectDirectoryDialog = new JFileChooser();
		selectDirectoryDialog.setDialogType(JFileChooser.OPEN_DIALOG);
		selectDirectoryDialog.setDialogTitle(HCResourceBundle.getInstance().getString("dialog.chooseFile.title"));
		selectDirectoryDialog.setAcceptAllFileFilterUsed(false);
		selectDirectoryDialog.addChoosableFileFilter(new HCFileNameFilter( "txt", "txt"));					
		selectDirectoryDialog.addChoosableFileFilter(new HCFileNameFilter( "xls", "xls"));					
		selectDirectoryDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (selectDirectoryDialog.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				// The canonical path resolves relative parts and links; if that lookup throws
				// IOException the error is logged and the path field keeps its old text.
				String file = selectDirectoryDialog.getSelectedFile().getCanonicalPath();				
				dataSourceFileTextField.setEditable(true);
				dataSourceFileTextField.setText(file);
				// Setting the text from code fires no key event, so OK is rechecked explicitly.
				textFieldKeyReleased();
			}
			catch (IOException ioe) {
				_log.error(ioe);
			}

		}
	}

  /**
   * handle change of the contiguity combo box
   */
	private void contiguityComboValueChanged(ActionEvent evt) {
		// Turns the shown name back into its code, since the combo lists names only.
		contiguityCode = contiguityNameCodeMap.get(((String)contiguityCombo.getSelectedItem()));
	}
	
	/**
	 * Enables or disables OK for the current source; the key listeners, the source handlers and
	 * Browse all call it.
	 */
	private void textFieldKeyReleased() {
		if (dataSourceType.equals(DATASOURCETYPE_FILE)) {
			// Folder source: only an empty path is rejected here; surrounding spaces are trimmed
			// when OK is pressed.
			okButton.setEnabled(dataSourceFileTextField == null
					|| dataSourceFileTextField.getText().equals("") ? false : true);
		} else if (dataSourceType.equals(DATASOURCETYPE_CONTIGUITY)) {
			// The null checks cover the layout where these fields were never built, when the
			// existing-contiguity option is not offered.
			if (neighbourhoodNameField == null
					|| neighbourhoodNameField.getText().equals("")
					|| neighbourhoodDescriptionField == null
					|| neighbourhoodDescriptionField.getText().equals("")
					|| distanceTextField == null
					|| distanceTextField.getText().equals("")) {
				okButton.setEnabled(false);
			} else {
				try {
					// Parses the trimmed text, so " 2.5 " gives 2.5; the value is stored even
					// before OK.
					distance = Float.parseFloat(distanceTextField.getText().trim());
				}
				catch (NumberFormatException e) {
					// Unparsable text is replaced by the localised invalid message and OK is
					// disabled until the distance text parses.
					distanceTextField.setText(i18n.getString("dialog.createNeighbourhood.distance.invalid"));
					this.okButton.setEnabled(false);
					return;
				}
				this.okButton.setEnabled(true);
			}
		} else
			okButton.setEnabled(true);
	}

	/**
	 * OK sets APPROVE_OPTION and copies the inputs of the chosen source, while the compute source
	 * copies nothing. Any other event source counts as Cancel. Because the dialog is modal, the
	 * caller's call that showed it returns after dispose and can then read the getters.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == okButton) {
			userChoice = APPROVE_OPTION;
			if (this.dataSourceType.equals(DATASOURCETYPE_FILE)) {
				dataFilePath = dataSourceFileTextField.getText().trim();
			}
			else if (this.dataSourceType.equals(DATASOURCETYPE_CONTIGUITY)) {
				neighbourhoodName = neighbourhoodNameField.getText().trim();
				neighbourhoodDescription = neighbourhoodDescriptionField.getText().trim();
				
				contiguityCode = contiguityNameCodeMap.get(((String)contiguityCombo.getSelectedItem()));
				// OK is enabled for this source only after this same text parsed in
				// textFieldKeyReleased.
				distance = Float.parseFloat(distanceTextField.getText().trim());
				neighbourhoodComparator = (String)comparatorCombo.getSelectedItem();
			}				
		} else {
			userChoice = CANCEL_OPTION;
			this.dispose();
		}
		this.dispose();
	}

	/**
	 * -1 if neither button was pressed, otherwise APPROVE_OPTION (1) or CANCEL_OPTION (0).
	 */
	public int getUserChoice() {
		return userChoice;
	}

	/**
	 * The field is set only when OK is pressed with the existing-contiguity source and is null
	 * otherwise.
	 */
	public String getNeighbourhoodName() {
		return neighbourhoodName.trim();
	}

	public String getNeighbourhoodDescription() {
		return neighbourhoodDescription.trim();
	}

	public String getDataSourceType() {
		return dataSourceType;
	}

	/**
	 * Null unless OK was pressed with the folder source; the value is a folder path, not a file.
	 */
	public String getDataFilePath() {
		return dataFilePath;
	}

	/**
	 * XLS by default, or TXT once that radio was clicked.
	 */
	public String getDataFileType() {
		return dataFileType;
	}

	/**
	 * Code of the combo's selected name, set when the combo is built and on each selection.
	 */
	public String getContiguityCode() {
		return contiguityCode;
	}

	/**
	 * 0 until the distance text first parses.
	 */
	public float getDistance() {
		return distance;
	}

	/**
	 * The first comparator until OK reads the combo with the existing-contiguity source.
	 */
	public String getNeighbourhoodComparator() {
		return neighbourhoodComparator;
	}

	/**
	 * Adds to the loaded project, once OK was pressed, the neighbourhoods of the source chosen,
	 * with the contiguities they need: those of the contiguity workbook found in the folder, the
	 * simple adjacency computed from the outlines with its neighbourhood at distance 1, or one
	 * neighbourhood over an existing contiguity. A code the project already holds is refused.
	 */
	public void addNeighbourhoods() throws Exception {
		// Contiguities and neighbourhoods to write; each branch fills them from the model sets.
		Vector<Contiguity> contiguities = new Vector<Contiguity>();
		Vector<Neighbourhood> neighbourhoods = new Vector<Neighbourhood>();
		if (DATASOURCETYPE_FILE.equals(dataSourceType)) {
			// Text data is refused before the folder is read.
			if ("TXT".equals(dataFileType))
				throw new Exception(i18n.getString("wizard.fromfileprogress.txt"));
			ExcelContiguityParser parser = contiguityWorkbook(new File(dataFilePath));
			for (Contiguity c : parser.getContiguityCodes())
				contiguities.add(checkNew(c, DataSerialver.contiguitySet));
			for (Neighbourhood n : parser.getNeighbourhoodCodes())
				checkNew(n, DataSerialver.neighbourhoodSet);
			// The builder reads the workbook into the model; the loops after it pick up what it
			// stored, by code.
			new MifMidExcelv2ProjectBuilder().readContiguity(parser);
			for (int i = 0; i < contiguities.size(); i++)
				contiguities.set(i, DataSerialver.contiguitySet.getFromCode(contiguities.get(i).get_code()));
			// Only neighbourhoods found in the model set after the builder ran are written; a
			// workbook code missing there is skipped.
			for (Neighbourhood n : parser.getNeighbourhoodCodes())
				if (DataSerialver.neighbourhoodSet.getFromCode(n.get_code()) != null)
					neighbourhoods.add(DataSerialver.neighbourhoodSet.getFromCode(n.get_code()));
		} else {
			Neighbourhood n;
			if (DATASOURCETYPE_COMPUTE.equals(dataSourceType)) {
				// The computed neighbourhood reuses the code ADJLEVEL1, with distance 1 over that
				// same contiguity and the first comparator. Its code is checked before the
				// adjacency is computed.
				n = checkNew(new Neighbourhood(0, SIMPLE_ADJACENCY_CODE), DataSerialver.neighbourhoodSet);
				n.set_contiguity(SIMPLE_ADJACENCY_CODE);
				n.set_distance(1);
				n.set_comparator(Neighbourhood.COMPARATORS[0]);
				contiguities.add(simpleAdjacency());
			} else {
				// The trimmed name from the form becomes the neighbourhood code, and also its
				// localised name beside the description, in the current locale.
				n = checkNew(new Neighbourhood(0, getNeighbourhoodName()), DataSerialver.neighbourhoodSet);
				n.set_contiguity(contiguityCode);
				n.set_distance(distance);
				n.set_comparator(neighbourhoodComparator);
				n.addDescription(Settings.getInstance().getLocale(), new SerialDescription(n.get_code(),
						Settings.getInstance().getLocale(), getNeighbourhoodName(), getNeighbourhoodDescription()));
			}
			neighbourhoods.add(n);
			// Added to the model set before the database write; addToProject reloads the project
			// if that write fails.
			DataSerialver.neighbourhoodSet.add(n);
		}
		addToProject(contiguities, neighbourhoods);
	}

	/** Computes the simple adjacency of the loaded project (units whose outlines touch, per zoning) and writes it. */
	public static void addSimpleContiguity() throws Exception {
		// Writes the contiguity alone, with no neighbourhood; being static, it needs no dialog
		// instance.
		addToProject(Collections.singleton(simpleAdjacency()), new Vector<Neighbourhood>());
	}

	/** The simple adjacency, computed into the model as the builder computes it. */
	private static Contiguity simpleAdjacency() throws Exception {
		// Checks the code first, so an existing ADJLEVEL1 is refused without running the
		// computation.
		checkNew(new Contiguity(0, SIMPLE_ADJACENCY_CODE), DataSerialver.contiguitySet);
		return new MifMidExcelv2ProjectBuilder().computeSimpleContiguity(SIMPLE_ADJACENCY_CODE);
	}

	/** The new element, refused when the project holds one of its code. */
	private static <T extends SerialElement> T checkNew(T element, SerialSet<T> project) throws Exception {
		// Looks up the code in the given model set; a match throws the localised exists message
		// carrying the code, otherwise the element is returned unchanged so the call can be
		// chained.
		if (project.getFromCode(element.get_code()) != null)
			throw new Exception(HCResourceBundle.getInstance().format("dialog.createNeighbourhood.exists",
					new Object[] { element.get_code() }));
		return element;
	}

	/** The first workbook of the folder that holds every contiguity sheet. */
	private static ExcelContiguityParser contiguityWorkbook(File dir) throws Exception {
		// listFiles returns null when dir is not a readable directory, and the loop then ends at
		// once with the nofile error. Entries come in the platform's listing order, which File
		// does not define, so with several workbooks the one used may vary.
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			// Case-insensitive suffix check: "A.XLS" matches, "a.xlsx" does not.
			if (files[i].getName().toLowerCase().endsWith(".xls")) {
				try {
					// A workbook the parser rejects is logged at debug level and the next one is
					// tried.
					return new ExcelContiguityParser(files[i].getPath());
				} catch (Exception e) {
					HCLoggerFactory.getInstance().getLogger(CreateNeighbourhoodDialog.class.getName())
							.debug(files[i] + ": " + e.getMessage());
				}
			}
		}
		throw new Exception(HCResourceBundle.getInstance().getString("wizard.neighbourhood.nofile"));
	}

	/**
	 * Writes the contiguities and neighbourhoods, already in the model, into the loaded project in
	 * one transaction, then tells the neighbourhoods changed (HA 111). On failure nothing is
	 * written and the project is loaded again without them.
	 */
	static void addToProject(Collection<Contiguity> contiguities, Collection<Neighbourhood> neighbourhoods)
			throws Exception {
		// pid is the database id the input maps from the project id in Settings.
		DBOutput out = HASettings.getInstance().getOutput();
		int pid = HASettings.getInstance().getInput().getProjectID(Settings.getInstance().getProjectID());
		// Begun before the try, so a failure to begin is thrown without a rollback or a reload.
		out.beginTransaction();
		try {
			for (Contiguity c : contiguities)
				out.addSerialContiguity(pid, c);
			for (Neighbourhood n : neighbourhoods)
				out.addSerialNeighbourhood(pid, n, DataSerialver.contiguitySet.getFromCode(n.get_contiguity()).get_id());
			out.commitTransaction();
		} catch (Exception e) {
			// The error is rethrown only after the rollback and the reload event.
			out.rollbackTransaction();
			Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.LOAD_PROJECT));
			throw e;
		}
		// Listeners are told only after a successful commit.
		Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.NEIGHBOURHOODS_CHANGED));
	}


}
