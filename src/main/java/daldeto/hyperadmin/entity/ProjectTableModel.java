/*
 * Builds a Swing table model over projects: the constructor copies each project's code,
 * description and creation date into a row vector, and the model reports three columns and one row
 * per project.
 */
package daldeto.hyperadmin.entity;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ProjectTableModel extends AbstractTableModel {
  Vector projets;
  String[] nomsColonnes = {  "Code", "Description", "Creation" };
  
  public ProjectTableModel(Vector projects) {
    // Every element must be a Project or the cast throws ClassCastException; rows are snapshots
    // that later project edits do not update.
    Vector vRowsProjects = new Vector();
    for (int i=0; i < projects.size(); i++){
       Project curProj = (Project) projects.get(i);
       Vector curRow = new Vector();
       curRow.add(curProj.getCode());
       curRow.add(curProj.getDescription());
       curRow.add(curProj.getCreation_date());
       vRowsProjects.add(curRow);
    }
    this.projets = vRowsProjects;
  }
  
  
  public int getColumnCount() {
    return nomsColonnes.length;
  }
  public int getRowCount() {
    return projets.size();
  }
  public Object getValueAt(int rowIndex, int columnIndex) {
  	return null;
  }
}
