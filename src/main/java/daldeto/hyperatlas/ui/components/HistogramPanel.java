package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IGlobalEventListener;
import daldeto.hyperatlas.event.IIndexedEventListener;
import daldeto.hyperatlas.event.IndexedEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.NumberFormat;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The histogram of the current map, the map of the selected tab: the number of its units in each of
 * its classes, one bar per class in the colour of the class, the highest class first as in the
 * legend. It is shown while the Settings enable the histogram (304), and painted again from the map
 * after every event, as the map's classes may have changed. The owner registers the panel with the
 * Dispatcher.
 */
public class HistogramPanel extends HCPanel implements IGlobalEventListener, IIndexedEventListener {

	private static final long serialVersionUID = 1L;

	private static final int MARGIN = 8;

	private JTabbedPane tabs;

	/**
	 * @param tabs the tabs of the maps
	 */
	public HistogramPanel(JTabbedPane tabs) {
		this.tabs = tabs;
		setBackground(Color.WHITE);
		setPreferredSize(new Dimension(220, 200));
		setVisible(Settings.getInstance().isHistogramEnabled());
		tabs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				repaint();
			}
		});
	}

	/** Returns the map of the selected tab, null when it holds none. */
	private MapPanel getCurrentMap() {
		return tabs.getSelectedComponent() instanceof MapPanel ? (MapPanel) tabs.getSelectedComponent() : null;
	}

	/** Returns the number of units of the current map in each of its classes, from the lowest. */
	public int[] getClassCounts() {
		MapPanel map = getCurrentMap();
		if (map == null)
			return new int[0];
		int[] counts = new int[Math.max(0, map.getClassBounds().length - 1)];
		for (String unitID : map.getShownUnitIDs()) {
			int unitClass = map.getUnitClass(unitID);
			if (unitClass >= 0 && unitClass < counts.length)
				counts[unitClass]++;
		}
		return counts;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		MapPanel map = getCurrentMap();
		int[] counts = getClassCounts();
		if (map == null || counts.length == 0)
			return;
		Graphics2D g2 = (Graphics2D) g;
		double[] bounds = map.getClassBounds();
		NumberFormat format = NumberFormat.getInstance(Settings.getInstance().getLocale());
		format.setMaximumFractionDigits(3);
		int line = g2.getFontMetrics().getHeight();
		int max = 1;
		for (int count : counts)
			max = Math.max(max, count);
		g2.setColor(Color.BLACK);
		g2.drawString(HCResourceBundle.getInstance().getString("histogram.title"), MARGIN, MARGIN + line);
		int barHeight = Math.max(line, Math.min(3 * line, (getHeight() - 2 * MARGIN - 2 * line) / counts.length - line));
		int width = getWidth() - 2 * MARGIN - g2.getFontMetrics().stringWidth("0000");
		int y = MARGIN + 2 * line;
		for (int c = counts.length - 1; c >= 0; c--) {
			g2.setColor(Color.BLACK);
			g2.drawString(format.format(bounds[c]) + " - " + format.format(bounds[c + 1]), MARGIN, y + line - 4);
			int length = (int) Math.round(width * counts[c] / (double) max);
			g2.setColor(map.getClassColor(c));
			g2.fillRect(MARGIN, y + line, length, barHeight);
			g2.setColor(Color.DARK_GRAY);
			g2.drawRect(MARGIN, y + line, length, barHeight);
			g2.drawString(String.valueOf(counts[c]), MARGIN + length + 4, y + line + barHeight / 2 + line / 3);
			y += line + barHeight + 4;
		}
	}

	/** Shows or hides the histogram on 304; repaints it from the current map. */
	public void fireEvent(GlobalEvent event) {
		if (event.getId() == GlobalEvent.DISPLAY_EVENT__SWITCH_HISTOGRAM) {
			setVisible(Settings.getInstance().isHistogramEnabled());
			if (getParent() != null)
				getParent().validate();
		}
		repaint();
	}

	/** Repaints the histogram from the current map. */
	public void fireEvent(IndexedEvent event) {
		repaint();
	}
}
