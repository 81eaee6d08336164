/*
 * Ties spreadsheet-based file input to the structure input role; declares no members.
 */
package org.selnelor.daldeto.hyperadmin.model;

public class InputStructureFromSpreadsheet extends InputFileSpreadsheet
        implements InputStructureInterface {
}
