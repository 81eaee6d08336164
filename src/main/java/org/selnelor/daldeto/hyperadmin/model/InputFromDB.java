/*
 * Implements InputInterface with fixed answers and no state. Every reference-returning accessor
 * returns null: the geometry, data and structure inputs, the user data source, the project, user
 * and dataset fields, the output filename and the extra map layers. getUserId returns 0. A builder
 * given this input therefore has no geometry or metadata to read, and must cope with null at each
 * call.
 */
package org.selnelor.daldeto.hyperadmin.model;

import daldeto.hyperadmin.io.UserDataSource;

import java.util.Set;

import org.selnelor.daldeto.hyperadmin.model.layer.LayerParserInterface;

public class InputFromDB implements InputInterface {

    /*
     * (non-Javadoc)
     * @see
     * org.selnelor.daldeto.hyperadmin.model.InputInterface#getDataInput()
     */
    @Override public InputDataInterface getDataInput() {
        // Callers that go on to read data through this result must check for null first.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.selnelor.daldeto.hyperadmin.model.InputInterface#getGeometryInput
     * ()
     */
    @Override public InputGeometryInterface getGeometryInput() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.selnelor.daldeto.hyperadmin.model.InputInterface#getStructureInput
     * ()
     */
    @Override public InputStructureInterface getStructureInput() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.selnelor.daldeto.hyperadmin.model.InputInterface#getDatasetDescription
     * ()
     */
    @Override public String getDatasetDescription() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see org.selnelor.daldeto.hyperadmin.model.InputInterface#getDatasetName
     * ()
     */
    @Override public String getDatasetName() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.selnelor.daldeto.hyperadmin.model.InputInterface#getOutputFilename
     * ()
     */
    @Override public String getOutputFilename() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.selnelor.daldeto.hyperadmin.model.InputInterface#getUserFirstname()
     */
    @Override public String getUserFirstname() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see org.selnelor.daldeto.hyperadmin.model.InputInterface#getUserId()
     */
    @Override public int getUserId() {
        // An int cannot be null, so 0 is what callers see here in place of a user id.
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.selnelor.daldeto.hyperadmin.model.InputInterface#getUserName()
     */
    @Override public String getUserName() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.selnelor.daldeto.hyperadmin.model.InputInterface#getProjectCode()
     */
    @Override public String getProjectCode() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.selnelor.daldeto.hyperadmin.model.InputInterface#getUserDataSource
     * ()
     */
    @Override public UserDataSource getUserDataSource() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.selnelor.daldeto.hyperadmin.model.InputInterface#getAdditionalMapLayers
     * ()
     */
    @Override public Set<LayerParserInterface> getAdditionalMapLayers() {
        // Null rather than an empty set, so a caller that iterates the result without a null check
        // gets a NullPointerException.
        return null;
    }

}
