/*
 * Checks that the zoom slider dispatches a zoom-set event once for each value it settles on: the
 * value where a drag ends, and each plain change, but no step passed during a drag. A listener
 * records the zoom of every such event.
 */
package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.IIndexedEventListener;
import daldeto.hyperatlas.event.IndexedEvent;
import daldeto.hyperatlas.event.ZoomIndexedEvent;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * The slider asks for the zoom it ends on, once.
 */
public class HCZoomSliderJunitTest extends TestCase {

	public void testDispatchesTheFinalValue() {
		final List<Double> zooms = new ArrayList<Double>();
		IIndexedEventListener listener = new IIndexedEventListener() {
			public void fireEvent(IndexedEvent event) {
				if (event.getId() == ZoomIndexedEvent.DISPLAY_EVENT__ZOOM_SET)
					zooms.add(((ZoomIndexedEvent) event).getZoomValue());
			}
		};
		Settings.getInstance().setZoomRange(0, 5);
		HCZoomSlider slider = new HCZoomSlider();
		Dispatcher.getInstance().addListener(listener);
		try {
			// a drag through 2 to 3, then a key press to 4
			slider.setValueIsAdjusting(true);
			slider.setValue(2);
			slider.setValue(3);
			// Ending the drag reports 3, the value it rested on, while 2 is never reported; the
			// later plain set adds 4, giving [3.0, 4.0].
			slider.setValueIsAdjusting(false);
			slider.setValue(4);
			assertEquals("[3.0, 4.0]", zooms.toString());
		} finally {
			Dispatcher.getInstance().removeListener(listener);
			// The slider is removed from the Dispatcher as well, and the zoom range is reset, so
			// neither carries over into other tests.
			Dispatcher.getInstance().removeListener(slider);
			Settings.getInstance().setZoomRange(0, 0);
		}
	}
}
