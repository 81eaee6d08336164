package daldeto.hyperatlas.ui;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.util.Locale;

/**
 * An additional layer drawn over the map, such as the capital cities. Layers travel in the .hyp
 * dataset, hence serializable.
 */
public interface UIMapLayerInterface extends Serializable {

	/** The identifier of the layer, unique within a dataset. */
	int getId();

	/** The name of the layer in the given language. */
	String getName(Locale locale);

	/** The description of the layer in the given language. */
	String getDescription(Locale locale);

	/**
	 * Draws the layer over a map.
	 * 
	 * @param g the graphics of the map panel
	 * @param mapTransform the transform from map coordinates to the panel
	 */
	void draw(Graphics2D g, AffineTransform mapTransform);
}
