/*
 * Contract a project builder reads its inputs from: geometry, data and structure sources, the
 * user's data source, project and dataset metadata, the building user's identity, the output
 * filename and extra map layers.
 */
package org.selnelor.daldeto.hyperadmin.model;

import daldeto.hyperadmin.io.UserDataSource;

import java.util.Set;

import org.selnelor.daldeto.hyperadmin.model.layer.LayerParserInterface;

/**
 * Provides the inputs needed to build a project.
 */
public interface InputInterface {

	public InputGeometryInterface getGeometryInput();

	public InputDataInterface getDataInput();

	public InputStructureInterface getStructureInput();

	public UserDataSource getUserDataSource();

	public String getProjectCode();

	public int getUserId();

	public String getUserName();

	public String getUserFirstname();

	public String getDatasetName();

	public String getDatasetDescription();

	public String getOutputFilename();

	public Set<LayerParserInterface> getAdditionalMapLayers();

}
