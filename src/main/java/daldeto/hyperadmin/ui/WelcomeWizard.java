/*
 * Lays out the wizard's first page with 12-pixel gaps and margins: an image on the west, a bold
 * title on the north and the localized description in the centre.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperatlas.config.HCResourceBundle;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * First wizard page: the logo and what the wizard does.
 */
public class WelcomeWizard extends JPanel {
	private static final long serialVersionUID = -5265911398871577839L;

	public WelcomeWizard() {
		HCResourceBundle _msg = HCResourceBundle.getInstance();
		setLayout(new BorderLayout(12, 12));
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		// The image is looked up from the root of the class path.
		add(new JLabel(new ImageIcon(getClass().getResource("/icons/hyperadmin_wizard.jpg"))), BorderLayout.WEST);
		JLabel title = new JLabel(_msg.getString("wizard.welcome.title"));
		// The font is asked for by name; AWT substitutes a default family where Tahoma is not
		// installed.
		title.setFont(new Font("Tahoma", Font.BOLD, 14));
		add(title, BorderLayout.NORTH);
		// html lets the text wrap in the page's width
		add(new JLabel("<html><body width=300>" + _msg.getString("wizard.welcome.desc") + "</body></html>"), BorderLayout.CENTER);
	}
}
