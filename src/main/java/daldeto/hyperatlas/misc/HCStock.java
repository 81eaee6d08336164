package daldeto.hyperatlas.misc;

/**
 * A stock (an indicator) as lists show it: its identifier and its name. Stocks sort by name.
 */
public class HCStock implements Comparable<HCStock> {

	private String id;

	private String name;

	/**
	 * @param id
	 *            the stock code
	 * @param name
	 *            the name shown
	 */
	public HCStock(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getID() {
		return id;
	}

	public String toString() {
		return name;
	}

	public int compareTo(HCStock other) {
		return name.compareToIgnoreCase(other.name);
	}
}
