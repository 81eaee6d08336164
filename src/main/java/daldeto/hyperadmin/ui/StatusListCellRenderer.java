package daldeto.hyperadmin.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows list items that are labels (a text and a status icon) as they are, in the list's
 * selection colours.
 */
public class StatusListCellRenderer implements ListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		JLabel label = value instanceof JLabel ? (JLabel) value : new JLabel(String.valueOf(value));
		label.setOpaque(true);
		label.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		label.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		label.setFont(list.getFont());
		return label;
	}
}
