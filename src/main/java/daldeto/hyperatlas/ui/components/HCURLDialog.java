package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.misc.HCLoggerFactory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * This dialog is used to input the URL when fetching the map from the web.
 */

public class HCURLDialog extends JDialog implements ActionListener
{
	/** serial version ID. */
	private static final long serialVersionUID = -1663756165161834026L;
	/** The main panel. */
	private JPanel mainPanel;
	/** The URL label. */
	private JLabel URLLabel;
	/** URL text field. */
	private JTextField URLTextField;
	/** Panel for OK/cancel buttons. */
	private JPanel buttonPanel;
	/** Submit button. */
	private JButton submitButton;
	/** Cancel button. */
	private JButton cancelButton;
	/** URL. */
	private String URL;
	/** Logger for this class. */
	Logger logger = HCLoggerFactory.getInstance().getLogger(
			HCURLDialog.class.getName());

	/**
	 * Constructor for URL dialog.
	 * @param frame the <code>JFrame</code> this dialog is modal to.
	 */
	public HCURLDialog(JFrame frame)
	{
		super(frame);
		// The URL stays null unless a submit with non-empty text occurs.
		this.URL = null;
		initGUI();
		// We set highest possible level for frame
		if (System.getProperty("java.version").compareToIgnoreCase("1.5") > 0)
		{
			// This is a string comparison, not a numeric one. "1.6.0" and also "1.5.0_22" compare
			// greater than "1.5" (same prefix, longer string), while "1.4.2" does not.
			this.setAlwaysOnTop(true);
		}
	}

	/** Builds the dialog components. */
	private void initGUI()
	{
		// Any failure while building is only logged, leaving a possibly partial dialog that can
		// still be shown.
		try
		{
			HCResourceBundle i18n = HCResourceBundle.getInstance();
			// Properties of the frame
			this.setTitle(i18n.getString("dialog.loadMap.fromURL.title"));
			// Modal, so setVisible(true) blocks the caller until actionPerformed hides the dialog.
			// The caller then reads getURL.
			this.setModal(true);
			this.setSize(508, 126);

			// Main panel
			this.mainPanel = new JPanel();
			GridBagLayout mainPanelLayout = new GridBagLayout();
			this.mainPanel.setLayout(mainPanelLayout);
			getContentPane().add(this.mainPanel, BorderLayout.CENTER);

			// buttonPanel for OK and Cancel buttons
			this.buttonPanel = new JPanel();
			// Grid rows: label at row 0, text field at row 1, buttons at row 2.
			this.mainPanel.add(this.buttonPanel, new GridBagConstraints(0, 2, 1,
					1, 0.0, 0.0, GridBagConstraints.LINE_END,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
			FlowLayout buttonPanelLayout = new FlowLayout();
			buttonPanelLayout.setAlignment(FlowLayout.RIGHT);
			this.buttonPanel.setLayout(buttonPanelLayout);

			// Cancel button
			this.cancelButton = new JButton();
			// Cancel is added before submit, so with right alignment it appears to the left of
			// submit.
			this.buttonPanel.add(this.cancelButton);
			this.cancelButton.setText(i18n
					.getString("dialog.button.cancel"));
			this.cancelButton.setToolTipText(i18n
					.getString("dialog.button.cancel.tooltip"));
			this.cancelButton.addActionListener(this);
			
			// Submit button
			this.submitButton = new JButton();
			this.buttonPanel.add(this.submitButton);
			this.submitButton.setText(i18n
					.getString("dialog.button.submit"));
			this.submitButton.setToolTipText(i18n
					.getString("dialog.button.submit.tooltip"));
			this.submitButton.addActionListener(this);
			

			// URL label
			this.URLLabel = new JLabel(i18n
					.getString("dialog.label.choose.url"));
			this.mainPanel.add(this.URLLabel, new GridBagConstraints(0, 0, 1,
					1, 0.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));

			// URL text field
			this.URLTextField = new JTextField();
			this.mainPanel.add(this.URLTextField, new GridBagConstraints(0, 1,
					1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0,
					0));
			// Fifty columns set the field's preferred width, but the dialog keeps the fixed
			// 508x126 size set above.
			this.URLTextField.setColumns(50);
		} catch (Exception e)
		{
			logger.error(e);
		}
	}

	/**
	 * Handles the submit and cancel buttons: keeps the typed URL on submit,
	 * clears it otherwise, then hides the dialog.
	 *
	 * @param event
	 *            the button <code>ActionEvent</code>.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Set URL string
		if (event.getSource() == this.submitButton)
		{
			// Empty text counts as no URL. Text is not trimmed, so whitespace-only input is
			// returned as is.
			if (URLTextField.getText().length() > 0)
				this.URL = URLTextField.getText();
			else
				this.URL = null;
		}
		// No URL
		else
		{
			// Any source other than the submit button, in practice cancel, clears the URL.
			this.URL = null;
		}
		this.setVisible(false);
	}
	
	/**
	 * Getter for the URL.
	 * @return the URL.
	 */
	public String getURL()
	{
		return this.URL;
	}
}
