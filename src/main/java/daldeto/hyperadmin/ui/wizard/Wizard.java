package daldeto.hyperadmin.ui.wizard;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.ui.UIToolkit;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

/**
 * A modal dialog showing the registered pages one at a time, with Back, Next (Finish on the last
 * page) and Cancel. On Next or Back the current page's aboutToHidePanel is called, then its
 * getNextPanelDescriptor or getBackPanelDescriptor names the page to show, whose
 * aboutToDisplayPanel and displayingPanel are called around showing it.
 */
public class Wizard implements ActionListener {

	public static final int FINISH_RETURN_CODE = 0;
	public static final int CANCEL_RETURN_CODE = 1;

	private JDialog dialog;
	private CardLayout cardLayout = new CardLayout();
	private JPanel cardPanel = new JPanel(cardLayout);
	private JButton backButton;
	private JButton nextButton;
	private JButton cancelButton;
	private Map<Object, WizardPanelDescriptor> panels = new HashMap<Object, WizardPanelDescriptor>();
	private WizardPanelDescriptor currentPanel;
	private Map<String, String> settings = new HashMap<String, String>();
	private boolean fromFileSelected;
	private int returnCode = CANCEL_RETURN_CODE;
	private HCResourceBundle _msg = HCResourceBundle.getInstance();

	public Wizard(Frame owner) {
		dialog = new JDialog(owner, true);
		backButton = new JButton(_msg.getString("wizard.button.back"));
		nextButton = new JButton(_msg.getString("wizard.button.next"));
		cancelButton = new JButton(_msg.getString("wizard.button.cancel"));
		backButton.addActionListener(this);
		nextButton.addActionListener(this);
		cancelButton.addActionListener(this);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(backButton);
		buttons.add(nextButton);
		buttons.add(cancelButton);
		JPanel south = new JPanel(new BorderLayout());
		south.add(new JSeparator(), BorderLayout.NORTH);
		south.add(buttons, BorderLayout.CENTER);

		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(cardPanel, BorderLayout.CENTER);
		dialog.getContentPane().add(south, BorderLayout.SOUTH);
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close(CANCEL_RETURN_CODE);
			}
		});
	}

	public JDialog getDialog() {
		return dialog;
	}

	/** Adds the page under this identifier; the page's getWizard() then returns this wizard. */
	public void registerWizardPanel(Object id, WizardPanelDescriptor panel) {
		cardPanel.add(panel.getPanelComponent(), id.toString());
		panel.setWizard(this);
		panels.put(id, panel);
	}

	/** Shows the page of this identifier, calling its aboutToDisplayPanel and displayingPanel. */
	public void setCurrentPanel(Object id) {
		WizardPanelDescriptor panel = panels.get(id);
		if (panel == null)
			throw new IllegalArgumentException("No wizard page registered as " + id);
		currentPanel = panel;
		setBackButtonEnabled(panel.getBackPanelDescriptor() != null);
		setNextFinishButtonEnabled(true);
		panel.aboutToDisplayPanel();
		Object next = panel.getNextPanelDescriptor();
		if (next == null)
			setNextFinishButtonEnabled(false);
		nextButton.setText(_msg.getString(WizardPanelDescriptor.FINISH.equals(next)
				? "wizard.button.finish" : "wizard.button.next"));
		cardLayout.show(cardPanel, id.toString());
		panel.displayingPanel();
	}

	/** Shows the dialog and returns, once it is closed, FINISH_RETURN_CODE or CANCEL_RETURN_CODE. */
	public int showModalDialog() {
		dialog.pack();
		UIToolkit.centerComponent(dialog);
		dialog.setVisible(true);
		return returnCode;
	}

	/** Values the pages hand on to the next ones. */
	public Map<String, String> getSettings() {
		return settings;
	}

	public void setNextFinishButtonEnabled(boolean enabled) {
		nextButton.setEnabled(enabled);
	}

	public void setBackButtonEnabled(boolean enabled) {
		backButton.setEnabled(enabled);
	}

	/** Whether the project comes from files (true) or from the database. */
	public void setFromFileSelected(boolean fromFile) {
		fromFileSelected = fromFile;
	}

	public boolean isFromFileSelected() {
		return fromFileSelected;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cancelButton) {
			close(CANCEL_RETURN_CODE);
			return;
		}
		boolean next = e.getSource() == nextButton;
		Object target = next ? currentPanel.getNextPanelDescriptor() : currentPanel.getBackPanelDescriptor();
		if (target == null)
			return;
		currentPanel.aboutToHidePanel();
		if (next && WizardPanelDescriptor.FINISH.equals(target))
			close(FINISH_RETURN_CODE);
		else
			setCurrentPanel(target);
	}

	private void close(int code) {
		returnCode = code;
		dialog.dispose();
	}
}
