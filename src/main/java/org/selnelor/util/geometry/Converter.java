package org.selnelor.util.geometry;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

import java.util.ArrayList;
import java.util.Locale;

public class Converter {

	/**
	 * Convert a string to MultiPolygon if possible. Still doesn't retrieve the MultiPolygon if the text is not a MultiPolygon
	 * 
	 * @param geometry
	 *            the string representing the object
	 * @return the MultiPolygon whose properties are specified by the String.
	 */
	public static MultiPolygon convert(String geometry) {
		// The prefix test ignores case, so "multipolygon(" and "MULTIPOLYGON (" are both accepted.
		// Any other geometry type gives null. A null string throws NullPointerException.
		if (geometry.toLowerCase(Locale.ROOT).startsWith("multipolygon")) {
			return convertMultiPolygon(geometry);
		}
		return null;
	}

	/**
	 * Convert a string to multipolygon.
	 * 
	 * @param geometry
	 *            the string representing the object
	 * @return the multipolygon whose properties are specified by the string.
	 */
	private static MultiPolygon convertMultiPolygon(String geometry) {
		ArrayList<Polygon> polygons = new ArrayList<Polygon>();
		// Study the string character by character
		int openParenthesis = 0; // open parentheses encountered in the string
		String currentPolygon = ""; // substring representing the current polygon

		// The string is consumed one character per pass. Depth 1 is the outer list of polygons, so
		// only characters at depth 2 or more are collected. For "MULTIPOLYGON (((0 0, 1 0, 1 1, 0
		// 0)))" the collected text is "((0 0, 1 0, 1 1, 0 0))".
		while (geometry.length() > 0) {
			if (geometry.startsWith("(")) { // start of a subpart of the whole chain
				openParenthesis++;
				if (openParenthesis > 1) {
					currentPolygon += geometry.charAt(0);
				}
			} else {
				if (geometry.startsWith(")")) { // end of a subpart of the whole chain
					// The closing parenthesis is appended before the depth drops, so the collected
					// text keeps its own closing bracket.
					currentPolygon += geometry.charAt(0);
					openParenthesis--;
					if (openParenthesis == 1) {
						// If we get the end of a polygon, convert it to a polygon
						Polygon p = convertPolygon(currentPolygon);
						if (p != null) {
							polygons.add(p);
						}
						// The comma between two polygons sits at depth 1 and is never collected,
						// so each polygon starts from an empty string.
						currentPolygon = "";
					}
				} else {
					// For all other character, add it to the current substring if inside a polygon
					if (openParenthesis > 1) {
						currentPolygon += geometry.charAt(0);
					}
				}
			}
			geometry = geometry.substring(1);
		}

		GeometryFactory factory = new GeometryFactory();
		// create a multipolygon from all the polygons
		return factory.createMultiPolygon(GeometryFactory.toPolygonArray(polygons));
	}

	/**
	 * Convert a string to polygon.
	 * 
	 * @param geometry
	 *            the string representing the object
	 * @return the polygon whose properties are specified by the string.
	 */
	private static Polygon convertPolygon(String geometry) {
		ArrayList<LinearRing> linearRings = new ArrayList<LinearRing>();
		// Study the string character by character
		int openParenthesis = 0; // open parentheses encountered in the string
		String currentRing = ""; // substring representing the current linear ring

		while (geometry.length() > 0) {
			if (geometry.startsWith("(")) { // start of a subpart of the whole chain
				openParenthesis++;
				if (openParenthesis > 1) {
					currentRing += geometry.charAt(0);
				}
			} else {
				if (geometry.startsWith(")")) { // end of a subpart of the whole chain
					currentRing += geometry.charAt(0);
					openParenthesis--;
					if (openParenthesis == 1) {
						// If we get the end of a linear ring, convert it
						LinearRing l = convertLinearRing(currentRing);
						if (l != null) {
							linearRings.add(l);
						}
						currentRing = "";
					}
				} else {
					// For all other character, add it to the current substring if inside a linear ring
					if (openParenthesis > 1) {
						currentRing += geometry.charAt(0);
					}
				}
			}
			geometry = geometry.substring(1);
		}

		GeometryFactory factory = new GeometryFactory();
		// The first ring is the shell and every later ring is a hole. If no ring was found, get(0)
		// throws IndexOutOfBoundsException.
		LinearRing shell = linearRings.get(0);
		linearRings.remove(0);
		LinearRing[] holes = GeometryFactory.toLinearRingArray(linearRings);
		return factory.createPolygon(shell, holes);
	}

	/**
	 * Convert a string to linear ring coordinates.
	 * 
	 * @param currentRing
	 *            the string representing the linear ring object
	 * @return the linear ring whose properties are specified by the string.
	 */
	private static LinearRing convertLinearRing(String currentRing) {
		// Remove all useless parentheses
		String[] points = currentRing.replace(")", "").replace("(", "").split(",");
		GeometryFactory gf = new GeometryFactory();

		// Convert each sub string to coordinates
		Coordinate[] coordinates = new Coordinate[points.length];
		// Each comma-separated piece is one "x y" point. JTS refuses to build a ring whose first
		// and last points differ.
		for (int i = 0; i < points.length; i++) {
			coordinates[i] = convertCoordinate(points[i]);
		}
		LinearRing result = gf.createLinearRing(coordinates);
		return result;
	}

	/**
	 * Convert a string to coordinate.
	 * 
	 * @param point
	 *            the string representing the point
	 * @return the point coordinates whose properties are specified by the string
	 */
	private static Coordinate convertCoordinate(String point) {
		// Remove all spaces before the first character
		while (point.startsWith(" ")) {
			point = point.substring(1);
		}
		// Leading spaces are already removed, so vals[0] is x; for " 10.5 20" that gives x = 10.5
		// and y = 20. Any third value is ignored. Two spaces between x and y leave vals[1] empty,
		// and parsing it throws NumberFormatException.
		String vals[] = point.split(" ");
		double x = Double.valueOf(vals[0]);
		double y = Double.valueOf(vals[1]);
		return new Coordinate(x, y);
	}
}
