package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.IMessageEventListener;
import daldeto.hyperatlas.event.MessageEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The status line of the window: it shows the text of a status message (500) and opens a message
 * box, with the event's severity, for a pop-up message (501).
 */
public class HCStatusBar extends JLabel implements IMessageEventListener {

	private static final long serialVersionUID = 1L;

	public HCStatusBar() {
		super(" ");
		setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
	}

	public void fireEvent(MessageEvent event) {
		if (event.getId() == MessageEvent.DISPLAY_EVENT__STATUS_BAR) {
			setText(event.getMessage() == null || event.getMessage().length() == 0 ? " " : event.getMessage());
		} else if (event.getId() == MessageEvent.DISPLAY_EVENT__POPUP_WINDOW) {
			JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this), event.getMessage(),
					Settings.getInstance().getApplicationName(), event.getSeverity());
		}
	}
}
