/*
 * Marker type for structure sources, returned by InputInterface.getStructureInput; it declares no
 * methods.
 */
package org.selnelor.daldeto.hyperadmin.model;

public interface InputStructureInterface {
}
