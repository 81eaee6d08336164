package daldeto.hyperatlas.ui;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.serials.CapitalCoordinateBean;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The map layer of the cities: named points in map coordinates.
 */
public class UIMapLayerCity implements UIMapLayerInterface {

	/** The colour of a city's point and name. */
	public static final Color CITY_COLOR = Color.BLACK;

	/** The diameter of a city's point, in pixels. */
	private static final int POINT_SIZE = 7;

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
		return HCResourceBundle.getInstance().getString("layer.cities.name");
	}

	public String getDescription(Locale locale) {
		return HCResourceBundle.getInstance().getString("layer.cities.description");
	}

	/** Draws each city as a point with its name on its right. */
	public void draw(Graphics2D g, AffineTransform mapTransform) {
		g.setColor(CITY_COLOR);
		for (CapitalCoordinateBean city : cities) {
			Point2D p = mapTransform.transform(new Point2D.Double(city.getX(), city.getY()), null);
			int x = (int) Math.round(p.getX()), y = (int) Math.round(p.getY());
			g.fillOval(x - POINT_SIZE / 2, y - POINT_SIZE / 2, POINT_SIZE, POINT_SIZE);
			g.drawString(city.getName(), x + POINT_SIZE, y + POINT_SIZE / 2);
		}
	}
}
