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
		JPanel rows = titledRows(this, _msg.getString("wizard.commit.title"), _msg.getString("wizard.commit.desc"));
		progress.setStringPainted(true);
		rows.add(progress);
		rows.add(labelHelp);
	}

	/** Puts the header band with this title on top of the page, as on the other pages. */
	static void addTitleBand(JPanel page, String text) {
		page.setLayout(new BorderLayout());
		JLabel title = new JLabel(text, new ImageIcon(CommitWizard.class.getResource("/icons/wand-16x16.png")), JLabel.LEFT);
		title.setFont(new Font("Tahoma", Font.BOLD, 14));
		title.setOpaque(true);
		title.setBackground(new Color(153, 153, 255));
		title.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		page.add(title, BorderLayout.NORTH);
	}

	/** Lays out the page as the header band over rows that start with the description; returns the rows. */
	static JPanel titledRows(JPanel page, String title, String description) {
		addTitleBand(page, title);
		JPanel rows = new JPanel(new GridLayout(0, 1, 4, 4));
		rows.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JPanel center = new JPanel(new BorderLayout());
		center.add(rows, BorderLayout.NORTH);
		page.add(center, BorderLayout.CENTER);
		rows.add(new JLabel(description));
		return rows;
	}

	public void setProgressValue(int value) {
		progress.setValue(value);
	}

	public void setHelp(String text, Icon icon) {
		labelHelp.setText(text);
		labelHelp.setIcon(icon);
	}
}
