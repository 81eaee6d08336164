package daldeto.hyperatlas.event;

/**
 * Class used to propagate information through the application. It extends {@link AbstractEvent}. It is "dispatched" from the central manager point to the classes implementing the listener interfaces.
 * @see GlobalEventJunitTest
 */

public class GlobalEvent extends AbstractEvent
{	
	/** Used when the user chose another denominator. */ 
	public static final int DATA_EVENT__DENOMINATOR = 102;
	/** Description of the event {@link #DATA_EVENT__DENOMINATOR}. */ 
	public static final String DATA_EVENT__DENOMINATOR_DESCR = "The user chose another denominator";

	/** Used when the user chose another Elementary zoning. */
	public static final int DATA_EVENT__ELEMENTARY_ZONING = 104;
	/** Description of the event {@link #DATA_EVENT__ELEMENTARY_ZONING}. */
	public static final String DATA_EVENT__ELEMENTARY_ZONING_DESCR = "The user chose another Elementary zoning";
	
	/** Used when the user chose another Numerator. */
	public static final int DATA_EVENT__NUMERATOR = 101;
	/** Description of the event {@link #DATA_EVENT__NUMERATOR}. */
	public static final String DATA_EVENT__NUMERATOR_DESCR = "The user chose another Numerator";
	
	/** Used when the user chose another Reference area for the global context */
	public static final int DATA_EVENT__REFERENCE_AREA = 105;
	/** Description of the event {@link #DATA_EVENT__REFERENCE_AREA}. */
	public static final String DATA_EVENT__REFERENCE_AREA_DESCR = "The user chose another Reference area for the global context";
	/** Used when the user chose another Local context reference for neighbourhood. */
	public static final int DATA_EVENT__REFERENCE_NEIGHBOURHOOD = 108;
	/** Description of the event {@link #DATA_EVENT__REFERENCE_NEIGHBOURHOOD}. */
	public static final String DATA_EVENT__REFERENCE_NEIGHBOURHOOD_DESCR = "The user chose another Local context reference for neighbourhood.";
	/** Used when the user chose another Global context reference. */
	public static final int DATA_EVENT__REFERENCE_VALUE = 106;
	/** Description of the event {@link #DATA_EVENT__REFERENCE_VALUE}. */
	public static final String DATA_EVENT__REFERENCE_VALUE_DESCR = "The user chose another Global context reference";
	/** Used when the user chose another Medium context reference zoning */
	public static final int DATA_EVENT__REFERENCE_ZONING = 107;
	/** Description of the event {@link #DATA_EVENT__REFERENCE_ZONING}. */
	public static final String DATA_EVENT__REFERENCE_ZONING_DESCR = "The user chose another Medium context reference zoning";
	
	/** Used when the study area has changed. */
	public static final int DATA_EVENT__STUDY_AREA = 103;
	/** Description of the event {@link #DATA_EVENT__STUDY_AREA}. */
	public static final String DATA_EVENT__STUDY_AREA_DESCR = "Study area changed.";

    /** Locks the GUI. */
    public static final int DISPLAY_EVENT__LOCK = 1000;
    /** Description of the event {@link #DISPLAY_EVENT__LOCK}. */
    public static final String DISPLAY_EVENT__LOCK_DESCR = "Lock GUI.";
	  /** When another map is requested (the user clicked a tab) */
	public static final int DISPLAY_EVENT__MAP_CHOICE = 402;
	/** Description of the event {@link #DISPLAY_EVENT__MAP_CHOICE}. */
	public static final String DISPLAY_EVENT__MAP_CHOICE_DESCR = "Another map is requested (the user clicked a tab).";
	/** Used when another tab is selected. */
	public static final int DISPLAY_EVENT__TAB_CHOICE = 403;
	/** Description of the event {@link #DISPLAY_EVENT__TAB_CHOICE}. */
	public static final String DISPLAY_EVENT__TAB_CHOICE_DESCR = "Another tab is selected.";
	/** Unlocks the GUI. */
    public static final int DISPLAY_EVENT__UNLOCK = 1001;
    /** Description of the event {@link #DISPLAY_EVENT__UNLOCK}. */
    public static final String DISPLAY_EVENT__UNLOCK_DESCR = "Unlock GUI.";

	/** Used when the user clicks the zoom button. */
	public static final int DISPLAY_EVENT__ZOOM = 201;
	/** Description of the event {@link #DISPLAY_EVENT__ZOOM}. */
	public static final String DISPLAY_EVENT__ZOOM_DESCR = "Zoom.";

	/** Used if the contextual information is required to be displayed. */
	public static final int DISPLAY_EVENT__SHOW_UNIT_INFORMATION = 501;
	/** Description of the event {@link #DISPLAY_EVENT__SHOW_UNIT_INFORMATION}. */
	public static final String DISPLAY_EVENT__SHOW_UNIT_INFORMATION_DESCR = "Information to display";

	
	/** Used when an open hyp file request is done. */
	public static final int DISPLAY_EVENT_SHOW_OPEN_HYP_FILE_CHOOSER = 601;
	/** Description of the event {@link #DISPLAY_EVENT_SHOW_OPEN_HYP_FILE_CHOOSER}. */
	public static final String DISPLAY_EVENT_SHOW_OPEN_HYP_FILE_CHOOSER_DESCR = "Open hyp request";
	/** Used when a save map request is done. */
	public static final int DISPLAY_EVENT__SHOW_SAVE_MAP_FILE_CHOOSER = 602;
	/** Description of the event {@link #DISPLAY_EVENT__SHOW_SAVE_MAP_FILE_CHOOSER}. */
	public static final String DISPLAY_EVENT__SHOW_SAVE_MAP_FILE_CHOOSER_DESCR = "Save map request";

	/** New map loaded (examples: add-modify-delete data; new studyArea created) */
	public static final int GENERAL_EVENT__MAP_LOADED = 1280;
	/** Description of the event {@link #GENERAL_EVENT__MAP_LOADED}. */
	public static final String GENERAL_EVENT__MAP_LOADED_DESCR = "New map loaded (examples: add-modify-delete data; new study area created)";

	/** Used when an open hyp file by URL is performed. */
    public static final int DISPLAY_EVENT__SHOW_URL_LOADER = 801;
	/** Description of the event {@link #DISPLAY_EVENT__SHOW_URL_LOADER}. */
    public static final String DISPLAY_EVENT__SHOW_URL_LOADER_DESCR = "Open map from an URL requested";

	/** Used if the displaying options are required. */
	public static final int DISPLAY_EVENT__SHOW_DISPLAY_OPT = 901;
	/** Description of the event {@link #DISPLAY_EVENT__SHOW_DISPLAY_OPT}. */
	public static final String DISPLAY_EVENT__SHOW_DISPLAY_OPT_DESCR = "Displaying options requested";
	
	
	  /** Used if the border type is changed (Highest). */
	public static final int DISPLAY_EVENT__HIGHEST_BORDER_CHANGED = 308;
	/** Description of the event {@link #DISPLAY_EVENT__HIGHEST_BORDER_CHANGED}. */
	public static final String DISPLAY_EVENT__HIGHEST_BORDER_CHANGED_DESCR = "Highest border changed.";
		
	  /** Used if the border type is changed (Elementary). */
	public static final int DISPLAY_EVENT__ELEMENTARY_BORDER_CHANGED = 307;
	/** Description of the event {@link #DISPLAY_EVENT__ELEMENTARY_BORDER_CHANGED}. */
	public static final String DISPLAY_EVENT__ELEMENTARY_BORDER_CHANGED_DESCR = "The user chose another Elementary border";
	
	/** Used if the border type is changed (Medium). */
	  public static final int DISPLAY_EVENT__MEDIUM_BORDER_CHANGED = 309;
	/** Description of the event {@link #DISPLAY_EVENT__MEDIUM_BORDER_CHANGED}. */
	  public static final String DISPLAY_EVENT__MEDIUM_BORDER_CHANGED_DESCR = "Medium border changed.";

	/** Used when Pan switcher is activated. */
	public static final int DISPLAY_EVENT__SWITCH_PAN = 301;
	/** Description of the event {@link #DISPLAY_EVENT__SWITCH_PAN}. */
	public static final String DISPLAY_EVENT__SWITCH_PAN_DESCR = "Pan switcher activated.";
	/** Used when the parameter panel switcher is activated. */
	public static final int DISPLAY_EVENT__SWITCH_PARAMETER_PANEL = 303;
	/** Description of the event {@link #DISPLAY_EVENT__SWITCH_PARAMETER_PANEL}. */
	public static final String DISPLAY_EVENT__SWITCH_PARAMETER_PANEL_DESCR = "Parameter panel switcher activated.";
	/** Used when the Histogram switcher is activated. */
	public static final int DISPLAY_EVENT__SWITCH_HISTOGRAM = 304;
	/** Description of the event {@link #DISPLAY_EVENT__SWITCH_HISTOGRAM}. */
	public static final String DISPLAY_EVENT__SWITCH_HISTOGRAM_DESCR = "Histogram switcher activated.";
	/** Used when the contextual information switcher is activated. */
	public static final int DISPLAY_EVENT__SWITCH_DETAIL_PANEL = 305;
	/** Description of the event {@link #DISPLAY_EVENT__SWITCH_DETAIL_PANEL}. */
	public static final String DISPLAY_EVENT__SWITCH_DETAIL_PANEL_DESCR = "Contextual information switcher activated.";
	/** Used when the selection switcher is activated. */
	public static final int DISPLAY_EVENT__SWITCH_SELECT = 306;
	/** Description of the event {@link #DISPLAY_EVENT__SWITCH_SELECT}. */
	public static final String DISPLAY_EVENT__SWITCH_SELECT_DESCR = "Selection switcher activated.";
	/** Used when the map resizer switcher is activated. */
	public static final int DISPLAY_EVENT__RESIZE_MAP = 3050;
	/** Description of the event {@link #DISPLAY_EVENT__RESIZE_MAP}. */
	public static final String DISPLAY_EVENT__RESIZE_MAP_DESCR = "Map resizer activated.";
	
	/** Used if the scale must be updated. */
	public static final int DATA_EVENT__UPDATE_SCALE = 400;
	/** Description of the event {@link #DATA_EVENT__UPDATE_SCALE}. */
	public static final String DATA_EVENT__UPDATE_SCALE_DESCR = "Scale must be updated";

	/** Used when another language is required. */
	public static final int LANG_CHANGED = 903;
	/** Description of the event {@link #LANG_CHANGED}. */
	public static final String LANG_CHANGED_DESCR = "Selected another language";
	/** Used if the language options are required. */
	public static final int DISPLAY_EVENT__SHOW_SELECT_LANG = 902;
	/** Description of the event {@link #DISPLAY_EVENT__SHOW_SELECT_LANG}. */
	public static final String DISPLAY_EVENT__SHOW_SELECT_LANG_DESCR = "Select language requested";

	/** Used if the export a new hyp file panel must be displayed. */
	public static final int GENERAL_EVENT__EXPORT_HYPFILE = 1277;
	/** Description of the event {@link #GENERAL_EVENT__EXPORT_HYPFILE}. */
	public static final String GENERAL_EVENT__EXPORT_HYPFILE_DESCR = "Export a new hyp file resquested";
	
	/** Used when the user clicked the generate report menu item. */
	public static final int GENERAL_EVENT__GENERATE_REPORT = 1268;
	/** Description of the event {@link #GENERAL_EVENT__GENERATE_REPORT}. */
	public static final String GENERAL_EVENT__GENERATE_REPORT_DESCR = "The user clicked the generate report menu item";
	
	/** Used when a map is to be saved. */
	public static final int GENERAL_EVENT__SAVE_MAP = 1269;
	/** Description of the event {@link #GENERAL_EVENT__SAVE_MAP}. */
	public static final String GENERAL_EVENT__SAVE_MAP_DESCR = "Map to save.";
	
	/**
	 * Legend to save. Like every int constant in this class, its value must be unique, and it
	 * needs a matching _DESCR String field and a clause in check(); GlobalEventJunitTest enforces
	 * this by reflection.
	 */
	public static final int GENERAL_EVENT__SAVE_MAP_LEGEND = 1270;
	/** Description of the event {@link #GENERAL_EVENT__SAVE_MAP_LEGEND}. */
	public static final String GENERAL_EVENT__SAVE_MAP_LEGEND_DESCR = "Legend to save.";
	
	/**
	 * Asks where the report should be stored. Values need not be contiguous, since only uniqueness
	 * among the int fields is checked.
	 */
	public static final int GENERAL_EVENT__ASK_REPORT_LOCATION = 1271;
	/** Description of the event {@link #GENERAL_EVENT__ASK_REPORT_LOCATION}. */
	public static final String GENERAL_EVENT__ASK_REPORT_LOCATION_DESCR = "Where to store the report.";
	
	/**
	 * Stores the current map panel image, map and legend together, as its description says.
	 */
	public static final int GENERAL_EVENT__STORE_MAP = 1274;
	/** Description of the event {@link #GENERAL_EVENT__STORE_MAP}. */
	public static final String GENERAL_EVENT__STORE_MAP_DESCR = "Store current map panel image (map + legend = on frameset tab)";
	
	/** Event used to initialize application (post-Logic creation) */
	public static final int			INIT_APPLICATION			= 10;
	/** Description of the event {@link #INIT_APPLICATION}. */
	public static final String	INIT_APPLICATION_DESCR		= "Initialization requested.";

	/** Event used to initialize a map (post-Logic creation) */
	public static final int			INIT_MAP					= 11;
	/** Description of the event {@link #INIT_MAP}. */
	public static final String	INIT_MAP_DESCR				= "Map initialized.";
	/** Used when new settings are loaded. */
	public static final int			GENERAL_EVENT__OPEN_CONFIG_FILE					= 12;
	/** Description of the event {@link #GENERAL_EVENT__OPEN_CONFIG_FILE}. */
	public static final String	GENERAL_EVENT__OPEN_CONFIG_FILE_DESCR				= "New settings loaded.";

	/** Opens the user manual located on the daldeto website. */
	public static final int OPEN_DALDETO_WEBSITE_USER_MANUAL = 20100413;
	/** Description of the event {@link #OPEN_DALDETO_WEBSITE_USER_MANUAL}. */
	public static final String OPEN_DALDETO_WEBSITE_USER_MANUAL_DESCR = "Open user manual located on daldeto website";
	
	/** Tries to open the local user manual. */
	public static final int OPEN_DALDETO_USER_MANUAL = 20100414;
	/** Description of the event {@link #OPEN_DALDETO_USER_MANUAL}. */
	public static final String OPEN_DALDETO_USER_MANUAL_DESCR = "Try to open the local user manual";
	
	/** Turns the stats expert mode on/off. */
	public static final int STATS_EXPERT_MODE = 20100630;
	/** Description of the event {@link #STATS_EXPERT_MODE}. */
	public static final String STATS_EXPERT_MODE_DESCR = "Turn the stats expert mode on/off";
	
	/** Exit the application event */
	public static final int EXIT = 20100909;
	/** Description of the event {@link #EXIT}. */
	public static final String EXIT_DESCR = "Exits the application";
	
	
	/** Confirmation needed informatoin before exiting the application */
	public static final int EXIT_CONFIRM = 20100910;
	/** Description of the event {@link #EXIT_CONFIRM}. */
	public static final String EXIT_CONFIRM_DESCR = "Asks the user to confirm before exiting";
	
	/** Add a study area request event */
	public static final int ADD_STUDY_AREA = 20101117;
	/** Description of the event {@link #ADD_STUDY_AREA}. */
	public static final String ADD_STUDY_AREA_DESCR = "Opens a dialog for the user to create a new study area";
	
	/**
	 * Opens a dialog with the metadata of the indicator at numerator.
	 */
	public static final int DISPLAY_METADATA_NUMERATOR = 20110220;
	/** Description of the event {@link #DISPLAY_METADATA_NUMERATOR}. */
	public static final String DISPLAY_METADATA_NUMERATOR_DESCR = "Opens a dialog to show metadata of the indicator at numerator";
	
	/**
	 * Opens a dialog with the metadata of the indicator at denominator.
	 */
	public static final int DISPLAY_METADATA_DENOMINATOR = 20110221;
	/** Description of the event {@link #DISPLAY_METADATA_DENOMINATOR}. */
	public static final String DISPLAY_METADATA_DENOMINATOR_DESCR = "Opens a dialog to show metadata of the indicator at denominator";
	

	/**
	 * Opens a dialog with an image of the current tab and its parameters.
	 */
	public static final int FREEZE = 20110222;
	/** Description of the event {@link #FREEZE}. */
	public static final String FREEZE_DESCR = "Opens a dialog with an image of the current tab, including its parameters.";
	

	/**
	 * In applet mode, sends the user back to the dataset page.
	 */
	public static final int BACK_WEBAPP = 20110223;
	/** Description of the event {@link #BACK_WEBAPP}. */
	public static final String BACK_WEBAPP_DESCR = "In applet mode, redirects the user to the dataset page";
	
	/**
	 * Shows or hides an additional layer. Like every event except lock, unlock and unit
	 * information, Dispatcher wraps it in a lock and an unlock event.
	 */
	public static final int DISPLAY_EVENT_SWITCH_LAYER_DISPLAY = 20110413;
	/** Description of the event {@link #DISPLAY_EVENT_SWITCH_LAYER_DISPLAY}. */
	public static final String DISPLAY_EVENT_SWITCH_LAYER_DISPLAY_DESCR = "Display/hide an additional layer";

	/**
	 * Class constructor.
	 * 
	 * @param eventId Event identifier
	 */
	public GlobalEvent(int eventId)
	{
		// The id is validated in the superclass constructor. An unknown id only prints a stack
		// trace, so the event still carries that id and toString() returns null for it.
		super(eventId);
	}

	/**
	 * Checks whether an eventId is valid. 
	 * @return validity of the eventId
	 */
	protected boolean check() {
		// Every int constant declared in this class must be listed here, or
		// testCheckForAllEventsIds fails and each construction with that id prints a stack trace.
		// This runs during the superclass constructor, so it uses only eventId and static
		// constants.
		boolean isIdAuthorized = (eventId == INIT_APPLICATION
				|| eventId == GlobalEvent.INIT_MAP
				|| eventId == GlobalEvent.GENERAL_EVENT__ASK_REPORT_LOCATION
				|| eventId == GlobalEvent.GENERAL_EVENT__GENERATE_REPORT
				|| eventId == GlobalEvent.GENERAL_EVENT__SAVE_MAP_LEGEND
				|| eventId == GlobalEvent.GENERAL_EVENT__SAVE_MAP
				|| eventId == GlobalEvent.GENERAL_EVENT__OPEN_CONFIG_FILE
				|| eventId == GlobalEvent.DATA_EVENT__DENOMINATOR
				|| eventId == GlobalEvent.DATA_EVENT__ELEMENTARY_ZONING
				|| eventId == GlobalEvent.DATA_EVENT__NUMERATOR
				|| eventId == GlobalEvent.DATA_EVENT__REFERENCE_AREA
				|| eventId == GlobalEvent.DATA_EVENT__REFERENCE_NEIGHBOURHOOD
				|| eventId == GlobalEvent.DATA_EVENT__REFERENCE_VALUE
				|| eventId == GlobalEvent.DATA_EVENT__REFERENCE_ZONING
				|| eventId == GlobalEvent.DATA_EVENT__STUDY_AREA
				|| eventId == GlobalEvent.DISPLAY_EVENT__LOCK
				|| eventId == GlobalEvent.DISPLAY_EVENT__SHOW_UNIT_INFORMATION
				|| eventId == GlobalEvent.DISPLAY_EVENT__MAP_CHOICE
				|| eventId == GlobalEvent.DISPLAY_EVENT__SWITCH_HISTOGRAM
				|| eventId == GlobalEvent.DISPLAY_EVENT__SWITCH_DETAIL_PANEL
				|| eventId == GlobalEvent.DISPLAY_EVENT__RESIZE_MAP
				|| eventId == GlobalEvent.DISPLAY_EVENT__SWITCH_PAN
				|| eventId == GlobalEvent.DISPLAY_EVENT__SWITCH_SELECT
				|| eventId == GlobalEvent.DISPLAY_EVENT__SWITCH_PARAMETER_PANEL
				|| eventId == GlobalEvent.DISPLAY_EVENT__TAB_CHOICE
				|| eventId == GlobalEvent.DISPLAY_EVENT__UNLOCK
				|| eventId == GlobalEvent.DISPLAY_EVENT__ZOOM
				|| eventId == GlobalEvent.DISPLAY_EVENT_SHOW_OPEN_HYP_FILE_CHOOSER
				|| eventId == GlobalEvent.DISPLAY_EVENT__SHOW_SAVE_MAP_FILE_CHOOSER
				|| eventId == GlobalEvent.GENERAL_EVENT__MAP_LOADED
				|| eventId == GlobalEvent.DISPLAY_EVENT__SHOW_URL_LOADER
				|| eventId == GlobalEvent.DISPLAY_EVENT__SHOW_DISPLAY_OPT
				|| eventId == GlobalEvent.DISPLAY_EVENT__HIGHEST_BORDER_CHANGED
				|| eventId == GlobalEvent.DISPLAY_EVENT__ELEMENTARY_BORDER_CHANGED
				|| eventId == GlobalEvent.DISPLAY_EVENT__MEDIUM_BORDER_CHANGED
				|| eventId == GlobalEvent.GENERAL_EVENT__STORE_MAP
				|| eventId == GlobalEvent.DATA_EVENT__UPDATE_SCALE
				|| eventId == GlobalEvent.LANG_CHANGED
				|| eventId == GlobalEvent.DISPLAY_EVENT__SHOW_SELECT_LANG
				|| eventId == GlobalEvent.GENERAL_EVENT__EXPORT_HYPFILE
				|| eventId == OPEN_DALDETO_WEBSITE_USER_MANUAL
				|| eventId == OPEN_DALDETO_USER_MANUAL
				|| eventId == STATS_EXPERT_MODE
				|| eventId == GlobalEvent.EXIT
				|| eventId == GlobalEvent.EXIT_CONFIRM
				|| eventId == ADD_STUDY_AREA
				|| eventId == DISPLAY_METADATA_NUMERATOR
				|| eventId == DISPLAY_METADATA_DENOMINATOR
				|| eventId == FREEZE
				|| eventId == BACK_WEBAPP
				|| eventId == DISPLAY_EVENT_SWITCH_LAYER_DISPLAY);
		return isIdAuthorized;
	}

    /**
     * Returns the textual description of the event identifier (eventId).
     */
    public String toString() {
		// Case labels require compile-time constants, which all the static final int ids are. Two
		// ids with the same value would not compile as separate cases. Each case returns the
		// _DESCR field of the same name, and testToStringForEventsIds checks that pairing.
		switch (eventId) {
		case INIT_APPLICATION:
			return INIT_APPLICATION_DESCR;
		case INIT_MAP:
			return INIT_MAP_DESCR;
		case GlobalEvent.DATA_EVENT__DENOMINATOR:
			return GlobalEvent.DATA_EVENT__DENOMINATOR_DESCR;
		case GlobalEvent.DATA_EVENT__ELEMENTARY_ZONING:
			return GlobalEvent.DATA_EVENT__ELEMENTARY_ZONING_DESCR;
		case GlobalEvent.DATA_EVENT__NUMERATOR:
			return GlobalEvent.DATA_EVENT__NUMERATOR_DESCR;
		// The lock and unlock texts also appear when Dispatcher wraps other events around their
		// dispatch.
		case GlobalEvent.DISPLAY_EVENT__LOCK:
			return GlobalEvent.DISPLAY_EVENT__LOCK_DESCR;
		case GlobalEvent.DISPLAY_EVENT__SHOW_UNIT_INFORMATION:
			return GlobalEvent.DISPLAY_EVENT__SHOW_UNIT_INFORMATION_DESCR;
		case GlobalEvent.DISPLAY_EVENT__MAP_CHOICE:
			return GlobalEvent.DISPLAY_EVENT__MAP_CHOICE_DESCR;
		case GlobalEvent.DISPLAY_EVENT__TAB_CHOICE:
			return GlobalEvent.DISPLAY_EVENT__TAB_CHOICE_DESCR;
		case GlobalEvent.DISPLAY_EVENT__SWITCH_PARAMETER_PANEL:
			return GlobalEvent.DISPLAY_EVENT__SWITCH_PARAMETER_PANEL_DESCR;
		case GlobalEvent.DISPLAY_EVENT__UNLOCK:
			return GlobalEvent.DISPLAY_EVENT__UNLOCK_DESCR;
		case GlobalEvent.DISPLAY_EVENT__ZOOM:
			return GlobalEvent.DISPLAY_EVENT__ZOOM_DESCR;
		case GlobalEvent.DATA_EVENT__STUDY_AREA:
			return GlobalEvent.DATA_EVENT__STUDY_AREA_DESCR;
		case GlobalEvent.DATA_EVENT__REFERENCE_AREA:
			return GlobalEvent.DATA_EVENT__REFERENCE_AREA_DESCR;
		case GlobalEvent.DATA_EVENT__REFERENCE_ZONING:
			return GlobalEvent.DATA_EVENT__REFERENCE_ZONING_DESCR;
		case GlobalEvent.DATA_EVENT__REFERENCE_VALUE:
			return GlobalEvent.DATA_EVENT__REFERENCE_VALUE_DESCR;
		case GlobalEvent.DATA_EVENT__REFERENCE_NEIGHBOURHOOD:
			return GlobalEvent.DATA_EVENT__REFERENCE_NEIGHBOURHOOD_DESCR;
		case GlobalEvent.DISPLAY_EVENT_SHOW_OPEN_HYP_FILE_CHOOSER:
			return GlobalEvent.DISPLAY_EVENT_SHOW_OPEN_HYP_FILE_CHOOSER_DESCR;
		case GlobalEvent.DISPLAY_EVENT__SHOW_SAVE_MAP_FILE_CHOOSER:
			return GlobalEvent.DISPLAY_EVENT__SHOW_SAVE_MAP_FILE_CHOOSER_DESCR;
		case GlobalEvent.GENERAL_EVENT__MAP_LOADED:
			return GlobalEvent.GENERAL_EVENT__MAP_LOADED_DESCR;
		case GlobalEvent.DISPLAY_EVENT__SHOW_URL_LOADER:
			return GlobalEvent.DISPLAY_EVENT__SHOW_URL_LOADER_DESCR;
		case GlobalEvent.DISPLAY_EVENT__SHOW_DISPLAY_OPT:
			return GlobalEvent.DISPLAY_EVENT__SHOW_DISPLAY_OPT_DESCR;
		case GlobalEvent.DISPLAY_EVENT__HIGHEST_BORDER_CHANGED:
			return GlobalEvent.DISPLAY_EVENT__HIGHEST_BORDER_CHANGED_DESCR;
		case GlobalEvent.DISPLAY_EVENT__ELEMENTARY_BORDER_CHANGED:
			return GlobalEvent.DISPLAY_EVENT__ELEMENTARY_BORDER_CHANGED_DESCR;
		case GlobalEvent.DISPLAY_EVENT__MEDIUM_BORDER_CHANGED:
			return GlobalEvent.DISPLAY_EVENT__MEDIUM_BORDER_CHANGED_DESCR;
		case GlobalEvent.DISPLAY_EVENT__SWITCH_HISTOGRAM:
			return GlobalEvent.DISPLAY_EVENT__SWITCH_HISTOGRAM_DESCR;
		case GlobalEvent.DISPLAY_EVENT__SWITCH_DETAIL_PANEL:
			return GlobalEvent.DISPLAY_EVENT__SWITCH_DETAIL_PANEL_DESCR;
		case GlobalEvent.DISPLAY_EVENT__RESIZE_MAP:
			return GlobalEvent.DISPLAY_EVENT__RESIZE_MAP_DESCR;
		case GlobalEvent.DISPLAY_EVENT__SWITCH_PAN:
			return GlobalEvent.DISPLAY_EVENT__SWITCH_PAN_DESCR;
		case GlobalEvent.DISPLAY_EVENT__SWITCH_SELECT:
			return GlobalEvent.DISPLAY_EVENT__SWITCH_SELECT_DESCR;
		case GlobalEvent.DATA_EVENT__UPDATE_SCALE:
			return GlobalEvent.DATA_EVENT__UPDATE_SCALE_DESCR;
		case GlobalEvent.GENERAL_EVENT__STORE_MAP:
			return GlobalEvent.GENERAL_EVENT__STORE_MAP_DESCR;	  
		case GlobalEvent.GENERAL_EVENT__GENERATE_REPORT:
			return GlobalEvent.GENERAL_EVENT__GENERATE_REPORT_DESCR;
		  case GlobalEvent.GENERAL_EVENT__SAVE_MAP:
			  return GlobalEvent.GENERAL_EVENT__SAVE_MAP_DESCR;
		  case GlobalEvent.GENERAL_EVENT__SAVE_MAP_LEGEND:
			  return GlobalEvent.GENERAL_EVENT__SAVE_MAP_LEGEND_DESCR;
		  case GlobalEvent.GENERAL_EVENT__OPEN_CONFIG_FILE:
			  return GlobalEvent.GENERAL_EVENT__OPEN_CONFIG_FILE_DESCR;	  
		  case GlobalEvent.GENERAL_EVENT__ASK_REPORT_LOCATION:
			  return GlobalEvent.GENERAL_EVENT__ASK_REPORT_LOCATION_DESCR;	  
		  case GlobalEvent.LANG_CHANGED:
			  return GlobalEvent.LANG_CHANGED_DESCR;	  
		  case GlobalEvent.DISPLAY_EVENT__SHOW_SELECT_LANG:
			  return GlobalEvent.DISPLAY_EVENT__SHOW_SELECT_LANG_DESCR;	  
		  case GlobalEvent.GENERAL_EVENT__EXPORT_HYPFILE:
			  return GlobalEvent.GENERAL_EVENT__EXPORT_HYPFILE_DESCR;	  
		  case OPEN_DALDETO_WEBSITE_USER_MANUAL:
			  return OPEN_DALDETO_WEBSITE_USER_MANUAL_DESCR;
		  case OPEN_DALDETO_USER_MANUAL:
			  return OPEN_DALDETO_USER_MANUAL_DESCR;
		  case STATS_EXPERT_MODE:
			  return GlobalEvent.STATS_EXPERT_MODE_DESCR;
		  case GlobalEvent.EXIT:
			  return GlobalEvent.EXIT_DESCR;
		  case GlobalEvent.EXIT_CONFIRM:
			  return GlobalEvent.EXIT_CONFIRM_DESCR;
		  case GlobalEvent.ADD_STUDY_AREA:
			  return GlobalEvent.ADD_STUDY_AREA_DESCR;
		  case GlobalEvent.DISPLAY_METADATA_NUMERATOR:
			  return GlobalEvent.DISPLAY_METADATA_NUMERATOR_DESCR;
		  case GlobalEvent.DISPLAY_METADATA_DENOMINATOR:
			  return GlobalEvent.DISPLAY_METADATA_DENOMINATOR_DESCR;
		  case GlobalEvent.FREEZE:
			  return GlobalEvent.FREEZE_DESCR;
		  case GlobalEvent.BACK_WEBAPP:
			  return GlobalEvent.BACK_WEBAPP_DESCR;
		  case GlobalEvent.DISPLAY_EVENT_SWITCH_LAYER_DISPLAY:
			  return GlobalEvent.DISPLAY_EVENT_SWITCH_LAYER_DISPLAY_DESCR;
		}
		
		// Any id without a case above, including an unauthorized one, yields null rather than a
		// text.
		return null;
	}
}
