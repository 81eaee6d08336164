package daldeto.hyperatlas.ui.components;

import javax.swing.ImageIcon;

/**
 * Button switching between two icons.
 */
public class HCTwoStateButton extends HCButton {
    private static final long serialVersionUID = 8740927841656694864L;

    /**
     * Two state button construction.
     *
     * @param actionCommand
     *            the command that is associated with the button instance.
     * @param firstIconPath
     *            icon path to the button's first image.
     * @param secondIconPath
     *            icon path to the button's second image.
     */
    public HCTwoStateButton(String actionCommand, String firstIconPath,
            String secondIconPath) {
        super(actionCommand, "", firstIconPath);

        // The paths are kept rather than the icons, so each switch reloads the image from the
        // classpath.
        firstIcon = firstIconPath;
        secondIcon = secondIconPath;
    }

    /** Next state of this twostatebutton. */
    public void SwitchIcon() {
        // The flag starts true, matching the first icon path given to the constructor.
        if (firstIconIsDisplayed) {
            this.setIcon(
                    new ImageIcon(getClass().getResource(this.secondIcon)));
        } else {
            this.setIcon(new ImageIcon(getClass().getResource(this.firstIcon)));
        }
        // The flag flips only after setIcon succeeds. If loading an icon throws, the state still
        // names the icon on screen.
        firstIconIsDisplayed = !firstIconIsDisplayed;
    }

    /**
     * Is the first icon the one displayed by the button ?
     *
     * @return <code>TRUE</code> if the first icon is displayed; <code>FALSE</code>
     *         it the second one.
     */
    public boolean isFirstIconDisplayed() {
        return firstIconIsDisplayed;
    }

    /** Keeps the button's state. */
    private boolean firstIconIsDisplayed = true;

    /**
     * Path to the icon associated with the button firstState.
     */
    private String firstIcon;
    /**
     * Path to the icon associated with the button secondState.
     *
     */
    private String secondIcon;

}
