package daldeto.hyperadmin.ui;

import daldeto.hyperatlas.config.HCResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Wizard page showing the progress of the writing of the project into the database.
 */
public class CommitWizard extends JPanel {
	private static final long serialVersionUID = -1402939418530367290L;
	private JProgressBar progress = new JProgressBar();
	private JLabel labelHelp = new JLabel(" ");

	public CommitWizard() {
		HCResourceBundle _msg = HCResourceBundle.getInstance();
		setLayout(new BorderLayout());
		// header band and title as on the other pages
		JLabel title = new JLabel(_msg.getString("wizard.commit.title"), new ImageIcon(getClass().getResource("/icons/wand-16x16.png")), JLabel.LEFT);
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
		rows.add(new JLabel(_msg.getString("wizard.commit.desc")));
		progress.setStringPainted(true);
		rows.add(progress);
		rows.add(labelHelp);
	}

	public void setProgressValue(int value) {
		progress.setValue(value);
	}

	public void setHelp(String text, Icon icon) {
		labelHelp.setText(text);
		labelHelp.setIcon(icon);
	}
}
