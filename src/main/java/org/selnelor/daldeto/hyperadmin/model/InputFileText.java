/*
 * Empty abstract base extended by both the text data and text structure input classes.
 */
package org.selnelor.daldeto.hyperadmin.model;

public abstract class InputFileText {
}
