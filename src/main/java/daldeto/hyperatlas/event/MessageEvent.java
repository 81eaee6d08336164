/*
 * Event carrying a text message and a severity, meant for a status bar or a pop-up window. check()
 * accepts only the two ids declared here, and toString() returns their description or null for any
 * other id.
 */
package daldeto.hyperatlas.event;

import javax.swing.JOptionPane;

/**
 * Atlas event carrying a message to display
 *
 */
public class MessageEvent extends AbstractEvent 
{
	// DISPLAY_EVENT
	public static final int DISPLAY_EVENT__STATUS_BAR = 500;
	private static final String DISPLAY_EVENT__STATUS_BAR_DESCR = "Message to display in the status bar.";
	public static final int DISPLAY_EVENT__POPUP_WINDOW = 501;
	private static final String DISPLAY_EVENT__POPUP_WINDOW_DESCR = "Message to display in a pop-up window.";
	
	private String message;
	private int severity;
	
	public MessageEvent(int eventId, String message)
	{
		// The severity defaults to JOptionPane's information message type.
		this(eventId, message, JOptionPane.INFORMATION_MESSAGE);
	}

	public MessageEvent(int eventId, String message, int severity) 
	{
		super(eventId);
		this.message = message;
		this.severity = severity;
	}
	
	public MessageEvent(int eventId)
	{
		// Uses an empty message and the default severity.
		this(eventId, "");	
	}

	@Override
	protected boolean check() 
	{
		// Both ids must be covered here and in toString() together.
		boolean isIdAuthorized = eventId == DISPLAY_EVENT__STATUS_BAR
								 || eventId == DISPLAY_EVENT__POPUP_WINDOW; 
		
		return isIdAuthorized;
	}

	@Override
	public String toString() 
	{
		switch(eventId)
		{
			case DISPLAY_EVENT__STATUS_BAR:
				return DISPLAY_EVENT__STATUS_BAR_DESCR;
				
			case DISPLAY_EVENT__POPUP_WINDOW:
				return DISPLAY_EVENT__POPUP_WINDOW_DESCR;	
				
			default:
				return null;
					
		}
	}

	public String getMessage()
	{
		return message;
	}

	/**
	 * @return the severity
	 */
	public final int getSeverity() {
		return severity;
	}
}
