package daldeto.hyperatlas.misc;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The singleton that hands out the application's log4j loggers. No log4j configuration file ships with
 * the application, so the factory configures log4j itself the first time it is asked for: one console
 * appender, level INFO.
 */
public class HCLoggerFactory {

	private static HCLoggerFactory instance = null;

	private HCLoggerFactory() {
		if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) {
			BasicConfigurator.configure();
			Logger.getRootLogger().setLevel(Level.INFO);
		}
	}

	/**
	 * Returns the only instance of the factory.
	 */
	public static synchronized HCLoggerFactory getInstance() {
		if (instance == null) {
			instance = new HCLoggerFactory();
		}
		return instance;
	}

	/**
	 * Returns the logger of the given name (a class name, as callers give it).
	 */
	public Logger getLogger(String name) {
		return Logger.getLogger(name);
	}
}
