package org.selnelor.daldeto.hyperadmin.model;

import daldeto.hyperadmin.exceptions.MifMidException;

/**
 * Process the data provided by a source of data, and creates a Daldeto
 * project file (.hyp).
 * 
 */
public interface ProjectBuilderInterface {

    
    /**
     * Declares Exception, so callers must catch checked exceptions broadly, not only
     * MifMidException.
     */
    public void buildProject(InputInterface inputAPI) throws MifMidException, Exception;
    
    public OutputInterface getOutputInterface();
    
}
