package daldeto.data;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * A Vector that holds each element once (by equals), in insertion order: adding an element it
 * already contains leaves it unchanged.
 */
public class VectorOnly extends Vector {

	private static final long serialVersionUID = 1L;

	public synchronized boolean add(Object o){
		if (contains(o)) return false;
		return super.add(o);
	}

	public synchronized void addElement(Object o){
		if (!contains(o)) super.addElement(o);
	}

	public synchronized void insertElementAt(Object o, int index){
		if (!contains(o)) super.insertElementAt(o,index);
	}

	public synchronized boolean addAll(Collection c){
		boolean changed=false;
		for (Iterator i=c.iterator();i.hasNext();) changed|=add(i.next());
		return changed;
	}
}
