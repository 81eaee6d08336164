package daldeto.hyperatlas.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * A small window in the middle of the screen showing a message over a progress bar that runs
 * without end, while a task of unknown length works. The caller shows it, then disposes it.
 */
public class IndeterminateSplashScreen extends JWindow {

	private static final long serialVersionUID = -2143396349707331306L;

	/**
	 * @param message
	 *            the text shown above the bar
	 */
	public IndeterminateSplashScreen(String message) {
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
				BorderFactory.createEmptyBorder(15, 15, 15, 15)));
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		panel.add(new JLabel(message), BorderLayout.CENTER);
		panel.add(bar, BorderLayout.SOUTH);
		setContentPane(panel);
		pack();
		UIToolkit.centerComponent(this);
	}
}
