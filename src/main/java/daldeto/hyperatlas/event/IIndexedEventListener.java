/*
 * Dispatcher calls fireEvent here for each IndexedEvent, after first passing it to Logic.
 */
package daldeto.hyperatlas.event;

public interface IIndexedEventListener {

  public void fireEvent(IndexedEvent e);
}
