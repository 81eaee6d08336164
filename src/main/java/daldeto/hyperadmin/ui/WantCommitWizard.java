/*
 * A page offering two radio buttons, placed in the rows panel that CommitWizard.titledRows builds
 * under the localized title and description; isCommitWanted reports the choice when asked.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperatlas.config.HCResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Wizard page asking whether the imported project is saved in a database.
 */
public class WantCommitWizard extends JPanel {
	private static final long serialVersionUID = 3411560278046384312L;
	private JRadioButton radioYes;
	private JRadioButton radioNo;

	public WantCommitWizard() {
		HCResourceBundle _msg = HCResourceBundle.getInstance();
		JPanel rows = CommitWizard.titledRows(this, _msg.getString("wizard.wantcommit.title"), _msg.getString("wizard.wantcommit.desc"));
		// Yes starts selected, so a user who only presses Next gets true.
		radioYes = new JRadioButton(_msg.getString("wizard.wantcommit.yes"), true);
		radioNo = new JRadioButton(_msg.getString("wizard.wantcommit.no"));
		// The group keeps exactly one of the two buttons selected, so yes unselected always means
		// no.
		ButtonGroup group = new ButtonGroup();
		group.add(radioYes);
		group.add(radioNo);
		rows.add(radioYes);
		rows.add(radioNo);
	}

	public boolean isCommitWanted() {
		return radioYes.isSelected();
	}
}
