package daldeto.hyperatlas;

import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IndexedEvent;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.misc.MinMaxContainer;
import daldeto.hyperatlas.misc.Progression;

import org.apache.log4j.Logger;

/**
 * The viewer's controller: the Dispatcher hands it every global and indexed event before the
 * listeners. It also computes the class intervals of a classification.
 * The Dispatcher creates it, so its constructor must not ask for the Dispatcher.
 */
public class Logic {

	static Logger logger = HCLoggerFactory.getInstance().getLogger(Logic.class.getName());

	private static Logic instance = null;

	private Logic() {
	}

	public static synchronized Logic getInstance() {
		if (instance == null) {
			instance = new Logic();
		}
		return instance;
	}

	/**
	 * Handles a global event before the listeners get it.
	 */
	public void fireEvent(GlobalEvent event) {
		logger.debug("global event " + event.getId() + ": " + event);
	}

	/**
	 * Handles an indexed event before the listeners get it.
	 */
	public void fireEvent(IndexedEvent event) {
		logger.debug("indexed event " + event.getId() + " on map " + event.getMapIndex() + ": " + event);
	}

	/**
	 * Returns the step between the bounds of two classes: their difference for an arithmetic
	 * progression, their ratio for a geometric one, which starts at
	 * {@link #getStartingMinimum(MinMaxContainer, Progression)}.
	 */
	public static double computeStep(MinMaxContainer minMax, Progression progression) {
		int classesNb = progression.getClassesNb();
		if (progression.isArithmetic()) {
			return (minMax.getMax() - minMax.getMin()) / (double) classesNb;
		}
		return Math.pow(minMax.getMax() / getStartingMinimum(minMax, progression), 1.0 / classesNb);
	}

	/**
	 * Returns the lower bound of the first class. It is the minimum, except for a geometric
	 * progression over a minimum of zero or less, which cannot start there: it then starts at
	 * max / 2^classes, so each class bound doubles the previous one.
	 */
	public static double getStartingMinimum(MinMaxContainer minMax, Progression progression) {
		if (progression.isArithmetic() || minMax.getMin() > 0) {
			return minMax.getMin();
		}
		return minMax.getMax() / Math.pow(2, progression.getClassesNb());
	}
}
