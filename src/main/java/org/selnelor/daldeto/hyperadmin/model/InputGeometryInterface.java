package org.selnelor.daldeto.hyperadmin.model;

import daldeto.hyperadmin.exceptions.MifMidException;
import daldeto.hyperadmin.io.MapInfoDataSource;

/**
 * Geometry source for building an daldeto file.
 * 
 */
public interface InputGeometryInterface {

	/**
	 * Gets a MapInfoDataSource, which has to be used to generate a new HYP file
	 * from data read in other files.
	 */
	public MapInfoDataSource getMapDataSource() throws MifMidException;

}
