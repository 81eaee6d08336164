package org.selnelor.util.progress;

/**
 * This class implements a task which reports asynchronously its progression, progression status and progression eventual
 * messages.
 * <p>
 * 
 */
public class ProgressImpl implements ProgressInterface {
	/** The percentage completed at a given time. */
	private volatile int progress;

	/** The message in relation with the status of the process. */
	private volatile String statusMessage;

	/** {@link ProgressInterface} flag representing process status. */
	private volatile int statusFlag;

	/** Thread used to do the task. */
	private Thread runner;

	/** Duration of a step in milliseconds. */
	private int stepLength;

	/** Number of step. Used only for the faked process. */
	private int stepNumber;

	/** Flag for error simulation. */
	private boolean simulateError;

	/** Creates a new task and starts it in its own thread. */
	public ProgressImpl(int stepLength, int stepNumber, boolean fail) {
		this.stepLength = stepLength;
		this.stepNumber = stepNumber;
		simulateError = fail;
		progress = 0;
		// The thread starts inside the constructor. Until run() sets it, statusFlag reads 0
		// (STATUS_NONE) and statusMessage reads null.
		runner = new Thread(this);
		runner.start();
	}

	/** Run the fake progression. */
	public void run() {
		statusFlag = ProgressInterface.STATUS_PENDING;
		statusMessage = "starting";
		for (int step = 1; step <= stepNumber; step++) {
			// The simulated failure happens on the last step before its sleep. With 4 steps,
			// progress stays at 75 when the error is reported.
			if (simulateError && (step == stepNumber)) {
				error("error while executing step " + step);
				return;
			}
			// sleep stepLength, each call summarize a step
			try {
				Thread.sleep(stepLength);
			} catch (InterruptedException e) {
				// An interrupted sleep is reported as an error on the current step.
				e.printStackTrace();
				error("error while executing step " + step);
				return;
			}
			// Progress is truncated, not rounded: step 1 of 3 gives 33.33, stored as 33. With
			// stepNumber 0 the loop never runs and end() reports 100.
			Double accomp = new Double(step) / new Double(stepNumber);
			Double accompPercent = new Double(100) * accomp;
			progress = accompPercent.intValue();
			statusMessage = "step " + step + " completed";
		}
		end();
	}

	/**
	 * Define that progression ended with an error.
	 * 
	 * @param message
	 *            the message associated with the progression status
	 */
	private void error(String message) {
		statusFlag = ProgressInterface.STATUS_ERROR;
		statusMessage = message;
	}

	/**
	 * Define that progression ended successfully.
	 */
	private void end() {
		// Progress is forced to 100 here, whatever the truncated value of the last step was.
		progress = 100;
		statusFlag = ProgressInterface.STATUS_ENDED;
		statusMessage = "Process has successfully completed";
	}

	/**
	 * Returns the current progress of this.
	 * 
	 * @return the progress of this as a number between 0 and 100, 0 = no progress, 100 = complete
	 */
	public int getPercentProgress() {
		return progress;
	}

	/**
	 * Returns the current status flag. If the status is not {@link ProgressInterface#STATUS_NONE}, a getStatus call should be
	 * retrieve it to retrieve any error or status message eventually thrown and restart a process.
	 * 
	 * @return the current value of the status flag
	 */
	public int getStatusFlag() {
		return statusFlag;
	}

	/**
	 * Gets the current status message. If the status message has been set during the process, it gets it. It can be needed to
	 * tell the user eventual error messages or special tasks.
	 * 
	 * @return the current status message, can be <code>null</code>
	 */
	public String getStatusMessage() {
		return statusMessage;
	}

}
