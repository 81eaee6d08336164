package daldeto.hyperatlas.control;

/**
 * Control behind the pan arrows of the map tools.
 */
public interface PannerPanelControllerInterface {

	/**
	 * Pans the current map.
	 *
	 * @param panEventId one of IndexedEvent.PAN_LEFT, PAN_RIGHT, PAN_UP, PAN_DOWN
	 */
	public void pan(int panEventId);
}
