package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.entity.Connection;
import daldeto.hyperadmin.io.ConnectionFile;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.ui.UIToolkit;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;

/**
 * Creates a saved connection: its name, database server, port, database name and whether it is the
 * default one. The dialog is always modal, so a caller reads the connection manager as soon as
 * setVisible(true) returns. OK is enabled once every field is filled.
 */
public class CreateConnectionDialog extends JDialog {

	private static final long serialVersionUID = 4020711530462219935L;

	static Logger logger = HCLoggerFactory.getInstance().getLogger(CreateConnectionDialog.class.getName());

	protected HCResourceBundle i18n = HCResourceBundle.getInstance();

	protected JTextField connectionName = new JTextField(20);
	protected JTextField DBServerTextField = new JTextField(20);
	protected JTextField portTextField = new JTextField(6);
	protected JTextField dbTextField = new JTextField(20);
	protected JCheckBox defaultCheckBox = new JCheckBox();
	protected TitledBorder titledBorder;
	protected JButton okButton = new JButton();

	/**
	 * @param frame
	 *            parent frame, or null
	 */
	public CreateConnectionDialog(JFrame frame) {
		this(frame, false);
	}

	/**
	 * @param frame
	 *            parent frame, or null
	 * @param presetDefault
	 *            whether the "default connection" box starts ticked
	 */
	public CreateConnectionDialog(JFrame frame, boolean presetDefault) {
		super(frame, true);
		setTitle(i18n.getString("dialog.connection.title"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel fields = new JPanel(new GridBagLayout());
		titledBorder = BorderFactory.createTitledBorder(i18n.getString("dialog.connection.title"));
		fields.setBorder(titledBorder);
		addRow(fields, 0, "dialog.connection.name", connectionName);
		addRow(fields, 1, "dialog.connection.host", DBServerTextField);
		addRow(fields, 2, "dialog.connection.port", portTextField);
		addRow(fields, 3, "dialog.connection.database", dbTextField);
		addRow(fields, 4, "dialog.connection.default", defaultCheckBox);
		defaultCheckBox.setSelected(presetDefault);

		DocumentListener filled = new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				okButton.setEnabled(isFilled());
			}
			public void removeUpdate(DocumentEvent e) {
				okButton.setEnabled(isFilled());
			}
			public void changedUpdate(DocumentEvent e) {
				okButton.setEnabled(isFilled());
			}
		};
		connectionName.getDocument().addDocumentListener(filled);
		DBServerTextField.getDocument().addDocumentListener(filled);
		portTextField.getDocument().addDocumentListener(filled);
		dbTextField.getDocument().addDocumentListener(filled);

		okButton.setText(i18n.getString("dialog.button.ok"));
		okButton.setEnabled(false);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		JButton cancelButton = new JButton(i18n.getString("dialog.button.cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);

		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		pack();
		UIToolkit.centerComponent(this);
	}

	private void addRow(JPanel panel, int row, String key, java.awt.Component field) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(5, 5, 5, 5);
		panel.add(new JLabel(i18n.getString(key)), c);
		panel.add(new JLabel(i18n.getString("dialog.connection.dots")), c);
		panel.add(field, c);
	}

	private boolean isFilled() {
		return !connectionName.getText().equals("") && !DBServerTextField.getText().equals("")
				&& !portTextField.getText().equals("") && !dbTextField.getText().equals("");
	}

	/**
	 * Saves the new connection (a connection of the same name is replaced) and closes. Nothing
	 * happens while a field is empty or the port is not a number.
	 */
	protected void okButtonActionPerformed(ActionEvent evt) {
		int port;
		try {
			port = Integer.parseInt(portTextField.getText());
		} catch (NumberFormatException e) {
			return;
		}
		if (!isFilled()) {
			return;
		}
		Connection c = new Connection(connectionName.getText(), DBServerTextField.getText(), port,
				dbTextField.getText(), defaultCheckBox.isSelected());
		saveAndClose(c);
	}

	/** Saves the connection and closes; a failed save is shown and the dialog stays open. */
	protected void saveAndClose(Connection c) {
		try {
			ConnectionFile.add(c);
		} catch (Exception e) {
			logger.error("cannot save the connection " + c + ": " + e);
			JOptionPane.showMessageDialog(this, e.getMessage(), i18n.getString("message.error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		dispose();
	}
}
