package daldeto.hyperatlas.ui.components;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Button showing an icon loaded from the classpath.
 */
public class HCButton extends JButton
{
	/** Serial version UID. */
	private static final long serialVersionUID = -5722911563094738213L;

	/**
	 * Constructs a new button.
	 * 
	 * @param actionCommand
	 *            the command that is associated with the button instance.
	 * @param text
	 *            the text of the button, empty for an icon only.
	 * @param iconPath
	 *            classpath path to the icon of the button.
	 */
	public HCButton(String actionCommand, String text, String iconPath)
	{
		super(text);
		this.setActionCommand(actionCommand);
		this.setIcon(new ImageIcon(getClass().getResource(iconPath)));
	}
}
