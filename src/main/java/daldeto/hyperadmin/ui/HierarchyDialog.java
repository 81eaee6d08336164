/*
 * Shows a given tree in a dialog between a header label and a footer label, with all text taken
 * from the resource bundle. The one-argument constructor installs the hierarchy renderer, expands
 * the tree and sets a localized title. The three-argument constructor only stores the tree and
 * builds the layout. In both, the tree field must be set before initComponents runs, because that
 * method puts the tree into the scroll pane.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.misc.TreeUtils;
import daldeto.hyperatlas.config.HCResourceBundle;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class HierarchyDialog extends JDialog {

    private JLabel jLabel1;

    private JLabel jLabel2;

    private JScrollPane jScrollPane1;

    private JTree tree;

    /**
     * The tree must not be null. It is restyled and expanded before initComponents places it in
     * the scroll pane, so it is shown fully open.
     */
    public HierarchyDialog(JTree hier) {
        this.tree = hier;
        tree.setCellRenderer(new TreeHierarchyRenderer());
        // expand the whole tree, level by level, starting from the root row
        TreeUtils.expandAll(tree, tree.getPathForRow(0), true);

        initComponents();
        this.setEnabled(true);
        this.setTitle(HCResourceBundle.getInstance().getString("window.hierarchy.title"));

    }

    public void closeDialog() {
        this.dispose();
    }

    public HierarchyDialog(Frame parent, boolean modal, JTree hier) {
        tree = hier;
        initComponents();
    }

    /**
     * The scroll pane is fixed at 346 by 235 pixels while both labels stretch with the width. The
     * final pack sizes the dialog from those preferred sizes.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jLabel2 = new JLabel();

        jLabel1.setText(HCResourceBundle.getInstance().getString("window.hierarchy.top"));

        jScrollPane1.setViewportView(tree);

        jLabel2.setText(HCResourceBundle.getInstance().getString("window.hierarchy.foot"));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                layout.createSequentialGroup().add(
                        layout.createParallelGroup(GroupLayout.LEADING).add(
                                layout.createSequentialGroup().addContainerGap().add(jLabel1, GroupLayout.DEFAULT_SIZE, 380,
                                        Short.MAX_VALUE)).add(
                                layout.createSequentialGroup().add(26, 26, 26).add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 346,
                                        GroupLayout.PREFERRED_SIZE)).add(
                                layout.createSequentialGroup().addContainerGap().add(jLabel2, GroupLayout.DEFAULT_SIZE, 380,
                                        Short.MAX_VALUE))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                layout.createSequentialGroup().add(21, 21, 21).add(jLabel1, GroupLayout.PREFERRED_SIZE, 22,
                        GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 8, Short.MAX_VALUE).add(jScrollPane1,
                        GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE).add(16, 16, 16).add(jLabel2,
                        GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        pack();
    }
}
