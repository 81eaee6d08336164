package org.selnelor.daldeto.hyperadmin.model;

import daldeto.hyperadmin.exceptions.MifMidException;
import daldeto.hyperadmin.io.MapInfoDataSource;

import java.io.File;

/**
 * Bean for getting the MapInfo files used for the geometry for the creation of projects.
 * 
 */
public class InputGeometryMifMid implements InputGeometryInterface {

	private File mifFile;

	private File midFile;

	/**
	 * Files are stored unchecked; nothing here opens them until getMapDataSource is called.
	 */
	public InputGeometryMifMid(File mifFile, File midFile) {
		this.mifFile = mifFile;
		this.midFile = midFile;
	}

	/**
	 * @return the mifFile
	 */
	public File getMifFile() {
		return mifFile;
	}

	/**
	 * @param mifFile
	 *            the mifFile to set
	 */
	public void setMifFile(File mifFile) {
		this.mifFile = mifFile;
	}

	/**
	 * @return the midFile
	 */
	public File getMidFile() {
		return midFile;
	}

	/**
	 * @param midFile
	 *            the midFile to set
	 */
	public void setMidFile(File midFile) {
		this.midFile = midFile;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.selnelor.daldeto.hyperadmin.model.InputGeometryInterface#getMapDataSource
	 * ()
	 */
	@Override
	public MapInfoDataSource getMapDataSource() throws MifMidException {
		// Each call builds a fresh source and reads both files again. Nothing is cached, and
		// setter changes apply to the next call.
		MapInfoDataSource map = new MapInfoDataSource(mifFile, midFile);

		map.readSimpleMifMid_JTSFeatures();

		return map;
	}

}
