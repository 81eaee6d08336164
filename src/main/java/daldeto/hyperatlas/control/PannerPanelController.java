package daldeto.hyperatlas.control;

import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.IndexedEvent;

/**
 * Turns a click on a pan arrow into the pan event of the current map.
 */
public class PannerPanelController implements PannerPanelControllerInterface {

	public void pan(int panEventId) {
		Dispatcher.getInstance().dispatchEvent(
				new IndexedEvent(panEventId, Settings.getInstance().getCurrentMapIndex()));
	}
}
