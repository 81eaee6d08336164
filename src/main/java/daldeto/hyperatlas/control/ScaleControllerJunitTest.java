package daldeto.hyperatlas.control;

import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.io.InputQueries;
import daldeto.hyperatlas.io.InvalidProjectException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import junit.framework.TestCase;

/**
 * The scale bar follows the data source's conversion and the map's pixels per map unit.
 */
public class ScaleControllerJunitTest extends TestCase {

	private ScaleController controller;

	/** A data source where one map unit is 3 km, or one without scale. */
	private static InputQueries source(final boolean scaled) {
		return (InputQueries) Proxy.newProxyInstance(InputQueries.class.getClassLoader(),
				new Class[] { InputQueries.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						if (!scaled)
							throw new InvalidProjectException("No scale is defined for this project");
						if (m.getName().equals("getMapDistanceConversion"))
							return (Double) args[0] * 3;
						return m.getName().equals("getDistanceUnit") ? "km" : null;
					}
				});
	}

	protected void tearDown() {
		Dispatcher.getInstance().removeListener(controller);
		Settings.setInput(null);
		Settings.getInstance().setMapScale(0);
	}

	public void testBarIsTheRoundDistanceThatFits() {
		controller = new ScaleController();
		Settings.setInput(source(true));
		// 100 px = 50 map units = 150 km: the bar shows 100 km over 67 px
		Settings.getInstance().setMapScale(2);
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DATA_EVENT__UPDATE_SCALE));
		assertEquals("100 km", controller.getLabel());
		assertEquals(67, controller.getBarLength());

		Settings.setInput(source(false));
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DATA_EVENT__UPDATE_SCALE));
		assertNull(controller.getLabel());
		assertEquals(0, controller.getBarLength());
	}
}
