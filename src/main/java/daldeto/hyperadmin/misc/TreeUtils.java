package daldeto.hyperadmin.misc;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree helpers.
 */
public class TreeUtils {

	/** Expands (or collapses) the node of this path and every node below it; a null path does nothing. */
	public static void expandAll(JTree tree, TreePath parent, boolean expand) {
		if (parent == null)
			return;
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		for (Enumeration<? extends TreeNode> e = node.children(); e.hasMoreElements();)
			expandAll(tree, parent.pathByAddingChild(e.nextElement()), expand);
		if (expand)
			tree.expandPath(parent);
		else
			tree.collapsePath(parent);
	}
}
