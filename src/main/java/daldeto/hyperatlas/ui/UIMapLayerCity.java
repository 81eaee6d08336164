package daldeto.hyperatlas.ui;

import daldeto.hyperatlas.serials.CapitalCoordinateBean;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The map layer of the cities: named points in map coordinates.
 */
public class UIMapLayerCity implements UIMapLayerInterface {

	private static final long serialVersionUID = 1L;

	/** The identifier of the cities layer in a dataset. */
	public static final int ID = 1;

	private HashSet<CapitalCoordinateBean> cities;

	public UIMapLayerCity(Set<CapitalCoordinateBean> cities) {
		this.cities = new HashSet<CapitalCoordinateBean>(cities);
	}

	public Set<CapitalCoordinateBean> getCities() {
		return cities;
	}

	public int getId() {
		return ID;
	}

	public String getName(Locale locale) {
		return isFrench(locale) ? "Villes" : "Cities";
	}

	public String getDescription(Locale locale) {
		return isFrench(locale) ? "Les capitales" : "The capital cities";
	}

	private static boolean isFrench(Locale locale) {
		return locale != null && "fr".equals(locale.getLanguage());
	}
}
