/*
 * Shows a modal, undecorated login dialog that gathers a login, a password and a database
 * Connection chosen from a combo box. The public constructor fills a shared combo model from the
 * given array, then initialize builds the Swing tree through lazy getters, from the content pane
 * down to the title, main and button panels. OK stays disabled until a key release in the login
 * field finds text and a selected connection. OK or Cancel records the choice in userChoice and
 * disposes the dialog, after which callers read getUserChoice, getLogin, getPassword and
 * getConnection. The New button hides the dialog, opens CreateConnectionDialog, reloads the list
 * from DBConnectionManager and shows the dialog again.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.entity.Connection;
import daldeto.hyperadmin.io.DBConnectionManager;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.ui.UIToolkit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import org.apache.log4j.Logger;

public class LoginDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = -3557526877567907953L;
	private javax.swing.JPanel jContentPane = null;
	private JPanel titlePanel = null;
	private JPanel buttonsPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JPanel mainPanel = null;
	private JLabel welcomeLabel = null;
	private JLabel loginLabel = null;
	private JLabel passwordLabel = null;
	private JLabel databaseLabel = null;
	private JLabel dotsLabel1 = null;
	private JLabel dotsLabel2 = null;
	private JLabel dotsLabel3 = null;
	private JComboBox connectionComboBox = null;
	private JButton newConnectionButton = null;
	private JPasswordField passwordTextField = null;
	private JTextField loginTextField = null;
	private JLabel titleLabel = null;
	/**
	 * Model shared with connectionComboBox; both updateConnectionCombo overloads refill it in
	 * place, so the visible list changes without a new model being set.
	 */
	private DefaultComboBoxModel connectionComboBoxModel;
	/**
	 * connection, login and password stay null unless OK is pressed, since only that branch of
	 * actionPerformed assigns them.
	 */
	private Connection connection;
	
	private String login;
	private String password;
	/**
	 * Starts at -1 in the public constructor, so a caller can tell that neither button was
	 * pressed; otherwise it holds APPROVE_OPTION or CANCEL_OPTION.
	 */
	private int userChoice;

	public static int APPROVE_OPTION = 1;
	public static int CANCEL_OPTION = 0;
	private JPanel centerPanel = null;
	
	/**
	 * Assigned first in initialize, because every lazy getter that builds a labeled component
	 * reads its strings through this field.
	 */
	protected HCResourceBundle i18n;
	
    //Appel du logger
    static Logger logger = HCLoggerFactory.getInstance().getLogger(
    		LoginDialog.class.getName()
    );
    
	/**
	 * Builds the UI without a combo model, so the combo box keeps its own empty model; only
	 * reachable from inside the class.
	 */
	private LoginDialog() {
		super();
		initialize();
	}
	
	/**
	 * 
	 * @param frame
	 * @param connections
	 * @throws Exception
	 */
	public LoginDialog(JFrame frame, Connection[] connections) throws Exception {
		super(frame);
		login    = null;
		password = null;
		connection = null;
		userChoice = -1;
		
		// An empty array throws before any component is built; a null array fails here with a
		// NullPointerException.
		if (connections.length <= 0)
			throw new Exception("Connection list empty.");
		
		// Stays -1 when no connection is marked default, and setSelectedIndex(-1) then leaves
		// nothing selected; with several defaults the last one wins, e.g. defaults at positions 1
		// and 2 give index 2.
		int selectedIndex = -1;
		connectionComboBoxModel = new DefaultComboBoxModel();
		
		for (int i = 0; i < connections.length; i++) {
			connectionComboBoxModel.addElement(connections[i]);
			if (connections[i].isDefaultConnection())
				selectedIndex = i;
		}
		
		// Must come before setModel, since connectionComboBox is only created inside initialize,
		// through getMainPanel.
		initialize();
		connectionComboBox.setModel(connectionComboBoxModel);
		connectionComboBox.setSelectedIndex(selectedIndex);
		this.getRootPane().setDefaultButton(okButton);
		UIToolkit.centerComponent(this);
	}

	private void initialize() {

		// Récupération des clés de traduction
		i18n = HCResourceBundle.getInstance();

		// Fixed 507 by 341 size with no resizing; with DO_NOTHING_ON_CLOSE and no window
		// decorations, the OK and Cancel buttons are the ways to close the dialog from its UI.
		this.setSize(507, 341);
		this.setModal(true);
		this.setResizable(false);
		this.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		this.setUndecorated(true);
		this.setContentPane(getJContentPane());
		
		getRootPane().setDefaultButton(getOkButton());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJContentPane() {

		if (jContentPane == null) {
			jContentPane = new javax.swing.JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The center panel holds every other component, so this call triggers the whole lazy
			// build.
			jContentPane.add(getCenterPanel(), BorderLayout.CENTER); 
		}
		return jContentPane;
	}

	/**
	 * This method initializes titlePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTitlePanel() {
		if (titlePanel == null) {
			titleLabel = new JLabel();
			// The logo is loaded from the classpath root, under the icons folder.
			titleLabel.setIcon(new ImageIcon(getClass().getResource("/icons/HyperAdmin/HyperAdmin.png")));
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
			// okButton is first created here during the content-pane build; the later getOkButton
			// call in initialize returns this same instance.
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
			// Disabled until loginTextFieldKeyReleased enables it, so OK cannot be pressed before
			// a login is typed.
			okButton.setEnabled(false);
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
		// The welcome text is read through this local bundle instance, the other labels through
		// i18n.
		HCResourceBundle msg = HCResourceBundle.getInstance();
		if (mainPanel == null) {
			
			//Contraintes graphiques sur login text field
			GridBagConstraints loginFieldConstraints = new GridBagConstraints();
			// Grid: column 0 holds the labels anchored west, column 1 the dot separators, column 2
			// the inputs and column 3 the New button; the login and password fields span columns 2
			// and 3, while the combo box takes only column 2 and shares row 3 with the New button.
			loginFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			loginFieldConstraints.gridy = 1;
			loginFieldConstraints.weightx = 0.0;
			loginFieldConstraints.gridwidth = 2;
			loginFieldConstraints.gridx = 2;
			
			//Contraintes graphiques sur password text field
			GridBagConstraints passwordFieldConstraints = new GridBagConstraints();
			passwordFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			passwordFieldConstraints.gridy = 2;
			passwordFieldConstraints.weightx = 0.0;
			passwordFieldConstraints.gridwidth = 2;
			// The 5-pixel top insets on rows 2 and 3 space those rows; row 1 gets its gap from the
			// 15-pixel bottom inset of the welcome label on row 0.
			passwordFieldConstraints.insets = new Insets(5, 0, 0, 0);
			passwordFieldConstraints.gridx = 2;
			
			//Contraintes graphiques sur le new button
			GridBagConstraints newConnectionConstraints = new GridBagConstraints();
			newConnectionConstraints.gridx = 3;
			newConnectionConstraints.insets = new Insets(5, 5, 0, 0);
			newConnectionConstraints.gridy = 3;
			
			//Contraintes graphiques sur le connexion combobox
			GridBagConstraints connectionComboConstraints = new GridBagConstraints();
			connectionComboConstraints.fill = GridBagConstraints.HORIZONTAL;
			connectionComboConstraints.gridy = 3;
			connectionComboConstraints.weightx = 0.0;
			connectionComboConstraints.insets = new Insets(5, 0, 0, 0);
			connectionComboConstraints.gridx = 2;
			
			//Contraintes graphiques sur les séparateurs
			GridBagConstraints dotsLabel3Constraints = new GridBagConstraints();
			dotsLabel3Constraints.gridx = 1;
			dotsLabel3Constraints.insets = new Insets(5, 5, 0, 5);
			dotsLabel3Constraints.gridy = 3;
			dotsLabel3 = new JLabel();
			dotsLabel3.setText(i18n.getString("dialog.connection.dots"));
			
			GridBagConstraints dotsLabel2Constraints = new GridBagConstraints();
			dotsLabel2Constraints.gridx = 1;
			dotsLabel2Constraints.insets = new Insets(5, 5, 0, 5);
			dotsLabel2Constraints.gridy = 2;
			dotsLabel2 = new JLabel();
			dotsLabel2.setText(i18n.getString("dialog.connection.dots"));
			
			GridBagConstraints dotsLabel1Constraints = new GridBagConstraints();
			dotsLabel1Constraints.gridx = 1;
			dotsLabel1Constraints.insets = new Insets(0, 5, 0, 5);
			dotsLabel1Constraints.gridy = 1;
			dotsLabel1 = new JLabel();
			dotsLabel1.setText(i18n.getString("dialog.connection.dots"));
			
			//Contraintes graphiques sur le database label
			GridBagConstraints databaseLabelConstraints = new GridBagConstraints();
			databaseLabelConstraints.gridx = 0;
			databaseLabelConstraints.insets = new Insets(5, 0, 0, 0);
			databaseLabelConstraints.anchor = GridBagConstraints.WEST;
			databaseLabelConstraints.gridy = 3;
			databaseLabel = new JLabel();
			databaseLabel.setText(i18n.getString("dialog.login.database"));
			
			//Contraintes graphiques sur le password label
			GridBagConstraints passwordLabelConstraints = new GridBagConstraints();
			passwordLabelConstraints.gridx = 0;
			passwordLabelConstraints.anchor = GridBagConstraints.WEST;
			passwordLabelConstraints.insets = new Insets(5, 0, 0, 0);
			passwordLabelConstraints.gridy = 2;
			passwordLabel = new JLabel();
			passwordLabel.setText(i18n.getString("dialog.login.password"));
			
			//Contraintes graphiques sur le login label
			GridBagConstraints loginLabelConstraints = new GridBagConstraints();
			loginLabelConstraints.gridx = 0;
			loginLabelConstraints.anchor = GridBagConstraints.WEST;
			loginLabelConstraints.gridy = 1;
			loginLabel = new JLabel();
			loginLabel.setText(i18n.getString("dialog.login.login"));
			
			
			//Contraintes graphiques sur l'étiquette de bienvenue
			GridBagConstraints welcomeLabelConstraints = new GridBagConstraints();
			welcomeLabelConstraints.gridx = 0;
			// Spans all four columns so the welcome text sits above the whole form.
			welcomeLabelConstraints.gridwidth = 4;
			welcomeLabelConstraints.anchor = GridBagConstraints.WEST;
			welcomeLabelConstraints.insets = new Insets(0, 0, 15, 0);
			welcomeLabelConstraints.gridy = 0;
			welcomeLabel = new JLabel();
			welcomeLabel.setText(msg.getString("dialog.login.welcome"));
			
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			
			//Ajout des composants graphiques au panel principal
			mainPanel.add(welcomeLabel, welcomeLabelConstraints);
			mainPanel.add(loginLabel, loginLabelConstraints);
			mainPanel.add(passwordLabel, passwordLabelConstraints);
			mainPanel.add(databaseLabel, databaseLabelConstraints);
			mainPanel.add(dotsLabel1, dotsLabel1Constraints);
			mainPanel.add(dotsLabel2, dotsLabel2Constraints);
			mainPanel.add(dotsLabel3, dotsLabel3Constraints);
			mainPanel.add(getConnectionComboBox(), connectionComboConstraints);
			mainPanel.add(getNewConnectionButton(), newConnectionConstraints);
			mainPanel.add(getPasswordTextField(), passwordFieldConstraints);
			mainPanel.add(getLoginTextField(), loginFieldConstraints);

		}
		return mainPanel;
	}

	/**
	 * This method initializes connectionComboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getConnectionComboBox() {
		if (connectionComboBox == null) {
			connectionComboBox = new JComboBox();
			// The preferred size sets the combo's width within column 2.
			connectionComboBox.setPreferredSize(new Dimension(150, 23));
		}
		return connectionComboBox;
	}

	/**
	 * This method initializes newConnectionButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getNewConnectionButton() {
		if (newConnectionButton == null) {
			newConnectionButton = new JButton();
			newConnectionButton.setText(i18n.getString("dialog.login.new"));
			newConnectionButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Delegates to newConnectionButtonActionPerformed; this button is not routed
					// through actionPerformed.
					newConnectionButtonActionPerformed(e);
				}
			});
		}
		return newConnectionButton;
	}

	/**
	 * This method initializes passwordTextField
	 * 
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getPasswordTextField() {
		if (passwordTextField == null) {
			passwordTextField = new JPasswordField();
		}
		return passwordTextField;
	}

	/**
	 * This method initializes loginTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getLoginTextField() {
		if (loginTextField == null) {
			loginTextField = new JTextField();
			// The OK state is recomputed only on key releases in this field; typing in the
			// password field or changing the selection does not re-run the check.
			loginTextField.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent e) {
					loginTextFieldKeyReleased(e);
				}
			});
		}
		return loginTextField;
	}

	public void actionPerformed(ActionEvent event) {
		// okButton and cancelButton are the only sources wired to this method, so the else branch
		// handles Cancel.
		if (event.getSource() == okButton) {
		    userChoice = APPROVE_OPTION;
			login = loginTextField.getText();
		    // getPassword returns a char array, turned into a String here for the public getter.
		    password = new String(passwordTextField.getPassword());
		    // The cast holds because the model is only ever filled with Connection objects.
		    connection = (Connection)connectionComboBox.getSelectedItem();
		}
		else
		{
			userChoice = CANCEL_OPTION;
			this.dispose();
		}
		
		// Both branches end with dispose, which closes the modal dialog and lets the caller's
		// setVisible(true) return so it can read the results.
		this.dispose();
	}
	
	public Connection getConnection() 
	{ return connection; }
	
	public String getLogin() 
	{ return login;   }

	private void loginTextFieldKeyReleased(java.awt.event.KeyEvent e) {
		// Example: an empty field or a selected index of -1 disables OK; text "x" with index 0
		// enables it.
		if( !loginTextField.getText().equals("") && 
			connectionComboBox.getSelectedIndex() != -1 )
			okButton.setEnabled(true);
		else
			okButton.setEnabled(false);
	}
	
	public int getUserChoice() {
		return userChoice;
	}
	
	public String getPassword() {
		return password;
	}

	@Override
	public void setVisible( boolean b )
	{
		// Re-registers OK as default button each time the dialog is shown, including the re-show
		// after a new connection is created.
		getRootPane().setDefaultButton(okButton);
		super.setVisible(b);
	}

	private void newConnectionButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Order: this dialog is hidden, the creation dialog is shown, the combo is reloaded from
		// DBConnectionManager, then this dialog is shown again.
		CreateConnectionDialog createDialog = new CreateConnectionDialog(null, false);
		this.setVisible(false);
		createDialog.setVisible(true);
		try
		{
			// If the reload throws, e.g. on an empty list, the exception is only printed and the
			// combo keeps its previous entries, because the check runs before removeAllElements.
			updateConnectionCombo();
		}
		catch( Exception e )
		{ e.printStackTrace(); }
		this.setVisible(true);
	}
	
	public DefaultComboBoxModel getConnectionComboBoxModel() {
		return connectionComboBoxModel;
	}
	
	/**
	 * 
	 * @param connections
	 * @throws Exception
	 */
	public void updateConnectionCombo( Connection[] connections ) throws Exception
	{
		// The length check runs before clearing, so an empty array throws and leaves the model
		// unchanged.
		if (connections.length <= 0)
		throw new Exception("Connection list empty.");
		connectionComboBoxModel.removeAllElements();		
		
		for (int i = 0; i < connections.length; i++) {
			// The first element added to the emptied model becomes selected, and a later default
			// connection replaces it; e.g. [A, B default] ends with B selected.
			connectionComboBoxModel.addElement(connections[i]);
			if (connections[i].isDefaultConnection())
			connectionComboBoxModel.setSelectedItem(connections[i]);
		}
	}

	
	/**
	 * Reloads the combo box from the connections known to the DBConnectionManager.
	 * 
	 * @throws Exception
	 */
	public void updateConnectionCombo() throws Exception {
		// Takes a snapshot array sized to the manager's current connection count.
		final Connection[] connections = (Connection[]) DBConnectionManager
				.getInstance().getConnections().toArray(
						new Connection[DBConnectionManager.getInstance()
								.getConnections().size()]);

		if (connections.length <= 0)
			throw new Exception("Connection list empty.");
		// Same refill as the array overload: the first added element is selected, then the last
		// default connection overrides it.
		connectionComboBoxModel.removeAllElements();

		for (int i = 0; i < connections.length; i++) {
			connectionComboBoxModel.addElement(connections[i]);
			if (connections[i].isDefaultConnection())
				connectionComboBoxModel.setSelectedItem(connections[i]);
		}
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
			// The raised bevel gives the undecorated window its visible edge.
			centerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			// Title goes north, buttons south, and the form fills the center.
			centerPanel.add(getTitlePanel(), BorderLayout.NORTH);
			centerPanel.add(getButtonsPanel(), BorderLayout.SOUTH);
			centerPanel.add(getMainPanel(), BorderLayout.CENTER);
		}
		return centerPanel;
	}

}
