package daldeto.hyperadmin.event;

import daldeto.hyperatlas.event.GlobalEvent;

/**
 * Events of the administration program. They travel through the viewer's Dispatcher as GlobalEvents;
 * ids 102 and 106 are also viewer data events, so a handler tests <code>instanceof HAGlobalEvent</code> first.
 */
public class HAGlobalEvent extends GlobalEvent
{
	/** The database content changed: the project list is reloaded. */
	public static final int DATABASE_CHANGED = 1;
	/** Description of the event {@link #DATABASE_CHANGED}. */
	public static final String DATABASE_CHANGED_DESCR = "The database content changed.";
	/** The user is connected to a database. */
	public static final int CONNECTED = 3;
	/** Description of the event {@link #CONNECTED}. */
	public static final String CONNECTED_DESCR = "Connected to the database.";
	/** The loaded project is exported to a .hyp file. */
	public static final int EXPORT_HYP = 102;
	/** Description of the event {@link #EXPORT_HYP}. */
	public static final String EXPORT_HYP_DESCR = "Export the project to a .hyp file.";
	/** The user disconnects from the database. */
	public static final int DISCONNECT = 106;
	/** Description of the event {@link #DISCONNECT}. */
	public static final String DISCONNECT_DESCR = "Disconnect from the database.";
	/** The neighbourhoods of the project changed. */
	public static final int NEIGHBOURHOODS_CHANGED = 111;
	/** Description of the event {@link #NEIGHBOURHOODS_CHANGED}. */
	public static final String NEIGHBOURHOODS_CHANGED_DESCR = "The neighbourhoods changed.";
	/** The chosen project is loaded from the database. */
	public static final int LOAD_PROJECT = 114;
	/** Description of the event {@link #LOAD_PROJECT}. */
	public static final String LOAD_PROJECT_DESCR = "Load the project.";

	/**
	 * Class constructor.
	 * @param eventId Event identifier
	 */
	public HAGlobalEvent(int eventId)
	{
		super(eventId);
	}

	protected boolean check() {
		return eventId == DATABASE_CHANGED || eventId == CONNECTED || eventId == EXPORT_HYP
				|| eventId == DISCONNECT || eventId == NEIGHBOURHOODS_CHANGED || eventId == LOAD_PROJECT;
	}

	public String toString() {
		switch (eventId) {
		case DATABASE_CHANGED:
			return DATABASE_CHANGED_DESCR;
		case CONNECTED:
			return CONNECTED_DESCR;
		case EXPORT_HYP:
			return EXPORT_HYP_DESCR;
		case DISCONNECT:
			return DISCONNECT_DESCR;
		case NEIGHBOURHOODS_CHANGED:
			return NEIGHBOURHOODS_CHANGED_DESCR;
		case LOAD_PROJECT:
			return LOAD_PROJECT_DESCR;
		default:
			return null;
		}
	}
}
