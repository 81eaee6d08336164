package org.selnelor.util.progress;

/**
 * This interface describes a task which reports asynchronously its progression, progression status and progression eventual
 * messages.
 * <p>
 * 
 */
public interface ProgressInterface extends Runnable {

	/** Status when the thread has not been started yet. */
	public static final int STATUS_NONE = 0;

	/** Status when Thread has been started, but still not ended. */
	public static final int STATUS_PENDING = 1;

	/** Status when an error come up during the execution of the thread. */
	public static final int STATUS_ERROR = -1;

	/** Status when process has ended without any problem. */
	public static final int STATUS_ENDED = 2;


	/**
	 * Returns the current progress of this.
	 * 
	 * @return the progress of this as a number between 0 and 100, 0 = no progress, 100 = complete
	 */
	public int getPercentProgress();

	/**
	 * Returns the current status flag. If the status is not {@link ProgressInterface#STATUS_NONE}, a getStatus call should be
	 * retrieve it to retrieve any error or status message eventually thrown and restart a process.
	 * 
	 * @return the current value of the status flag
	 */
	public int getStatusFlag();

	/**
	 * Gets the current status message.
	 * 
	 * @return the current status message, can be <code>null</code>
	 */
	public String getStatusMessage();
}
