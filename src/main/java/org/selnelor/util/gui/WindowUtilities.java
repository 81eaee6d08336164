package org.selnelor.util.gui;

import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Window helpers for the libraries' visual checks.
 */
public final class WindowUtilities {

	private WindowUtilities() {
	}

	/**
	 * Shows content in a new frame of the given size and title, on the event dispatch thread;
	 * closing the frame ends the program.
	 */
	public static void openInJFrame(final Container content, final int width, final int height, final String title) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame(title);
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.setContentPane(content);
				frame.setSize(width, height);
				frame.setVisible(true);
			}
		});
	}
}
