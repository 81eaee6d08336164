/*
 * Builds a Swing toolbar of four icon buttons (reset, load configuration, save configuration,
 * submit), all of which send their action events to the one control listener given to the
 * constructor. The listener tells the buttons apart by their action command strings. Icons are
 * read from classpath resources when the toolbar is built. Tooltip texts come from a resource
 * bundle loaded by adaptToLocale, which the constructor calls with English and which can be called
 * again later to switch language.
 */
package org.selnelor.daldeto.hyperadmin.view.gui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import org.selnelor.daldeto.hyperadmin.view.HyperAdminimalControlInterface;
import org.selnelor.daldeto.hyperadmin.view.I18nFeature;

/**
 * Toolbar with the reset, load, save and submit buttons.
 */
public class HyperAdminimalToolbar extends JToolBar implements I18nFeature  {
    private static final long serialVersionUID = -3886569994845854137L;

    private static final String ICON_SAVE_PARAMS =      "/org/selnelor/daldeto/hyperadmin/view/gui/Save16.gif";
    private static final String ICON_OPEN_PARAMS =      "/org/selnelor/daldeto/hyperadmin/view/gui/Import16.gif";
    private static final String ICON_RESET =            "/org/selnelor/daldeto/hyperadmin/view/gui/Refresh16.gif";
    private static final String ICON_GENERATE =         "/org/selnelor/daldeto/hyperadmin/view/gui/Play16.gif";

    private ResourceBundle i18n;

    JButton resetButton = new JButton();
    private JButton submitButton;
    private JButton loadConfigButton;
    private JButton saveConfigButton;

    public HyperAdminimalToolbar(HyperAdminimalControlInterface control) {
        super("HyperAdminimalToolbar");

        // The listener receives this string through the event's action command, so renaming it
        // means changing whatever the control compares it against.
        resetButton.setActionCommand("chooseReset");
        resetButton.addActionListener(control);
        resetButton.setIcon(new ImageIcon(getClass().getResource(ICON_RESET)));

        loadConfigButton = new JButton();
        loadConfigButton.setActionCommand("loadConfig");
        loadConfigButton.addActionListener(control);
        loadConfigButton.setIcon(new ImageIcon(getClass().getResource(ICON_OPEN_PARAMS)));

        saveConfigButton = new JButton();
        saveConfigButton.setActionCommand("saveConfig");
        saveConfigButton.addActionListener(control);
        saveConfigButton.setIcon(new ImageIcon(getClass().getResource(ICON_SAVE_PARAMS)));

        submitButton = new JButton();
        submitButton.setActionCommand("chooseSubmit");
        submitButton.addActionListener(control);
        submitButton.setIcon(new ImageIcon(getClass().getResource(ICON_GENERATE)));

        // Buttons appear in the toolbar in this left-to-right order.
        add(resetButton);
        add(loadConfigButton);
        add(saveConfigButton);
        add(submitButton);

        // When the bundle cannot be loaded the toolbar is still usable, only without tooltips, and
        // a message goes to standard error.
        if (!adaptToLocale(Locale.ENGLISH)) {
            System.err.println(getClass().getName()+" can not display the panel, missing i18n...");
        }
    }

    /**
     * Loads the resource bundle for the given locale and updates the button tooltips.
     *
     * @param locale Locale
     * @return false if the resource bundle could not be loaded
     */
    public boolean adaptToLocale(Locale locale) {
        try {
            // When getBundle throws, the assignment does not happen, so i18n keeps any bundle
            // loaded before and the tooltips keep their old texts.
            i18n = ResourceBundle.getBundle("org/selnelor/daldeto/hyperadmin/view/package", locale);
        } catch (NullPointerException n) {
            n.printStackTrace();
            return false;
        } catch (MissingResourceException m) {
            m.printStackTrace();
            return false;
        }

        // ResourceBundle.getString throws MissingResourceException for an absent key, and that is
        // not caught here, so a bundle lacking any of the four keys makes this method throw
        // instead of returning false.
        if (resetButton != null) {
            resetButton.setToolTipText(i18n.getString("reset.button.tooltip"));
        }
        if (submitButton != null) {
            submitButton.setToolTipText(i18n.getString("submit.button.tooltip"));
        }
        if (loadConfigButton != null) {
            loadConfigButton.setToolTipText(i18n.getString("config.load.tooltip"));
        }
        if (saveConfigButton != null) {
            saveConfigButton.setToolTipText(i18n.getString("config.save.tooltip"));
        }
        // Reaching here means the bundle loaded and every non-null button got its tooltip from it.
        return true;
    }
}
