/*
 * Marker type for data sources, returned by InputInterface.getDataInput; it declares no methods.
 */
package org.selnelor.daldeto.hyperadmin.model;

public interface InputDataInterface {
}
