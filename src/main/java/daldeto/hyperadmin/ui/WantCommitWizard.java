package daldeto.hyperadmin.ui;

import daldeto.hyperatlas.config.HCResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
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
		setLayout(new BorderLayout());
		// header band and title as on the other pages
		JLabel title = new JLabel(_msg.getString("wizard.wantcommit.title"), new ImageIcon(getClass().getResource("/icons/wand-16x16.png")), JLabel.LEFT);
		title.setFont(new Font("Tahoma", Font.BOLD, 14));
		title.setOpaque(true);
		title.setBackground(new Color(153, 153, 255));
		title.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		add(title, BorderLayout.NORTH);
		JPanel rows = new JPanel(new GridLayout(0, 1, 4, 4));
		rows.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JPanel page = new JPanel(new BorderLayout());
		page.add(rows, BorderLayout.NORTH);
		add(page, BorderLayout.CENTER);
		rows.add(new JLabel(_msg.getString("wizard.wantcommit.desc")));
		radioYes = new JRadioButton(_msg.getString("wizard.wantcommit.yes"), true);
		radioNo = new JRadioButton(_msg.getString("wizard.wantcommit.no"));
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
