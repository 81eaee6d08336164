package daldeto.hyperatlas.ui.components;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * A custom cursor defined from images.
 */
public class ImageCursor
{
	/** Image the cursor graphic is built from. */
	private Image image;

	/**
	 * Creates a new cursor using the specified image and sets it on the parent.
	 * 
	 * @param parent
	 *            the {@link Component parent} for this cursor.
	 * @param imageClasspath
	 *            the classpath to the {@link Image} used as the cursor graphic.
	 * @param cursorName
	 *            is a localized description of this cursor.
	 * @param hotSpot
	 *            the offset within the image to the cursor's hot spot.
	 * 
	 * @exception Exception
	 *                if {@code parent}, {@code cursorName},
	 *                {@code imageClasspath}, or {@code hotSpot} is
	 *                {@code null}, or if the cursor cannot be created.
	 */
	public ImageCursor(Component parent, String imageClasspath,
			String cursorName, Point hotSpot) throws Exception
	{
		// The null-parameter exception is caught below and wrapped, so callers always see the
		// generic message with the original as cause.
		try
		{
			// Test values
			if ((parent == null) || (cursorName == null)
					|| (imageClasspath == null) || (hotSpot == null))
			{
				throw new Exception(
						"Error while creating custom cursor: all parameters must not be null");
			}

			// Create cursor from image
			Toolkit tk = Toolkit.getDefaultToolkit();
			image = tk.getImage(this.getClass().getResource(imageClasspath));
			// The hot spot must lie within the image bounds. On a headless toolkit, creating the
			// cursor throws.
			Cursor c = tk.createCustomCursor(image, hotSpot, cursorName);

			// Set cursor on the parent component
			parent.setCursor(c);
		}
		catch (Exception e)
		{
			// Every failure is wrapped with the cause kept, including a missing image resource.
			throw new Exception("Error while creating custom cursor", e);
		}
	}

}
