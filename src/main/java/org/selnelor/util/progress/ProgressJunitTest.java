package org.selnelor.util.progress;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Test of the progress report interface ({@link ProgressInterface}) implementation : {@link ProgressImpl}.
 * 
 */
public class ProgressJunitTest extends TestCase {

	/**
	 * Create new test.
	 * 
	 * @param name
	 *            the name of the test
	 */
	public ProgressJunitTest(String name) {
		super(name);
	}

	/** Runs the JUnit test. */
	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	/** Construct a test suite. */
	public static Test suite() {
		TestSuite suite = new TestSuite(ProgressJunitTest.class);
		return suite;
	}


	/** {@inheritDoc} */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}

	/** {@inheritDoc} */
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/** Completed process report test. */
	public void testProgressImplSuccess() throws Exception {
		// 4 steps of 1000 ms take about 4 s. In the failure test, step 4 fails before sleeping, so
		// it takes about 3 s.
		ProgressImpl task = new ProgressImpl(1000, 4, false);
		try {
			displayProgress(task);
		} catch (Exception e) {
			// The test fails if displayProgress throws; the printed progress itself is not
			// asserted.
			assertFalse("unexpected exception", true);
		}
	}

	/** Error during a process report test. */
	public void testProgressImplFailure() throws Exception {
		ProgressImpl task = new ProgressImpl(1000, 4, true);
		try {
			displayProgress(task);
		} catch (Exception e) {
			assertFalse("unexpected exception", true);
		}
	}

	/**
	 * Reads the progress of the task at regular intervals and prints the current output.
	 */
	public void displayProgress(ProgressImpl task) throws Exception {
		int currProgress = 0;
		int progressUpdate = 0;
		// The loop ends on STATUS_ENDED or breaks on STATUS_ERROR. While the flag is still
		// STATUS_NONE, it only sleeps and polls again.
		while (task.getStatusFlag() != ProgressInterface.STATUS_ENDED) {
			currProgress = task.getPercentProgress();
			if (task.getStatusFlag() == ProgressInterface.STATUS_PENDING) {
				// A dash is printed when progress has not changed since the last poll. At 100 ms
				// per poll and 1000 ms per step, that is about ten dashes per step.
				if (progressUpdate == currProgress) {
					System.out.print("-");
				} else {
					System.out.println("Pending progress: " + currProgress + " % (" + task.getStatusMessage() + ")");
					progressUpdate = currProgress;
				}
			} else if (task.getStatusFlag() == ProgressInterface.STATUS_ERROR) {
				System.out.println("An error has occurred after " + currProgress + " % of the process (" + task.getStatusMessage() + ")");
				break;
			}
			Thread.sleep(100);
		}
		System.out.println(task.getPercentProgress() + " % completed - " + task.getStatusMessage());
	}


}
