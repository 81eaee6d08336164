/*
 * Builds a two-tab dialog. The first tab is a sortable grid of stock values, with one row per unit
 * of the current study area at the minimum zoning and one column per stock. The second tab is a
 * grid of stock names per supported language. Edits reach this class through table model events:
 * tableChanged turns each value edit into a Triplet, and a ModifyIndicatorName does the same for
 * names. The JTable shows DataTableModel through FiltreTriModel, which reorders rows without
 * moving data, and Reset rebuilds both tabs from the input.
 */
package daldeto.hyperatlas.ui.components;

import daldeto.hyperadmin.exceptions.HATopologyException;
import daldeto.hyperadmin.io.HASerialInputQueries;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.io.InvalidAreaException;
import daldeto.hyperatlas.io.InvalidProjectException;
import daldeto.hyperatlas.io.InvalidStockException;
import daldeto.hyperatlas.io.InvalidUnitException;
import daldeto.hyperatlas.io.InvalidZoningException;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.misc.HCUnit;
import daldeto.hyperatlas.misc.Util;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialStock;
import daldeto.hyperatlas.ui.ModifyStockUnitValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * Dialog for editing stock values per unit and stock names per language. Value edits go into
 * _valuesToUpdate and name edits into ModifyIndicatorName. Neither reaches the input until OK,
 * which then has the map redrawn (1280); Cancel and closing only dispose.
 */
public class ModifyIndicator extends JDialog implements TableModelListener {

    /**
     * The table on screen; it shows _filtre rather than _model, and buildDataView replaces it on
     * each call.
     */
    JTable _table;

    JButton _ok;
    JButton _cancel;
    JButton _reset;

    JTextArea _label;
    HCUnit    _currentUnit;
    /**
     * Holds the values as display strings in model row order; this dialog listens to it, so every
     * committed cell edit reaches tableChanged.
     */
    DataTableModel _model;
    /**
     * Sorting view over _model; once sorted, its row indices no longer match those of _model.
     */
    FiltreTriModel _filtre;

    /**
     * Triplets in the order edits were committed; two edits of one cell queue two entries, which
     * OK applies in that same order.
     */
    ArrayList  _valuesToUpdate       = new ArrayList();
    JTable     _table2;
    JTabbedPane _panelCenter;
    /**
     * Owns the language tab and its own queue of name edits; Reset replaces it.
     */
    private ModifyIndicatorName _myChangedStockNames;

    static Logger   _log              = HCLoggerFactory.getInstance().getLogger(ModifyIndicator.class.getName());

    public ModifyIndicator() {
	this.build();
	_ok.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < _valuesToUpdate.size(); i++) {
		    Triplet t = (Triplet) _valuesToUpdate.get(i);
		    _log.info("Update " + t);
		    // A failure on one triplet is logged and the loop goes on, so the remaining edits are
		    // still applied.
		    try {
			Settings.getInput().propagateStockModification(
				t.get_unitCode(), t.get_stockCode(),
				t.get_value());
		    } catch (HATopologyException e1) {
			_log.info("Failed to update triplet " + t
				+ ". Message: " + e1);
		    }
		}
		// Change translation if any
		ArrayList newStockDescriptionList = _myChangedStockNames
			.get_translationToChange();
		// Name changes are applied after all value changes, each as a description keyed by its
		// locale on the stock, also written to the database of a project loaded from one.
		for (int i = 0; i < newStockDescriptionList.size(); i++) {
		    TripletLang triplet = (TripletLang) newStockDescriptionList
			    .get(i);
		    SerialStock stock = Settings.getInput()
			    .getStock(triplet.get_stockCode());
		    SerialDescription desc = new SerialDescription(triplet
			    .get_stockCode(), triplet.get_langCode(), triplet
			    .get_value());
		    stock.addDescription(triplet.get_langCode(), desc);
		    if (Settings.getInput() instanceof HASerialInputQueries) {
			try {
			    ((HASerialInputQueries) Settings.getInput()).writeStockName(
				    triplet.get_stockCode(), triplet.get_langCode(),
				    triplet.get_value());
			} catch (Exception e1) {
			    _log.info("Failed to write the name of stock "
				    + triplet.get_stockCode() + ". Message: " + e1);
			}
		    }
		}
		// the map, its legend and the stock names show the new values and names
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.GENERAL_EVENT__MAP_LOADED));
		dispose();
	    }
	});
	_cancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dispose();
	    }
	});

	// Reloads values from the input, shows them in a new table in the order of the model and drops
	// the value edits queued so far. It then rebuilds the language tab with a new
	// ModifyIndicatorName, which drops the names edited so far.
	_reset.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		String[] stocks = null;
		try {
		    stocks = Settings.getInput().getStockIDs();
		} catch (InvalidProjectException e1) {
		    e1.printStackTrace();
		}
		// init refills the same model object, so this dialog stays registered as its listener;
		// _filtre.init then resets the row order to the model's order.
		_model.init(stocks);
		_filtre.init(_model);
		// The old table stops listening to _filtre before a new table is built on it, so only the
		// new table reacts to its changes.
		_filtre.removeTableModelListener(_table);
		buildDataView(stocks);
		// init fires no event, so reloading the values queues nothing, and clearing here drops
		// only the edits made before Reset.
		_valuesToUpdate.clear();
		_panelCenter.setComponentAt(0, new JScrollPane(_table,
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
		_myChangedStockNames = new ModifyIndicatorName(stocks);
		_table2 = _myChangedStockNames.get_table();
		JScrollPane scrollpane2 = new JScrollPane(_table2,
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// The old language tab at index 1 is removed and the new one is appended, so it ends up at
		// index 1 again.
		_panelCenter.remove(1);
		_panelCenter.addTab(HCResourceBundle.getInstance().getString(
			"dialog.modify.stock.tab2"), scrollpane2);
		_panelCenter.repaint();
	    }
	});

    }

    private void build() {
	this.setTitle(HCResourceBundle.getInstance().getString(
		"dialog.modify.title"));
	// Fixed 700 by 650 size, centered on the screen because no parent component is given.
	this.setSize(700, 650);
	this.setLocationRelativeTo(null);
	this.setResizable(false);
	// Closing the window disposes it just as Cancel does, so any queued edits are dropped.
	this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	JPanel mainPane = this.buildContentPane();
	this.setContentPane(mainPane);
    }

    private JPanel buildContentPane() {
	HCResourceBundle msg = HCResourceBundle.getInstance();

	JPanel panelPrincipal = new JPanel();
	panelPrincipal.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));
	JPanel panelSouth = new JPanel();
	JPanel panelNorth = new JPanel();
	_panelCenter = new JTabbedPane();

	BorderLayout layoutPrinc = new BorderLayout();
	panelPrincipal.setLayout(layoutPrinc);

	panelPrincipal.add(panelSouth, BorderLayout.SOUTH);
	panelPrincipal.add(panelNorth, BorderLayout.NORTH);
	panelPrincipal.add(_panelCenter, BorderLayout.CENTER);
	panelSouth.setSize(400, 40);
	FlowLayout layoutSouth = new FlowLayout(FlowLayout.RIGHT);
	panelSouth.setLayout(layoutSouth);
	_ok = new JButton(msg.getString("dialog.modify.stock.ok"));

	_cancel = new JButton(msg.getString("dialog.modify.stock.cancel"));

	_reset = new JButton(msg.getString("dialog.modify.stock.reset"));

	panelSouth.add(_ok);
	panelSouth.add(_cancel);
	panelSouth.add(_reset);

	FlowLayout layoutNorth = new FlowLayout(FlowLayout.LEFT);

	panelNorth.setLayout(layoutNorth);
	panelNorth.setSize(400, 60);

	_label = new JTextArea(msg.getString("dialog.modify.stock.desc"));

	_label.setBackground(new Color(238, 238, 238));
	_label.setOpaque(false);
	_label.setLineWrap(true);
	_label.setWrapStyleWord(true);
	_label.setBounds(1, 1, 400, 60);
	_label.setColumns(80);
	panelNorth.add(_label);

	// The same stock ID order drives the value columns here and the name rows in
	// ModifyIndicatorName.
	String[] stocks = null;
	try {
	    stocks = Settings.getInput().getStockIDs();
	} catch (InvalidProjectException e1) {
	    e1.printStackTrace();
	}

	try {
	    _model = new DataTableModel(stocks);
	} catch (InvalidProjectException e2) {
	    e2.printStackTrace();
	} catch (InvalidStockException e2) {
	    e2.printStackTrace();
	}
	// Order matters here: _filtre needs _model, and buildDataView builds _table on _filtre.
	_filtre = new FiltreTriModel(_model);

	Font f = new Font("SanSerif", Font.PLAIN, 24);
	setFont(f);

	this.buildDataView(stocks);

	// The listener goes on _model, not on _filtre, so tableChanged gets model row indices whatever
	// the sort order.
	_model.addTableModelListener(this);

	JScrollPane scrollpane = new JScrollPane(_table,
		JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
		JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

	_panelCenter.addTab(msg.getString("dialog.modify.stock.tab1"),
		scrollpane);
	_myChangedStockNames = new ModifyIndicatorName(stocks);
	_table2 = _myChangedStockNames.get_table();
	JScrollPane scrollpane2 = new JScrollPane(_table2,
		JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
		JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	_panelCenter.addTab(msg.getString("dialog.modify.stock.tab2"),
		scrollpane2);
	return panelPrincipal;
    }

    private void buildDataView(String[] stocks) {
	final int n = stocks.length;
	HCResourceBundle msg = HCResourceBundle.getInstance();
	// Tooltips are indexed by model column. Columns 0 and 1 take resource strings, and each column
	// i from 2 on takes the localized name of stocks[i - 2]. For example, with stocks {A, B} the
	// array has four entries and column 3 shows the name of B. A failed lookup leaves that entry
	// null, which shows no tooltip.
	final String[] columnToolTips = new String[n + 2];
	columnToolTips[0] = msg.getString("dialog.modify.stock.tab1.col0");
	columnToolTips[1] = msg.getString("dialog.modify.stock.tab1.col1");
	for (int i = 2; i < n + 2; i++) {
	    try {
		columnToolTips[i] = Settings.getInput().getStockName(
			stocks[i - 2], Settings.getInstance().getLocale());
	    } catch (InvalidProjectException e) {
		e.printStackTrace();
	    } catch (InvalidStockException e) {
		e.printStackTrace();
	    }
	}
	// The custom header maps the column under the mouse to its model index before reading
	// columnToolTips.
	_table = new JTable(_filtre) {
	    // Set tooltips for the column names
	    protected JTableHeader createDefaultTableHeader() {
		return new JTableHeader(columnModel) {
		    public String getToolTipText(MouseEvent e) {
			String tip = null;
			Point p = e.getPoint();
			int index = columnModel.getColumnIndexAtX(p.x);
			int realIndex = columnModel.getColumn(index)
				.getModelIndex();
			return columnToolTips[realIndex];
		    }
		};
	    }
	};
	// A click on a header sorts the rows ascending by that model column; every click sorts
	// ascending again rather than toggling the direction.
	this._table.getTableHeader().addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		int tableC = _table.columnAtPoint(e.getPoint());
		int modelCol = _table.convertColumnIndexToModel(tableC);
		_filtre.sort(modelCol);
	    }
	});
	_table.setName("Stock");
	// Every column, the two fixed ones and one per stock, gets its own CustomTableCellRenderer.
	_table.getColumnModel().getColumn(0).setCellRenderer(
		new CustomTableCellRenderer());
	_table.getColumnModel().getColumn(1).setCellRenderer(
		new CustomTableCellRenderer());

	for (int i = 0; i < n; i++) {
	    _table.getColumnModel().getColumn(i + 2).setCellRenderer(
		    new CustomTableCellRenderer());

	}
	_table.scrollRectToVisible(_table.getCellRect(_table.getColumnCount(),
		_table.getRowCount(), true));
	_table.setBounds(20, 20, 300, 300);
	_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	// With reordering off, view and model column indices stay equal.
	this._table.getTableHeader().setReorderingAllowed(false);

	this._table.setRowSelectionAllowed(false);
	this._table.setCellSelectionEnabled(true);

    }

    /**
     * Runs for each committed value edit, after DataTableModel.setValueAt fires its single-cell
     * event. The row and column are model indices, so the unit code comes from column 0 of that
     * row and the stock code from the column name.
     */
    public void tableChanged(TableModelEvent e) {
	int i = e.getFirstRow();
	int j = e.getColumn();

	String unitCode = (String) _model.getValueAt(i, 0);
	String stockCode = _model.getColumnName(j);
	float newValue = Float.NaN;
	String val = (String) _model.getValueAt(i, j);
	val = ModifyStockUnitValue.removeSpaceAndAlphaCharacters(val);
	// A cell that cleans to the empty string queues NaN for that unit and stock. Text that still
	// fails to parse is only logged and queues nothing, while the table keeps showing what was
	// typed.
	if (!val.equals("")) {
	    try {
		newValue = new Float(val).floatValue();
		Triplet cellToUpdate = new Triplet(unitCode, stockCode,
			newValue);
		_valuesToUpdate.add(cellToUpdate);
	    } catch (NumberFormatException ne) {
		System.out.println("Convert of value [" + val + "] failed: "
			+ ne.getMessage());
		_log
			.info("Convertion of new stock value [" + val
				+ "] for unit [" + unitCode + "] and stock ["
				+ stockCode + "] failed: " + ne.getMessage());
	    }
	} else {
	    Triplet cellToUpdate = new Triplet(unitCode, stockCode, newValue);
	    _valuesToUpdate.add(cellToUpdate);
	}

    }

    /**
     * Grid of strings in which each row is a Vector holding the unit code, the unit name, then one
     * formatted value per stock, in the order of the stock array. Column names after the first two
     * are the raw stock codes, which tableChanged reads back as the stock code.
     */
    private class DataTableModel extends AbstractTableModel {

	protected Vector _lignes;
	protected Vector _columnNames;
	int              colonneTri;

	/**
	 * Builds the columns and rows from scratch and fires no event, so a caller that reuses the
	 * model must refresh the views itself, as Reset does by building a new table.
	 */
	public void init(String[] stocks) {
	    HCResourceBundle msg = HCResourceBundle.getInstance();
	    final int n = stocks.length;
	    _columnNames = new Vector();
	    _columnNames.add(msg.getString("dialog.modify.stock.tab1.col0"));
	    _columnNames.add(msg.getString("dialog.modify.stock.tab1.col1"));
	    for (int i = 0; i < n; i++) {
		_columnNames.add(stocks[i]);

	    }
	    String zoningMinCode = "TOTO";
	    try {
		zoningMinCode = Settings.getInput().getZoningMin();
	    } catch (InvalidProjectException e1) {
		e1.printStackTrace();
	    }
	    // The rows are the units of the current study area at the minimum zoning level.
	    String currentArea = Settings.getInstance().getStudyAreaCode();
	    String[] allUnitsCode = null;
	    try {
		allUnitsCode = Settings.getInput().getUnitIDs(currentArea,
			zoningMinCode);
	    } catch (InvalidProjectException e) {
		e.printStackTrace();
	    } catch (InvalidAreaException e) {
		e.printStackTrace();
	    } catch (InvalidZoningException e) {
		e.printStackTrace();
	    }

	    _lignes = new Vector();

	    for (int i = 0; i < allUnitsCode.length; i++) {
		Vector colonne = new Vector();
		colonne.add(allUnitsCode[i]);
		// If the name lookup fails, the name column shows the unit code.
		String unitName = allUnitsCode[i];
		try {
		    unitName = Settings.getInput().getUnitName(
			    allUnitsCode[i],
			    Settings.getInstance().getLocale());
		} catch (InvalidProjectException e) {
		    e.printStackTrace();
		} catch (InvalidUnitException e) {
		    e.printStackTrace();
		}
		colonne.add(unitName);
		for (int j = 0; j < n; j++) {
		    // A stock missing for a unit throws InvalidStockException, which is swallowed, so NaN
		    // is formatted instead.
		    float stockValue = Float.NaN;
		    try {
			stockValue = Settings.getInput().getStock(
				allUnitsCode[i], stocks[j]);
		    } catch (InvalidProjectException e) {
			e.printStackTrace();
		    } catch (InvalidUnitException e) {
			e.printStackTrace();
		    } catch (InvalidStockException e) {
		    }
		    String result = Util.toUserFriendlyString(stockValue, 0);
		    colonne.add(result);

		}
		_lignes.add(colonne);
	    }

	}

	public DataTableModel(String[] stocks) throws InvalidProjectException,
		InvalidStockException {
	    init(stocks);
	}

	public String getColumnName(int column) {
	    return (String) _columnNames.get(column);
	}

	public int getColumnCount() {
	    return _columnNames.size();
	}

	public int getRowCount() {
	    return _lignes.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
	    Vector col = (Vector) _lignes.get(rowIndex);
	    return col.get(columnIndex);
	}

	/**
	 * Replaces the string and fires an event naming the single cell; tableChanged reads the row
	 * and column from that event.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	    Vector col = (Vector) _lignes.get(rowIndex);
	    col.set(columnIndex, aValue);
	    fireTableChanged(new TableModelEvent(DataTableModel.this, rowIndex,
		    rowIndex, columnIndex));
	}

	public Class getColumnClass(int columnIndex) {
	    return String.class;
	}

	/**
	 * The unit code and unit name columns are read-only.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
	    return (columnIndex != 0 && columnIndex != 1);
	}

    }

    /**
     * Sorting view in which lignes maps each view row to a model row, so view row r shows model
     * row lignes[r].index. Data is never copied; only the mapping array is reordered.
     */
    class FiltreTriModel extends AbstractTableModel {

	TableModel model;
	Ligne[] lignes;

	int       colonneTri;

	FiltreTriModel(TableModel m) {
	    init(m);
	}

	/**
	 * Resets the mapping to identity, so three rows give indices 0, 1 and 2; Reset also calls it
	 * after the model is refilled.
	 */
	public void init(TableModel m) {
	    this.model = m;
	    this.lignes = new Ligne[model.getRowCount()];
	    for (int i = 0; i < lignes.length; i++)
		lignes[i] = new Ligne(i);
	}

	/**
	 * The row count comes from the model, which matches the length of lignes as long as init ran
	 * after the model was last filled.
	 */
	public int getRowCount() {
	    return model.getRowCount();
	}

	public int getColumnCount() {
	    return model.getColumnCount();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
	    Object cellule = model.getValueAt(lignes[rowIndex].index,
		    columnIndex);
	    return cellule;
	}

	public Class<?> getColumnClass(int i) {
	    return model.getColumnClass(i);
	}

	public String getColumnName(int i) {
	    return model.getColumnName(i);
	}

	public boolean isCellEditable(int row, int col) {
	    if (col != 0 && col != 1) {
		return true;
	    } else {
		return false;
	    }

	}

	/**
	 * Writes through to the mapped model row, which fires the model's event and reaches
	 * tableChanged with model indices, then tells the view that its own cell changed.
	 */
	public void setValueAt(Object value, int row, int col) {

	    model.setValueAt(value, lignes[row].index, col);

	    fireTableCellUpdated(row, col);
	}

	/**
	 * Sorts a copy and swaps it in only on success, so a RuntimeException during comparison, such
	 * as a number that fails to parse, leaves the previous order. Arrays.sort on objects is
	 * stable, so tied rows keep their current order.
	 */
	public void sort(int c) {
	    colonneTri = c;
	    try {
		Ligne[] tri = lignes.clone();
		Arrays.sort(tri);
		lignes = tri;
		fireTableDataChanged();
	    } catch (RuntimeException e) {
	    }

	}

	/**
	 * One view row: the index of the model row it shows, compared on the column held in the
	 * enclosing colonneTri.
	 */
	private class Ligne implements Comparable {
	    int index;

	    public Ligne(int i) {
		index = i;
	    }

	    @SuppressWarnings("unchecked")
	    public int compareTo(Object o) {
		Ligne autreLigne = (Ligne) o;
		Object cellule = model.getValueAt(index, colonneTri);
		Object autreCellule = model.getValueAt(autreLigne.index,
			colonneTri);

		// For example, a column holding "12", "" and "3" sorts to "", "3", "12".
		if (colonneTri != 0 && colonneTri != 1)
		{
		    // Stock columns: compare numeric values, empty cells first
		    Float value = Float.NaN;
		    Float autreValue = Float.NaN;

		    String v = ModifyStockUnitValue
			    .removeSpaceAndAlphaCharacters((String) cellule);
		    if (!v.equals("")) {
			value = Float.valueOf(v);
		    }
		    String autrev = ModifyStockUnitValue
			    .removeSpaceAndAlphaCharacters((String) autreCellule);
		    if (!autrev.equals("")) {
			autreValue = Float.valueOf(autrev);
		    }

		    if (value.isNaN() && autreValue.isNaN()) {
			return 0;
		    }
		    if (value.isNaN()) {
			return -1;
		    }
		    if (autreValue.isNaN()) {
			return 1;
		    }

		    return value.compareTo(autreValue);
		} else {
		    // The unit code and name columns compare as strings, so codes sort lexicographically
		    // and "10" comes before "9".
		    return ((Comparable) cellule).compareTo(autreCellule);
		}
	    }

	} // class Ligne

    } // class FiltreTriModel

    /**
     * One pending value edit; a NaN value marks an emptied cell.
     */
    private class Triplet {
	String _unitCode;
	String _stockCode;
	float  _value;

	public Triplet(String unit, String stock, float v) {
	    this._unitCode = unit;
	    this._stockCode = stock;
	    this._value = v;
	}

	/**
	 * @return Returns the _unitCode.
	 */
	public String get_unitCode() {
	    return _unitCode;
	}

	/**
	 * @return Returns the _stockCode.
	 */
	public String get_stockCode() {
	    return _stockCode;
	}

	/**
	 * @return Returns the _value.
	 */
	public float get_value() {
	    return _value;
	}

	public String toString() {
	    return "Unit [" + _unitCode + "] Stock[" + _stockCode + "] value["
		    + _value + "]";
	}
    }

}
