package daldeto.hyperatlas.control;

import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IGlobalEventListener;
import daldeto.hyperatlas.event.IIndexedEventListener;
import daldeto.hyperatlas.event.IndexedEvent;
import daldeto.hyperatlas.io.InputQueries;
import daldeto.hyperatlas.io.InvalidProjectException;

import java.text.DecimalFormat;

import javax.swing.JComponent;

/**
 * Computes the scale bar of the current map: the longest round real distance (1, 2 or 5 times a
 * power of ten) that fits in {@link #MAX_BAR_LENGTH} pixels, from the data source's
 * getMapDistanceConversion and getDistanceUnit and the map's pixels per map unit held in
 * Settings. It is computed again on events 400 and 406.
 */
public class ScaleController implements IGlobalEventListener, IIndexedEventListener {

	/** Longest bar, in pixels. */
	public static final int MAX_BAR_LENGTH = 100;

	/** Length of the bar in pixels, 0 when there is no scale. */
	private int barLength = 0;

	/** Real distance and unit of the bar, null when there is no scale. */
	private String label = null;

	/** Panel showing the bar. */
	private JComponent view;

	public ScaleController() {
		Dispatcher.getInstance().addListener(this);
	}

	/** Sets the panel repainted when the bar changes. */
	public void setView(JComponent view) {
		this.view = view;
	}

	public int getBarLength() {
		return barLength;
	}

	public String getLabel() {
		return label;
	}

	public void fireEvent(GlobalEvent event) {
		if (event.getId() == GlobalEvent.DATA_EVENT__UPDATE_SCALE) {
			update();
		}
	}

	public void fireEvent(IndexedEvent event) {
		if (event.getId() == IndexedEvent.DISPLAY_EVENT__SCALE_UPDATE_REQUIRED) {
			update();
		}
	}

	/** Computes the bar again and repaints it. No data, no map scale or no project scale: no bar. */
	private void update() {
		barLength = 0;
		label = null;
		InputQueries input = Settings.getInput();
		double pixelsPerMapUnit = Settings.getInstance().getMapScale();
		if (input != null && pixelsPerMapUnit > 0) {
			try {
				double real = input.getMapDistanceConversion(MAX_BAR_LENGTH / pixelsPerMapUnit);
				if (real > 0 && !Double.isInfinite(real)) {
					double round = Math.pow(10, Math.floor(Math.log10(real)));
					if (5 * round <= real) {
						round *= 5;
					} else if (2 * round <= real) {
						round *= 2;
					}
					barLength = (int) Math.round(MAX_BAR_LENGTH * round / real);
					label = new DecimalFormat("0.##########").format(round) + " " + input.getDistanceUnit();
				}
			} catch (InvalidProjectException e) {
				// the project defines no scale: no bar
			}
		}
		if (view != null) {
			view.repaint();
		}
	}
}
