/*
 * Dispatcher calls fireEvent here for each MessageEvent; Logic never receives these.
 */
package daldeto.hyperatlas.event;

public interface IMessageEventListener {

  public void fireEvent(MessageEvent e);
}
