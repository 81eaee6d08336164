/*
 * Builds a wizard page with a title band, a description, a scrolling list of neighbourhood labels,
 * and a bottom row with a help message beside an Add button. A descriptor registers through
 * addButtonActionListener, fills the list with setNeighbourhoods and reports results with setHelp.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperatlas.config.HCResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Wizard page listing the project's neighbourhoods, with a button to add one.
 */
public class NeighbourhoodWizard extends JPanel {
	private static final long serialVersionUID = 8402365720166914013L;
	private DefaultListModel listModel = new DefaultListModel();
	private JButton buttonAdd;
	/**
	 * Starts as a single space rather than empty, so the label already takes a line's height
	 * before any message is set.
	 */
	private JLabel labelHelp = new JLabel(" ");

	public NeighbourhoodWizard() {
		HCResourceBundle _msg = HCResourceBundle.getInstance();
		CommitWizard.addTitleBand(this, _msg.getString("wizard.neighbourhood.title"));
		JPanel page = new JPanel(new BorderLayout(4, 4));
		page.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		page.add(new JLabel(_msg.getString("wizard.neighbourhood.desc")), BorderLayout.NORTH);
		page.add(new JScrollPane(new JList(listModel)), BorderLayout.CENTER);
		add(page, BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout());
		buttonAdd = new JButton(_msg.getString("wizard.neighbourhood.button.add"));
		// Listeners receive "Add" as the event's action command.
		buttonAdd.setActionCommand("Add");
		bottom.add(buttonAdd, BorderLayout.EAST);
		bottom.add(labelHelp, BorderLayout.CENTER);
		page.add(bottom, BorderLayout.SOUTH);
	}

	public void addButtonActionListener(ActionListener l) {
		buttonAdd.addActionListener(l);
	}

	public void setNeighbourhoods(Collection<String> codes) {
		// Cleared first, so each call replaces the shown list instead of appending to it; an empty
		// collection leaves it empty, and duplicates are kept.
		listModel.removeAllElements();
		for (String code : codes)
			listModel.addElement(code);
	}

	public void setHelp(String text, Icon icon) {
		labelHelp.setText(text);
		labelHelp.setIcon(icon);
	}
}
