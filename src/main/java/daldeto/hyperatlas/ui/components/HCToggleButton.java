package daldeto.hyperatlas.ui.components;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/** Toggle button showing an icon loaded from the classpath. */
public abstract class HCToggleButton extends JToggleButton
{
    /**
     * Constructs a new toggle button from the specified parameters.
     *
     * @param actionCommand
     *            the command that is associated with the button instance.
     * @param iconPath
     *            path to the icon associated with the toggle button.
     * @param isSelected
     *            sets and pushes the toggle button.
     */
    public HCToggleButton(String actionCommand, String iconPath,
            boolean isSelected)
    {
        super();

        this.setActionCommand(actionCommand);
        // getClass is the concrete subclass, so a path without a leading slash resolves from that
        // subclass's package. A missing resource gives a null URL, which ImageIcon cannot load.
        this.setIcon(new ImageIcon(this.getClass().getResource(iconPath)));
        this.setSelected(isSelected);
        this.setRolloverEnabled(true);
    }
}
