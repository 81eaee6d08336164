/*
 * Turns the login panel into a wizard step and handles its four buttons. The constructor builds a
 * LoginBDDWizard and registers itself as the listener for its buttons. actionPerformed then
 * branches on the action command. A successful connect builds a PostgreSQL JDBC URL from the
 * selected Connection, opens it, registers and looks up the user, and stores the connection, input
 * and output objects, projects, locales and connected flag in the HASettings singleton before
 * dispatching a CONNECTED event. After any button press, aboutToDisplayPanel re-reads that flag to
 * enable or disable Next.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.Connection;
import daldeto.hyperadmin.entity.User;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.ConnectionFile;
import daldeto.hyperadmin.io.DBInputQueries;
import daldeto.hyperadmin.io.DBOutput;
import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.misc.HCLoggerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;
import org.postgresql.util.PSQLException;

/**
 * Login descriptor panel for app
 *
 */

public class LoginBDDWizardDescriptor extends WizardPanelDescriptor
    implements ActionListener{
	
    /**
     * Key under which the constructor registers this panel with the wizard.
     */
    public final static String IDENTIFIER = "LOGIN_BDD_PANEL";
	
    /**
     * Resource paths for the icons shown next to the help label text; the warning icon is used
     * only after a successful delete.
     */
    private final static String ICON_ERROR = "/icons/iconError.gif";
    private final static String ICON_WARNING = "/icons/iconWarning.gif";
    private final static String ICON_OK = "/icons/iconOK.gif";

    /**
     * Built once in the constructor; every read of login, password, selection and help label in
     * actionPerformed goes through its getters.
     */
    LoginBDDWizard window;
    static Logger _log = HCLoggerFactory.getInstance().getLogger(LoginBDDWizardDescriptor.class.getName());

    /** The resource bundle with localized messages */
    protected HCResourceBundle _msg;
	
    /**
     * The panel must exist before listeners are added; constructing it already fills the combo
     * from DBConnectionManager and preselects the default connection.
     */
    public LoginBDDWizardDescriptor() {
        _msg = HCResourceBundle.getInstance();
        window = new LoginBDDWizard();
        window.addButtonActionListener(this);
        setPanelDescriptorIdentifier(IDENTIFIER);
        setPanelComponent(window);
    }
	
    @Override
    public Object getNextPanelDescriptor() {
        // Next leads to "COMMIT" when the settings report the from-file wizard, otherwise to
        // "LOAD_PANEL".
        if(((HASettings) HASettings.getInstance()).isFromFileWizard()){
            return "COMMIT";
        }
        return "LOAD_PANEL";
    }
	
    @Override
    public Object getBackPanelDescriptor() {
        // Back depends on the wizard's own from-file choice, not on HASettings.
        if(this.getWizard().isFromFileSelected()){
            return "COMMIT_OR_NOT";
        }else{
            return "TYPE_IMPORT_CHOOSE_PANEL";
        }
    }
	
    @Override
    public void aboutToDisplayPanel() {
		
        // Next is enabled only while the shared connected flag is true; that flag is set only
        // after the post-connect queries succeed.
        if (((HASettings) HASettings.getInstance()).isConnectedToDB()==true) {
            getWizard().setNextFinishButtonEnabled(true);
        } else {
            getWizard().setNextFinishButtonEnabled(false);
        }
        getWizard().setBackButtonEnabled(true);
    }
	
    @Override
    public void displayingPanel() {
    }
	
    @Override
    public void aboutToHidePanel() {
    }
	
    /**
     * Deal with the press of the buttons "Connect", "Disconnect", "New" and "Delete"
     */
    public void actionPerformed(ActionEvent evt) {

        // Matching ignores case because the panel sets lower-case commands ("connect",
        // "disconnect", "new", "delete").
        if (evt.getActionCommand().equalsIgnoreCase("Connect")){

            // getPassword returns a char array, so it is copied into a String for DriverManager.
            String password = java.lang.String.copyValueOf(window.getFieldPassword().getPassword());
            String login = window.getFieldLogin().getText();

            // connection process
            if(!password.equalsIgnoreCase("") && !login.equalsIgnoreCase("")
                && window.getComboboxConnection().getSelectedItem() != null
                && window.getComboboxConnection().getSelectedIndex() != -1){
                // build the connection string
                Connection connect = (Connection)window.getComboboxConnection().getSelectedItem();
                StringBuffer buf =  new StringBuffer("jdbc:postgresql://");
                buf.append(connect.getHost());
                buf.append(":");
                buf.append(connect.getPort());
                buf.append("/");
                buf.append(connect.getDBName());
                String connectionString = buf.toString();

                // only this attempt's connection counts as connected below
                java.sql.Connection connected = null;
                // Holds the raw connection from the moment it opens, so the finally block can
                // close it if a later statement in the try fails.
                java.sql.Connection connection = null;
                // connection
                try {
                    // If the PostgreSQL driver class is missing, the ClassNotFoundException branch
                    // shows the noDriver message instead of the generic failure.
                    Class.forName("org.postgresql.Driver");
                    connection = DriverManager.getConnection(connectionString, login, password);
                    // Test if the postgres user is an Hypernavigation user and add it if not already
                    PreparedStatement insertStmt = connection.prepareStatement("SELECT ha_user_insertion(?)");
                    // The function is called through a SELECT, so executeQuery is used and its
                    // result is ignored.
                    insertStmt.setString(1, login);
                    insertStmt.executeQuery();
                    insertStmt.close();
                    // set the user id from its postgres login.
                    PreparedStatement stmt = connection.prepareStatement("SELECT usesysid, usename FROM pg_user WHERE usename = ?");
                    stmt.setString(1, login);
                    // get the user informations
                    ResultSet rs = stmt.executeQuery();
                    // Each returned row replaces the current user, so the last row wins; if no row
                    // matches the login, the current user keeps its previous value.
                    while(rs.next()){
                        User user = new User(rs.getInt(1), rs.getString(2));
                        HASettings.getInstance().setCurrentUser(user);
                    }
                    rs.close();
                    stmt.close();
                    // The connection and the database name are stored only if every statement
                    // above succeeded. Any exception leaves the previously stored ones in place.
                    HASettings.getInstance().setDatabaseName(connect.getDBName());
                    HASettings.getInstance().setDatabaseConnection(connection);
                    // Marks the attempt as successful, so the finally block leaves this connection
                    // open.
                    connected = connection;
                } catch (PSQLException e) {

                    // PSQLException extends SQLException, so it must be caught before the
                    // SQLException branch or that branch would make it unreachable.
                    _log.error(e.getMessage() + " - " + e.getMessage());

                    // in fact, it may mean that the user login is incorrect
                    window.getLabelHelp().setText(_msg.getString("message.connection.failure"));
                    window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));

                } catch (SQLException e) {
                    e.printStackTrace();
                    // Logs the SQL state, the message and the chained next exception, which may be
                    // null.
                    _log.error(e.getSQLState() + " - " + e.getMessage() + " (" + e.getNextException() + ")");
                    window.getLabelHelp().setText(_msg.getString("message.connection.failure"));
                    window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));

                } catch (ClassNotFoundException e) {
                    window.getLabelHelp().setText(_msg.getString("message.connection.noDriver"));
                    window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));

                } catch (Exception e) {
                    e.printStackTrace();
                    _log.error(e.getMessage() + " - " + e.getMessage());
                    window.getLabelHelp().setText(_msg.getString("message.connection.failure"));
                    window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));
                } finally {
                    if (connected == null && connection != null) {
                        try {
                            connection.close();
                        } catch (SQLException e) {
                            _log.error(e.getMessage());
                        }
                    }
                }

                // the database connection is OK
                if (connected != null) {

                    DBInputQueries dbInput;
                    try {
                        // Only this attempt's connection is held here. A failing query shows the
                        // failure message, without the event and the OK message.
                        dbInput = new DBInputQueries(HASettings.getInstance().getDatabaseConnection());
                        ((HASettings) (HASettings.getInstance())).setInput(dbInput);
                        ((HASettings) (HASettings.getInstance())).setProjectList(dbInput.getProjects());
                        ((HASettings) (HASettings.getInstance())).setLocales(dbInput.getAllLanguage());
                        ((HASettings) (HASettings.getInstance())).setConnectedToDB(true);
                        ((HASettings) (HASettings.getInstance())).setOutput(new DBOutput(HASettings.getInstance().getDatabaseConnection()));
                        // dispatch the database connected global event.
                        Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.CONNECTED));

                        // The OK message appears only after the CONNECTED event has been
                        // dispatched.
                        window.getLabelHelp().setText(_msg.getString("bdddialog.help.connectok"));
                        window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_OK)));
                    } catch (SQLException e) {
                        e.printStackTrace();
                        window.getLabelHelp().setText(_msg.getString("message.connection.failure"));
                        window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));
                    }
		    	
                }
            }else{
                // warn the use about the incomplete informations
                window.getLabelHelp().setText(_msg.getString("bdddialog.help.howtoconnect"));
                // Shown when the login or password is empty or no connection is selected.
                window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));
            }


        // end of connection process
        }else if(evt.getActionCommand().equalsIgnoreCase("Disconnect")){
            // dispatch the database disconnected global event.
            Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.DISCONNECT));

            // This branch only dispatches the event. It does not itself close the stored
            // connection or change the connected flag.
            window.getLabelHelp().setText(_msg.getString("bdddialog.help.disconnectok"));
            window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_OK)));
        }else if (evt.getActionCommand().equalsIgnoreCase("New")){
            // The combo is rebuilt from DBConnectionManager as soon as setVisible returns.
            CreateConnectionDialog createDialog = new CreateConnectionDialog(null, false);
            createDialog.setVisible(true);
            try {
                // updateConnectionCombo throws when the manager's list is empty, which leads to
                // the add.nok message.
                window.updateConnectionCombo();
                window.getLabelHelp().setText(_msg.getString("bdddialog.help.connection.add.ok"));
                window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_OK)));
            } catch (Exception e) {
                window.getLabelHelp().setText(_msg.getString("bdddialog.help.connection.add.nok"));
                window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));
                e.printStackTrace();
            }
        }else if (evt.getActionCommand().equalsIgnoreCase("Delete")){
            // delete the current connection displayed from the list.
            try {
                // If this removes the last connection, the combo is cleared and
                // updateConnectionCombo then throws on the empty list, so the delete.nok message
                // appears after the delete has already run.
                ConnectionFile.delete((Connection)window.getComboboxConnection().getSelectedItem());
                window.updateConnectionCombo();
                window.getLabelHelp().setText(_msg.getString("bdddialog.help.connection.delete.ok"));
                // A successful delete shows the warning icon rather than the OK icon.
                window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_WARNING)));
            } catch (Exception e) {
                window.getLabelHelp().setText(_msg.getString("bdddialog.help.connection.delete.nok"));
                window.getLabelHelp().setIcon(new ImageIcon(getClass().getResource(ICON_ERROR)));
                e.printStackTrace();
            }
        }
        // refresh the wizard buttons since the database connection state may have changed.
        this.aboutToDisplayPanel();
    }
}
