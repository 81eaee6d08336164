/*
 * Checks that dispatching a global event through the singleton Dispatcher reaches Logic and a
 * registered listener in a fixed order. Logic's log output (through a temporary log4j appender)
 * and the listener's calls are both recorded into one shared list, which is then compared as a
 * whole. The appender, the listener and the logger's level are all undone in a finally block, so
 * the shared singletons are left as they were found even when dispatching throws.
 */
package daldeto.hyperatlas.event;

import daldeto.hyperatlas.Logic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Tests the way the Dispatcher delivers a global event.
 */
public class DispatcherJunitTest extends TestCase {

	public DispatcherJunitTest(String name) {
		super(name);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(DispatcherJunitTest.class);
	}

	/**
	 * A global event reaches Logic (which logs it) and then the listener, between a lock and an
	 * unlock that Logic does not get.
	 */
	public void testGlobalEventReachesLogicThenListeners() {
		final List<String> seen = new ArrayList<String>();
		Logger logicLogger = Logger.getLogger(Logic.class.getName());
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				// Keeps only the text before the first colon, so a message such as "global event
				// 10: …" is recorded as "logic global event 10" whatever detail follows.
				seen.add("logic " + event.getRenderedMessage().split(":")[0]);
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		};
		IGlobalEventListener listener = new IGlobalEventListener() {
			public void fireEvent(GlobalEvent event) {
				seen.add("listener " + event.getId());
			}
		};
		// The old level is saved to be restored afterwards; DEBUG lets messages at DEBUG and above
		// reach the appender.
		Level level = logicLogger.getLevel();
		logicLogger.setLevel(Level.DEBUG);
		logicLogger.addAppender(appender);
		// The Dispatcher is a singleton that outlives this test, so the listener must be removed
		// in the finally block or it would keep recording in later tests.
		Dispatcher.getInstance().addListener(listener);
		try {
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.INIT_APPLICATION));
		} finally {
			Dispatcher.getInstance().removeListener(listener);
			logicLogger.removeAppender(appender);
			logicLogger.setLevel(level);
		}
		// The order is checked as well as the content: the listener receives the events both
		// before and after Logic's log entry.
		assertEquals(Arrays.asList("listener 1000", "logic global event 10", "listener 10", "listener 1001"), seen);
	}
}
