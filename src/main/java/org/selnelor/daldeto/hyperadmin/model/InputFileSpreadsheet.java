/*
 * Empty abstract base extended by both the spreadsheet data and spreadsheet structure input
 * classes.
 */
package org.selnelor.daldeto.hyperadmin.model;

public abstract class InputFileSpreadsheet {
}
