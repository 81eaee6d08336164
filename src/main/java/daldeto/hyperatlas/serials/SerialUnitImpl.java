package daldeto.hyperatlas.serials;

import java.util.ArrayList;
import java.util.Hashtable;

import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;

/**
 * A territorial unit with its geometry, its stock values, the zonings and areas it belongs to and
 * its place in the unit hierarchy (codes of the units above and below it).
 */
public class SerialUnitImpl extends SerialElement implements SerialUnit {

	private static final long serialVersionUID = 1L;

	private Point _centroid;
	private MultiPolygon _polyOutline;
	private Hashtable<String, Float> _stocks = new Hashtable<String, Float>();
	private ArrayList<String> zoningCodesList = new ArrayList<String>();
	private ArrayList<String> areaCodesList = new ArrayList<String>();
	private ArrayList<String> supUnitCodesList = new ArrayList<String>();
	private ArrayList<String> infUnitCodesList = new ArrayList<String>();

	public SerialUnitImpl(int id, String code) {
		super(id, code);
	}

	public Point get_centroid() {
		return _centroid;
	}

	public void set_centroid(Point centroid) {
		this._centroid = centroid;
	}

	public MultiPolygon get_polyOutline() {
		return _polyOutline;
	}

	public void set_polyOutline(MultiPolygon polyOutline) {
		this._polyOutline = polyOutline;
	}

	/** Stock values by stock code. */
	public Hashtable<String, Float> get_stocks() {
		return _stocks;
	}

	public ArrayList<String> getZoningCodesList() {
		return zoningCodesList;
	}

	public ArrayList<String> getAreaCodesList() {
		return areaCodesList;
	}

	/** Codes of the units this unit belongs to (its upper units). */
	public ArrayList<String> getSupUnitCodesList() {
		return supUnitCodesList;
	}

	/** Codes of the units belonging to this unit (its lower units). */
	public ArrayList<String> getInfUnitCodesList() {
		return infUnitCodesList;
	}
}
