/*
 * Contract the controller drives. Getters return raw form text for validation and saving, each
 * missing method reports one field that failed validation, setters and setConfig fill the form,
 * and the two build-mode switches bracket a build. confirmOutput and chooseConfig return the
 * user's answer, with false or null meaning no.
 */
package org.selnelor.daldeto.hyperadmin.view;

import java.io.File;

import org.selnelor.daldeto.hyperadmin.model.HyperAdminConfigBean;

public interface HyperAdminimalViewInterface extends I18nFeature {
    public static final int FIELD_MIF = 0;

    public String getMif();    

    public String getMid();

    public String getStructure();

    public String getData();
    
    public String getContiguity();
    
    public String getAuthorName();
    
    public String getAuthorFirstname();
    
    public String getDatasetName();
    
    public String getDatasetDescription();
    
    public String getOutputFilename();

    
    public void missingMif();

    public void missingMid();

    public void missingStruct();

    public void missingData();

    public void showSuccessfullBuildLogs(StringBuffer logs);

    public void showFailedBuildLogs(StringBuffer logs);

    public void setMif(String mif);

    public void setMid(String mid);

    public void setStructure(String structure);

    public void setData(String data);
    
    public void setAuthorName(String authorName);
    
    public void setAuthorFirstname(String authorFirstname);

    public void setDatasetName(String datasetName);
    
    public void setDatasetDescription(String datasetDescription);
    
    public void setOutputFilename(String outputFilename);
    
    public void missingContig();
    
    public void missingAuthorName();
    
    public void missingAuthorFirstname();
    
    public void missingDatasetName();
    
    public void missingDatasetDescription();
    
    public void missingOutputFilename();

    /**
     * Returning false makes build return without building.
     */
    public boolean confirmOutput(String filePath);
    
    public void setContiguity(String contiguity);
    
    public void reset();
    
    /**
     * Returns null when no file is chosen; openConfig then does nothing.
     */
    public File chooseConfig();
    
    public String getCities();

    public void setCities(String cities);

    public void missingCities();

	/**
	 * build calls this before opening any input, and calls the end variant before showing logs.
	 */
	public void switchToPendingBuildMode();
	
	public void switchToEndBuildMode();
	
	public void setConfig(HyperAdminConfigBean config);

}
