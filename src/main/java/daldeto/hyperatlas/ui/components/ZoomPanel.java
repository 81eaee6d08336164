/*
 * Builds a horizontal row with a zoom out button on the left, the zoom slider in the middle and a
 * zoom in button on the right. Both buttons share one listener, which tells them apart by action
 * command. That listener does not change the zoom itself; it dispatches a zoom event for the
 * current map to the Dispatcher.
 */
package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.IndexedEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The zoom slider between a zoom out and a zoom in button.
 */
public class ZoomPanel extends HCPanel
{
	/** Serial version UID. */
	private static final long serialVersionUID = -1930424562166451530L;

	public ZoomPanel()
	{
		super(new BorderLayout());
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		HCButton zoomOut = new HCButton("ZoomOut", "", "/icons/zoomOut-16x16.png");
		zoomOut.setToolTipText(i18n.getString("menu.view.zoomout"));
		HCButton zoomIn = new HCButton("ZoomIn", "", "/icons/zoomIn-16x16.png");
		zoomIn.setToolTipText(i18n.getString("menu.view.zoomin"));
		// One listener serves both buttons; a command other than "ZoomIn" or "ZoomOut" dispatches
		// nothing.
		ActionListener zoom = new ActionListener()
		{
			/** Asks for a zoom in or out within the zoom range, as the menu does. */
			public void actionPerformed(ActionEvent e)
			{
				Settings settings = Settings.getInstance();
				// The comparisons are strict, so a click at the zoom limit sends no event at all.
				if (e.getActionCommand().equals("ZoomIn")
						&& settings.getZoomFactor() < settings.getCurrentMaxZoomFactor())
				{
					Dispatcher.getInstance().dispatchEvent(
							new IndexedEvent(IndexedEvent.DISPLAY_EVENT__ZOOM_IN, settings.getCurrentMapIndex()));
				}
				else if (e.getActionCommand().equals("ZoomOut")
						&& settings.getZoomFactor() > settings.getCurrentMinZoomFactor())
				{
					Dispatcher.getInstance().dispatchEvent(
							new IndexedEvent(IndexedEvent.DISPLAY_EVENT__ZOOM_OUT, settings.getCurrentMapIndex()));
				}
			}
		};
		zoomOut.addActionListener(zoom);
		zoomIn.addActionListener(zoom);
		zoomOut.setMargin(new Insets(2, 2, 2, 2));
		zoomIn.setMargin(new Insets(2, 2, 2, 2));
		// The preferred width is forced to 60 pixels while the slider keeps its own preferred
		// height.
		HCZoomSlider slider = new HCZoomSlider();
		// narrow enough for the map tools' width
		slider.setPreferredSize(new Dimension(60, slider.getPreferredSize().height));
		this.add(zoomOut, BorderLayout.WEST);
		this.add(slider, BorderLayout.CENTER);
		this.add(zoomIn, BorderLayout.EAST);
		this.setOpaque(false);
		// The width may grow without limit but the height is capped at the preferred height, so a
		// stretching parent widens the row without making it taller.
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
	}
}
