package daldeto.hyperadmin.entity;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.postgis.Geometry;
import org.postgis.Point;

public class Unit extends ProjectElement implements Serializable{

	private static final long serialVersionUID = 6186147955246893798L;

	private Geometry outline;
	
	/**
	 * Outline pieces. This is null unless it is set from a UnitGeometry or through
	 * setOutlineComposition.
	 */
	private Vector<Geometry> outlineComposition;
	
	private org.postgis.Point centroid;
	
	private Unit parent = null;
	
	/**
	 * variables décrivant l'unité spatiale
	 * A une clef (code de la variable) est associée une valeur décimale.
	 */
	private Hashtable<String, Double> stocks = new Hashtable<String, Double>();
	
	public Unit(String code, int id) {
		super(code, id);
	}

	/**
	 * @param code
	 */
	public Unit(String code) {
		// Passes Integer.MIN_VALUE explicitly, the same id that ProjectElement(code) would give.
		super(code, Integer.MIN_VALUE);
	}

	
	public Unit( String code, UnitGeometry unitGeom) {
		super(code, Integer.MIN_VALUE);
		// This shares the UnitGeometry's Vector instead of copying it, so pieces added later
		// through addGeometry also show up here.
		this.centroid = unitGeom.getCentroid();
		this.outlineComposition = unitGeom.getOutlineComposition();
	}
	
	/**
	 * @param u
	 */
	public void addChild(Unit u) {
		this.units.add(u);
		// Also sets the back link. A unit added to a second parent keeps only the last parent, but
		// it stays in both child lists.
		u.addParent(this);
	}

	/**
	 * @see daldeto.hyperadmin.entity.ProjectElement#addUnit(daldeto.hyperadmin.entity.Unit)
	 */
	public void addUnit(Unit u) {
		// Going through addChild keeps parent links set for callers that use the ProjectElement
		// method.
		this.addChild(u);
	}

	/**
	 * @param u
	 */
	private void addParent(Unit u) {
		this.parent = u;
	}

	/**
	 * @param s
	 * @param value
	 */
	public void addStock(Stock s, double value ) {
		// Keyed by stock code, so a second value for the same stock replaces the first.
		this.stocks.put(s.getCode(), new Double( value ) );
	}


	
	/**
	 * @return Returns the outline.
	 */
	public Geometry getOutline() {
		return outline;
	}
	/**
	 * @return Returns the centroid.
	 */
	public org.postgis.Point getCentroid() {
		return centroid;
	}
	/**
	 * @return Returns the parent.
	 */
	public Unit getParent() {
		return parent;
	}

	
	
	/**
	 * @param border
	 */
	public void setOutline(Geometry border) {
		this.outline = border;
	}
	/**
	 * @param centroid
	 */
	public void setCentroid(org.postgis.Point centroid) {
		this.centroid = centroid;
	}
	
	/**
	 * @return Returns the stocks.
	 */
	public Hashtable<String, Double> getStocks() {
		return stocks;
	}

	
	/**
	 * @return la valeur de la variable pour cette unité, NaN si elle est absente
	 */
	public double getStock(String code) {
		double result = Double.NaN;
		Double r = (Double)this.stocks.get(code);
		if ( r != null ) {
			result = r.doubleValue();
		}
		return result;
	}
	
	/**
	 * @param stockCode : le code de la variable à agréger
	 * @return la somme des valeurs des unités filles, ou la valeur propre de
	 *         l'unité si elle n'a pas de filles
	 */
	public double aggregateStock(String stockCode) {
		double result = Double.NaN;
		// With children, the unit's own value is ignored and children without the stock are
		// skipped. For example, children 3, NaN and 4 give 7, and if no child has the stock the
		// result is 0, not NaN.
		if ( !this.units.isEmpty() ) {
			double sum = 0 ;
			for ( int i = 0 ; i < this.units.size(); i++ ) {
				Unit u = (Unit) this.units.elementAt(i);
				if ( ! Double.isNaN(u.aggregateStock(stockCode))) {
					sum += u.aggregateStock(stockCode);
				}
			}
			result = sum;
		} else {
			// A leaf that lacks the stock yields NaN.
			Double r = (Double)this.stocks.get(stockCode);
			if ( r != null ) {
				result = r.doubleValue();
			}
		}
		return result;
	}
	
	/**
	 * @return Returns the outlineComposition.
	 */
	

	public Vector<Geometry> getOutlineComposition() {
		return outlineComposition;
	}

	/**
	 * @param outlineComposition The outlineComposition to set.
	 */
	public void setOutlineComposition(Vector<Geometry> outlineComposition) {
		this.outlineComposition = outlineComposition;
	}

	
}
