/*
 * Holds the ids an event tied to one map can carry, the index of that map, and a fixed description
 * for each id. The constructor hands the id to AbstractEvent and stores the index. check() accepts
 * only the ids declared here. toString() returns the matching description, or null for any other
 * id, which lets ZoomIndexedEvent add an id of its own.
 */
package daldeto.hyperatlas.event;

/**
 * Atlas event bound to a map index
 * 
 */
public class IndexedEvent extends AbstractEvent {
	// DISPLAY_EVENT
	public static final int DISPLAY_EVENT__COLOR_CHANGED = 403;
	/**
	 * Each id has a description constant that toString() returns. Ids must stay distinct within
	 * this class, because a switch with two equal case labels does not compile.
	 */
	private static final String DISPLAY_EVENT__COLOR_CHANGED_DESCR = "Paletts color hue changed.";
	public static final int DISPLAY_EVENT__COLOR_UNCHANGED = 404;
	private static final String DISPLAY_EVENT__COLOR_UNCHANGED_DESCR = "Paletts color hue did not change.";
	public static final int DISPLAY_EVENT__REINIT_MAP_REQUIRED = 405;
	private static final String DISPLAY_EVENT__REINIT_MAP_REQUIRED_DESCR = "MapRenitialization Required.";
	public static final int DISPLAY_EVENT__SCALE_UPDATE_REQUIRED = 406;
	private static final String DISPLAY_EVENT__SCALE_UPDATE_REQUIRED_DESCR = "Scale Update is required.";
	public static final int OPTIONS_EVENT__DISC_SIZE_CHANGED = 610;
	private static final String OPTIONS_EVENT__DISC_SIZE_CHANGED_DESCR = "Disc size changed.";
	public static final int OPTIONS_EVENT__NB_CLASSES_CHANGED = 601;
	private static final String OPTIONS_EVENT__NB_CLASSES_CHANGED_DESCR = "Number of colors of paletts changed.";
	public static final int OPTIONS_EVENT__PALETTS_SWAPED = 602;
	private static final String OPTIONS_EVENT__PALETTS_SWAPED_DESCR = "Paletts colors order changed.";
	public static final int OPTIONS_EVENT__PROGRESSION_SWAPED = 603;
	private static final String OPTIONS_EVENT__PROGRESSION_SWAPED_DESCR = "Progression type changed.";
	public static final int OPTIONS_EVENT__QUANTILE_CHANGED = 604;
	private static final String OPTIONS_EVENT__QUANTILE_CHANGED_DESCR = "Quantile changed.";
	public static final int OPTIONS_EVENT__THRESHOLD_CHANGE = 409;
	private static final String OPTIONS_EVENT__THRESHOLD_CHANGE_DESCR = "Threshold change";
	/**
	 * Ids are compared only within one class: 501 is also MessageEvent's pop-up id, so the event's
	 * class, not the number alone, tells the two apart.
	 */
	public static final int DISPLAY_EVENT__ZOOM_IN = 501;
	public static final String DISPLAY_EVENT__ZOOM_IN_DESCR = "A zoom in is being requested.";
	public static final int DISPLAY_EVENT__ZOOM_OUT = 502;
	public static final String DISPLAY_EVENT__ZOOM_OUT_DESCR = "A zoom out is being requested.";
	public static final int DISPLAY_EVENT__REFRESH_LEGEND = 1001;
	public static final String DISPLAY_EVENT__REFRESH_LEGEND_DESC = "raster layer has been updated, update the legend";

	/**
	 * check() and toString() only test ids for equality, so an id's size or order carries no
	 * meaning.
	 */
	public static final int OPTIONS_SYNTHESIS_DIAMOND_NEW_AXIS = 20100715;
	public static final String OPTIONS_SYNTHESIS_DIAMOND_NEW_AXIS_CHOICE_DESC = "new deviations on axis of the synthesis diamond";

	public static final int PAN_LEFT = 2010091601;
	public static final String PAN_LEFT_DESC = "Pans the map to the left";
	public static final int PAN_RIGHT = 2010091602;
	public static final String PAN_RIGHT_DESC = "Pans the map to the right";
	public static final int PAN_UP = 2010091603;
	public static final String PAN_UP_DESC = "Pans the map to the bottom";
	public static final int PAN_DOWN = 2010091604;
	public static final String PAN_DOWN_DESC = "Pans the map to the top";
	
	/**
	 * Index of the map the event concerns; the constructor sets it and no method here changes it.
	 */
	private int mapIndex;

	/**
	 * Stores the map index and the event id
	 * @param eventId
	 * @param mapIndex
	 */
	public IndexedEvent(int eventId, int mapIndex) {
		// check() and toString() later read the id through the inherited eventId field.
		super(eventId);
		this.mapIndex = mapIndex;
	}

	@Override
	protected boolean check() {
		// True for exactly the eighteen ids declared in this class and false for any other,
		// including ZoomIndexedEvent's zoom-set id. A subclass must therefore OR its own ids with
		// this result, and a new id added here needs a clause here as well as a case in
		// toString().
		boolean isIdAuthorized = eventId == DISPLAY_EVENT__COLOR_CHANGED
				|| eventId == DISPLAY_EVENT__COLOR_UNCHANGED
				|| eventId == DISPLAY_EVENT__REINIT_MAP_REQUIRED
				|| eventId == IndexedEvent.OPTIONS_EVENT__NB_CLASSES_CHANGED
				|| eventId == IndexedEvent.OPTIONS_EVENT__DISC_SIZE_CHANGED
				|| eventId == IndexedEvent.OPTIONS_EVENT__PALETTS_SWAPED
				|| eventId == IndexedEvent.OPTIONS_EVENT__PROGRESSION_SWAPED
				|| eventId == IndexedEvent.OPTIONS_EVENT__QUANTILE_CHANGED
				|| eventId == IndexedEvent.OPTIONS_EVENT__THRESHOLD_CHANGE
				|| eventId == IndexedEvent.DISPLAY_EVENT__ZOOM_IN
				|| eventId == IndexedEvent.DISPLAY_EVENT__ZOOM_OUT
				|| eventId == IndexedEvent.DISPLAY_EVENT__SCALE_UPDATE_REQUIRED
				|| eventId == IndexedEvent.DISPLAY_EVENT__REFRESH_LEGEND || eventId == IndexedEvent.OPTIONS_SYNTHESIS_DIAMOND_NEW_AXIS
				|| eventId == IndexedEvent.PAN_LEFT
				|| eventId == IndexedEvent.PAN_RIGHT
				|| eventId == IndexedEvent.PAN_UP
				|| eventId == IndexedEvent.PAN_DOWN;
		return isIdAuthorized;
	}

	/**
	 * @return the mapIndex
	 */
	public int getMapIndex() {
		return mapIndex;
	}

	@Override
	public String toString() {
		// Every id accepted by check() has a case, so a valid event never falls through to null.
		switch (eventId) {
		// DISPLAY_EVENT
		case DISPLAY_EVENT__COLOR_CHANGED:
			return DISPLAY_EVENT__COLOR_CHANGED_DESCR;
		case DISPLAY_EVENT__COLOR_UNCHANGED:
			return DISPLAY_EVENT__COLOR_UNCHANGED_DESCR;
		case DISPLAY_EVENT__REINIT_MAP_REQUIRED:
			return DISPLAY_EVENT__REINIT_MAP_REQUIRED_DESCR;
		case OPTIONS_EVENT__NB_CLASSES_CHANGED:
			return OPTIONS_EVENT__NB_CLASSES_CHANGED_DESCR;
		case OPTIONS_EVENT__DISC_SIZE_CHANGED:
			return OPTIONS_EVENT__DISC_SIZE_CHANGED_DESCR;
		case OPTIONS_EVENT__PALETTS_SWAPED:
			return OPTIONS_EVENT__PALETTS_SWAPED_DESCR;
		case OPTIONS_EVENT__PROGRESSION_SWAPED:
			return OPTIONS_EVENT__PROGRESSION_SWAPED_DESCR;
		case OPTIONS_EVENT__QUANTILE_CHANGED:
			return OPTIONS_EVENT__QUANTILE_CHANGED_DESCR;
		case OPTIONS_EVENT__THRESHOLD_CHANGE:
			return OPTIONS_EVENT__THRESHOLD_CHANGE_DESCR;
		case DISPLAY_EVENT__ZOOM_IN:
			return DISPLAY_EVENT__ZOOM_IN_DESCR;
		case DISPLAY_EVENT__ZOOM_OUT:
			return DISPLAY_EVENT__ZOOM_OUT_DESCR;
		case DISPLAY_EVENT__SCALE_UPDATE_REQUIRED:
			return DISPLAY_EVENT__SCALE_UPDATE_REQUIRED_DESCR;
		case DISPLAY_EVENT__REFRESH_LEGEND:
			return DISPLAY_EVENT__REFRESH_LEGEND_DESC;
		case OPTIONS_SYNTHESIS_DIAMOND_NEW_AXIS:
			return OPTIONS_SYNTHESIS_DIAMOND_NEW_AXIS_CHOICE_DESC;
		case PAN_LEFT:
			return PAN_LEFT_DESC;
		case PAN_RIGHT:
			return PAN_RIGHT_DESC;
		case PAN_UP:
			return PAN_UP_DESC;
		case PAN_DOWN:
			return PAN_DOWN_DESC;

		// Null rather than a default text tells a subclass's toString() that this class does not
		// describe the id, so the subclass can supply its own.
		default:
			return null;

		}
	}
}
