package daldeto.hyperatlas.event;

import daldeto.hyperatlas.Logic;
import daldeto.hyperatlas.misc.HCLoggerFactory;

import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * A singleton class, which is the main event handler for the application. It "dispatches" events to inheriting classes which implements the listener interface. The points to keep in mind are:<br />
 * - to ask for the instance of the dispatcher through {@link Dispatcher#getInstance()}<br />
 * - to subscribe to receive the ecent properly, for one of the dispatcher instance all the class inheriting from {@link IGlobalEventListener} with {@link Dispatcher#addListener(Object)}. After this the {@link IGlobalEventListener#fireEvent(GlobalEvent)} method will be called every time an event is received.<br />
 * - to not forget to unsubscribe the listener. if not, the message will still be sent to the listener, at least for a while.
 */
public class Dispatcher
{

	static Logger logger = HCLoggerFactory.getInstance().getLogger(Dispatcher.class.getName());
	
	/**
	 * Created lazily on the first getInstance() call, then reused for every later call.
	 */
	private static Dispatcher eventDispatcher = null;

	private HashSet<IGlobalEventListener> eventListeners;
	
	private HashSet<IMessageEventListener> messageEventListeners;
	
	private HashSet<IIndexedEventListener> indexedEventListeners;
	
	/**
	 * Logic receives global and indexed events before any listener does, but never receives
	 * message events.
	 */
	private Logic logic = Logic.getInstance();

    /**
     * Static method to get the only instance of the dispatcher class.
     * 
     * @return The <code>Dispatcher</code> instance
     */
	public static Dispatcher getInstance()
	{
		if (eventDispatcher == null)
			eventDispatcher = new Dispatcher();
		return eventDispatcher;
	}

    /**
     * Hidden constructor.
     */
	private Dispatcher()
	{
		eventListeners = new HashSet<IGlobalEventListener>();
		messageEventListeners = new HashSet<IMessageEventListener>();
		indexedEventListeners = new HashSet<IIndexedEventListener>();
	}
	
	/**
	 * Fires a specific event: a {@link MessageEvent}. The goal of that event is to contain a charsequence
	 * @param event Event to send to listeners
	 */
	public void dispatchEvent (MessageEvent event)
	{
		// Message events go to message listeners only; Logic is not involved.
		Iterator<IMessageEventListener> listenerIterator = messageEventListeners.iterator();
		while (listenerIterator.hasNext()) {
			IMessageEventListener eventListener = listenerIterator.next();
			eventListener.fireEvent(event);
		}
	}
	
	/**
	 * Fires a specific event: a {@link IndexedEvent}
	 * @param event Event to send to listeners
	 */
	public void dispatchEvent(IndexedEvent event) {

		// Logic is notified first, so listeners run after it has seen the same indexed event.
		logic.fireEvent(event);
		Iterator<IIndexedEventListener> listenerIterator = indexedEventListeners.iterator();
		while (listenerIterator.hasNext()) {
			IIndexedEventListener eventListener = listenerIterator.next();
			eventListener.fireEvent(event);
		}
	}

	/**
     * Fires a specific event: a {@link GlobalEvent}
     * 
     * @param event Event to send to listeners
     */
	public void dispatchEvent(GlobalEvent event)
	{
		//firstly locks the GUI if needed
		if (isLockerUnlockerEvent(event))
			dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__LOCK));
		
		// Lock and unlock only concern the GUI: they reach listeners but are never passed to
		// Logic.
		if (event.getId() != GlobalEvent.DISPLAY_EVENT__LOCK && event.getId() != GlobalEvent.DISPLAY_EVENT__UNLOCK)
			logic.fireEvent(event);
		
		// A listener must not add or remove global listeners while being notified, or the HashSet
		// iterator throws ConcurrentModificationException. Notification order is unspecified.
		Iterator<IGlobalEventListener> listenerIterator = eventListeners.iterator(); 
		while (listenerIterator.hasNext()) {
            IGlobalEventListener eventListener = listenerIterator.next();
          eventListener.fireEvent(event);
      }		
		//finally unlocks the GUI if needed
		if (isLockerUnlockerEvent(event))
			dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__UNLOCK));
	}

	/**
	 * Tells if the current event should lock the GUI or not.
	 * 
	 * @param event Event to send to listeners
	 */
	private boolean isLockerUnlockerEvent(GlobalEvent event) {
		
		// Lock and unlock must stay excluded, otherwise dispatching the wrapping lock event would
		// wrap itself again without end. Unit-information events are dispatched without any lock
		// or unlock around them.
		return !( event.getId() == GlobalEvent.DISPLAY_EVENT__LOCK || 
				event.getId() == GlobalEvent.DISPLAY_EVENT__UNLOCK || 
				event.getId() == GlobalEvent.DISPLAY_EVENT__SHOW_UNIT_INFORMATION);
	
	}

	/**
     * Adds an object to the listeners of the dispatcher instance. The main goal of that method is to subscribe to the dispatcher instance. This is this method that will allow the object to receive the events sent by the dispatcher.
     * 
     * @param listener Object to subscribe to the dispatcher instance
     */
	public void addListener(Object listener)
	{
		 // An object implementing several listener interfaces is registered in every matching set.
		 // Adding the same object twice has no effect.
		 if (listener instanceof IGlobalEventListener)
			 eventListeners.add((IGlobalEventListener)listener);		 
		 if (listener instanceof IIndexedEventListener)
			 indexedEventListeners.add((IIndexedEventListener)listener);
		 if (listener instanceof IMessageEventListener)
			 messageEventListeners.add((IMessageEventListener)listener);
	}

	
	/**
     * Removes an object to the listeners of the dispatcher. The object will not be notified of events sent by the dispatcher.
     * 
     * @param listener listener to remove
     */
	public void removeListener(Object listener)
	{
		 // Removing an object that was never added does nothing.
		 if (listener instanceof IGlobalEventListener)
			 eventListeners.remove(listener);		
		 if (listener instanceof IIndexedEventListener)
			 indexedEventListeners.remove(listener);
		 if (listener instanceof IMessageEventListener)
			 messageEventListeners.remove(listener);
	}

}
