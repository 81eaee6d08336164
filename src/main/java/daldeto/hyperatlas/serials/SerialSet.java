package daldeto.hyperatlas.serials;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * The elements of one kind of the .hyp model, by code, in the order they were added. Adding an
 * element whose code is already held replaces the held one.
 */
public class SerialSet<T extends SerialElement> implements Serializable {

	private static final long serialVersionUID = 1L;

	private LinkedHashMap<String, T> elements = new LinkedHashMap<String, T>();

	public void add(T element) {
		elements.put(element.get_code(), element);
	}

	/** The element of this code, or null when there is none. */
	public T getFromCode(String code) {
		return elements.get(code);
	}

	/** The elements in the order they were added. */
	public Collection<T> getAll() {
		return elements.values();
	}

	public ArrayList<String> getCodes() {
		return new ArrayList<String>(elements.keySet());
	}

	public int size() {
		return elements.size();
	}
}
