/*
 * Concrete file-based input that stores the project, dataset, builder and output settings passed
 * to its constructor. It hands the geometry and the user data source to the parent class. Each
 * getter returns its stored value unchanged, and the builder fields answer the user getters of
 * InputInterface. Data and structure inputs come from the parent, which returns null for both.
 */
package org.selnelor.daldeto.hyperadmin.model;

import daldeto.hyperadmin.io.UserDataSource;

import java.util.Set;

import org.selnelor.daldeto.hyperadmin.model.layer.LayerParserInterface;

public class InputFromFilesImpl extends InputFromFiles {

	private String projectCode;

	private String datasetName;

	private String datasetDescription;

	private int builderId;

	private String builderName;

	private String builderFirstname;

	private String outputFilename;

	public InputFromFilesImpl(String projectCode, InputGeometryMifMid map,
			UserDataSource dataSource, String datasetName,
			String datasetDescription, int builderId, String builderName,
			String builderFirstname, String outputFilename) {
		super(map, dataSource);
		this.projectCode = projectCode;
		this.datasetName = datasetName;
		this.datasetDescription = datasetDescription;
		this.builderId = builderId;
		this.builderName = builderName;
		this.builderFirstname = builderFirstname;
		this.outputFilename = outputFilename;
	}

	@Override
	public String getDatasetDescription() {
		return datasetDescription;
	}

	@Override
	public String getDatasetName() {
		return datasetName;
	}

	@Override
	public String getOutputFilename() {
		return outputFilename;
	}

	@Override
	public String getUserFirstname() {
		return builderFirstname;
	}

	@Override
	public int getUserId() {
		return builderId;
	}

	@Override
	public String getUserName() {
		return builderName;
	}

	@Override
	public String getProjectCode() {
		return projectCode;
	}

	/**
	 * Returns null, not an empty set, so callers must check before iterating.
	 */
	@Override
	public Set<LayerParserInterface> getAdditionalMapLayers() {
		return null;
	}
}
