package daldeto.hyperatlas.ui.lookandfeel;

import javax.swing.LookAndFeel;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The singleton holding the look and feel the windows use.
 */
public class LookAndFeelSettings {

	private static LookAndFeelSettings instance = null;

	private LookAndFeel selectedLookAndFeel = new MetalLookAndFeel();

	private LookAndFeelSettings() {
	}

	public static synchronized LookAndFeelSettings getInstance() {
		if (instance == null) {
			instance = new LookAndFeelSettings();
		}
		return instance;
	}

	/** Returns the look and feel to install with UIManager.setLookAndFeel. */
	public LookAndFeel getSelectedLookAndFeel() {
		return selectedLookAndFeel;
	}
}
