/*
 * A panel that lists projects in a single-selection table with name, description and creation date
 * columns, plus Load and Delete buttons whose listener is supplied by the caller. The table,
 * scroll pane, project list and resource bundle are static, shared by every instance. This lets
 * refreshListProjects and sortProjects run without an instance, but they use what the last
 * constructor built, so a LoadWizard must exist first. Each refresh or sort builds a new JXTable
 * and puts it in the scroll pane, so a reference to an older table goes stale.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.Project;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.misc.HCLoggerFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXTable;

/**
 * 
 * 
 * LoadWizard is a panel to load an daldeto project with a table of project name, description and date creation present on database. 
 *
 */
public class LoadWizard extends javax.swing.JPanel {

    private static final long serialVersionUID = 2798363263176084451L;

    private JButton buttonDelete;
    private JButton buttonLoad;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JLabel labelHelp;

    /**
     * Static, so every instance shares one scroll pane and one table; each constructor call
     * replaces both.
     */
    private static JScrollPane scrollpaneProject;
    private static JXTable tableProject;

    static Logger _log = HCLoggerFactory.getInstance().getLogger(LoginBDDWizard.class.getName());

    /**
     * Assigned by the constructor and read by the static methods. Until a LoadWizard has been
     * built it is null, and those methods fail.
     */
    protected static HCResourceBundle i18n;

    /**
     * Column positions within a row vector. The sort criteria 0, 1 and 2 in sortProjects use the
     * same order.
     */
    private static final int _TABLE_PROJECT_NAME = 0;
    private static final int _TABLE_PROJECT_DESC = 1;
    private static final int _TABLE_PROJECT_DATE = 2;

    /**
     * Column headers, built in each constructor and reused by sortProjects for its new table.
     */
    private static Vector labelCol;

    /**
     * Replaced rather than cleared on each refresh. setProjects swaps it without rebuilding the
     * table.
     */
    private static Vector projects;

    /** Creates new form LoadWizard */
    public LoadWizard() {
        // This must run before initComponents, which reads its strings from the bundle.
        i18n = HCResourceBundle.getInstance();
        initComponents();
        // LoadWizardDescriptor tells the two buttons apart by comparing these commands
        // case-insensitively.
        this.buttonDelete.setActionCommand("Delete");
        this.buttonLoad.setActionCommand("Load");

        labelCol = new Vector();
        labelCol.add(i18n.getObject("bdddialog.column.label.id"));
        labelCol.add(i18n.getObject("bdddialog.column.label.desc"));
        labelCol.add(i18n.getObject("bdddialog.column.label.date"));
        // Replaces the placeholder table from initComponents. refreshListProjects then replaces it
        // again with the real rows and puts it in the scroll pane.
        tableProject = new JXTable(new Vector(), labelCol);

        refreshListProjects();

        tableProject.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.scrollpaneProject.setViewportView(tableProject);

    }

    /**
     * The same listener goes on both buttons and must tell them apart by action command.
     */
    public void addButtonActionListener(ActionListener l) {
        buttonLoad.addActionListener(l);
        buttonDelete.addActionListener(l);
    }

    /**
     * Rebuilds the table from the project list in settings. When not connected, the list is empty
     * and the table shows no rows. Row i of the table model is projects element i, and
     * LoadWizardDescriptor relies on that to map a selected row back to a Project.
     */
    public static void refreshListProjects() {
        projects = new Vector();
        if (HASettings.getInstance().isConnectedToDB()) {
            projects = HASettings.getInstance().getProjectList();
        }
        Vector vRowsProjects = new Vector();
        // Each row is code, description and creation date, in header order. For example, a project
        // with code P1 becomes the row [P1, its description, its creation date].
        for (int i = 0; i < projects.size(); i++) {
            Project curProj = (Project) projects.get(i);
            Vector curRow = new Vector();
            curRow.add(curProj.getCode());
            curRow.add(curProj.getDescription());
            curRow.add(curProj.getCreation_date());
            vRowsProjects.add(curRow);
        }
        Vector vLabelCol = new Vector();
        vLabelCol.add(i18n.getObject("bdddialog.column.label.id"));
        vLabelCol.add(i18n.getObject("bdddialog.column.label.desc"));
        vLabelCol.add(i18n.getObject("bdddialog.column.label.date"));
        tableProject.removeAll();
        // A new table is built rather than updating the old one, so its model holds exactly the
        // rows just collected. Any selection or column sort on the previous table is lost.
        tableProject = new JXTable(vRowsProjects, vLabelCol);
        tableProject.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With column reordering off, view column i always equals model column i.
        tableProject.getTableHeader().setReorderingAllowed(false);
        scrollpaneProject.repaint();

        // The new table becomes visible only once it is the viewport's view.
        scrollpaneProject.setViewportView(tableProject);

    }

    /**
     * @return the projects
     */
    public static Vector getProjects() {
        // Returns the list itself. LoadWizardDescriptor indexes it with a model row number to find
        // the selected Project.
        return projects;
    }

    /**
     * @param list
     *            the projects to set
     */
    public static void setProjects(Vector list) {
        // Does not rebuild the table. Rows and projects correspond only while this list matches
        // the rows on screen.
        projects = list;
    }

    /**
     * @return the tableProject
     */
    public JTable getTableProject() {
        // Returns the table currently shown. A later refresh or sort replaces it, so callers
        // should fetch it again instead of keeping it.
        return tableProject;
    }

    /**
     * @param table
     *            the tableProject to set
     */
    public void setTableProject(JXTable table) {
        // Replaces the static field shared by every instance but does not put the table in the
        // scroll pane.
        tableProject = table;
    }

    /**
     * @return the labelHelp
     */
    public JLabel getLabelHelp() {
        return labelHelp;
    }

    /**
     * @param labelHelp
     *            the labelHelp to set
     */
    public void setLabelHelp(JLabel labelHelp) {
        this.labelHelp = labelHelp;
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        scrollpaneProject = new JScrollPane();
        tableProject = new JXTable();
        buttonLoad = new JButton();
        buttonDelete = new JButton();
        labelHelp = new JLabel();

        jPanel1.setBackground(new Color(153, 153, 255));

        jLabel1.setBackground(new Color(102, 102, 102));
        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/icons/wand-16x16.png")));
        jLabel1.setText(i18n.getString("wizard.load.title"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel1Layout.createSequentialGroup().addContainerGap().add(jLabel1, GroupLayout.PREFERRED_SIZE, 361,
                        GroupLayout.PREFERRED_SIZE).addContainerGap(92, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel1Layout.createSequentialGroup().addContainerGap().add(jLabel1, GroupLayout.PREFERRED_SIZE, 25,
                        GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jLabel2.setText(i18n.getString("wizard.load.desc"));

        // A four-column placeholder with empty rows. The constructor replaces this table before
        // any data is shown.
        tableProject.setModel(new DefaultTableModel(new Object[][]{
                {null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}},
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        tableProject.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        scrollpaneProject.setViewportView(tableProject);

        buttonLoad.setIcon(new ImageIcon(getClass().getResource("/icons/database_go.png")));
        buttonLoad.setText(i18n.getString("wizard.load.button.load"));

        buttonDelete.setIcon(new ImageIcon(getClass().getResource("/icons/database_delete.png")));
        buttonDelete.setText(i18n.getString("wizard.load.button.delete"));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Every row stretches with the panel width. Load sits at the left and Delete at the right,
        // with a flexible gap of at least 135 pixels between them.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                GroupLayout.TRAILING,
                layout.createSequentialGroup().add(
                        layout.createParallelGroup(GroupLayout.TRAILING).add(
                                GroupLayout.LEADING,
                                layout.createSequentialGroup().addContainerGap().add(scrollpaneProject, GroupLayout.DEFAULT_SIZE,
                                        453, Short.MAX_VALUE)).add(
                                GroupLayout.LEADING,
                                layout.createSequentialGroup().addContainerGap().add(labelHelp, GroupLayout.DEFAULT_SIZE, 453,
                                        Short.MAX_VALUE)).add(
                                GroupLayout.LEADING,
                                layout.createSequentialGroup().add(10, 10, 10).add(jLabel2, GroupLayout.DEFAULT_SIZE, 453,
                                        Short.MAX_VALUE)).add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(
                                GroupLayout.LEADING,
                                layout.createSequentialGroup().addContainerGap().add(buttonLoad).addPreferredGap(
                                        LayoutStyle.RELATED, 135, Short.MAX_VALUE).add(buttonDelete))).addContainerGap()));
        // The scroll pane keeps a fixed height of 173 pixels, and the help label under the buttons
        // takes any extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                layout.createSequentialGroup().add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE).add(23, 23, 23).add(jLabel2).addPreferredGap(LayoutStyle.RELATED).add(
                        scrollpaneProject, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        LayoutStyle.RELATED).add(
                        layout.createParallelGroup(GroupLayout.BASELINE).add(buttonLoad).add(buttonDelete)).addPreferredGap(
                        LayoutStyle.RELATED).add(labelHelp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()));
    }

    /**
     * Sorts the given vector of row vectors in place and then shows it in a new table. Criteria 0
     * sorts by name, 1 by description, and any other value by creation date. Columns 0 and 1 must
     * hold Strings and column 2 a Date; a null cell or another type makes the comparator fail.
     */
    public static void sortProjects(Vector projects, int criteria) {
        //Sort by name
        if (criteria == 0) {
            Collections.sort(projects, new Comparator() {
                public int compare(Object o1, Object o2) {
                    // String compareTo is case-sensitive. For example, rows named "b" and "A" end
                    // up with "A" first, because uppercase letters order before lowercase.
                    return ((String) ((Vector) o1).get(0)).compareTo((String) ((Vector) o2).get(0));
                }
            });

        } else if (criteria == 1) {
            //Sort by description
            Collections.sort(projects, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return ((String) ((Vector) o1).get(1)).compareTo((String) ((Vector) o2).get(1));
                }
            });
        } else {
            //Sort by date creation
            Collections.sort(projects, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return ((Date) ((Vector) o1).get(2)).compareTo((Date) ((Vector) o2).get(2));
                }
            });
        }

        // The sorted vector becomes the new table's data directly, with the headers built in the
        // constructor.
        tableProject = new JXTable(projects, labelCol);
        tableProject.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollpaneProject.repaint();
        scrollpaneProject.setViewportView(tableProject);

    }

}
