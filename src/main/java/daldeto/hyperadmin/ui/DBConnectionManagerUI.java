/*
 * A Swing dialog that lists the saved database connections held by the DBConnectionManager
 * singleton, shows the selected one's properties read-only, and offers buttons to connect, add,
 * modify and delete. The list model is filled from the manager, and the dialog registers as an
 * Observer so that each notification from the manager refills the list. Selecting an entry copies
 * its fields into disabled text fields and enables or disables the buttons. Connecting opens a
 * login dialog, builds a PostgreSQL JDBC URL from the chosen connection and records the user, then
 * fills the Database and HASettings singletons and dispatches a global CONNECTED event. Widgets
 * are built lazily by getters on first call, so initialize must run before the list model is
 * touched.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.Connection;
import daldeto.hyperadmin.entity.User;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.ConnectionFile;
import daldeto.hyperadmin.io.DBConnectionManager;
import daldeto.hyperadmin.io.DBInputQueries;
import daldeto.hyperadmin.io.DBOutput;
import daldeto.hyperadmin.io.Database;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.misc.HCLoggerFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

/**
 * DBConnectionManagerUI is the UI to manage
 * the DBConnectionManager.
 */
public class DBConnectionManagerUI extends JDialog implements Observer {
		
	private static final long serialVersionUID = -1836738851234354028L;
	
	/**
	 * Each widget field stays null until its lazy getter builds it; all of them are reached from
	 * initialize through getJContentPane.
	 */
	private JPanel jContentPane = null;
	private JPanel jPanel_global = null;
	private JPanel jPanel_title = null;
	private JPanel jPanel_left = null;
	private JPanel jPanel_right = null;
	private JLabel nameLabel = null;
	private JLabel hostLabel = null;
	private JLabel portLabel = null;
	private JLabel dbNameLabel = null;
	private JLabel defaultLabel = null;
	private JLabel dotsLabel1 = null;
	private JTextField nameTextField = null;
	private JTextField hostTextField = null;
	private JLabel dotsLabel2 = null;
	private JLabel dotsLabel3 = null;
	private JLabel dotsLabel4 = null;
	private JLabel dotsLabel5 = null;
	private JTextField portTextField = null;
	private JTextField dbNameTextField = null;
	private JCheckBox defaultCheckBox = null;
	private JPanel jPanel_left_buttons = null;
	private JButton connectButton = null;
	private JPanel jPanel_left_buttonSpace = null;
	private JButton addButton = null;
	private JButton modifyButton = null;
	private JScrollPane connectionScrollPane = null;
	private JList connectionList = null;
	/**
	 * Created inside getJPanel_global rather than by its own getter; the buttons' hover listeners
	 * write help text into it.
	 */
	private JLabel statusLabel = null;
	private JButton deleteButton = null;
	
	/**
	 * Backing model of connectionList, created together with the list in getConnectionList;
	 * updateConnectionList clears and refills it from the manager.
	 */
	private DefaultListModel model;
	/**
	 * Parent window; null when the no-argument constructor is used, and in that case add and
	 * modify open their dialogs directly with no owner.
	 */
	private HyperAdminUI hyperAdminUI;

	/**
	 * Shared class logger, used for the JDBC URL debug line and for connection errors.
	 */
	static Logger logger = HCLoggerFactory.getInstance()
	.getLogger(DBConnectionManagerUI.class.getName());
	
	/**
	 * Constructor
	 *
	 */
	public DBConnectionManagerUI() {
		super();
	
		// Builds the widgets only: unlike the other constructor it neither registers with the
		// manager nor fills the list, so the list stays empty.
		initialize();
	
	}
	
	/**
	 * Constructor
	 * 
	 * @param adminUI
	 * 		the parent admin window.
	 */
	public DBConnectionManagerUI(HyperAdminUI adminUI){
		
		super(adminUI);
		hyperAdminUI = adminUI;
	    // initialize must come before registering and filling the list, because model and
	    // connectionList exist only once the widgets are built.
	    initialize();
	    
	    // From here on, each notification from the manager reaches update and refills the list.
	    DBConnectionManager.getInstance().addObserver(this);
	  
	    // pack lays out the components, then setSize forces the fixed 580 by 446 size regardless
	    // of the preferred sizes.
	    pack();
	    setSize(580,446);
	    Toolkit tool = Toolkit.getDefaultToolkit(); 
	    int scrWidth = tool.getScreenSize().width;
	    int scrHeigth = tool.getScreenSize().height;
	    // Each dimension is clamped to the screen so the centering below never gives a negative
	    // origin.
	    if(this.getWidth() > scrWidth)
	         this.setSize(scrWidth, this.getHeight());
	    if(this.getHeight() > scrHeigth)
	         this.setSize(this.getWidth(), scrHeigth);
	    // Centers the dialog: on a 1280 by 800 screen the 580 by 446 dialog lands at x = (1280 -
	    // 580) / 2 = 350 and y = (800 - 446) / 2 = 177.
	    int x = (scrWidth - this.getWidth()) / 2; 
	    int y = (scrHeigth - this.getHeight()) / 2; 
	    this.setLocation(x, y);
	    
	    // The list is filled once now; later refreshes arrive through update.
	    updateConnectionList();
	} 
	
	/**
	 * Update the connection list.
	 */
	private void updateConnectionList(){
		// Clearing the model drops the selection, which fires connectionListValueChanged and
		// blanks the property fields until something is selected again.
		model.removeAllElements();
	  	// Copies the manager's connections by index, in the manager's order, calling getInstance
	  	// and getConnections afresh on each pass.
	  	for(int i = 0; i<DBConnectionManager.getInstance().getConnections().size(); i++)
	  		model.addElement(DBConnectionManager.getInstance().getConnections().elementAt(i));
	  	
	  	// Reselects the default connection, if there is one, and scrolls it into view; the
	  	// resulting selection event fills the property fields.
	  	if(DBConnectionManager.getInstance().getDefaultConnection() != null )
		  	connectionList.setSelectedValue(DBConnectionManager.getInstance().getDefaultConnection(), true);
	}
		
	/**
	 * Initialize the ui.
	 */
	private void initialize() {
		this.setSize(580, 446);
		// getJContentPane sets off the whole chain of lazy getters, so every widget field is built
		// by this call.
		this.setContentPane(getJContentPane());

	}
	
	/**
	 * The main panel
	 * 
	 * @return JPanel
	 */
	private JPanel getJContentPane() {
		// Each getter builds its component on the first call only and returns the same instance on
		// later calls.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The title panel at the top stays empty; the center holds the list and property
			// panels.
			jContentPane.add(getJPanel_title(), BorderLayout.NORTH);
			jContentPane.add(getJPanel_global(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * The panel containing left and right panel
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel_global() {
		if (jPanel_global == null) {
			// statusLabel is created before the left panel and its buttons, and it holds a single
			// space so the status row keeps its height when no help text is shown.
			statusLabel = new JLabel();
			statusLabel.setText(" ");
			jPanel_global = new JPanel();
			jPanel_global.setLayout(new BorderLayout());
			// List and buttons go west, properties east, and the status line south.
			jPanel_global.add(getJPanel_left(), BorderLayout.WEST);
			jPanel_global.add(getJPanel_right(), BorderLayout.EAST);
			jPanel_global.add(statusLabel, BorderLayout.SOUTH);
		}
		return jPanel_global;
	}
	
	/**
	 * The panel to put in top.
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel_title() {
		if (jPanel_title == null) {
			jPanel_title = new JPanel();
			jPanel_title.setLayout(new BorderLayout());
			
		}
		return jPanel_title;
	}
	
	/**
	 * The panel containing the connection list and the left buttons
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel_left() {
		if (jPanel_left == null) {
			jPanel_left = new JPanel();
			jPanel_left.setLayout(new BorderLayout());
			jPanel_left.setBorder(new TitledBorder("Connections"));
			jPanel_left.setPreferredSize(new Dimension(180, 430));
			jPanel_left.add(getJPanel_left_buttons(), BorderLayout.NORTH);
			// A null constraint in BorderLayout places the scroll pane in the center, below the
			// button row.
			jPanel_left.add(getConnectionScrollPane(), null);
		}
		return jPanel_left;
	}
	
	/**
	 * The panel containing properties of the selected connection
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel_right() {
		// Builds a three-column grid: column 0 holds the captions, column 1 a colon, column 2 the
		// widget, with one row per property from row 10 (name) to row 14 (default flag).
		if (jPanel_right == null) {
			GridBagConstraints gridBagConstraints14;	
			gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			// Every row after row 10 gets a 20-pixel top inset to space the rows apart; row 10 has
			// none.
			gridBagConstraints14.insets = new Insets(20, 0, 0, 0);
			gridBagConstraints14.gridy = 14;
			GridBagConstraints gridBagConstraints131;	
			gridBagConstraints131 = new GridBagConstraints();
			gridBagConstraints131.fill = GridBagConstraints.NONE;
			gridBagConstraints131.gridy = 13;
			gridBagConstraints131.weightx = 0.0;
			gridBagConstraints131.insets = new Insets(20, 0, 0, 0);
			gridBagConstraints131.gridx = 2;
			GridBagConstraints gridBagConstraints11;	
			gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridy = 12;
			gridBagConstraints11.weightx = 0.0;
			gridBagConstraints11.insets = new Insets(20, 0, 0, 0);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridx = 2;
			GridBagConstraints gridBagConstraints10;	
			gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.insets = new Insets(20, 10, 0, 10);
			gridBagConstraints10.gridy = 14;
			dotsLabel5 = new JLabel();
			dotsLabel5.setText(":");
			GridBagConstraints gridBagConstraints9;	
			gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.insets = new Insets(20, 10, 0, 10);
			gridBagConstraints9.gridy = 13;
			dotsLabel4 = new JLabel();
			dotsLabel4.setText(":");
			GridBagConstraints gridBagConstraints8;	
			gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.insets = new Insets(20, 10, 0, 10);
			gridBagConstraints8.gridy = 12;
			dotsLabel3 = new JLabel();
			dotsLabel3.setText(":");
			GridBagConstraints gridBagConstraints7;	
			gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.insets = new Insets(20, 10, 0, 10);
			gridBagConstraints7.gridy = 11;
			dotsLabel2 = new JLabel();
			dotsLabel2.setText(":");
			GridBagConstraints gridBagConstraints6;	
			gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.NONE;
			gridBagConstraints6.gridy = 11;
			gridBagConstraints6.weightx = 0.0;
			gridBagConstraints6.insets = new Insets(20, 0, 0, 0);
			gridBagConstraints6.gridx = 2;
			GridBagConstraints gridBagConstraints5;	
			gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridy = 10;
			gridBagConstraints5.weightx = 0.0;
			gridBagConstraints5.gridx = 2;
			GridBagConstraints gridBagConstraints4;	
			gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints4.gridy = 10;
			dotsLabel1 = new JLabel();
			dotsLabel1.setText(":");
			GridBagConstraints gridBagConstraints3;	
			gridBagConstraints3 = new GridBagConstraints(
					0, 14, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, 
					GridBagConstraints.NONE, 
					new Insets(20, 0, 0, 0), 0, 0);
			defaultLabel = new JLabel();
			defaultLabel.setText("Default connection");
			GridBagConstraints gridBagConstraints2;	
			gridBagConstraints2 = new GridBagConstraints(
					0, 13, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START,
					GridBagConstraints.NONE,
					new Insets(20, 0, 0, 0),
					0, 0);
			dbNameLabel = new JLabel();
			dbNameLabel.setText("Database name");
			GridBagConstraints gridBagConstraints1;	
			gridBagConstraints1 = new GridBagConstraints(
					0, 12, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START,
					GridBagConstraints.NONE,
					new Insets(20, 0, 0, 0), 
					0, 0);
			portLabel = new JLabel();
			portLabel.setText("Port");
			GridBagConstraints gridBagConstraints;	
			gridBagConstraints = new GridBagConstraints(
					0, 11, 1, 1, 0.0, 0.0, 
					GridBagConstraints.LINE_START,
					GridBagConstraints.NONE,
					new Insets(20, 0, 0, 0), 
					0, 0);
			hostLabel = new JLabel();
			hostLabel.setText("Database server");
			GridBagConstraints gridBagConstraints15;	
			gridBagConstraints15 = new GridBagConstraints(
					0, 10, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START,
					GridBagConstraints.NONE, 
					new Insets(0, 0, 0, 0), 
					0, 0);
			nameLabel = new JLabel();
			nameLabel.setText("Name");
			jPanel_right = new JPanel();
			jPanel_right.setLayout(new GridBagLayout());
			jPanel_right.setBorder(new TitledBorder("Properties"));
			jPanel_right.setPreferredSize(new Dimension(380, 430));
			// The constraint names do not follow row order: gridBagConstraints15 is row 10 (name),
			// gridBagConstraints row 11 (host), gridBagConstraints1 row 12 (port),
			// gridBagConstraints2 row 13 (database name), and gridBagConstraints3 row 14
			// (default).
			jPanel_right.add(nameLabel, gridBagConstraints15);
			jPanel_right.add(hostLabel, gridBagConstraints);
			jPanel_right.add(portLabel, gridBagConstraints1);
			jPanel_right.add(dbNameLabel, gridBagConstraints2);
			jPanel_right.add(defaultLabel, gridBagConstraints3);
			jPanel_right.add(dotsLabel1, gridBagConstraints4);
			jPanel_right.add(getNameTextField(), gridBagConstraints5);
			jPanel_right.add(getHostTextField(), gridBagConstraints6);
			jPanel_right.add(dotsLabel2, gridBagConstraints7);
			jPanel_right.add(dotsLabel3, gridBagConstraints8);
			jPanel_right.add(dotsLabel4, gridBagConstraints9);
			jPanel_right.add(dotsLabel5, gridBagConstraints10);
			jPanel_right.add(getPortTextField(), gridBagConstraints11);
			jPanel_right.add(getDbNameTextField(), gridBagConstraints131);
			jPanel_right.add(getDefaultCheckBox(), gridBagConstraints14);
		}
		return jPanel_right;
	}
	
	/**
	 * 
	 * @return JTextField
	 */
	private JTextField getNameTextField() {
		if (nameTextField == null) {
			nameTextField = new JTextField();
			nameTextField.setColumns(15);
			// Disabled because the properties panel only displays the selected connection; changes
			// go through the modify dialog.
			nameTextField.setEnabled(false);
		}
		return nameTextField;
	}
	
	/**
	 * 
	 * @return JTextField
	 */
	private JTextField getHostTextField() {
		if (hostTextField == null) {
			hostTextField = new JTextField();
			hostTextField.setColumns(15);
			hostTextField.setEnabled(false);
		}
		return hostTextField;
	}
	
	/**
	 * 
	 * @return JTextField
	 */
	private JTextField getPortTextField() {
		if (portTextField == null) {
			portTextField = new JTextField();
			// Five columns fit the widest port number, 65535.
			portTextField.setColumns(5);
			portTextField.setEnabled(false);
		}
		return portTextField;
	}
	
	/**
	 * 
	 * @return JTextField
	 */
	private JTextField getDbNameTextField() {
		if (dbNameTextField == null) {
			dbNameTextField = new JTextField();
			dbNameTextField.setColumns(15);
			dbNameTextField.setEnabled(false);
		}
		return dbNameTextField;
	}
	
	/**
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getDefaultCheckBox() {
		if (defaultCheckBox == null) {
			defaultCheckBox = new JCheckBox();
			// Display only; connectionListValueChanged sets its state from the selected
			// connection.
			defaultCheckBox.setEnabled(false);
		}
		return defaultCheckBox;
	}

	/**
	 * The panel containing the left buttons
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel_left_buttons() {
		if (jPanel_left_buttons == null) {
			jPanel_left_buttons = new JPanel();
			jPanel_left_buttons.setPreferredSize(new Dimension(160, 40));
			jPanel_left_buttons.add(getConnectButton(), null);
			// The blank spacer panel separates the connect button from the three editing buttons.
			jPanel_left_buttons.add(getJPanel_left_buttonSpace(), null);
			jPanel_left_buttons.add(getAddButton(), null);
			jPanel_left_buttons.add(getModifyButton(), null);
			jPanel_left_buttons.add(getDeleteButton(), null);
		}
		return jPanel_left_buttons;
	}
	
	/**
	 * Connect to the database 
	 * with the selected connection
	 * 
	 * @return JButton
	 */
	private JButton getConnectButton() {
		if (connectButton == null) {
			connectButton = new JButton();
			// getResource returns null when the icon is missing from the classpath at this path,
			// and ImageIcon then throws, so the icon files must ship with the resources.
			connectButton.setIcon(new ImageIcon(getClass().getResource(
					"/icons/server_connection-24x24.png")));
			connectButton.setToolTipText("connect");
			connectButton.setPreferredSize(new Dimension(24, 24));
			// Hovering shows a help line in the status label; leaving restores the single space so
			// the line keeps its height.
			connectButton.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					
					statusLabel.setText("Connect to the database with the selected connection");
				} 
				public void mouseExited(MouseEvent e) {
					
					statusLabel.setText(" ");
				} 
			}); 
			connectButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Clicks are routed to jButton_ConnectActionPerformed, which runs the whole
					// login and connect sequence on the event thread.
					jButton_ConnectActionPerformed(evt);
				}
			});
		}
		return connectButton;
	}
	
	/**
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel_left_buttonSpace() {
		if (jPanel_left_buttonSpace == null) {
			jPanel_left_buttonSpace = new JPanel();
			jPanel_left_buttonSpace.setPreferredSize(new Dimension(24, 24));
		}
		return jPanel_left_buttonSpace;
	}
	
	/**
	 * Open add connection dialog
	 * 
	 * @return JButton
	 * 		"add" JButton
	 */
	private JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton();
			addButton.setIcon(new ImageIcon(getClass().getResource(
					"/icons/server_add.png")));
			addButton
					.setToolTipText("Add new connection's parameters");
			addButton.setPreferredSize(new Dimension(24, 24));
			addButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButton_AddActionPerformed(evt);
				}
			});
			addButton.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					
					statusLabel.setText("To create a new connection");
				}
				public void mouseExited(MouseEvent e) {
				
					statusLabel.setText(" ");
				}
			});
		}
		return addButton;
	}
	
	/**
	 * Modify the selected connection
	 * 
	 * @return JButton
	 * 		"modify" JButton
	 */
	private JButton getModifyButton() {
		if (modifyButton == null) {
			modifyButton = new JButton();
			modifyButton.setIcon(new ImageIcon(getClass().getResource(
					"/icons/server_view.png")));
			modifyButton
					.setToolTipText("modify selected connection");
			modifyButton.setPreferredSize(new Dimension(24, 24));
			modifyButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButton_ModifyActionPerformed(evt);
				}
			});
			modifyButton.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
				
					statusLabel.setText("Open the modification window to the selected connection");
				} 
				public void mouseExited(MouseEvent e) {
					
					statusLabel.setText(" ");
				} 
			}); 
		}
		return modifyButton;
	}
	
	/**
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getConnectionScrollPane() {
		if (connectionScrollPane == null) {
			connectionScrollPane = new JScrollPane();
			connectionScrollPane.setBorder(BorderFactory.createEmptyBorder(2,
					5, 0, 5));
			connectionScrollPane.setPreferredSize(new Dimension(150, 350));
			connectionScrollPane.setViewportView(getConnectionList());
			
		}
		return connectionScrollPane;
	}
	
	/**
	 * 
	 * @return JList
	 */
	private JList getConnectionList() {
		if (connectionList == null) {
			// The model is created here together with the list, so any code touching model must
			// run after getConnectionList.
			model = new DefaultListModel();
			connectionList = new JList(model);
			connectionList.setBorder(new EtchedBorder());
			connectionList.setToolTipText("Select a connection");
			// Every selection change, including the clearing done by updateConnectionList,
			// refreshes the property fields and the button states.
			connectionList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent evt) {
					connectionListValueChanged(evt);
				}
			});
		}
		return connectionList;
	}
	 
	/**
	 * Event called when addButton is pressed.
	 * 
	 * @param evt
	 */
	private void jButton_AddActionPerformed(ActionEvent evt) {
		// With a parent window the parent opens the create dialog; otherwise a standalone
		// CreateConnectionDialog is shown with no owner.
		if(hyperAdminUI != null)
			hyperAdminUI.showCreateConnectionDialog();
		else{
			// The second argument is true exactly when the manager has no default connection yet.
			CreateConnectionDialog addDial = new CreateConnectionDialog(null, DBConnectionManager.getInstance().getDefaultConnection() == null);
			addDial.setVisible(true);
		}
	} 
	
	/**
	 * Event called when delete is pressed.
	 * 
	 * @param evt
	 */
	private void jButton_DeleteActionPerformed(ActionEvent evt) {
		// Does nothing when nothing is selected, which JList reports as index -1.
		if(connectionList.getSelectedIndex() != -1){
			// Declared final so the background thread below can capture it.
			final Connection c = (Connection)connectionList.getSelectedValue();
			// The in-memory removal happens on the event thread; if the manager notifies its
			// observers, update refreshes the list right away.
			DBConnectionManager.getInstance().removeConnection(c);
			
			// The stored connection file is deleted on a separate thread so file work does not
			// hold up the dialog; errors there are only printed and do not undo the removal above.
			new Thread(new Runnable(){
				public void run() {
					try{
						ConnectionFile.delete(c);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}).start();
		}
	} 
	
	/**
	 * Event called when modify is pressed.
	 * 
	 * @param evt
	 */
	private void jButton_ModifyActionPerformed(ActionEvent evt) {
		
		// Passes the current selection to the edit dialog, either through the parent window or as
		// a standalone EditDialog with no owner.
		if(hyperAdminUI != null)
			hyperAdminUI.showEditConnectionDialog((Connection)connectionList.getSelectedValue());
			
		else{
			EditDialog editDial = new EditDialog(null,
					(Connection)connectionList.getSelectedValue());
			editDial.setVisible(true);
		}
	} 
	
	/**
	 * Event called when the connect button is pressed.
	 * 
	 * @param evt
	 */
	private void jButton_ConnectActionPerformed(ActionEvent evt) {
		
		// retry counts failed SQL attempts, at most three; connection stays null until an attempt
		// succeeds.
		int retry = 0;
		java.sql.Connection connection = null;
		
		try{
			// The login dialog receives every connection the manager holds as an array, so the
			// connection used below is the one returned by passDial.getConnection(), not the
			// selection in this list.
			LoginDialog passDial = new LoginDialog((JFrame)this.getParent(), 
					(Connection[])DBConnectionManager.getInstance().getConnections().toArray(
							new Connection[DBConnectionManager.getInstance().getConnections().size()]));
			 
			// The loop ends on a successful connection, after three SQL failures, or when the user
			// cancels, which forces retry to 3.
			while (retry < 3 && connection == null){
				// The same dialog object is shown again on each pass, so the user can re-enter the
				// login after a failure.
				passDial.setVisible(true);

				if (passDial.getUserChoice() == LoginDialog.APPROVE_OPTION){
					String login = passDial.getLogin();
					String password = passDial.getPassword();	
					
					// The database name is recorded before the attempt, so it is set even when
					// connecting fails.
					Database.getInstance().setDatabaseName(passDial.getConnection().getDBName());
					
					StringBuffer buf = new StringBuffer("jdbc:postgresql://");
					buf.append(passDial.getConnection().getHost());
					buf.append(":");
					buf.append(passDial.getConnection().getPort());
					buf.append("/");
					buf.append(passDial.getConnection().getDBName());
					String connectionString = buf.toString();
					
					logger.debug("login as <"+login+"> to jdbc url: "+connectionString);
					
					try{
						 // Loads the PostgreSQL driver class so that DriverManager can find it for
						 // the URL above.
						 Class.forName("org.postgresql.Driver");	
						 // Once this returns, connection is non-null. If a later query in this
						 // block throws, the connection is closed and the attempt counts as
						 // failed.
						 connection = DriverManager.getConnection(connectionString, login, password);
						 /* Insert the user in ha_user table if not available */
						 System.out.println("SELECT ha_user_insertion('"+login+"')");
						 // The login is bound as a parameter rather than concatenated into the SQL
						 // text.
						 PreparedStatement insertStmt = connection.prepareStatement("SELECT ha_user_insertion(?)");
						 insertStmt.setString(1, login);
						 insertStmt.executeQuery();
						 insertStmt.close();
						 
						 /* Retrieve current login informations */	
						 PreparedStatement userStmt = connection.prepareStatement("SELECT usesysid, usename FROM pg_user WHERE usename = ?");
						 userStmt.setString(1, login);
						 ResultSet rs = userStmt.executeQuery();
						 // Each matching row replaces the current user, so with several rows the
						 // last one wins; with none, the current user is left unchanged.
						 while (rs.next())
						 {
							 Database.getInstance().setCurrentUser(new User(rs.getInt(1), rs.getString(2)));
						 }
						 rs.close();
						 userStmt.close();
						
					}catch(SQLException e){
						e.printStackTrace();
						// getNextException adds any chained driver error to the logged message.
						logger.error(""+e.getSQLState() + " - "+ e.getMessage() + " (" + e.getNextException() + ")");
						JOptionPane.showMessageDialog(this.getParent(), 
								"Unable to connect to database...\n" +
								"Please check your login/password and connection parametter.",
								"Connection error", 
								JOptionPane.ERROR_MESSAGE);
						// Only SQL failures count toward the three attempts.
						++retry;
						if (connection != null) {
							try { connection.close(); } catch (SQLException ce) { }
							connection = null;
						}
					}catch(ClassNotFoundException e){
						// A missing driver does not increment retry, so after the error message
						// the loop shows the login dialog again.
						e.printStackTrace();
						logger.error("Didn't found the driver to connect (see the stack trace)...");
						JOptionPane.showMessageDialog(this.getParent(), 
								"Database Driver not found: org.postgresql.Driver.\n" +
								"Check your classpath and try again",
								"No connection found", 
								JOptionPane.ERROR_MESSAGE);
						logger.fatal(e);
					}
					
				}else{
					// the user did not approve the login dialog
					retry = 3;
					// With retry at 3 the loop ends here; the dialog is disposed once more after
					// the loop.
					passDial.dispose();
				}
			}
			// Releases the login dialog once the loop ends, whatever the outcome.
			passDial.dispose();
		}
		catch(Exception e){
			// Any other exception is only printed; the code below still runs and acts only if a
			// connection was obtained.
			e.printStackTrace();
		};
		/* Set the connection without exception, open the session as BDDDialog does and tell the windows */
		if(connection != null) {
			// The input queries object is stored before projects and locales are loaded through
			// it, and the CONNECTED event goes out last so listeners see the filled-in settings.
			Database.getInstance().setDatabaseConnection(connection);
			try {
				DBInputQueries dbInput = new DBInputQueries(connection);
				HASettings.getInstance().setInput(dbInput);
				HASettings.getInstance().setProjectList(dbInput.getProjects());
				HASettings.getInstance().setLocales(dbInput.getAllLanguage());
				HASettings.getInstance().setConnectedToDB(true);
				HASettings.getInstance().setOutput(new DBOutput(connection));
				Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.CONNECTED));
			} catch (SQLException e) {
				// If loading projects or locales throws, the connection stays stored in Database,
				// the settings set so far remain, and no CONNECTED event is dispatched.
				logger.error(e.getSQLState() + " - " + e.getMessage());
				JOptionPane.showMessageDialog(this.getParent(), e.getMessage(), "Connection error", JOptionPane.ERROR_MESSAGE);
			}
		}
	} 
	
	/**
	 * Ask for the deletion of the 
	 * selected connection
	 * 
	 * @return JButton
	 */
	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setIcon(new ImageIcon(getClass().getResource(
					"/icons/server_delete.png")));
			deleteButton.setToolTipText("delete selected connection");
			deleteButton.setPreferredSize(new Dimension(24, 24));
			// Clicks go to jButton_DeleteActionPerformed, which removes the selected connection
			// without asking for confirmation.
			deleteButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButton_DeleteActionPerformed(evt);
				}
			});
			deleteButton.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
				
					statusLabel.setText("Delete the selected connection");
				} 
				public void mouseExited(MouseEvent e) {
				
					statusLabel.setText(" ");
				} 
			});
		}
		return deleteButton;
	} 
	
	/**
	 * Update the property fields and buttons
	 * with the selected connection.
	 * 
	 * @param evt
	 */
	private void connectionListValueChanged(ListSelectionEvent evt) {
		try{
			// With no selection getSelectedValue returns null, the first getter call throws, and
			// the catch branch clears the fields and disables connect, delete and modify; this is
			// how the empty state is handled.
			Connection selectTemp = (Connection)connectionList.getSelectedValue();
			
			nameTextField.setText(selectTemp.getName());
			hostTextField.setText(selectTemp.getHost());
			dbNameTextField.setText(selectTemp.getDBName());
			// The port is held as an int and shown as its decimal text.
			portTextField.setText(Integer.toString(selectTemp.getPort()));
			defaultCheckBox.setSelected(selectTemp.isDefaultConnection());
			connectButton.setEnabled(true);
			deleteButton.setEnabled(true);
			modifyButton.setEnabled(true);
		}catch(Exception e){
			nameTextField.setText("");
			hostTextField.setText("");
			dbNameTextField.setText("");
			portTextField.setText("");
			defaultCheckBox.setSelected(false);
			connectButton.setEnabled(false);
			deleteButton.setEnabled(false);
			modifyButton.setEnabled(false);
		}
		
	} 
	
	/**
	 * Update the connection list when an update is
	 * posted by DBConnectionManager.
	 */
	public void update(Observable o, Object arg) {
		// Refills the list whatever the observable or the argument, reselecting the default
		// connection if one exists.
		updateConnectionList();
	}
	
}
