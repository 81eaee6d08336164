/*
 * Indexed event that adds a zoom value and a zoom-set id, 503. check() and toString() use that id
 * only when the parent rejects it or cannot describe it.
 */
package daldeto.hyperatlas.event;

public class ZoomIndexedEvent extends IndexedEvent {
	// DISPLAY_EVENT
	public final static int DISPLAY_EVENT__ZOOM_SET = 503;
	public final static String DISPLAY_EVENT__ZOOM_SET_DESCR = "A zoom configuration is being requested.";

	public double zoomValue;

	public ZoomIndexedEvent(int eventId, int mapIndex, double zoomValue) {
		super(eventId, mapIndex);
		this.zoomValue = zoomValue;
	}

	public double getZoomValue() {
		return zoomValue;
	}

	@Override
	protected boolean check() {
		boolean isIdAuthorized = super.check() || eventId == DISPLAY_EVENT__ZOOM_SET;
		return isIdAuthorized;
	}

	@Override
	public String toString() {
		String result = super.toString();
		// Null from the parent marks an id it does not know; any id other than 503 still returns
		// null.
		if (result == null) {
			switch (eventId) {
			case DISPLAY_EVENT__ZOOM_SET:
				result = DISPLAY_EVENT__ZOOM_SET_DESCR;
				break;
			}
		}
		return result;
	}

}
