/*
 * Stacks the scale panel, the panner and the zoom panel from top to bottom in a vertical box, each
 * left-aligned, and returns each one through a getter so other code can reach it. The constructor
 * gives the panner and the scale panel a new controller each, then calls build, which needs all
 * three fields already set.
 */
package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.control.PannerPanelController;
import daldeto.hyperatlas.control.PannerPanelControllerInterface;
import daldeto.hyperatlas.control.ScaleController;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Panel containing all the map tools (the scale panel, the panner and zoom
 * control).
 */
public class MapToolsPanel extends JPanel {

    private static final long serialVersionUID = -8954488263129747844L;

    /**
     * Size hints in pixels; nothing in this class applies them, so the code that places the panel
     * decides whether to use them.
     */
    public final static int PREFERRED_WIDTH  = 130;
    public final static int PREFERRED_HEIGHT = 320;

    private PannerPanel   pannerPanel;
    private ZoomPanel     zoomPanel;
    private ScalePanel    scale;

    public MapToolsPanel() {
	PannerPanelControllerInterface pannerPanelControl = new PannerPanelController();
	this.pannerPanel = new PannerPanel(pannerPanelControl);
	this.zoomPanel = new ZoomPanel();
	ScaleController scaleController = new ScaleController();
	scale = new ScalePanel(scaleController);
	this.build();
    }

    private void build() {
	this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	scale.setAlignmentX(Component.LEFT_ALIGNMENT);
	this.add(scale);
	pannerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
	this.add(pannerPanel);
	zoomPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
	this.add(zoomPanel);
	// Not opaque, so whatever lies behind the panel shows through between the tools.
	this.setOpaque(false);
    }

    public PannerPanel getPannerPanel() {
	return pannerPanel;
    }

    public ZoomPanel getZoomPanel() {
	return zoomPanel;
    }

    /**
     * 
     * @return the scale
     */
    public ScalePanel getScale() {
	return scale;
    }
}
