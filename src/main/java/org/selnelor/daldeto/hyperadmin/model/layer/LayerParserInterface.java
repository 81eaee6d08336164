/*
 * Contract for parsers that turn their input into a map layer.
 */
package org.selnelor.daldeto.hyperadmin.model.layer;

import daldeto.hyperatlas.ui.UIMapLayerInterface;

public interface LayerParserInterface {

	UIMapLayerInterface getMapLayer();
}
