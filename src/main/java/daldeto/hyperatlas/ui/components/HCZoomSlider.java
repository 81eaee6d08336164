package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IGlobalEventListener;
import daldeto.hyperatlas.event.ZoomIndexedEvent;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A {@link JSlider} tailored for this project showing the current zoom level.
 * 
 */
public class HCZoomSlider extends JSlider implements IGlobalEventListener
{
	/** Serial version UID */
	private static final long serialVersionUID = 1733588758652165380L;

	/** Settings parameters of the application. */
	Settings settings;

	/**
	 * Creates a <code>HCZoomSlider</code> bounded by the current zoom
	 * interval and registered to the event dispatcher.
	 */
	public HCZoomSlider()
	{
		super();
		this.settings = Settings.getInstance();

		// Properties
		this.setMaximum(settings.getCurrentMaxZoomFactor());
		this.setMinimum(settings.getCurrentMinZoomFactor());
		this.setValue(settings.getCurrentMinZoomFactor());
		this.setMajorTickSpacing(1);
		this.setMinorTickSpacing(1);
		this.setSnapToTicks(true);
		this.setPaintTicks(false);
		this.setToolTipText(HCResourceBundle.getInstance().getString(
				"tooltip.zoom"));

		// if an input file has been loaded until now, enable the slider
		if (Settings.getInput() != null)
		{
			this.setEnabled(true);
		}
		else
		{
			this.setEnabled(false);
		}

		// Zoom slider state changed handling
		this.addChangeListener(new ChangeListener()
		{
			/**
			 * Invoked when the target of the listener has changed its state.
			 * 
			 * @param e
			 *            The object emitting the event.
			 */
			public void stateChanged(ChangeEvent e)
			{
				thisStateChanged();
			}
		});
		
		// Add to Dispatcher list
		Dispatcher.getInstance().addListener(this);
	}

	/**
	 * Called just after any kind of change in the slider. The zoom events are
	 * only dispatched when the slider is done moving and its value differs from
	 * the zoom in Settings, so the updates made in fireEvent dispatch nothing.
	 */
	void thisStateChanged()
	{
		// A drag dispatches its final value on release; a key or a track click dispatches at once.
		if (!getValueIsAdjusting()
				&& getValue() != (int) Settings.getInstance().getZoomFactor())
		{
			// we are done moving
			Dispatcher.getInstance().dispatchEvent(
					new ZoomIndexedEvent(503, Settings
							.getInstance().getCurrentMapIndex(), getValue()));

			Dispatcher.getInstance().dispatchEvent(
					new GlobalEvent(GlobalEvent.DISPLAY_EVENT__ZOOM));
		}

	}

	/** Updates the slider state, bounds and value according to global events. */
	public void fireEvent(GlobalEvent e)
	{
		// update status and values of widget
		if (e.getId() == 201
				|| e.getId() == 12
				|| e.getId() == 10)
		{
			if (Settings.getInput() != null)
			{
				this.setEnabled(true);
			}
			else
			{
				this.setEnabled(false);
			}
			// A changed value here also notifies the change listener, which dispatches nothing
			// since it equals the zoom in Settings.
			this.setValue((int) Settings.getInstance().getZoomFactor());
			repaint();
		}

		// Zoom interval changed, update min and max
		else if (e.getId() == 104)
		{
			// The value is brought inside the new range before the bounds are replaced.
			if (this.getValue() > this.settings.getCurrentMaxZoomFactor())
			{
				this.setValue(this.settings.getCurrentMaxZoomFactor());
			}
			if (this.getValue() < this.settings.getCurrentMinZoomFactor())
			{
				this.setValue(this.settings.getCurrentMinZoomFactor());
			}
			this.setMaximum(this.settings.getCurrentMaxZoomFactor());
			this.setMinimum(this.settings.getCurrentMinZoomFactor());
			repaint();
		}
		
		// a file has been loaded
		else if (e.getId() == 1280)
		{
			if (Settings.getInput() != null)
			{
				this.setEnabled(true);
			}
			else
			{
				this.setEnabled(false);
			}
			this.setMaximum(this.settings.getCurrentMaxZoomFactor());
			this.setMinimum(this.settings.getCurrentMinZoomFactor());

			// the zoom of the Settings: the minimum for a new map, the one a workspace restores
			this.setValue((int) this.settings.getZoomFactor());
		}
	}
}
