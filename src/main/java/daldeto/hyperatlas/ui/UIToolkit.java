package daldeto.hyperatlas.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Helpers for windows.
 */
public class UIToolkit {

	/**
	 * Places a window (or any component sized already) in the middle of the screen.
	 */
	public static void centerComponent(Component component) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		component.setLocation((screen.width - component.getWidth()) / 2,
				(screen.height - component.getHeight()) / 2);
	}
}
