/*
 * Keeps a Float quantity per entity and reports their sum; setting a value replaces the whole
 * table with one entry and sets type 1, while an empty-built stock is type 2 and grows only
 * through add.
 */
package daldeto.data;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class Stock implements Serializable {

    int type;
    Hashtable hListValues = new Hashtable();

    protected Stock(String entity, float value) {
	insert(entity, value);
    }

    protected Stock() {
	type = 2;
    }

    /**
     * Drops every earlier entry, so exactly one entity remains.
     */
    private void insert(String entity, float value) {
	hListValues = new Hashtable();
	hListValues.put(entity, new Float(value));
	type = 1;
    }

    protected void setvalue(String entity, float value) {
	insert(entity, value);
    }

    /**
     * Sums all entries; an empty stock gives 0.
     */
    protected float getValue() {
	float value = 0;
	Enumeration e = hListValues.elements();
	while (e.hasMoreElements()) {
	    value += ((Float) e.nextElement()).floatValue();
	}
	return value;
    }

    protected int getType() {
	return type;
    }

    protected Hashtable getStock() {
	return hListValues;
    }

    /**
     * Copies the other stock's entries in, overwriting matching entities; type is left unchanged.
     */
    protected void add(Stock stock) {
	Hashtable l = stock.getStock();
	Enumeration e = l.keys();
	while (e.hasMoreElements()) {
	    String id = (String) e.nextElement();
	    hListValues.put(id, l.get(id));
	}
    }
}
