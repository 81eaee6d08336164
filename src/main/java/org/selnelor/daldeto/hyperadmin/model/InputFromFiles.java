package org.selnelor.daldeto.hyperadmin.model;

import daldeto.hyperadmin.io.UserDataSource;

/**
 * These inputs are provided by file formats from the user's local computer.
 * 
 */
public abstract class InputFromFiles implements InputInterface {

	private UserDataSource userDataSource;
	private InputGeometryInterface geometry;

	/**
	 * Both arguments are stored as given without null checks, so the getters return whatever was
	 * passed, null included.
	 */
	public InputFromFiles(InputGeometryInterface map, UserDataSource uds) {
		userDataSource = uds;
		geometry = map;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.selnelor.daldeto.hyperadmin.model.InputInterface#getGeometryInput()
	 */
	@Override
	public InputGeometryInterface getGeometryInput() {
		return geometry;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.selnelor.daldeto.hyperadmin.model.InputInterface#getUserDataSource
	 * ()
	 */
	@Override
	public UserDataSource getUserDataSource() {
		return userDataSource;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.selnelor.daldeto.hyperadmin.model.InputInterface#getDataInput()
	 */
	@Override
	public InputDataInterface getDataInput() {
		// Data and structure inputs are null for every subclass that does not override these
		// methods.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.selnelor.daldeto.hyperadmin.model.InputInterface#getStructureInput
	 * ()
	 */
	@Override
	public InputStructureInterface getStructureInput() {
		return null;
	}

}
