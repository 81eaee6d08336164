package daldeto.hyperatlas.serials;

import java.util.ArrayList;

/**
 * An element grouping units (an area or a zoning). It keeps the identifier and code of each unit it
 * holds.
 */
public class SerialUnitGroup extends SerialElement {

	private static final long serialVersionUID = 1L;

	private ArrayList<LightUnitImpl> units = new ArrayList<LightUnitImpl>();

	public SerialUnitGroup(int id, String code) {
		super(id, code);
	}

	public ArrayList<LightUnitImpl> getUnits() {
		return units;
	}

	/** Adds the unit unless a unit of the same code is already held. */
	public void addUnit(SerialUnit unit) {
		LightUnitImpl light = new LightUnitImpl(unit.get_id(), unit.get_code());
		if (!units.contains(light))
			units.add(light);
	}

	/** Gives the held unit of this code a new identifier. */
	void modifyUnitId(String unitCode, int newId) {
		int i = units.indexOf(new LightUnitImpl(newId, unitCode));
		if (i != -1)
			units.set(i, new LightUnitImpl(newId, unitCode));
	}
}
