/*
 * Displays the progress page of an import from files: a percentage bar with a bold status line, a
 * console list of timestamped messages, and a tree of the imported hierarchy. initComponents
 * builds and lays out every widget. The constructor then swaps in a placeholder tree and a list
 * backed by listModel, so the scroll panes show those. Callers drive the page only through the
 * public setters, which write straight into the widgets.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.misc.TreeUtils;
import daldeto.hyperatlas.config.HCResourceBundle;

import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FromFileProgressWizard extends JPanel {
	private static final long serialVersionUID = 7973779788410210347L;
	private JLabel helpLabel;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel4;
	private JLabel jLabel7;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JTree jTree1;
	private JList listWarningError;
	private JLabel progressDescription;
	private JProgressBar progressSent;
	/**
	 * Holds the console entries. Each message added by setHelpLabel lands here, and cleanList
	 * empties it.
	 */
	private DefaultListModel listModel;

	public FromFileProgressWizard() {
		initComponents();

		// Replaces the tree built in initComponents with one whose single root shows a placeholder
		// text from the bundle. It stays until setTree supplies the real hierarchy.
		jTree1 = new JTree(new DefaultMutableTreeNode(HCResourceBundle
				.getInstance()
				.getString("wizard.fromfileprogress.hierarchy.none")));
		// The viewport still holds the old tree until it is pointed at the new one.
		jScrollPane2.setViewportView(jTree1);

		listModel = new DefaultListModel();
		// The list is rebuilt around listModel so that added messages appear.
		// StatusListCellRenderer decides how each entry is drawn.
		listWarningError = new JList(listModel);
		listWarningError.setCellRenderer(new StatusListCellRenderer());
		jScrollPane1.setViewportView(listWarningError);
		cleanList();
	}

	/**
	 * Installs the caller's tree in place of the current one. It sets TreeHierarchyRenderer on
	 * that tree and expands it from the path of the first row, then reinstalls it in the scroll
	 * pane, which would otherwise keep showing the previous tree. The caller's tree object itself
	 * is changed.
	 */
	public void setTree(JTree treeHierarchy) {
		jTree1 = treeHierarchy;
		jTree1.setCellRenderer(new TreeHierarchyRenderer());
		TreeUtils.expandAll(jTree1, jTree1.getPathForRow(0), true);
		jScrollPane2.setViewportView(jTree1);
	}

	/**
	 * Returns the text of the label below the panes, which setHelpLabelIcon also changes;
	 * setHelpLabel does not touch this label.
	 */
	public String getHelpLabel() {
		return helpLabel.getText();
	}

	/**
	 * Appends the given label as a new console entry. Its text gains a local-time prefix, so
	 * "Import done" at 14:05 becomes "[14:05] Import done". Pass a new label for each message,
	 * because the object itself is stored and its text is rewritten.
	 */
	public void setHelpLabel(JLabel helpLabel) {
		String help = helpLabel.getText();

		SimpleDateFormat time = new SimpleDateFormat("HH:mm");
		helpLabel.setText("[" + time.format(new Date(System.currentTimeMillis()))
				+ "] " + help);

		listModel.addElement(helpLabel);
		// After addElement the size is at least 1, so the index is never negative and the new last
		// entry scrolls into view.
		listWarningError.ensureIndexIsVisible(listModel.size() - 1);
	}

	public void setHelpLabelIcon(Icon _icon) {
		this.helpLabel.setIcon(_icon);
	}

	public void cleanList() {
		listModel.removeAllElements();
	}

	public void setProgressText(String text) {
		this.progressDescription.setText(text);
	}

	/**
	 * The bar keeps JProgressBar's default 0 to 100 range and, being string-painted, shows the
	 * percentage. Its model clamps values outside that range.
	 */
	public void setProgressValue(int value) {
		this.progressSent.setValue(value);
	}

	/**
	 * Creates the header band, the labels, the bar and both scroll panes. The list and tree
	 * created here are replaced by the constructor right after this call.
	 */
	private void initComponents() {
		HCResourceBundle _msg = HCResourceBundle.getInstance();

		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		progressSent = new JProgressBar();
		progressDescription = new JLabel();
		jLabel4 = new JLabel();
		jScrollPane1 = new JScrollPane();
		listWarningError = new JList();
		jScrollPane2 = new JScrollPane();
		jTree1 = new JTree();
		helpLabel = new JLabel();
		jLabel7 = new JLabel();

		this.jPanel1.setBackground(new Color(153, 153, 255));

		jLabel1.setBackground(new Color(102, 102, 102));
		jLabel1.setFont(new Font("Tahoma", 1, 14));
		jLabel1.setIcon(new ImageIcon(getClass().getResource(
				"/icons/wand-16x16.png"))); // NOI18N
		jLabel1.setText(_msg.getString("wizard.fromfileprogress.title"));

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(jLabel1, GroupLayout.PREFERRED_SIZE, 361,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(69, Short.MAX_VALUE)));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(jLabel1, GroupLayout.PREFERRED_SIZE, 25,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jLabel2.setText(_msg.getString("wizard.fromfileprogress.desc"));

		progressSent.setStringPainted(true);

		progressDescription.setFont(new Font("Tahoma", 1, 11));
		progressDescription.setText("");

		jLabel4.setIcon(new ImageIcon(getClass().getResource(
				"/icons/console.png")));
		jLabel4.setText(_msg.getString("wizard.fromfileprogress.console"));

		jScrollPane1.setViewportView(listWarningError);

		jScrollPane2.setViewportView(jTree1);

		jLabel7.setIcon(new ImageIcon(getClass().getResource(
				"/icons/HyperAdmin/hierarchy-16x16.png")));
		jLabel7.setText(_msg.getString("wizard.fromfileprogress.hierarchy"));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, the bar, description, status line and help label each fill a row with a
		// preferred width of 420 px. Below them the console pane (241 px) and the hierarchy pane
		// (173 px) share a row under their captions, and the header panel spans the full width.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(
						layout.createParallelGroup(GroupLayout.LEADING).add(
								layout.createSequentialGroup().addContainerGap()
										.add(progressSent, GroupLayout.DEFAULT_SIZE, 420,
												Short.MAX_VALUE))
								.add(layout.createSequentialGroup().addContainerGap()
										.add(jLabel2, GroupLayout.DEFAULT_SIZE, 420,
												Short.MAX_VALUE))
								.add(
										layout.createSequentialGroup().addContainerGap()
												.add(progressDescription, GroupLayout.DEFAULT_SIZE, 420,
														Short.MAX_VALUE))
								.add(
										layout.createSequentialGroup().addContainerGap()
												.add(helpLabel, GroupLayout.DEFAULT_SIZE, 420,
														Short.MAX_VALUE))
								.add(
										GroupLayout.TRAILING,
										layout.createSequentialGroup().addContainerGap().add(
												layout.createParallelGroup(GroupLayout.LEADING)
														.add(
																layout.createSequentialGroup().add(jLabel4,
																		GroupLayout.DEFAULT_SIZE, 212,
																		Short.MAX_VALUE).addPreferredGap(
																		LayoutStyle.RELATED, 35, Short.MAX_VALUE))
														.add(
																layout.createSequentialGroup().add(
																		jScrollPane1, GroupLayout.DEFAULT_SIZE, 241,
																		Short.MAX_VALUE)
																		.addPreferredGap(LayoutStyle.RELATED)))
												.add(
														layout.createParallelGroup(GroupLayout.TRAILING, false)
																.add(jLabel7, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(
																		jScrollPane2, GroupLayout.DEFAULT_SIZE, 173,
																		Short.MAX_VALUE))))
						.addContainerGap()).add(
				jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		// Vertically the order is: header, 19 px, description, bar, status line, then both
		// captions aligned on their baseline. Next come the panes side by side, where the list
		// prefers 144 px and the tree, sized 0, follows the row's height. The help label closes
		// the page.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(
						layout
								.createSequentialGroup()
								.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).add(19, 19, 19)
								.add(jLabel2).addPreferredGap(LayoutStyle.RELATED).add(progressSent,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(
										progressDescription)
								.addPreferredGap(LayoutStyle.RELATED).add(
										layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel4).add(jLabel7))
								.addPreferredGap(LayoutStyle.RELATED).add(
										layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1,
												GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE).add(jScrollPane2,
												0, 0, Short.MAX_VALUE)).addPreferredGap(
										LayoutStyle.RELATED).add(helpLabel)));
	}
}
