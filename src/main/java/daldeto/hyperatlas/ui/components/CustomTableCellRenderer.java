package daldeto.hyperatlas.ui.components;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the cells of the edit tables: a read-only cell (a code or a name) on grey, an editable one
 * on the table's background, right-aligned.
 */
public class CustomTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private static final Color READ_ONLY = new Color(230, 230, 230);

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		boolean editable = table.isCellEditable(row, column);
		setHorizontalAlignment(editable ? SwingConstants.RIGHT : SwingConstants.LEFT);
		if (!isSelected)
			setBackground(editable ? table.getBackground() : READ_ONLY);
		return this;
	}
}
