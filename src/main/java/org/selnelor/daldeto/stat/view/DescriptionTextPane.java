/*
 * Shows a read-only HTML help page in a Swing editor pane, explaining a statistic: the Lorenz
 * curve, Hoover, Gini, standard deviation or coefficient of variation. Either constructor stores a
 * title and a page URL, then build loads that URL into the pane. When the URL is null, build shows
 * the bundle's "notImplementedYet" text instead. The typed constructor picks the French or English
 * page from the bundle's current language. The title is only kept in a field for callers to read.
 */
package org.selnelor.daldeto.stat.view;

import daldeto.hyperatlas.config.HCResourceBundle;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;

public class DescriptionTextPane extends JEditorPane
{
	private static final long serialVersionUID = -5707416904342694553L;

	/**
	 * Each page URL is resolved relative to this class's package when the class loads. A missing
	 * file leaves its constant null, which build handles like an unknown type by showing the
	 * placeholder text.
	 */
	protected static final URL RESOURCE_LORENZ_EN = DescriptionTextPane.class.getResource("DescriptionLorenz_en.html");

	protected static final URL RESOURCE_LORENZ_FR = DescriptionTextPane.class.getResource("DescriptionLorenz_fr.html");

	protected static final URL RESOURCE_HOOVER_EN = DescriptionTextPane.class.getResource("DescriptionHoover_en.html");

	protected static final URL RESOURCE_HOOVER_FR = DescriptionTextPane.class.getResource("DescriptionHoover_fr.html");

	protected static final URL RESOURCE_GINI_EN = DescriptionTextPane.class.getResource("DescriptionGini_en.html");

	protected static final URL RESOURCE_GINI_FR = DescriptionTextPane.class.getResource("DescriptionGini_fr.html");

	protected static final URL RESOURCE_STANDARD_DEVIATION_EN = DescriptionTextPane.class
			.getResource("DescriptionStandardDeviation_en.html");

	protected static final URL RESOURCE_STANDARD_DEVIATION_FR = DescriptionTextPane.class
			.getResource("DescriptionStandardDeviation_fr.html");

	protected static final URL RESOURCE_CV_EN = DescriptionTextPane.class.getResource("DescriptionCV_en.html");

	protected static final URL RESOURCE_CV_FR = DescriptionTextPane.class.getResource("DescriptionCV_fr.html");

	/**
	 * Type codes for the second constructor. Any other value, e.g. 0, reaches the default branch,
	 * which gives the title "Description" and no page.
	 */
	public static final int TYPE_LORENZ = 1;

	public static final int TYPE_HOOVER = 2;

	public static final int TYPE_GINI = 3;

	public static final int TYPE_STANDARD_DEVIATION = 4;

	public static final int TYPE_COEFFICIENT_VARIATION = 5;

	/** titre de ce pane */
	private String title;

	private URL textFileResource;

	/**
	 * Loads the given page directly. The singleton bundle is used only for the placeholder text
	 * when resource is null.
	 */
	public DescriptionTextPane(String title, URL resource) throws Exception
	{
		super();
		setEditable(false);
		setTitle(title);
		setTextFileResource(resource);
		build(HCResourceBundle.getInstance());
	}

	public DescriptionTextPane(HCResourceBundle i18n, int explanationType) throws Exception
	{
		super();

		setEditable(false);
		// Language code of the bundle's locale, compared case-insensitively with "FR". So "fr"
		// selects the French page, and every other language gets the English one.
		String lang = i18n.getCurrentLocale().getLanguage();

		switch (explanationType)
		{
			case TYPE_LORENZ:
			{
				setTitle(i18n.getString("stats.lorenz.curve"));
				if ("FR".equalsIgnoreCase(lang))
				{
					setTextFileResource(RESOURCE_LORENZ_FR);
				}
				else
				{
					setTextFileResource(RESOURCE_LORENZ_EN);
				}
				break;
			}
			case TYPE_HOOVER:
			{
				setTitle(i18n.getString("stats.explanations.hoover"));
				if ("FR".equalsIgnoreCase(lang))
				{
					setTextFileResource(RESOURCE_HOOVER_FR);
				}
				else
				{
					setTextFileResource(RESOURCE_HOOVER_EN);
				}
				break;
			}
			case TYPE_GINI:
			{
				setTitle(i18n.getString("stats.explanations.gini"));
				if ("FR".equalsIgnoreCase(lang))
				{
					setTextFileResource(RESOURCE_GINI_FR);
				}
				else
				{
					setTextFileResource(RESOURCE_GINI_EN);
				}
				break;
			}
			case TYPE_STANDARD_DEVIATION:
			{
				setTitle(i18n.getString("stats.explanations.stdt.dev"));
				if ("FR".equalsIgnoreCase(lang))
				{
					setTextFileResource(RESOURCE_STANDARD_DEVIATION_FR);
				}
				else
				{
					setTextFileResource(RESOURCE_STANDARD_DEVIATION_EN);
				}
				break;
			}
			case TYPE_COEFFICIENT_VARIATION:
			{
				setTitle(i18n.getString("stats.explanations.cv"));
				if ("FR".equalsIgnoreCase(lang))
				{
					setTextFileResource(RESOURCE_CV_FR);
				}
				else
				{
					setTextFileResource(RESOURCE_CV_EN);
				}
				break;
			}
			default :
			{
				setTitle("Description");
				setTextFileResource(null);
			}
		}
		// Must come after the switch, because build reads the textFileResource set in it.
		build(i18n);
	}

	/**
	 * Expects textFileResource to be set already. An IOException from setPage is rethrown as a
	 * plain Exception naming the URL. With a null URL the pane shows the "notImplementedYet"
	 * string, and getString throws MissingResourceException if that key is absent.
	 */
	private void build(ResourceBundle i18n) throws Exception
	{
		if (this.textFileResource != null)
		{
			try
			{
				setPage(this.textFileResource);
			}
			catch (IOException e)
			{
				throw new Exception(getClass().getName() + " attempted to read a bad URL: " + this.textFileResource);
			}
		}
		else
		{
			setText(i18n.getString("notImplementedYet"));
		}
	}

	/**
	 * @return title
	 */
	public String getTitle()
	{
		return this.title;
	}

	/**
	 * @param title
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * @return textFileResource
	 */
	public URL getTextFileResource()
	{
		return this.textFileResource;
	}

	/**
	 * @param textFileResource
	 */
	public void setTextFileResource(URL textFileResource)
	{
		this.textFileResource = textFileResource;
	}
}
