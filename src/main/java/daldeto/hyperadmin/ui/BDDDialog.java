/*
 * Runs the database frame of the admin tool. From it the user picks a saved PostgreSQL connection,
 * logs in, lists and loads or deletes projects, and starts the contiguity, neighbourhood, ratio
 * and export tools on the loaded project. Shared state lives in the HASettings singleton: the JDBC
 * connection, the connected flag, the project list, the current project code, and the input and
 * output query objects. Other windows learn of changes through HAGlobalEvent and MessageEvent
 * objects sent by the Dispatcher singleton. All buttons share one handler, actionPerformed, which
 * picks a branch from the action command and then calls changeStateButton so the enabled buttons
 * match the new state. The constructor must build the widgets before it fills the connection
 * combo, sets the buttons and fills the project table.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.Connection;
import daldeto.hyperadmin.entity.Project;
import daldeto.hyperadmin.entity.User;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.ConnectionFile;
import daldeto.hyperadmin.io.DBConnectionManager;
import daldeto.hyperadmin.io.DBInputQueries;
import daldeto.hyperadmin.io.DBOutput;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.MessageEvent;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.ui.IndeterminateSplashScreen;
import daldeto.hyperatlas.ui.UIToolkit;
import daldeto.hyperatlas.ui.lookandfeel.LookAndFeelSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.log4j.Logger;
import org.jdesktop.layout.GroupLayout;

/**
 * One listener serves every button built in initComponents: each registers this frame, and
 * actionPerformed tells them apart by the action command strings set there, compared without
 * regard to case. The MouseListener methods are empty.
 */
public class BDDDialog extends JFrame implements ActionListener, MouseListener {
	private static final long serialVersionUID = -4912112920678519811L;
	/**
	 * This logger is used by the contiguity and neighbourhood tools. The _log field below has the
	 * same category and is used everywhere else.
	 */
	static Logger logger=HCLoggerFactory.getInstance().getLogger(BDDDialog.class.getName());
	
	/**
	 * Classpath resource paths for the icons shown beside the status text in labelHelp. They are
	 * loaded with getClass().getResource each time a message is set.
	 */
	private static final String ICON_ERROR = "/icons/iconError.gif";
	private static final String ICON_HELP = "/icons/iconHelp.png";
	private static final String ICON_WARNING = "/icons/iconWarning.gif";  
	private static final String ICON_OK = "/icons/iconOK.gif";
	
	private JButton buttonConnect;
	private JButton buttonDelete;
	private JButton buttonDeleteConnection;
	private JButton buttonDisconnect;
	private JButton buttonExit;
	private JButton buttonExport;
	private JButton buttonLoad;
	private JButton buttonNeighbourhood;
	private JButton buttonNew;
	private JButton buttonRatio;
	private JButton buttonSimpleContiguity;
	private JComboBox comboboxConnection;
	private JTextField fieldLogin;
	private JPasswordField fieldPassword;
	private JLabel labelContiguity;
	private JLabel labelDatabase;
	private JLabel labelExport;
	private JLabel labelHelp;
	private JLabel labelLogin;
	private JLabel labelPassword;
	private JLabel labelRatios;
	private JLabel labelSelectProject;
	private JPanel panelConnection;
	private JPanel panelHelp;
	private JPanel panelProject;
	private JPanel panelTools;
	private JScrollPane scrollpaneProject;
	private JTable tableProject;
	/**
	 * True once a project has been loaded in this session, or at construction when the settings
	 * already hold a connection and a project code. It gates the four tool commands in
	 * actionPerformed and decides whether changeStateButton enables their buttons.
	 */
	private boolean isAProjectLoaded;
	private JButton buttonEdit;
	/**
	 * Array snapshot of the connection manager's list, refreshed by refreshListConnections.
	 * updateConnectionCombo builds its own local array and leaves this field as it was.
	 */
	private Connection[] connections;
	/**
	 * Model behind the connection combo. It is created in initComponents but only attached to the
	 * combo by refreshListConnections. changeStateButton reads its size to decide whether deleting
	 * a connection is possible.
	 */
	private DefaultComboBoxModel connectionComboBoxModel;
	
	/**
	 * Projects shown in the table, in row order, so a selected row index doubles as an index into
	 * this vector. Each refreshListProjects call replaces it, with the settings' list when
	 * connected and an empty vector when not.
	 */
	private Vector projects;
	



	static Logger _log = HCLoggerFactory.getInstance().getLogger(BDDDialog.class.getName());
	/**
	 * Localized message bundle. Labels, tooltips and help texts use getString, while the column
	 * headers and the delete confirmation prefix use getObject.
	 */
	protected HCResourceBundle _msg = HCResourceBundle.getInstance();
    


	/**
	 * Builds the frame and brings it in line with the shared settings, so a frame opened while
	 * already connected and with a project loaded starts with the tool buttons enabled.
	 */
	public BDDDialog() {
		// The look and feel is set before any component is created, so every widget built below
		// picks it up. If it is not supported, the stack trace is printed and construction goes on
		// with the current look and feel.
		try {
			UIManager.setLookAndFeel(LookAndFeelSettings.getInstance().getSelectedLookAndFeel());

    	} catch (UnsupportedLookAndFeelException ex) {
    		ex.printStackTrace();
    	}

        

        isAProjectLoaded = false;
        // Both conditions are needed: a project code left in the settings without a live
        // connection does not count as loaded.
        if (HASettings.getInstance().isConnectedToDB() && HASettings.getInstance().getProjectCode() != null ) {
        	isAProjectLoaded = true;
        }

        
        this.setTitle(_msg.getString("bdddialog.title"));
		
        // The order matters. initComponents creates the combo, its model and the table.
        // refreshListConnections fills the model that changeStateButton then checks for emptiness.
        // refreshListProjects replaces the table built in initComponents with one holding real
        // rows.
        initComponents();
        refreshListConnections(); 
        changeStateButton();
        refreshListProjects();
        // Centering happens after all the content is set, so it uses the final size that pack
        // computed in initComponents.
        UIToolkit.centerComponent(this);
    }
	

    /**
     * Creates every widget, registers this frame as their action listener, gives them localized
     * texts and tooltips, sets the action command strings that actionPerformed matches, and lays
     * out four titled panels with GroupLayout. It ends with pack, which sizes the frame from the
     * preferred sizes given here.
     */
    private void initComponents() {

        panelConnection = new JPanel();
        labelDatabase = new JLabel();
        labelLogin = new JLabel();
        buttonNew = new JButton();
        fieldPassword = new JPasswordField();
        fieldLogin = new JTextField();
        buttonConnect = new JButton();
        buttonDisconnect = new JButton();
        labelPassword = new JLabel();
        buttonDeleteConnection = new JButton();
        comboboxConnection = new JComboBox();
        panelProject = new JPanel();
        scrollpaneProject = new JScrollPane();
        tableProject = new JTable();
        labelSelectProject = new JLabel();
        buttonDelete = new JButton();
        buttonLoad = new JButton();
        panelTools = new JPanel();
        labelContiguity = new JLabel();
        buttonSimpleContiguity = new JButton();
        buttonNeighbourhood = new JButton();
        buttonRatio = new JButton();
        labelRatios = new JLabel();
        labelExport = new JLabel();
        buttonExport = new JButton();
        buttonExit = new JButton();
        panelHelp = new JPanel();
        labelHelp = new JLabel();
        
        // Registration must cover every button whose action command is handled in actionPerformed;
        // a button left out here would do nothing when clicked.
        buttonNew.addActionListener(this);
        buttonDeleteConnection.addActionListener(this);
        buttonConnect.addActionListener(this);
        buttonDisconnect.addActionListener(this);
        buttonLoad.addActionListener(this);
        buttonDelete.addActionListener(this);
        buttonSimpleContiguity.addActionListener(this);
        buttonNeighbourhood.addActionListener(this);
        buttonRatio.addActionListener(this);
        buttonExport.addActionListener(this);
        buttonExit.addActionListener(this);
        
        buttonNew.setToolTipText(_msg.getString("bdddialog.button.tooltip.newconnection"));
        buttonDeleteConnection.setToolTipText(_msg.getString("bdddialog.button.tooltip.deleteconnection"));
        buttonConnect.setToolTipText(_msg.getString("bdddialog.button.tooltip.connectdb"));
        buttonDisconnect.setToolTipText(_msg.getString("bdddialog.button.tooltip.disconnectdb"));
        buttonLoad.setToolTipText(_msg.getString("bdddialog.button.tooltip.load"));
        buttonDelete.setToolTipText(_msg.getString("bdddialog.button.tooltip.deleteproject"));
        buttonSimpleContiguity.setToolTipText(_msg.getString("bdddialog.button.tooltip.calculsimplecontig"));
        buttonNeighbourhood.setToolTipText(_msg.getString("bdddialog.button.tooltip.addneighbourhood"));
        buttonRatio.setToolTipText(_msg.getString("bdddialog.button.tooltip.editratios"));
        buttonExport.setToolTipText(_msg.getString("bdddialog.button.tooltip.export"));
        buttonExit.setToolTipText(_msg.getString("bdddialog.button.tooltip.close"));
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);


        panelConnection.setBorder(BorderFactory.createTitledBorder(_msg.getString("bdddialog.border.title.connection")));

        labelDatabase.setText(_msg.getString("bdddialog.label.database"));

        labelLogin.setText(_msg.getString("bdddialog.label.login"));

        buttonNew.setText(_msg.getString("bdddialog.button.title.newconnection"));
        // Action command strings are the contract with actionPerformed. Renaming one here without
        // changing the matching branch silently disables that button.
        buttonNew.setActionCommand("New");

        buttonConnect.setText(_msg.getString("bdddialog.button.title.connectdb"));
        buttonConnect.setActionCommand("Connect");

        buttonDisconnect.setText(_msg.getString("bdddialog.button.title.disconnectdb"));
        buttonDisconnect.setActionCommand("Disconnect");

        labelPassword.setText(_msg.getString("bdddialog.label.password"));

        buttonDeleteConnection.setText(_msg.getString("bdddialog.button.title.deleteconnection"));
        buttonDeleteConnection.setActionCommand("DeleteConnection");
        
        // The model stays empty here. refreshListConnections fills it and sets it on the combo
        // after initComponents returns.
        connectionComboBoxModel = new DefaultComboBoxModel();
        


        // Login and password sit on one row, with the connection combo below them, stretching from
        // a preferred 361 pixels, and the New button to its right. Delete connection, Connect and
        // Disconnect line up at the trailing edge of a further row.
        org.jdesktop.layout.GroupLayout panelConnectionLayout = new org.jdesktop.layout.GroupLayout(panelConnection);
        panelConnection.setLayout(panelConnectionLayout);
        panelConnectionLayout.setHorizontalGroup(
            panelConnectionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelConnectionLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelConnectionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panelConnectionLayout.createSequentialGroup()
                        .add(panelConnectionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(labelLogin)
                            .add(labelDatabase))
                        .add(23, 23, 23)
                        .add(panelConnectionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(panelConnectionLayout.createSequentialGroup()
                                .add(fieldLogin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 124, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 32, Short.MAX_VALUE)
                                .add(labelPassword, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 79, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(fieldPassword, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 122, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, comboboxConnection, 0, 361, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(buttonNew))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, panelConnectionLayout.createSequentialGroup()
                        .add(buttonDeleteConnection)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(buttonConnect)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(buttonDisconnect)))
                .addContainerGap())
        );

        // The button row is pushed 39 pixels below the credential row, which leaves room for the
        // combo row that the parallel group places beside it.
        panelConnectionLayout.setVerticalGroup(
            panelConnectionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, panelConnectionLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelConnectionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(panelConnectionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(fieldLogin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(labelLogin))
                    .add(panelConnectionLayout.createSequentialGroup()
                        .add(panelConnectionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(fieldPassword, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(labelPassword))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)))
                .add(panelConnectionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panelConnectionLayout.createSequentialGroup()
                        .add(39, 39, 39)
                        .add(panelConnectionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(buttonDisconnect)
                            .add(buttonConnect)
                            .add(buttonDeleteConnection)))
                    .add(panelConnectionLayout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(panelConnectionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(labelDatabase)
                            .add(buttonNew)
                            .add(comboboxConnection, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))))
        );

        panelProject.setBorder(BorderFactory.createTitledBorder(_msg.getString("bdddialog.border.title.project")));

        // Column headers are set now, so an empty table still shows code, description and date
        // before any project has been read.
        Vector vLabelCol = new Vector();
		vLabelCol.add(_msg.getObject("bdddialog.column.label.id"));
		vLabelCol.add(_msg.getObject("bdddialog.column.label.desc"));
		vLabelCol.add(_msg.getObject("bdddialog.column.label.date"));
		// This table, built from an empty row vector, replaces the one created above and is itself
		// replaced on each refreshListProjects call. Single selection keeps the selected row a
		// single index into the projects vector.
		tableProject = new JTable(new Vector(),vLabelCol);
        tableProject.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        scrollpaneProject.setViewportView(tableProject);

        labelSelectProject.setText(_msg.getString("bdddialog.label.select"));

        buttonDelete.setText(_msg.getString("bdddialog.button.tooltip.deleteproject"));
        buttonDelete.setActionCommand("Delete");

        buttonLoad.setText(_msg.getString("bdddialog.button.title.load"));
        buttonLoad.setActionCommand("Load");

        // Load and Delete sit under the project table at the trailing edge. The scroll pane
        // stretches horizontally from 496 pixels.
        org.jdesktop.layout.GroupLayout panelProjectLayout = new org.jdesktop.layout.GroupLayout(panelProject);
        panelProject.setLayout(panelProjectLayout);
        panelProjectLayout.setHorizontalGroup(
            panelProjectLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelProjectLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelProjectLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labelSelectProject)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, scrollpaneProject, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 496, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, panelProjectLayout.createSequentialGroup()
                        .add(buttonLoad)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(buttonDelete)))
                .addContainerGap())
        );
        // The scroll pane has a fixed preferred height of 87 pixels, so long project lists scroll
        // instead of growing the panel.
        panelProjectLayout.setVerticalGroup(
            panelProjectLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelProjectLayout.createSequentialGroup()
                .add(labelSelectProject)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scrollpaneProject, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 87, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelProjectLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(buttonDelete)
                    .add(buttonLoad)))
        );

        panelTools.setBorder(BorderFactory.createTitledBorder(_msg.getString("bdddialog.border.title.tools")));

        labelContiguity.setText(_msg.getString("bdddialog.label.contig"));

        buttonSimpleContiguity.setText(_msg.getString("bdddialog.button.title.calculsimplecontig"));
        buttonSimpleContiguity.setActionCommand("Contiguity");
        

        buttonNeighbourhood.setText(_msg.getString("bdddialog.button.title.addneighbourhood"));
        buttonNeighbourhood.setActionCommand("Neighbourhood");

        buttonRatio.setText(_msg.getString("bdddialog.button.title.editratios"));
        buttonRatio.setActionCommand("Ratios");
        

        labelRatios.setText(_msg.getString("bdddialog.label.ratio"));

        labelExport.setText(_msg.getString("bdddialog.label.export"));

        buttonExport.setText(_msg.getString("bdddialog.button.title.export"));
        buttonExport.setActionCommand("Hypfile");

        // Tool buttons for contiguity, ratios and export share one column and stretch to the same
        // width. The neighbourhood button sits to the right of the contiguity button, on the same
        // row.
        org.jdesktop.layout.GroupLayout panelToolsLayout = new org.jdesktop.layout.GroupLayout(panelTools);
        panelTools.setLayout(panelToolsLayout);
        panelToolsLayout.setHorizontalGroup(
            panelToolsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelToolsLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelToolsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labelContiguity)
                    .add(labelRatios)
                    .add(labelExport))
                .add(44, 44, 44)
                .add(panelToolsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(buttonExport, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(buttonRatio, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(buttonSimpleContiguity, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(buttonNeighbourhood)
                .addContainerGap(98, Short.MAX_VALUE))
        );
        panelToolsLayout.setVerticalGroup(
            panelToolsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelToolsLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelToolsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelContiguity)
                    .add(buttonSimpleContiguity)
                    .add(buttonNeighbourhood))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelToolsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelRatios)
                    .add(buttonRatio))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelToolsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelExport)
                    .add(buttonExport))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        buttonExit.setText(_msg.getString("bdddialog.button.title.close"));
        buttonExit.setActionCommand("Exit");  

        // labelHelp is the status line. It starts empty, and actionPerformed later sets its text
        // and one of the icons to report the outcome of each command.
        labelHelp.setText("");

        org.jdesktop.layout.GroupLayout panelHelpLayout = new org.jdesktop.layout.GroupLayout(panelHelp);
        panelHelp.setLayout(panelHelpLayout);
        panelHelpLayout.setHorizontalGroup(
            panelHelpLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelHelpLayout.createSequentialGroup()
                .add(labelHelp, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
                .add(20, 20, 20))
        );
        panelHelpLayout.setVerticalGroup(
            panelHelpLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, panelHelpLayout.createSequentialGroup()
                .addContainerGap()
                .add(labelHelp, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE))
        );

        // The top-level layout stacks the connection, project and tools panels. The help panel and
        // the Exit button share the bottom row.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panelTools, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panelProject, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panelConnection, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(panelHelp, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(buttonExit)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)))
                .addContainerGap())
        );

        // The connection panel has a fixed height of 131 pixels, while the project and tools
        // panels take their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(panelConnection, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 131, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelProject, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(16, 16, 16)
                .add(panelTools, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(31, 31, 31)
                        .add(buttonExit))
                    .add(layout.createSequentialGroup()
                        .add(15, 15, 15)
                        .add(panelHelp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack must come after every layout is set; the constructor then centers the frame using
        // this size.
        pack();
    }


	/**
	 * Picks one branch by action command, then refreshes the buttons. Commands that need a project
	 * row or a loaded project check that in the branch condition. When the check fails, control
	 * falls through to later branches, and only Edit, Load and Delete without a selection reach
	 * the warning at the end.
	 */
	public void actionPerformed(ActionEvent evt) {

		// The selection is read before any branch runs because Load, Edit and Delete all use it.
		// Rows are built from projects in the same order, so row index 2 is the project at
		// projects index 2.
		boolean isARowSelected = false;
		Project selectedProject = null;
		if (tableProject.getSelectedRow() != -1)  { 
			selectedProject = (Project)projects.get(tableProject.getSelectedRow());
			isARowSelected = true;
		}
	
		
		// dispose ends this frame only. The changeStateButton call at the end still runs on the
		// disposed frame's buttons.
		if(evt.getActionCommand().equalsIgnoreCase("Exit")) { 
			this.dispose();
		}
		else if(evt.getActionCommand().equalsIgnoreCase("Ok")) { 
			JOptionPane.showMessageDialog(this,evt.getActionCommand());
			
		}
		else if(evt.getActionCommand().equalsIgnoreCase("Connect")) {
			// The password is copied out of the char array into a String so it can be passed to
			// DriverManager.
			String password = String.copyValueOf( fieldPassword.getPassword());
			String login = fieldLogin.getText();
			// Connecting needs a non-empty password, a non-empty login and a selected saved
			// connection; otherwise the help line explains how to connect.
			if (!password.equalsIgnoreCase("") && !login.equalsIgnoreCase("") && comboboxConnection.getSelectedIndex() != -1) {
				Connection connect = (Connection) comboboxConnection.getSelectedItem();
				String connectionString = "jdbc:postgresql://"+connect.getHost()+":"+connect.getPort()+"/"+connect.getDBName();

				// Only this attempt's connection counts as connected below. A failed attempt leaves
				// the connection held from an earlier one in place.
				java.sql.Connection connected = null;
				try {
					// Loading the driver class by name registers it with DriverManager. If it is
					// absent, the ClassNotFoundException branch shows the no-driver message and
					// nothing is logged.
					Class.forName("org.postgresql.Driver");
					java.sql.Connection connection = DriverManager.getConnection(connectionString, login, password);
					
					//lors de la connection, doit etre creer dans la db un utilisateur si il n'existe pas !
					PreparedStatement insertStmt = connection.prepareStatement("SELECT ha_user_insertion(?)");
					// The login is bound as a parameter before the query runs, so the user
					// function gets it as a value, not as SQL text.
					insertStmt.setString(1, login);
					insertStmt.executeQuery();
					// The system catalog lookup gives the numeric id and name the settings keep as
					// the current user.
					PreparedStatement stmt = connection.prepareStatement("SELECT usesysid, usename FROM pg_user WHERE usename = ?");
					stmt.setString(1, login);
					ResultSet rs = stmt.executeQuery();
					// If several rows match, the last one wins. If none match, the current user in
					// the settings is left as it was.
					while ( rs.next() ) {
						HASettings.getInstance().setCurrentUser(new User(rs.getInt(1), rs.getString(2)));
					}
					
					// This is reached only when every step above succeeded. Any exception skips
					// it, and then the settings keep the connection and database name they held.
					HASettings.getInstance().setDatabaseName(connect.getDBName());
					HASettings.getInstance().setDatabaseConnection(connection);
					connected = connection;

				} catch (SQLException e) {		
					// SQL failures are logged with their SQL state and chained exception, and the
					// user sees a generic failure dialog.
					e.printStackTrace();
					_log.error(e.getSQLState()+" - "+e.getMessage()+" ("+e.getNextException()+")");
					JOptionPane.showMessageDialog(this, _msg.getString("message.connection.failure"), _msg.getString("message.connection.error"), JOptionPane.ERROR_MESSAGE);
					
				} catch (ClassNotFoundException e) {
					JOptionPane.showMessageDialog(this, _msg.getString("message.connection.noDriver"),_msg.getString("message.connection.noConnectionFound"), JOptionPane.ERROR_MESSAGE);
					
				} catch (Exception e) {
					// Any other failure shows the same dialog as an SQL failure.
					e.printStackTrace();
					_log.error(e.getMessage()+" - "+e.getMessage());
					JOptionPane.showMessageDialog(this, _msg.getString("message.connection.failure"), _msg.getString("message.connection.error"), JOptionPane.ERROR_MESSAGE);
				}
				
				// Input and output objects, the project list and the languages are set up only
				// when this attempt connected.
				if (connected != null) {
					try {
						// The input object is built on the connection just stored in the settings,
						// and every query below goes through it.
						DBInputQueries dbInput = new DBInputQueries(HASettings.getInstance().getDatabaseConnection());
						HASettings.getInstance().setInput(dbInput);		
						HASettings.getInstance().setProjectList(dbInput.getProjects());
						
						HASettings.getInstance().setLocales(dbInput.getAllLanguage());				
						// The connected flag is set only after the project list and the languages
						// were read. If one of those reads throws, the flag stays as it was, and
						// the changeStateButton call at the end leaves Connect enabled.
						HASettings.getInstance().setConnectedToDB(true);				
						HASettings.getInstance().setOutput(new DBOutput(HASettings.getInstance().getDatabaseConnection()));
						
						// The event, the list refresh and the help text follow only when the
						// queries above succeeded.
						Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.CONNECTED));
						// refreshListProjects reads the project list and connected flag stored
						// just above, so the table shows the projects from this connection.
						refreshListProjects();
						labelHelp.setText(_msg.getString("bdddialog.help.connectok"));
						labelHelp.setIcon(new ImageIcon(getClass().getResource(ICON_HELP)));
					} catch (SQLException e) {
						e.printStackTrace();
						labelHelp.setText(_msg.getString("message.connection.failure"));
						labelHelp.setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));
					}
				}
			}
			else {
				// Reached when the login, the password or the connection choice is missing;
				// nothing is sent to the database.
				labelHelp.setText(_msg.getString("bdddialog.help.howtoconnect"));
				labelHelp.setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));
			}
		} 
		else if(evt.getActionCommand().equalsIgnoreCase("Disconnect")) { 
			// The disconnect itself is left to whatever handles the event. refreshListProjects
			// then reads the connected flag and shows an empty table when that flag is false.
			Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.DISCONNECT));
			refreshListProjects();
			// Clearing the flag here disables the tool buttons in the changeStateButton call at
			// the end, whatever the settings still hold.
			isAProjectLoaded = false;
		} 
		else if(evt.getActionCommand().equalsIgnoreCase("New")) {
			// The frame hides while the creation dialog is shown and reappears at the end of this
			// branch, after the combo has been refreshed.
			CreateConnectionDialog createDialog = new CreateConnectionDialog(null, false);
			this.setVisible(false);
			createDialog.setVisible(true);
			try {
				// updateConnectionCombo throws when the manager's list is empty, which sends
				// control to the catch and shows the add-failed message.
				updateConnectionCombo();
				labelHelp.setText(_msg.getString("bdddialog.help.connection.add.ok"));
				labelHelp.setIcon(new ImageIcon(getClass().getResource(ICON_OK)));
			} catch (Exception e) { 
				labelHelp.setText(_msg.getString("bdddialog.help.connection.add.nok"));
				labelHelp.setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));
				e.printStackTrace();
			}
			this.setVisible(true);
		}
		else if(evt.getActionCommand().equalsIgnoreCase("DeleteConnection")) {
			try {
				// The selected connection is removed from storage first, then the combo is rebuilt
				// from the manager. When that removal leaves the list empty, updateConnectionCombo
				// throws, so the catch shows the delete-failed text.
				ConnectionFile.delete( (Connection) comboboxConnection.getSelectedItem() );
				updateConnectionCombo();
				labelHelp.setText(_msg.getString("bdddialog.help.connection.delete.ok"));
				labelHelp.setIcon(new ImageIcon(getClass().getResource(ICON_WARNING)));
			} catch (Exception e) {
				labelHelp.setText(_msg.getString("bdddialog.help.connection.delete.nok"));
				labelHelp.setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));
				e.printStackTrace();
			} 
		}
		else if(evt.getActionCommand().equalsIgnoreCase("Load") && isARowSelected) {
			// The code is stored before the event is dispatched, so anything handling the event
			// can read it from the settings.
			HASettings.getInstance().setProjectCode(selectedProject.getCode());
			Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.LOAD_PROJECT));
			isAProjectLoaded = true;
			
		}
		else if(evt.getActionCommand().equalsIgnoreCase("Edit") && isARowSelected) { 
			JOptionPane.showMessageDialog(this,evt.getActionCommand());
			
		} else if(evt.getActionCommand().equalsIgnoreCase("Delete") && isARowSelected) { 
			// showConfirmDialog returns 0 for the Yes button. Any other answer, including closing
			// the dialog, leaves the project in place.
			if (JOptionPane.showConfirmDialog(this, _msg.getObject("bdddialog.help.connection.deleteproject.confirm")+selectedProject.getCode()+" ?", "", JOptionPane.YES_NO_OPTION) == 0) {
				// the thread name carries the code of the project to delete
				Thread t = new Thread(selectedProject.getCode()) { 
					public void run()
				    {
						// Buttons are disabled for the length of the deletion so no other command
						// starts meanwhile.
						disableAllButtons();
						
						// The splash screen stays up while deleteProject runs and is disposed once
						// it returns, whatever the result.
						IndeterminateSplashScreen iss = new IndeterminateSplashScreen(_msg.getString("bddialog.thread.delete")+getName());
						iss.setVisible(true);
				        // The output object's deleteProject returns whether the deletion
				        // succeeded. Its result drives both the broadcast message and the help
				        // line below.
				        boolean isDeleted = HASettings.getInstance().getOutput().deleteProject(getName());
				        iss.setVisible(false);
				        iss.dispose();
				        
				        if (isDeleted) {
				        	Dispatcher.getInstance().dispatchEvent(new MessageEvent(501,"Project "+getName()+" has been successfully deleted !"));
				        }
				        else {
				        	Dispatcher.getInstance().dispatchEvent(new MessageEvent(501,"Project "+getName()+" isn't deleted !"));
				        }
						
				        // the main window has closed the project deleted if it was the one loaded (HA 1)
				        isAProjectLoaded = HASettings.getInstance().getProjectCode() != null;
				        
						// The table is rebuilt from the settings' project list, and the row
						// selection is lost because refreshListProjects creates a new table.
						refreshListProjects();
						enableAllButtons();
						// enableAllButtons turns on both Connect and Disconnect, so
						// changeStateButton must follow it to turn off whichever the connection
						// state rules out.
						changeStateButton();
						
				        if (isDeleted) {
				        	labelHelp.setText(_msg.getString("bdddialog.help.connection.deleteproject.ok"));
				        	labelHelp.setIcon(new ImageIcon(getClass().getResource(ICON_OK)));
				        }
				        else  {
				        	labelHelp.setText(_msg.getString("bdddialog.help.connection.deleteproject.nok"));
				        	labelHelp.setIcon(new ImageIcon(getClass().getResource("/icons/iconError.gif")));				        	
				        }
				    }
				};
				t.start();
			}
			
		} 
		else if(evt.getActionCommand().equalsIgnoreCase("Hypfile") && isAProjectLoaded) {
			// Export, ratios, contiguity and neighbourhood run only with a project loaded. Without
			// one, these commands match no branch and only the final changeStateButton call runs.
			Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.EXPORT_HYP));

		} 
		else if(evt.getActionCommand().equalsIgnoreCase("Ratios") && isAProjectLoaded) {
			// The ratios dialog is built with no arguments.
			PertinentRatiosDialog prd = new PertinentRatiosDialog();
			prd.setVisible(true);
			
		} 
		else if(evt.getActionCommand().equalsIgnoreCase("Contiguity") && isAProjectLoaded) {
			try {
				// addSimpleContiguity is called statically with no arguments. Any exception it
				// throws is logged and shown to the user with its message.
				CreateNeighbourhoodDialog.addSimpleContiguity();
				labelHelp.setText(_msg.getString("bdddialog.help.contig.ok"));
				labelHelp.setIcon(new ImageIcon(getClass().getResource(ICON_OK)));
			} catch (Exception e) {
				logger.error("simple contiguity not added", e);
				JOptionPane.showMessageDialog(this, e.getMessage(), _msg.getString("message.error"), JOptionPane.ERROR_MESSAGE);
			}
		} 
		else if(evt.getActionCommand().equalsIgnoreCase("Neighbourhood") && isAProjectLoaded) {
			try {
				// the dialog lists the project's contiguities by name
				HashMap<String, String> contiguities = new HashMap<String, String>();
				// The map is keyed by localized name with the code as value, built through the
				// Settings input and locale rather than HASettings. Two codes sharing a name keep
				// only the code put last.
				for (String code : Settings.getInput().getAllContiguityCodes())
					contiguities.put(Settings.getInput().getContiguityName(code, Settings.getInstance().getLocale()), code);
				CreateNeighbourhoodDialog dialog = new CreateNeighbourhoodDialog(this, contiguities);
				dialog.setVisible(true);
				// Neighbourhoods are added only when the user approved the dialog. Any other
				// choice changes nothing and leaves the help line as it was.
				if (dialog.getUserChoice() == CreateNeighbourhoodDialog.APPROVE_OPTION) {
					dialog.addNeighbourhoods();
					labelHelp.setText(_msg.getString("bdddialog.help.neighbourhood.ok"));
					labelHelp.setIcon(new ImageIcon(getClass().getResource(ICON_OK)));
				}
			} catch (Exception e) {
				logger.error("neighbourhood not added", e);
				JOptionPane.showMessageDialog(this, e.getMessage(), _msg.getString("message.error"), JOptionPane.ERROR_MESSAGE);
			}
		} 
		else if (!isARowSelected && (evt.getActionCommand().equalsIgnoreCase("Edit") || evt.getActionCommand().equalsIgnoreCase("Load") || evt.getActionCommand().equalsIgnoreCase("Delete"))) {
			labelHelp.setText(_msg.getString("bdddialog.help.load.noselection"));
			labelHelp.setIcon(new ImageIcon(getClass().getResource(ICON_WARNING)));
		}
	
		
		// Runs after every branch, including Exit and commands that matched no branch, so the
		// buttons always reflect the latest connected flag and isAProjectLoaded.
		changeStateButton();
	}
	
	/**
	 * Rebuilds the combo from the connection manager and selects the default connection, or
	 * nothing if none is marked default.
	 */
	private void refreshListConnections() {
		// The manager's list is copied into a typed array of the same size.
		connections = (Connection[])DBConnectionManager.getInstance().getConnections().toArray(new Connection[DBConnectionManager.getInstance().getConnections().size()]);
		if (connectionComboBoxModel.getSize() > 0) {
			connectionComboBoxModel.removeAllElements();
		}
		// Starting at -1 means no selection unless a default connection is found. With three
		// connections where the second and third are marked default, the loop ends with index 2,
		// the last one marked.
		int selectedIndex = -1;
		
		for (int i = 0; i < connections.length; i++) {
			connectionComboBoxModel.addElement(connections[i]);
			
			if ( connections[i].isDefaultConnection() )
				selectedIndex = i;
		}
		
		comboboxConnection.setModel(connectionComboBoxModel);
		// setSelectedIndex(-1) clears the selection that DefaultComboBoxModel makes automatically
		// when its first element is added, so without a default the combo shows nothing selected.
		comboboxConnection.setSelectedIndex(selectedIndex);
	}
	
	/**
	 * Rebuilds the project table from the settings and replaces the projects field, keeping row i
	 * matched to project i.
	 */
	private void refreshListProjects() {
		// When not connected, the empty vector stays and the table shows headers only.
		projects = new Vector();
		if (HASettings.getInstance().isConnectedToDB()) {
			projects = HASettings.getInstance().getProjectList();
		}
		
		// build table projets
		Vector vRowsProjects = new Vector();
		
		// Each project becomes one row of code, description and creation date. Two projects give a
		// two-row table.
		for (int i=0; i<projects.size(); i++) {
			
			Project curProj = (Project)projects.get(i);
			Vector curRow = new Vector();
			
			curRow.add(curProj.getCode());
			curRow.add(curProj.getDescription());
			curRow.add(curProj.getCreation_date());
			vRowsProjects.add(curRow);
		}

		Vector vLabelCol = new Vector();
		vLabelCol.add(_msg.getObject("bdddialog.column.label.id"));
		vLabelCol.add(_msg.getObject("bdddialog.column.label.desc"));
		vLabelCol.add(_msg.getObject("bdddialog.column.label.date"));
		
		tableProject.removeAll();
		// A new table is created each time rather than replacing the model, so the selection mode
		// must be set again below.
		tableProject = new JTable(vRowsProjects,vLabelCol);
        tableProject.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        scrollpaneProject.repaint();
        // The new table only becomes visible once it is set as the viewport's view. The old table
        // is no longer displayed.
        scrollpaneProject.setViewportView(tableProject);
	}
	
	/**
	 * Sets which buttons are enabled from the connected flag in the settings and isAProjectLoaded.
	 * Load, Delete and Exit are never touched here, so they keep whatever state they had last.
	 */
	private void changeStateButton() {
		
		// While connected, the connection can't be changed or created: Connect, New and Delete
		// connection are off, and Disconnect is on.
		if (HASettings.getInstance().isConnectedToDB()) {
			buttonConnect.setEnabled(false);
			buttonDisconnect.setEnabled(true);
			
			buttonNew.setEnabled(false);
			buttonDeleteConnection.setEnabled(false);
			// The four tool buttons follow isAProjectLoaded only while connected.
			if ( isAProjectLoaded ) {
				buttonNeighbourhood.setEnabled(true);
				buttonExport.setEnabled(true);
				buttonRatio.setEnabled(true);
				buttonSimpleContiguity.setEnabled(true);
			}
			else {
				buttonNeighbourhood.setEnabled(false);
				buttonExport.setEnabled(false);
				buttonRatio.setEnabled(false);
				buttonSimpleContiguity.setEnabled(false);
			}
			
		} 
		else  {
			buttonConnect.setEnabled(true);
			buttonDisconnect.setEnabled(false);
			
			buttonNew.setEnabled(true);
			buttonDeleteConnection.setEnabled(true);
			buttonNeighbourhood.setEnabled(false);
			buttonExport.setEnabled(false);
			buttonRatio.setEnabled(false);
			buttonSimpleContiguity.setEnabled(false);
		}
		
		// This check comes last so it wins over the disconnected case above: with no saved
		// connections there is nothing to delete.
		if ( connectionComboBoxModel.getSize() == 0 ) {
			buttonDeleteConnection.setEnabled(false);
		}
	}
	
	 /**
	  * Sets the enabled flag to false on the connection, project and exit buttons. The
	  * delete-project thread calls this before it starts working.
	  */
	 protected void disableAllButtons() {
		 // The four tool buttons are left as they were; only connection, project and exit buttons
		 // are covered.
		 buttonExit.setEnabled(false);
		 buttonDelete.setEnabled(false);
		 buttonDeleteConnection.setEnabled(false);
		 buttonLoad.setEnabled(false);
		 buttonNew.setEnabled(false);
		 buttonConnect.setEnabled(false);
		 buttonDisconnect.setEnabled(false);
	 }
	 
	 /**
	  * Sets the enabled flag to true on the connection, project and exit buttons. The
	  * delete-project thread calls this, then changeStateButton, when it is done.
	  */
	 protected void enableAllButtons() {
		 // Disconnect and Connect both become enabled here, whatever the connection state.
		 buttonExit.setEnabled(true);
		 buttonDelete.setEnabled(true);
		 buttonDeleteConnection.setEnabled(true);
		 buttonLoad.setEnabled(true);
		 buttonNew.setEnabled(true);
		 buttonConnect.setEnabled(true);
		 buttonDisconnect.setEnabled(true);
	 }
	
	/**
	 * Refills the combo model in place from the connection manager, selecting the last connection
	 * marked as default. It throws when there are no saved connections, before the model is
	 * cleared, so the old entries stay in that case.
	 */
	public void updateConnectionCombo() throws Exception { 
		
		Connection[] connections = (Connection[])DBConnectionManager.getInstance().getConnections().toArray(new Connection[DBConnectionManager.getInstance().getConnections().size()]);
		// The exception message is not shown; callers catch it and show their own failure text.
		if (connections.length <= 0) throw new Exception ("Connection list empty.");
		
		// Clearing resets the model's selection, so the first element added below is selected
		// automatically by DefaultComboBoxModel. That first connection stays selected unless a
		// later one is marked default.
		connectionComboBoxModel.removeAllElements();
		for (int i = 0; i < connections.length; i++) {
			connectionComboBoxModel.addElement(connections[i]);
			
			// Unlike refreshListConnections, this sets the selection on the model, and several
			// default connections leave the last one selected.
			if ( connections[i].isDefaultConnection() )
				connectionComboBoxModel.setSelectedItem(connections[i]);
		}
	}
	

	/**
	 * These empty bodies are required by MouseListener; no mouse event changes state in this
	 * frame.
	 */
	public void mouseClicked(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
}
