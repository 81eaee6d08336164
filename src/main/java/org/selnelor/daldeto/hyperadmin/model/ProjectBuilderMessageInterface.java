/*
 * Contract for supplying the localized status texts of the project build, one getter per message;
 * ProjectBuilderMessage implements it.
 */
package org.selnelor.daldeto.hyperadmin.model;

/**
 * Methods must be implemented to handle multi-lang messages related to the
 * hyperadmin project building process. These message give the status of the
 * process.
 * 
 */
public interface ProjectBuilderMessageInterface {

	public String getBoundsSuccess();

	public String getUnitsSuccess();

	public String getAreasSuccess();

	public String getUnitDescSuccess();

	public String getHierarchyUnitAreaSuccess();

	public String getZoningDescSuccess();

	public String getUnitZoningSuccess();

	public String getStockDescriptorSuccess();

	public String getRelevantRatioSuccess();

	public String getUnitStockSuccess();

	public String getHierarchySuccess();

	public String gNeighbourhoodSuccess();

	public String getAgregateSuccess();

	public String getDescriptorHierarchyError();

	public String getContigSuccess();

	public String getContigNeighboorhoodSuccess();

	public String getContigAreaSuccess();

	public String getContigZoningSuccess();

	public String getContigComputeSimpleStart();

	public String getContigComputeSimpleSuccess();

	public String getContigComputeSimpleError();

	public String getContigSimpleDateStart();

	public String getContigSimpleProcessingDesc();

	/**
	 * Implementations format the five values into one progress text; ProjectBuilderMessage fills
	 * them as placeholders 0 to 4 in parameter order.
	 */
	public String getContigProgress(int percentage, int numberOfComputedUnits,
			int totalOfUnits, int zoningRank, long elapsedTime);

	public String getContigProcessStop(long elapsedTime);

	/**
	 * Takes the codes of the two units the message names.
	 */
	public String getTopoErrorForUnits(String unit1Code, String unit2Code);

	public String getContigComputeEnded();

	/**
	 * Takes the generated file's name to place in the success text; the failure variant takes
	 * none.
	 */
	public String getOutputHypFilenameSuccess(String filename);

	public String getOutputHypFilenameFailure();

}
