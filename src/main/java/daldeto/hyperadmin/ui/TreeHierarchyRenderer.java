package daldeto.hyperadmin.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Draws the nodes of a unit hierarchy: every unit with the hierarchy icon, the units of the top
 * level in bold.
 */
public class TreeHierarchyRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = -2409412815458870047L;

	private ImageIcon unitIcon = new ImageIcon(getClass().getResource("/icons/HyperAdmin/hierarchy-16x16.png"));

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		setIcon(unitIcon);
		// the path of a top level unit holds the root and the unit
		TreePath path = tree.getPathForRow(row);
		boolean top = path != null && path.getPathCount() == 2;
		setFont(getFont().deriveFont(top ? java.awt.Font.BOLD : java.awt.Font.PLAIN));
		return this;
	}
}
