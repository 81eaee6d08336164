package daldeto.hyperatlas.ui.components;

import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperatlas.Logic;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IGlobalEventListener;
import daldeto.hyperatlas.event.IIndexedEventListener;
import daldeto.hyperatlas.event.IndexedEvent;
import daldeto.hyperatlas.event.MessageEvent;
import daldeto.hyperatlas.io.InputQueries;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.misc.Progression;
import daldeto.hyperatlas.ui.UIMapLayerInterface;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The map: the units of the study area and elementary zoning of the Settings, each filled with the
 * colour of its class of value, and the legend of the classes. The value of a unit is the ratio of
 * the numerator and denominator stocks of the Settings ({@link #getUnitValue(String)}, which another
 * map can override); a unit without a value is drawn in {@link #NEUTRAL_COLOR}. The whole map fits
 * the panel at zoom 0; the zoom and pan of the Settings enlarge and move it. When the pan is on,
 * dragging the map moves it. The layers of the data source that the Settings display are drawn over
 * the units.
 */
public class MapPanel extends IndexedPanel implements IGlobalEventListener, IIndexedEventListener {

	private static final long serialVersionUID = 1L;

	static Logger logger = HCLoggerFactory.getInstance().getLogger(MapPanel.class.getName());

	/** The colour of a unit without a value. */
	public static final Color NEUTRAL_COLOR = new Color(200, 200, 200);

	/** The colours of the lowest and the highest classes; the others lie between them. */
	private static final Color LOW_COLOR = new Color(255, 240, 180), HIGH_COLOR = new Color(180, 20, 30);

	/** Space left around the whole map, in pixels. */
	private static final int MARGIN = 10;

	private String[] unitIDs = new String[0];
	private Area[] unitAreas = new Area[0];
	private int[] unitClasses = new int[0];
	/** The bounds of the classes, from the lowest to the highest: one more than the classes. */
	private double[] classBounds = new double[0];
	private boolean neutralUnits = false;
	private Rectangle mapBounds = null;
	private String title = "";

	/** Where the current drag is, null when none. */
	private Point dragPoint = null;

	/**
	 * Creates the map of the index and registers it with the Dispatcher.
	 */
	public MapPanel(int mapIndex) {
		super(mapIndex);
		setBackground(Color.WHITE);
		MouseAdapter drag = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				dragPoint = Settings.getInstance().isPanEnabled() ? e.getPoint() : null;
			}

			public void mouseDragged(MouseEvent e) {
				if (dragPoint != null) {
					pan(e.getX() - dragPoint.x, e.getY() - dragPoint.y);
					dragPoint = e.getPoint();
				}
			}

			public void mouseReleased(MouseEvent e) {
				if (dragPoint != null)
					Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__ZOOM));
				dragPoint = null;
			}
		};
		addMouseListener(drag);
		addMouseMotionListener(drag);
		Dispatcher.getInstance().addListener(this);
		refresh();
	}

	/**
	 * Returns the value of the unit, NaN when it has none: here the ratio of the numerator and
	 * denominator stocks of the Settings.
	 */
	protected double getUnitValue(String unitID) throws Exception {
		Settings settings = Settings.getInstance();
		InputQueries input = Settings.getInput();
		return (double) input.getStock(unitID, settings.getNumeratorCode())
				/ input.getStock(unitID, settings.getDenominatorCode());
	}

	/** Returns the title of the legend: here the names of the numerator and the denominator. */
	protected String getLegendTitle() throws Exception {
		Settings settings = Settings.getInstance();
		InputQueries input = Settings.getInput();
		return input.getStockName(settings.getNumeratorCode(), settings.getLocale()) + " / "
				+ input.getStockName(settings.getDenominatorCode(), settings.getLocale());
	}

	/**
	 * Reads again the units of the study area and zoning, their values and their classes, then
	 * repaints.
	 */
	public void refresh() {
		InputQueries input = Settings.getInput();
		Settings settings = Settings.getInstance();
		unitIDs = new String[0];
		unitAreas = new Area[0];
		unitClasses = new int[0];
		classBounds = new double[0];
		neutralUnits = false;
		mapBounds = null;
		title = "";
		try {
			if (input != null && settings.getStudyAreaCode() != null && settings.getZoningCode() != null) {
				mapBounds = input.getMapBounds();
				String[] ids = input.getUnitIDs(settings.getStudyAreaCode(), settings.getZoningCode());
				Area[] areas = new Area[ids.length];
				double[] values = new double[ids.length];
				double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
				for (int i = 0; i < ids.length; i++) {
					areas[i] = input.getUnitArea(ids[i]);
					try {
						values[i] = getUnitValue(ids[i]);
					} catch (Exception e) {
						values[i] = Double.NaN;
					}
					if (Double.isNaN(values[i]) || Double.isInfinite(values[i])) {
						values[i] = Double.NaN;
					} else {
						min = Math.min(min, values[i]);
						max = Math.max(max, values[i]);
					}
				}
				int[] classes = new int[ids.length];
				double[] bounds = min <= max ? computeClassBounds(min, max) : new double[0];
				for (int i = 0; i < ids.length; i++) {
					classes[i] = Double.isNaN(values[i]) ? -1 : getClass(values[i], bounds);
					neutralUnits |= classes[i] == -1;
				}
				unitIDs = ids;
				unitAreas = areas;
				unitClasses = classes;
				classBounds = bounds;
				// last: a project without stocks has no title, its units are drawn without value
				title = getLegendTitle();
			}
		} catch (Exception e) {
			logger.warn("cannot draw the map", e);
		}
		repaint();
	}

	/**
	 * The bounds of the classes from min to max, with the number of classes and the progression of
	 * the Settings; a single class when all the values are equal.
	 */
	private static double[] computeClassBounds(double min, double max) {
		if (min == max)
			return new double[] { min, max };
		final Settings settings = Settings.getInstance();
		Progression progression = new Progression() {
			public int getClassesNb() {
				return Math.max(1, settings.getClassesNb());
			}

			public boolean isArithmetic() {
				return settings.isArithmetic();
			}
		};
		int n = progression.getClassesNb();
		double start = Logic.getStartingMinimum(min, max, progression);
		double step = Logic.computeStep(min, max, progression);
		double[] bounds = new double[n + 1];
		for (int i = 0; i < n; i++)
			bounds[i] = progression.isArithmetic() ? start + i * step : start * Math.pow(step, i);
		bounds[n] = max;
		return bounds;
	}

	/** The class of the value: the first whose upper bound it does not pass. */
	private static int getClass(double value, double[] bounds) {
		int c = 0;
		while (c < bounds.length - 2 && value > bounds[c + 1])
			c++;
		return c;
	}

	/** Returns the units the map shows, in the order of the data source. */
	public String[] getShownUnitIDs() {
		return unitIDs.clone();
	}

	/** Returns the bounds of the classes, from the lowest to the highest: one more than the classes. */
	public double[] getClassBounds() {
		return classBounds.clone();
	}

	/** Returns the class of the unit (0 for the lowest), -1 when it has no value or is not shown. */
	public int getUnitClass(String unitID) {
		for (int i = 0; i < unitIDs.length; i++) {
			if (unitIDs[i].equals(unitID))
				return unitClasses[i];
		}
		return -1;
	}

	/** Returns the colour of the class, {@link #NEUTRAL_COLOR} for -1. */
	public Color getClassColor(int unitClass) {
		int n = classBounds.length - 1;
		if (unitClass < 0 || n < 1)
			return NEUTRAL_COLOR;
		double t = n == 1 ? 0.5 : unitClass / (double) (n - 1);
		return new Color((int) Math.round(LOW_COLOR.getRed() + t * (HIGH_COLOR.getRed() - LOW_COLOR.getRed())),
				(int) Math.round(LOW_COLOR.getGreen() + t * (HIGH_COLOR.getGreen() - LOW_COLOR.getGreen())),
				(int) Math.round(LOW_COLOR.getBlue() + t * (HIGH_COLOR.getBlue() - LOW_COLOR.getBlue())));
	}

	/**
	 * The transform from map coordinates (north up) to the panel: the whole map fits the panel,
	 * enlarged by the zoom, its centre moved by the pan.
	 */
	private AffineTransform getMapTransform() {
		Settings settings = Settings.getInstance();
		double scale = Math.min((getWidth() - 2.0 * MARGIN) / Math.max(1, mapBounds.width),
				(getHeight() - 2.0 * MARGIN) / Math.max(1, mapBounds.height));
		scale = Math.max(scale, 0) * Logic.getMagnification(settings.getZoomFactor());
		AffineTransform t = new AffineTransform();
		t.translate(getWidth() / 2.0, getHeight() / 2.0);
		t.scale(scale, -scale);
		t.translate(-(mapBounds.getCenterX() + settings.getPanX() * mapBounds.width),
				-(mapBounds.getCenterY() + settings.getPanY() * mapBounds.height));
		return t;
	}

	/** Moves the map by a number of pixels. */
	private void pan(int dx, int dy) {
		if (mapBounds == null)
			return;
		Settings settings = Settings.getInstance();
		double scale = getMapTransform().getScaleX();
		if (scale <= 0)
			return;
		settings.setPan(settings.getPanX() - dx / scale / Math.max(1, mapBounds.width),
				settings.getPanY() + dy / scale / Math.max(1, mapBounds.height));
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (mapBounds == null)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		AffineTransform t = getMapTransform();
		for (int i = 0; i < unitAreas.length; i++) {
			Area shape = unitAreas[i].createTransformedArea(t);
			g2.setColor(getClassColor(unitClasses[i]));
			g2.fill(shape);
			g2.setColor(Color.DARK_GRAY);
			g2.draw(shape);
		}
		if (Settings.getInstance().getLayers() != null) {
			for (UIMapLayerInterface layer : Settings.getInstance().getLayers()) {
				if (Settings.getInstance().isDisplayedLayer(layer.getId()))
					layer.draw(g2, t);
			}
		}
		paintLegend(g2);
		g2.dispose();
		if (t.getScaleX() != Settings.getInstance().getMapScale()) {
			Settings.getInstance().setMapScale(t.getScaleX());
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Dispatcher.getInstance().dispatchEvent(
							new IndexedEvent(IndexedEvent.DISPLAY_EVENT__SCALE_UPDATE_REQUIRED, mapIndex));
				}
			});
		}
	}

	/**
	 * Draws the legend in the lower left corner: the title, one box per class, highest first, then
	 * the box of the units without a value.
	 */
	private void paintLegend(Graphics2D g) {
		int n = classBounds.length - 1;
		NumberFormat format = NumberFormat.getInstance(Settings.getInstance().getLocale());
		format.setMaximumFractionDigits(3);
		int line = g.getFontMetrics().getHeight() + 2;
		int rows = Math.max(n, 0) + (neutralUnits ? 1 : 0);
		int x = MARGIN, y = getHeight() - MARGIN - line * (rows + 1);
		g.setColor(new Color(255, 255, 255, 200));
		g.fillRect(x - 4, y - 2, Math.max(g.getFontMetrics().stringWidth(title), 140) + 8, line * (rows + 1) + 4);
		g.setColor(Color.BLACK);
		g.drawString(title, x, y + line - 4);
		for (int r = 0; r < rows; r++) {
			int unitClass = r < n ? n - 1 - r : -1;
			int top = y + line * (r + 1);
			g.setColor(getClassColor(unitClass));
			g.fillRect(x, top, 18, line - 4);
			g.setColor(Color.DARK_GRAY);
			g.drawRect(x, top, 18, line - 4);
			g.setColor(Color.BLACK);
			g.drawString(unitClass < 0 ? HCResourceBundle.getInstance().getString("legend.no.value")
					: format.format(classBounds[unitClass]) + " - " + format.format(classBounds[unitClass + 1]),
					x + 24, top + line - 6);
		}
	}

	/**
	 * Reads the units, values and classes again when the map is loaded, a choice or the language
	 * changes; repaints on a zoom or pan, or when a layer is switched. The current map writes its
	 * image to the file of Logic (1269) and puts a still image of itself on a new tab (1274).
	 */
	public void fireEvent(GlobalEvent event) {
		if (event instanceof HAGlobalEvent)
			return;
		switch (event.getId()) {
		case GlobalEvent.GENERAL_EVENT__MAP_LOADED:
		case GlobalEvent.DATA_EVENT__NUMERATOR:
		case GlobalEvent.DATA_EVENT__DENOMINATOR:
		case GlobalEvent.DATA_EVENT__STUDY_AREA:
		case GlobalEvent.DATA_EVENT__ELEMENTARY_ZONING:
		case GlobalEvent.LANG_CHANGED:
			refresh();
			break;
		case GlobalEvent.GENERAL_EVENT__SAVE_MAP:
			if (mapIndex == Settings.getInstance().getCurrentMapIndex())
				saveImage(Logic.getInstance().getMapFile());
			break;
		case GlobalEvent.GENERAL_EVENT__STORE_MAP:
			JTabbedPane tabs = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, this);
			if (mapIndex == Settings.getInstance().getCurrentMapIndex() && tabs != null)
				tabs.addTab(title, new JScrollPane(new JLabel(new ImageIcon(getImage()))));
			break;
		case GlobalEvent.DISPLAY_EVENT__ZOOM:
		case GlobalEvent.DISPLAY_EVENT_SWITCH_LAYER_DISPLAY:
			repaint();
			break;
		case GlobalEvent.DISPLAY_EVENT__SWITCH_PAN:
			setCursor(Cursor.getPredefinedCursor(Settings.getInstance().isPanEnabled() ? Cursor.MOVE_CURSOR
					: Cursor.DEFAULT_CURSOR));
			break;
		}
	}

	/** Returns a still image of the map as it is drawn, with its legend. */
	public BufferedImage getImage() {
		BufferedImage image = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		paint(g);
		g.dispose();
		return image;
	}

	/** Writes the image of the map to the file as a PNG, and tells whether it could. */
	private void saveImage(File file) {
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		try {
			ImageIO.write(getImage(), "png", file);
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(MessageEvent.DISPLAY_EVENT__STATUS_BAR,
					i18n.format("message.map.saved", new Object[] { file.getPath() })));
		} catch (IOException e) {
			logger.error("cannot save the map to " + file, e);
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(MessageEvent.DISPLAY_EVENT__POPUP_WINDOW,
					i18n.format("message.map.save.failed", new Object[] { file.getPath() }), JOptionPane.ERROR_MESSAGE));
		}
	}

	/**
	 * Classes the values again when the number of classes (601) or the progression (603) of the
	 * Settings changes, whatever the map of the event, as every map uses them. Repaints on the zoom
	 * and pan events of this map (Logic has changed the Settings).
	 */
	public void fireEvent(IndexedEvent event) {
		if (event.getId() == IndexedEvent.OPTIONS_EVENT__NB_CLASSES_CHANGED
				|| event.getId() == IndexedEvent.OPTIONS_EVENT__PROGRESSION_SWAPED)
			refresh();
		else if (event.getMapIndex() == mapIndex && event.getId() != IndexedEvent.DISPLAY_EVENT__SCALE_UPDATE_REQUIRED)
			repaint();
	}
}
