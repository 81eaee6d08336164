package daldeto.hyperatlas.event;

/**
 * In Daldeto events are used as generic objects transporting a message. They notify changes within the application. each event is notified to the appropriate handler thanks to the unique message identifier (called eventId). The eventId is a simple integer value which has to be checked thanks to the {@link AbstractEvent#check()} method.
 */
public abstract class AbstractEvent
{
    
    /**
     * Set before check() runs, so subclasses can read it in check() and toString().
     */
    protected int eventId;

    /**
     * Specific class constructor ensures the eventId to be valid by checking it thanks to the {@link AbstractEvent#check()} method.
     * 
     * @param eventId Event identifier, used as the event "message"
     */
    public AbstractEvent(int eventId)
    {
        this.eventId = eventId;
        
        // check() runs inside this constructor, before any subclass field initializer, so it may
        // rely only on eventId and static constants. An unauthorized id does not stop
        // construction; the exception is only printed.
        try {
			if (!check())
				throw new Exception("The event ID <" + eventId + "> is not an authorized value.");
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    }
    
    /**
     * Checks the eventId to be valid.
     * @return true if the event is valid, false otherwise.
     */
    protected abstract boolean check();

    /**
     * Returns the textual description of the event identifier (eventId)
     */
    public abstract String toString();

    /**
     * Returns the Event identifier (eventId).
     * 
     * @return eventId value.
     */
	public int getId() {

		return this.eventId;

	}
    
}
