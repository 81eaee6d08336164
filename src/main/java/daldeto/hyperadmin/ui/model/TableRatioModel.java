package daldeto.hyperadmin.ui.model;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.misc.HCStock;
import daldeto.hyperatlas.serials.SerialRatio;

import java.util.Collection;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.collections.MultiMap;

/**
 * The candidate denominators of one numerator, one row per indicator. Column 0 is ticked when the
 * numerator over this denominator is a pertinent ratio, column 1 is the denominator's name, column 2
 * the ratio's label (its name in the current locale, else "numerator / denominator") and column 3
 * the denominator's code. Columns 0 and 2 can be edited.
 */
public class TableRatioModel extends AbstractTableModel {

	private static final long serialVersionUID = 2707290744187839577L;

	private static final String[] COLUMN_KEYS = { "ratios.column.pertinent", "ratios.label.den",
			"ratios.column.label", "ratios.column.code" };

	private Object[][] rows;

	/**
	 * @param indicators
	 *            the stocks, each a candidate denominator
	 * @param pertinentRatios
	 *            the pertinent ratios (SerialRatio) keyed by numerator code
	 * @param numeratorCode
	 *            the numerator
	 */
	public TableRatioModel(Vector<HCStock> indicators, MultiMap pertinentRatios, String numeratorCode) {
		rows = new Object[indicators.size()][];
		Collection ratios = (Collection) pertinentRatios.get(numeratorCode);
		String numeratorName = numeratorCode;
		for (HCStock stock : indicators) {
			if (stock.getID().equals(numeratorCode)) {
				numeratorName = stock.toString();
			}
		}
		for (int i = 0; i < rows.length; i++) {
			HCStock den = indicators.get(i);
			SerialRatio ratio = null;
			if (ratios != null) {
				for (Object o : ratios) {
					if (((SerialRatio) o).get_denominatorCode().equals(den.getID())) {
						ratio = (SerialRatio) o;
					}
				}
			}
			String label = numeratorName + " / " + den;
			if (ratio != null && ratio.getDescription(Settings.getInstance().getLocale()) != null) {
				label = ratio.getDescription(Settings.getInstance().getLocale()).getName();
			}
			rows[i] = new Object[] { Boolean.valueOf(ratio != null), den.toString(), label, den.getID() };
		}
	}

	public int getRowCount() {
		return rows.length;
	}

	public int getColumnCount() {
		return COLUMN_KEYS.length;
	}

	public String getColumnName(int column) {
		return HCResourceBundle.getInstance().getString(COLUMN_KEYS[column]);
	}

	public Class<?> getColumnClass(int column) {
		return column == 0 ? Boolean.class : String.class;
	}

	public boolean isCellEditable(int row, int column) {
		return column == 0 || column == 2;
	}

	public Object getValueAt(int row, int column) {
		return rows[row][column];
	}

	public void setValueAt(Object value, int row, int column) {
		rows[row][column] = value;
		fireTableCellUpdated(row, column);
	}
}
