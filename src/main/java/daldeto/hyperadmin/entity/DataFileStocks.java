package daldeto.hyperadmin.entity;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Cette classe décrit deux types de relations :
 * <ul> 
 * <li>les relations unités - variables ( gérées par les objet de type <tt>UnitStockRelation</tt> )
 * <li>les descriptions de variables ( gérées par les objets <tt>StockDescription</tt> )
 * </ul>
 * ainsi que les erreurs rencontrées.
 *
 */
public class DataFileStocks {
      /**
       * Each key maps to a Vector, so several relations or descriptions can share one key. The
       * getters return these tables themselves, not copies, so callers fill them in place.
       */
      private Hashtable<String, Vector<UnitStockRelation>> unitStockTable;
      private Hashtable<String, Vector<StockDescription>> stockDescriptionTable;
     
      /**
       * Starts empty. getErrors returns this same Vector, so messages added by callers accumulate
       * here.
       */
      private Vector<String> errors;
      
      public DataFileStocks() {
    	  unitStockTable = new Hashtable<String, Vector<UnitStockRelation>>();
    	  stockDescriptionTable = new Hashtable<String, Vector<StockDescription>>();
    	  errors = new Vector<String>();
      }


	/**
	 * @return Returns the errors.
	 */
	public Vector<String> getErrors() {
		return errors;
	}
	
	/**
	 * @return Returns the stockDescriptionTable.
	 */

	public Hashtable<String, Vector<StockDescription>> getStockDescriptionTable() {
		return stockDescriptionTable;
	}
	
	/**
	 * @return Returns the unitStockTable.
	 */
	public Hashtable<String, Vector<UnitStockRelation>> getUnitStockTable() {
		return unitStockTable;
	}
      
      
}
