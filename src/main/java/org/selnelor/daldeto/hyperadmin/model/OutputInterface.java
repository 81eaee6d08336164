/*
 * Result of a project build: a success flag, the accumulated log buffer and the produced hyp file.
 */
package org.selnelor.daldeto.hyperadmin.model;

import java.io.File;

public interface OutputInterface {

	public boolean hasSucceeded();
	
	public StringBuffer getLogs();

	public File getHypFile();
}
