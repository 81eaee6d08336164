/*
 * Holds the outcome of a project build; the constructor chosen sets the success flag, and the
 * getters return the stored values as they are.
 */
package org.selnelor.daldeto.hyperadmin.model;

import java.io.File;

public class OutputImpl implements OutputInterface {

	private boolean succeeded;
	private StringBuffer buf;
	private File hypFile;
	
	
	/**
	 * Success case, and the only constructor that sets hypFile; the other two leave it null.
	 */
	public OutputImpl(StringBuffer buf, File hypFile) {
		this.succeeded = true;
		this.buf = buf;
		this.hypFile = hypFile;
	}
	
	public OutputImpl(StringBuffer outputMessage) {
		this.succeeded = false;
		this.buf = outputMessage;
	}

	/**
	 * Failure by default, with a log buffer seeded with the text init, so getLogs is not null.
	 */
	public OutputImpl() {
		this.succeeded = false;
		this.buf = new StringBuffer("init");
	}
	
	/* (non-Javadoc)
	 * @see org.selnelor.daldeto.hyperadmin.model.OutputInterface#getHypFile()
	 */
	@Override
	public File getHypFile() {
		return hypFile;
	}
	/* (non-Javadoc)
	 * @see org.selnelor.daldeto.hyperadmin.model.OutputInterface#getLogs()
	 */
	@Override
	public StringBuffer getLogs() {
		return buf;
	}
	/* (non-Javadoc)
	 * @see org.selnelor.daldeto.hyperadmin.model.OutputInterface#hasSucceeded()
	 */
	@Override
	public boolean hasSucceeded() {
		return succeeded;
	}

}
