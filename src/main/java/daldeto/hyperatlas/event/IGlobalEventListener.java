/*
 * Dispatcher calls fireEvent on each registered implementer for every dispatched GlobalEvent, lock
 * and unlock included.
 */
package daldeto.hyperatlas.event;

public interface IGlobalEventListener {

  public void fireEvent(GlobalEvent e);
}
