/*
 * Ties text-file input to the structure input role; declares no members.
 */
package org.selnelor.daldeto.hyperadmin.model;

public class InputStructureFromText extends InputFileText implements
        InputStructureInterface {
}
