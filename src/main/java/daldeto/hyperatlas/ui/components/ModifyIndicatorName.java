/*
 * Builds the language tab of the stock dialog: a table with one row per stock ID, the code in
 * column 0 and then one column per supported locale. Each locale column holds the stock's name in
 * that locale, or an empty string when no translation exists. It listens to its own model and
 * queues each committed edit as a TripletLang, which ModifyIndicator reads on OK through
 * get_translationToChange; nothing here writes to the input.
 */
package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.io.InvalidProjectException;
import daldeto.hyperatlas.io.InvalidStockException;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class ModifyIndicatorName implements TableModelListener {
    JTable _table1;
    DataTableModel _model1;
    /**
     * TripletLang entries in commit order; a cell edited twice queues two entries, which are
     * applied in order.
     */
    ArrayList              _translationToChange = new ArrayList();

    public ModifyIndicatorName(String[] stocks) {
	try {
	    _model1 = new DataTableModel(stocks);
	} catch (InvalidProjectException e) {
	    e.printStackTrace();
	} catch (InvalidStockException e) {
	    e.printStackTrace();
	}

	_table1 = new JTable(_model1);
	_table1.createDefaultColumnsFromModel();
	_table1.scrollRectToVisible(_table1.getCellRect(
		_table1.getColumnCount(), _table1.getRowCount(), true));
	_table1.setBounds(20, 20, 300, 300);

	_table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	this._table1.getTableHeader().setReorderingAllowed(false);

	this._table1.setRowSelectionAllowed(false);
	this._table1.setCellSelectionEnabled(true);
	_table1.setName("Lang");
	_table1.getColumnModel().getColumn(0).setCellRenderer(
		new CustomTableCellRenderer());
	// The listener is registered on the model once the table is built, so edits arrive with model
	// indices.
	_model1.addTableModelListener(this);
    }

    public DataTableModel get_model() {
	return _model1;
    }

    public JTable get_table() {
	return _table1;
    }

    private class DataTableModel extends AbstractTableModel {

	protected Vector _lignes1;
	protected Vector _columnNames1;

	public DataTableModel(String[] stocks) throws InvalidProjectException,
		InvalidStockException {
	    HCResourceBundle msg = HCResourceBundle.getInstance();
	    // The columns are one label, then the locales in the order getSupportedLocales returns,
	    // each headed by Locale.getDisplayLanguage in the default locale; for example, two locales
	    // give three columns.
	    final int n = HCResourceBundle.getInstance()
		    .getSupportedLocales().length;
	    _columnNames1 = new Vector();
	    _columnNames1.add(msg.getString("dialog.modify.stock.tab2.col0"));

	    for (int i = 0; i < n; i++) {
		_columnNames1.add(HCResourceBundle.getInstance()
			.getSupportedLocales()[i].getDisplayLanguage());
	    }

	    _lignes1 = new Vector();
	    for (int i = 0; i < stocks.length; i++) {
		Vector colonne = new Vector();
		colonne.add(stocks[i]);
		for (int j = 0; j < HCResourceBundle.getInstance()
			.getSupportedLocales().length; j++) {
		    // An untranslated name stays empty rather than showing a name from another language.
		    String result = "";
		    if (Settings.getInput().isStockNameTranslated(stocks[i],
			    HCResourceBundle.getInstance().getSupportedLocales()[j]))
		    {
			result = Settings.getInput().getStockName(stocks[i],
				HCResourceBundle.getInstance()
					.getSupportedLocales()[j]);
		    }
		    colonne.add(result);
		}
		_lignes1.add(colonne);
	    }
	}

	public String getColumnName(int column) {
	    return (String) _columnNames1.get(column);
	}

	public int getColumnCount() {
	    return _columnNames1.size();
	}

	public int getRowCount() {
	    return _lignes1.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
	    Vector col = (Vector) _lignes1.get(rowIndex);
	    return col.get(columnIndex);
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

	    Vector col = (Vector) _lignes1.get(rowIndex);
	    col.set(columnIndex, aValue);
	    fireTableChanged(new TableModelEvent(DataTableModel.this, rowIndex,
		    rowIndex, columnIndex));
	}

	public Class getColumnClass(int columnIndex) {
	    return String.class;
	}

	/**
	 * Only the stock code column is read-only.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
	    return (columnIndex != 0);
	}

    }

    /**
     * Column j maps to supported locale j - 1 because column 0 holds the stock code, so an edit in
     * column 2 records the second locale. An emptied cell is queued as an empty string.
     */
    public void tableChanged(TableModelEvent e) {
	int i = e.getFirstRow();
	int j = e.getColumn();

	String stockCode = (String) _model1.getValueAt(i, 0);
	Locale langCode = HCResourceBundle.getInstance().getSupportedLocales()[j - 1];

	String val = (String) _model1.getValueAt(i, j);

	TripletLang cellToUpdate = new TripletLang(stockCode, langCode, val);
	_translationToChange.add(cellToUpdate);

    }

    public ArrayList get_translationToChange() {
	return _translationToChange;
    }

}
