package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.entity.Connection;
import daldeto.hyperadmin.io.DBConnectionManager;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Edits an existing connection in place, reusing the fields of the creation dialog.
 */
public class EditDialog extends CreateConnectionDialog {
	/**
	 * serial version identifier
	 */
	private static final long serialVersionUID = -809346312725461962L;
	/**
	 * edited connection
	 */
	private Connection c;

	/**
	 * create a new dialog to edit a connection
	 * 
	 * @param frame
	 *            parent frame
	 * @param c
	 *            edited connection
	 */
	public EditDialog(JFrame frame, Connection c) {
		super(frame);

		this.connectionName.setText(c.getName());
		// The name cannot be changed here; only host, port, database and the default flag are
		// written back to the connection.
		this.connectionName.setEnabled(false);
		this.DBServerTextField.setText(c.getHost());
		this.portTextField.setText(Integer.toString(c.getPort()));
		this.dbTextField.setText(c.getDBName());
		this.defaultCheckBox.setSelected(c.isDefaultConnection());
		// A default connection cannot be unset from this dialog; a non-default one can only be
		// promoted.
		this.defaultCheckBox.setEnabled(!c.isDefaultConnection());
		this.titledBorder.setTitle("Edit a connection");
		this.okButton.setEnabled(true);

		this.c = c;
	}

	@Override
	protected void okButtonActionPerformed(ActionEvent evt) {
		// Ok function
		if (connectionName.getText().equals("")
				|| DBServerTextField.getText().equals("")
				|| portTextField.getText().equals("")
				|| dbTextField.getText().equals("")) {
			// Invalid entries: connection name
			// OR host server
			// OR port number
			// OR database name
			return;
		}

		c.setHost(DBServerTextField.getText());
		// The port text must be a decimal int, or Integer.parseInt throws NumberFormatException.
		c.setPort(Integer.parseInt(portTextField.getText()));
		c.setDBName(dbTextField.getText());
		// Only an off-to-on change of the default flag is applied.
		if (!c.isDefaultConnection() && defaultCheckBox.isSelected()) {
			DBConnectionManager.getInstance().setDefaultConnection(c);
		}
		saveAndClose(c);
	}
}
