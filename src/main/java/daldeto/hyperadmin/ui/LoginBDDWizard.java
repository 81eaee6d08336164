package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.entity.Connection;
import daldeto.hyperadmin.io.DBConnectionManager;
import daldeto.hyperatlas.config.HCResourceBundle;

import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;

/**
 *
 * Connection panel for HyperAdmin. By clicking the connection button, HyperAdmin
 *  will attempt to connect to the database.
 * 
 */
public class LoginBDDWizard extends javax.swing.JPanel {

    /**
     * Keep this value unchanged so that serialized forms of the panel stay compatible.
     */
    private static final long serialVersionUID = 2808109130435004730L;

    /**
     * Connect to database button.
     * @see #getButtonConnect()
     * @see #setButtonConnect(javax.swing.JButton)
     */
    private javax.swing.JButton buttonConnect;
    /**
     * The four buttons are created and laid out in initComponents. The descriptor tells them apart
     * only by the action commands set in the constructor.
     */
    private javax.swing.JButton buttonDelete;
    private javax.swing.JButton buttonDisconnect;
    private javax.swing.JButton buttonNew;
    /**
     * Connection combo box.
     * @see #getComboboxConnection()
     * @see #setComboboxConnection(javax.swing.JComboBox)
     */
    private javax.swing.JComboBox comboboxConnection;
    /**
     * The labels have no accessors. Their texts come from the resource bundle in initComponents.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    /**
     * Login field.
     * @see #getFieldLogin()
     * @see #setFieldLogin(javax.swing.JTextField)
     */
    private javax.swing.JTextField fieldLogin;
    /**
     * Password field.
     * @see #getFieldPassword()
     * @see #setFieldPassword(javax.swing.JPasswordField)
     */
    private javax.swing.JPasswordField fieldPassword;
    private javax.swing.JLabel labelHelp;
    /**
     * List of connexion
     * @see #getConnections()
     * @see #setConnections(daldeto.hyperadmin.entity.Connection[])
     */
    private Connection[] connections;
    /**
     * This is the one model shared by refreshListConnections and updateConnectionCombo. The combo
     * is bound to it only when refreshListConnections calls setModel.
     */
    private DefaultComboBoxModel connectionComboBoxModel;

    /**
     * The order matters here. initComponents creates every component, then the model must exist,
     * and only then can refreshListConnections run. That method reads both the model and the
     * combo, so moving either step after it throws a NullPointerException.
     */
    public LoginBDDWizard(){
        // 	  fonction complétant les components avec des strings
        // utilisation des traductions
        initComponents();
        // The model is created after initComponents, so the combo built there starts with its own
        // empty model until the refresh below replaces it.
        connectionComboBoxModel = new DefaultComboBoxModel();

        // The commands are lowercase, but the descriptor compares them with equalsIgnoreCase. Any
        // casing matches, but the words themselves must stay the same in both classes.
        buttonDelete.setActionCommand("delete");
        buttonConnect.setActionCommand("connect");
        buttonDisconnect.setActionCommand("disconnect");
        buttonNew.setActionCommand("new");
        // populate the combo box list
        refreshListConnections();
    }

    /**
     * @return the buttonConnect
     */
    public javax.swing.JButton getButtonConnect() {
        return buttonConnect;
    }

    /**
     * @param buttonConnect the buttonConnect to set
     */
    public void setButtonConnect(javax.swing.JButton buttonConnect) {
        // This only replaces the field. The button that was laid out and shown stays in place, and
        // listeners added later go to the new, unshown button.
        this.buttonConnect = buttonConnect;
    }

    /**
     * @return the buttonDelete
     */
    public javax.swing.JButton getButtonDelete() {
        return buttonDelete;
    }

    /**
     * @param buttonDelete the buttonDelete to set
     */
    public void setButtonDelete(javax.swing.JButton buttonDelete) {
        this.buttonDelete = buttonDelete;
    }

    /**
     * @return the buttonDisconnect
     */
    public javax.swing.JButton getButtonDisconnect() {
        return buttonDisconnect;
    }

    /**
     * @param buttonDisconnect the buttonDisconnect to set
     */
    public void setButtonDisconnect(javax.swing.JButton buttonDisconnect) {
        this.buttonDisconnect = buttonDisconnect;
    }

    /**
     * @return the buttonNew
     */
    public javax.swing.JButton getButtonNew() {
        return buttonNew;
    }

    /**
     * @param buttonNew the buttonNew to set
     */
    public void setButtonNew(javax.swing.JButton buttonNew) {
        this.buttonNew = buttonNew;
    }

    /**
     * @return the comboboxConnection
     */
    public javax.swing.JComboBox getComboboxConnection() {
        return comboboxConnection;
    }

    /**
     * @param comboboxConnection the comboboxConnection to set
     */
    public void setComboboxConnection(javax.swing.JComboBox comboboxConnection) {
        // The replacement combo is not part of the layout. It only receives the model if
        // refreshListConnections runs afterwards, and that happens only in the constructor.
        this.comboboxConnection = comboboxConnection;
    }

    /**
     * @return the connectionComboBoxModel
     */
    public DefaultComboBoxModel getConnectionComboBoxModel() {
        return connectionComboBoxModel;
    }

    /**
     * @param connectionComboBoxModel the connectionComboBoxModel to set
     */
    public void setConnectionComboBoxModel(DefaultComboBoxModel connectionComboBoxModel) {
        // updateConnectionCombo fills whatever model this field holds. The combo shows a new model
        // only once it has been passed to setModel.
        this.connectionComboBoxModel = connectionComboBoxModel;
    }

    /**
     * @return the connections
     */
    public Connection[] getConnections() {
        return connections;
    }

    /**
     * @param connections the connections to set
     */
    public void setConnections(Connection[] connections) {
        // Setting the array does not change the combo's items.
        this.connections = connections;
    }

    /**
     * @return the fieldLogin
     */
    public javax.swing.JTextField getFieldLogin() {
        return fieldLogin;
    }

    /**
     * @param fieldLogin the fieldLogin to set
     */
    public void setFieldLogin(javax.swing.JTextField fieldLogin) {
        this.fieldLogin = fieldLogin;
    }

    /**
     * @return the fieldPassword
     */
    public javax.swing.JPasswordField getFieldPassword() {
        return fieldPassword;
    }

    /**
     * @param fieldPassword the fieldPassword to set
     */
    public void setFieldPassword(javax.swing.JPasswordField fieldPassword) {
        this.fieldPassword = fieldPassword;
    }

    /**
     * @return the labelHelp
     */
    public javax.swing.JLabel getLabelHelp() {
        return labelHelp;
    }

    /**
     * @param labelHelp the labelHelp to set
     */
    public void setLabelHelp(javax.swing.JLabel labelHelp) {
        this.labelHelp = labelHelp;
    }

    /**
     * Load the connection list from the connection manager into the connection combo box.
     */
    private void refreshListConnections(){
        // get the list of connections from the connection manager.
        connections = (Connection[])
                DBConnectionManager.getInstance().getConnections().toArray(
                new Connection[DBConnectionManager.getInstance().getConnections().size()]);
        // if the connection combo already contains connection, first clear the current list.
        if (connectionComboBoxModel.getSize() > 0){
            // removeAllElements on an empty model does nothing. The size check only skips a no-op
            // call.
            connectionComboBoxModel.removeAllElements();
        }

        // A value of -1 means no selection. If no connection is the default, the combo is left
        // with nothing selected. If several are, the last one wins.
        int selectedIndex = -1;
        for(int i=0; i < connections.length; i++){
            connectionComboBoxModel.addElement(connections[i]);
            if(connections[i].isDefaultConnection()){
                selectedIndex = i;
            }
        }
        // set the model of the combo box with the list of connections
        comboboxConnection.setModel(connectionComboBoxModel);
        // select the default connection.
        comboboxConnection.setSelectedIndex(selectedIndex);
    }

    /**
     * Refresh the connection combo box according to the connection list of the connection manager.
     */
    public void updateConnectionCombo()throws Exception{
        // get the list of connections from the connection manager.
        Connection[] connections = (Connection[]) DBConnectionManager.getInstance().getConnections().toArray(
                new Connection[DBConnectionManager.getInstance().getConnections().size()]);

        // clear the combo box.
        connectionComboBoxModel.removeAllElements();
        // On an empty list this throws once the combo is cleared. The local array shadows the
        // field, and the field keeps the list from the last refreshListConnections.
        if (connections.length <= 0){
            throw new Exception("Connection list empty.");
        }
        // add the connections to the connection combo box.
        for(int i=0; i < connections.length; i++){
            connectionComboBoxModel.addElement(connections[i]);
            // set the default connection as selected in the combo box
            if(connections[i].isDefaultConnection()){
                // DefaultComboBoxModel selects the first element added to an empty model. Without
                // any default connection the first item stays selected, unlike
                // refreshListConnections, which clears the selection. With several defaults the
                // last one wins.
                connectionComboBoxModel.setSelectedItem(connections[i]);
            }
        }
    }

    /**
     * adds the given action listener to the connect, delete, disconnect and new buttons.
     *
     * @param l
     */
    public void addButtonActionListener(ActionListener l){
        // A single listener serves all four buttons. Calling this method twice registers the
        // listener twice, so each click is handled twice.
        buttonConnect.addActionListener(l); // connection button
        buttonDelete.addActionListener(l);// delete the connection displayed in the combo box
        buttonDisconnect.addActionListener(l);// disconnect button
        buttonNew.addActionListener(l); // button to display the dialog to create connection/ add to the combo box

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        // All visible texts are looked up by key in this bundle. A key missing from the bundle
        // fails here, during construction.
        HCResourceBundle _msg = HCResourceBundle.getInstance();

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        fieldLogin = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        comboboxConnection = new javax.swing.JComboBox();
        fieldPassword = new javax.swing.JPasswordField();
        buttonConnect = new javax.swing.JButton();
        buttonDisconnect = new javax.swing.JButton();
        buttonDelete = new javax.swing.JButton();
        buttonNew = new javax.swing.JButton();
        labelHelp = new javax.swing.JLabel();

        jPanel1.setBackground(new java.awt.Color(153, 153, 255));
        jLabel1.setBackground(new java.awt.Color(102, 102, 102));
        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 14));
        // getResource returns null if the icon is not on the classpath, and ImageIcon then throws.
        // The same applies to every icon loaded below.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/wand-16x16.png")));
        jLabel1.setText(_msg.getString("wizard.login.title"));

        // This uses the GroupLayout from org.jdesktop.layout, not javax.swing.GroupLayout. The
        // constants and the add(...) calls belong to that library.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 361, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(94, Short.MAX_VALUE))
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jLabel2.setText(_msg.getString("wizard.login.desc"));

        jLabel3.setText(_msg.getString("wizard.login.field.login"));
        jLabel4.setText(_msg.getString("wizard.login.field.passwd"));
        jLabel5.setText(_msg.getString("wizard.login.field.db"));

        buttonConnect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/connect.png")));
        buttonConnect.setText(_msg.getString("wizard.login.button.connect"));

        buttonDisconnect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/disconnect.png")));
        buttonDisconnect.setText(_msg.getString("wizard.login.button.disconnect"));

        buttonDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/database_delete.png")));
        buttonDelete.setText(_msg.getString("wizard.login.button.deletedb"));

        buttonNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/database_add.png")));
        buttonNew.setText(_msg.getString("wizard.login.button.adddb"));

        // In the horizontal layout, title and description are 361 wide and the fields and combo
        // prefer 299. For example, the login label is 114 plus a 13 gap (127), beside the password
        // label at 125 plus a related gap. The Connect and Delete buttons are indented by 146.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
.add(layout.createSequentialGroup()
.add(20, 20, 20)
.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
.add(layout.createSequentialGroup()
.add(labelHelp, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)
.addContainerGap())
.add(layout.createSequentialGroup()
 .add(jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
 .addContainerGap())
.add(layout.createSequentialGroup()
 .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
  .add(jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 361, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
  .add(layout.createSequentialGroup()
   .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
    .add(layout.createSequentialGroup()
     .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 114, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
     .add(13, 13, 13))
    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
     .add(jLabel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)))
   .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
    .add(fieldPassword, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
    .add(comboboxConnection, 0, 299, Short.MAX_VALUE)
    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
     .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
     .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
      .add(buttonDisconnect, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(buttonNew, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)))
    .add(org.jdesktop.layout.GroupLayout.TRAILING, fieldLogin, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)))
   .add(27, 27, 27)))))
.add(layout.createSequentialGroup()
.add(146, 146, 146)
.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
.add(org.jdesktop.layout.GroupLayout.LEADING, buttonConnect, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
.add(org.jdesktop.layout.GroupLayout.LEADING, buttonDelete, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
.addContainerGap(189, Short.MAX_VALUE))
);
        // In the vertical layout, the order is title, description, login, password, database,
        // New/Delete row, Disconnect/Connect row, and help label. Each field row is aligned on the
        // label's baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(21, 21, 21)
                .add(jLabel2)
                .add(23, 23, 23)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jLabel3)
                .add(fieldLogin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(fieldPassword, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel4))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jLabel5)
                .add(comboboxConnection, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(buttonNew)
                .add(buttonDelete))
                .add(32, 32, 32)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(buttonDisconnect)
                .add(buttonConnect))
                .add(16, 16, 16)
                .add(labelHelp)
                .addContainerGap(21, Short.MAX_VALUE))
);
    }//GEN-END:initComponents
}
