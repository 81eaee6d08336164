/*
 * Ties spreadsheet-based file input to the data input role; declares no members of its own.
 */
package org.selnelor.daldeto.hyperadmin.model;

public class InputDataFromSpreadsheet extends InputFileSpreadsheet implements
        InputDataInterface {
}
