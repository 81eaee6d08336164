package org.selnelor.daldeto.stat.view;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JEditorPane;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.JDOMParseException;
import org.jdom.input.SAXBuilder;
import org.selnelor.util.gui.WindowUtilities;

import daldeto.hyperatlas.config.HCResourceBundle;

/**
 * Finds DescriptionTextPane's URL constants by reflection, so a new RESOURCE_ field is checked
 * without editing this test.
 */
public class DescriptionTextPaneJunitTest extends TestCase
{
	public static String RESOURCES_DECLARATION_CLASS = "org.selnelor.daldeto.stat.view.DescriptionTextPane";

	/**
	 * Must equal the number of URL fields named RESOURCE_; adding a description or a language
	 * means raising it.
	 */
	private int EXPECTED_RESOURCES_NUMBER = 10; // en dur dans cette class

	public DescriptionTextPaneJunitTest(String name)
	{
		super(name);
	}

	/**
	 * Runs the suite, then opens an English Lorenz pane in a frame for a visual check.
	 */
	public static void main(String[] args)
	{
		TestRunner.run(suite());

		DescriptionTextPane t = null;
		try
		{
			// A null title is accepted; the constructor only stores it.
			t = new DescriptionTextPane(null, DescriptionTextPane.RESOURCE_LORENZ_EN);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			assertFalse("unexpected exception", true);
		}
		WindowUtilities.openInJFrame(t, 200, 200, "test description pane");
	}

	public static Test suite()
	{
		return new TestSuite(DescriptionTextPaneJunitTest.class);
	}

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception
	{
		super.setUp();
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception
	{
		super.tearDown();
	}

	/**
	 * The typed constructor picks the page of the bundle's language and its title; an unknown type
	 * shows the placeholder text.
	 */
	public void testTypeAndLanguage() throws Exception
	{
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		Locale saved = i18n.getCurrentLocale();
		try
		{
			i18n.setCurrentLocale(Locale.FRENCH);
			DescriptionTextPane gini = new DescriptionTextPane(i18n, DescriptionTextPane.TYPE_GINI);
			assertEquals(DescriptionTextPane.RESOURCE_GINI_FR, gini.getTextFileResource());
			assertEquals(i18n.getString("stats.explanations.gini"), gini.getTitle());
			DescriptionTextPane other = new DescriptionTextPane(i18n, 0);
			assertEquals(i18n.getString("notImplementedYet"), other.getText());
		}
		finally
		{
			i18n.setCurrentLocale(saved);
		}
	}

	public void testResourcesConstantsExist() throws Exception
	{
		Class< ? > keysClass = Class.forName(RESOURCES_DECLARATION_CLASS);
		// Declared fields include the protected constants but not inherited ones.
		Field[] fields = keysClass.getDeclaredFields();
		ArrayList<URL> expectedResources = new ArrayList<URL>();
		int resourcesNb = 0;
		for (int i = 0; i < fields.length; i++)
		{
			Field currField = fields[i];
			String fieldName = currField.getName();

			if (fieldName.startsWith("RESOURCE_"))
			{
				// le type du champ
				String fieldTypeName = currField.getType().getName();
				if ("java.net.URL".equals(fieldTypeName))
				{
					resourcesNb++;
					// The fields are static, so the argument given to get is ignored.
					URL expectedResource = (URL) currField.get(fieldName);
					if (expectedResource == null)
					{
						assertFalse("the url is null for constant field named " + fieldName, true);
					}
					else
					{
						expectedResources.add(expectedResource);
					}
				}
			}
		}

		// Counted before loading, so a renamed or removed constant fails here rather than later.
		assertEquals(EXPECTED_RESOURCES_NUMBER, resourcesNb);

		// on tente de charger dans un JEditorPane toutes les ressources
		// identifiées par une constante java
		JEditorPane jep = new JEditorPane();
		int counter = 0;
		for (URL currResource : expectedResources)
		{
			try
			{
				// One pane is reused; every resource only has to load without throwing.
				jep.setPage(currResource);
				assertTrue(true);
				counter++;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				assertFalse("unexpected exception for expected resource: " + currResource, true);
			}
		}
		assertEquals(resourcesNb, counter);
	}

	/**
	 * Parses each page as XML, so pages must be well formed, with a head holding a link and a body
	 * with at least one direct img child.
	 */
	public void testReferencesInResourcesExist() throws Exception
	{
		Class< ? > keysClass = Class.forName(RESOURCES_DECLARATION_CLASS);
		Field[] fields = keysClass.getDeclaredFields();
		for (int i = 0; i < fields.length; i++)
		{
			Field currField = fields[i];
			String fieldName = currField.getName();
			if (fieldName.startsWith("RESOURCE_"))
			{
				// le type du champ
				String fieldTypeName = currField.getType().getName();
				if ("java.net.URL".equals(fieldTypeName))
				{
					URL expectedResource = (URL) currField.get(fieldName);
					// maintenant on cherche des références de feuilles de style
					// en dur
					try
					{
						SAXBuilder builder = new SAXBuilder();
						Document doc = builder.build(expectedResource);
						Element htmlEl = doc.getRootElement();
						Element headEl = htmlEl.getChild("head");
						// il n'y a qu'une seule eleemnt link
						Element linkEl = headEl.getChild("link");
						Attribute cssHrefAtt = linkEl.getAttribute("href");
						String cssHrefAttValue = cssHrefAtt.getValue();
						// A relative href resolves against this test's package, the same package
						// the pages load from.
						assertNotNull("the referenced css <" + cssHrefAttValue + "> in <" + expectedResource
								+ "> could not be found", this.getClass().getResourceAsStream(cssHrefAttValue));

						// la ressource CSS existe
						Element bodyEl = htmlEl.getChild("body");
						// Only direct children of body are counted; images nested deeper are
						// neither checked nor counted.
						List<Element> imgEls = bodyEl.getChildren("img");
						int imgCounter = 0;
						for (Element currImgEl : imgEls)
						{
							imgCounter++;
							Attribute srcAtt = currImgEl.getAttribute("src");
							String imgSrc = srcAtt.getValue();
							assertNotNull("the referenced image source <" + imgSrc + "> in <" + expectedResource
									+ "> could not be found", this.getClass().getResourceAsStream(imgSrc));
						}
						assertTrue("the number of images in <" + expectedResource + "> is " + imgCounter,
								imgCounter != 0);
					}
					catch (JDOMParseException parseEx)
					{
						// on filtre les problèmes sur les entités car on ne
						// peut pas les contrôler: ce n'est pas parce qu'elles
						// sont déclarées dans le doctype que la ressource
						// existe
						if (parseEx.getMessage().indexOf(
								"The entity \"eacute\" was referenced, but not declared") == -1)
						{
							// Any other parse error fails; a tolerated entity error skips the css
							// and image checks for that page.
							assertFalse("problem while parsing " + expectedResource, true);
							System.err.println(parseEx);
						}
					}
				} // on ne lit que les champs de type URL
			} // on se focalise sur les ressources
		}
	}
}
