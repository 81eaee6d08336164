package daldeto.hyperadmin.io;

import daldeto.hyperatlas.ui.UIMapLayerInterface;

import java.util.Set;
import java.util.Vector;

/**
 * Everything a dataset is built from, besides its geometry: structure, data, contiguity and the
 * additional map layers.
 */
public interface UserDataSource extends StructureParserInterface, StockParserInterface, ContiguityParserInterface {

	/** The errors found while reading. */
	Vector<String> getErrors();

	/** The additional map layers; may be null when there are none. */
	Set<UIMapLayerInterface> getMapLayers();
}
