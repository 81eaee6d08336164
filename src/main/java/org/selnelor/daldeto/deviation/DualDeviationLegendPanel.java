/*
 * Draws a square chart legend: axis graduations, two axis captions, three nested diamonds, and
 * translucent bands between them, each tinted by one of four corner colours at three alpha levels.
 * Every value comes from the control and is re-read on each paint. paintComponent first sizes the
 * square from the panel's shorter side through setRepereEdgeLength, which also recomputes the
 * pixels-per-unit factor. Every later getPanelX/getPanelY call depends on that factor, so the edge
 * length must be set before any conversion. The Y mapping is flipped so that larger data values
 * sit higher on screen, and getRealX/getRealY invert both mappings.
 */
package org.selnelor.daldeto.deviation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

import org.selnelor.util.gui.WindowUtilities;

/**
 * Swing panel that reads axis ranges, captions, corner colours and alpha intensities from its
 * control each time it paints.
 */
public class DualDeviationLegendPanel extends JPanel {

	private static final long serialVersionUID = 4998145019460427258L;
	/**
	 * Holds the ranges, captions, colours and intensities read on each paint. The constructor
	 * guarantees it is non-null.
	 */
	private DualDeviationControlInterface control;

	/** {@value #PANEL_WIDTH} number of pixels */
	public static final int PANEL_WIDTH = 800;
	/** {@value #PANEL_HEIGHT} number of pixels */
	public static final int PANEL_HEIGHT = 600;

	/**
	 * Vertical gap from the square's bottom edge down to the baseline of the X graduation labels.
	 */
	protected static final int X_GRADUATIONS_MARGIN = 20;
	protected static final int Y_GRADUATIONS_MARGIN = 20;
	protected static final int Y_LEGEND_MARGIN = 20;
	protected static final int TOP_MARGIN = 15;
	protected static final int RIGHT_MARGIN = 25;
	protected static final int X_LEGEND_MARGIN = 20; // on the right or left of the square
	
	/**
	 * Upper limit on the font line height accepted by pickFont. Two of these (30 px) also place
	 * the X caption below the square.
	 */
	final static int MAX_CHAR_HEIGHT = 15;
	/**
	 * Floor for pickFont. Shrinking stops at this size even if the text still does not fit, so the
	 * loop always ends.
	 */
	final static int MIN_FONT_SIZE = 6;
	/**
	 * Size of the vertical/horizontal graduations
	 */
	private static final int GRADUATION_TRACE_LENGTH = 5;
	/**
	 * {@value #DEFAULT_GRID_MODE}
	 */
	public static final boolean DEFAULT_GRID_MODE = true;
	/**
	 * Side of the square plot in pixels. It is assigned only through setRepereEdgeLength, so the
	 * scale factor stays in step with it.
	 */
	private int repereEdgeLength;
	/**
	 * Pixels per data unit, null until the first paint sets the edge length. Unboxing it in a
	 * conversion before then throws NullPointerException.
	 */
	private Double homothetie; // valid given the maximum value of the datastructure is known
	/**
	 * Outline of the plot square, rebuilt on every paint from the current edge length.
	 */
	private Rectangle2D.Double repere;
	/**
	 * True gives dashed lines across the whole square; false gives short solid ticks. It stays
	 * false until setGridMode or setShowGrid is called.
	 */
	private boolean gridMode;
	/**
	 * This is for before transforming the axis, compute pattern string width
	 */
	private FontMetrics fontMetrics;

	/**
	 * Stand-alone demo that shows the legend in a 500x500 frame with grid lines on.
	 */
	public static void main(String[] args) {
		DualDeviationControl control = new DualDeviationControl("deviation x", "deviation y");
		// The constructor declares a checked Exception, so creation is wrapped here.
		try {
			DualDeviationLegendPanel panel = new DualDeviationLegendPanel(
					control);
			panel.setGridMode(true);
			WindowUtilities.openInJFrame(panel, 500, 500, "test dual legend");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param control
	 * @throws Exception if control is null
	 */
	public DualDeviationLegendPanel(DualDeviationControlInterface control)
			throws Exception {
		super();
		// Rejected up front because paintComponent dereferences the control on nearly every step.
		if (control==null) {
			throw new Exception("control must not be null...");
		}
		this.control = control;
	}

	/**
	 * Starts from the graphics' current font and lowers its size one point at a time until the
	 * line height is at most 15 px and longString fits in xSpace, or the size reaches 6. It
	 * changes g2's font as a side effect, so all text drawn afterwards uses the chosen size; it
	 * also stores the metrics in the field.
	 */
	FontMetrics pickFont(Graphics2D g2, String longString, int xSpace) {
		boolean fontFits = false;
		Font font = g2.getFont();

		// Get the FontMetrics
		fontMetrics = g2.getFontMetrics();

		int size = font.getSize();
		String name = font.getName();
		int style = font.getStyle();

		// Decrease the font size until the string fits or the minimum size is reached
		while (!fontFits) {
			if ((fontMetrics.getHeight() <= MAX_CHAR_HEIGHT)
					&& (fontMetrics.stringWidth(longString) <= xSpace)) {
				fontFits = true;
			} else {
				// Also ends the loop when xSpace is zero or negative on a tiny panel, since no
				// size could satisfy the width test.
				if (size <= MIN_FONT_SIZE) {
					fontFits = true;
				} else {
					// Keeps the family name and style and pre-decrements the size before building
					// the new font.
					g2.setFont(font = new Font(name, style, --size));
					fontMetrics = g2.getFontMetrics();
				}
			}
		}
		return fontMetrics;
	}

	@Override
	public void paintComponent(Graphics g) {

		// Lets JPanel paint the background first, so earlier frames do not show through the
		// translucent fills.
		clear(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// Sizes the square from the shorter side. At 500x500 the else branch gives 500-20-20-25 =
		// 435; at 800x600 the height branch gives 600-20-20-15 = 545.
		Dimension panelDim = getSize();
		if (panelDim.width > panelDim.height) {
			// use panel height
			setRepereEdgeLength(panelDim.height
					- Y_GRADUATIONS_MARGIN
					- Y_LEGEND_MARGIN
					- TOP_MARGIN);
		} else {
			// use panel width
			setRepereEdgeLength(panelDim.width
					- Y_GRADUATIONS_MARGIN - Y_LEGEND_MARGIN
					- RIGHT_MARGIN);
		}

		// Fixed sample text measured against the edge length. The font it leaves on g2 is used for
		// every label below.
		fontMetrics = pickFont(g2, "Filled and Stroked GeneralPath", repereEdgeLength);

		// Square's top-left corner sits at x = 20+20 = 40, y = 15; this 40 px offset is the same
		// one getPanelX adds.
		repere = new Rectangle2D.Double(
		// x, y, w, h
				(double) (Y_GRADUATIONS_MARGIN + Y_LEGEND_MARGIN),
				(double) (TOP_MARGIN), (double) (repereEdgeLength),
				(double) (repereEdgeLength));
		g2.draw(repere);
		// Baseline 20 px under the square's bottom edge; with edge 435 that is 15+435+20 = 470.
		int xAxisGraduationOrdonnee = (int) (TOP_MARGIN + repereEdgeLength
				+ X_GRADUATIONS_MARGIN);
		int yAxisGraduationAbscisse = (Y_GRADUATIONS_MARGIN);

		int xTraitTopOrd;
		int yTraitRightAbs;
		BasicStroke strokeTrace;
		// In grid mode lines span the full square with a 6-on, 6-off dash. Otherwise they are 5 px
		// solid ticks rising from the bottom edge and pointing in from the left edge.
		if (isGridMode()) {
			xTraitTopOrd = TOP_MARGIN;
			yTraitRightAbs = X_GRADUATIONS_MARGIN + Y_LEGEND_MARGIN
					+ repereEdgeLength;
			strokeTrace = new BasicStroke(1, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_BEVEL, 0, new float[] { 6, 6 }, 0);
		} else {
			xTraitTopOrd = TOP_MARGIN + repereEdgeLength
					- GRADUATION_TRACE_LENGTH;
			yTraitRightAbs = Y_LEGEND_MARGIN + Y_GRADUATIONS_MARGIN
					+ GRADUATION_TRACE_LENGTH;
			strokeTrace = new BasicStroke();
		}
		int xTraitBottomOrd = TOP_MARGIN + repereEdgeLength;
		int yTraitLeftAbs = Y_LEGEND_MARGIN + Y_GRADUATIONS_MARGIN;

		// A single "0" at the bottom-left corner labels both axes.
		g2.drawString("0", yAxisGraduationAbscisse,
				xAxisGraduationOrdonnee);
		// draw other graduations
		g2.setStroke(strokeTrace);
		// The step is xMax/8 in integer arithmetic. For xMax = 100 it is 12, so labels fall at 12,
		// 24 … 96 and 100 itself gets none.
		for (int i = control.getXMax() / 8; i <= control
				.getXMax(); i += control.getXMax() / 8) {

			// draw abcisse lines
			String graduation = String.valueOf(i);
			// Computed once and shared by the label and its line, so both line up exactly.
			Float panelX = getPanelX(i);
			g2.drawString(graduation, panelX,
					xAxisGraduationOrdonnee);
			g2.draw(new Line2D.Double(panelX, xTraitTopOrd, panelX,
					xTraitBottomOrd));
			
			// draw ordonnée lines
			Float panelY = getPanelY(i);
			// The vertical axis is labelled with the same X-range values i, placed through
			// getPanelY.
			g2.drawString(graduation, yAxisGraduationAbscisse, panelY);
			g2.draw(new Line2D.Double(yTraitLeftAbs, panelY,
					yTraitRightAbs, panelY));
		}
		// Restores a plain solid stroke so the diamond outlines below are not dashed.
		g2.setStroke(new BasicStroke()); // RAZ
		
		// draw X legend
		if (control.getXLegend() != null) {
			// Caption starts at the square's left edge, 30 px under its bottom, which is 10 px
			// below the graduation labels.
			g2.drawString(control.getXLegend(),
					Y_GRADUATIONS_MARGIN + Y_LEGEND_MARGIN,
					TOP_MARGIN + repereEdgeLength + MAX_CHAR_HEIGHT
							+ MAX_CHAR_HEIGHT);
		}
		
		// draw Y legend
		if (control.getYLegend() != null) {
			// Saves the transform, moves the origin to (15, bottom of square) and turns it a
			// quarter turn counter-clockwise so the caption reads upward. Restoring afterwards
			// keeps later drawing unrotated.
			AffineTransform saveXform = g2.getTransform();
			g2.transform(AffineTransform.getTranslateInstance(TOP_MARGIN,
					TOP_MARGIN + repereEdgeLength));
			g2.transform(AffineTransform.getRotateInstance(-Math.PI / 2));
			g2.drawString(control.getYLegend(), 0, 0);
			g2.setTransform(saveXform);
		}

		// draw big square :
		// d c
		// a b
		Point bigA = new Point(control.getXMax() / 2, control.getYMin());
		// Each Point keeps its data coordinates plus panel coordinates from getPanelX/getPanelY.
		// Corners follow the sketch: a bottom, b right, c top, d left, around the centre (xMax/2,
		// yMax/2).
		bigA.setPanX(getPanelX(control.getXMax() / 2));
		bigA.setPanY(getPanelY(control.getYMin()));

		Point bigB = new Point(control.getXMax(), control.getYMax() / 2);
		bigB.setPanX(getPanelX(control.getXMax()));
		bigB.setPanY(getPanelY(control.getYMax() / 2));

		Point bigC = new Point(control.getXMax() / 2, control.getYMax());
		bigC.setPanX(getPanelX(control.getXMax() / 2));
		bigC.setPanY(getPanelY(control.getYMax()));

		Point bigD = new Point(control.getXMin(), control.getYMax() / 2);
		bigD.setPanX(getPanelX(control.getXMin()));
		bigD.setPanY(getPanelY(control.getYMax() / 2));
		
		// duplicate code ...
		// draw middle square :
		// d c
		// a b
		Point midA = new Point(control.getXMax() / 2, control.getYMax() / 4);
		// Middle diamond corners are a quarter of the range from the centre. For xMax = yMax = 100
		// they are a(50,25), b(75,50), c(50,75), d(25,50).
		midA.setPanX(getPanelX(control.getXMax() / 2));
		midA.setPanY(getPanelY(control.getYMax() / 4));

		Point midB = new Point(control.getXMax() * 3 / 4,
				control.getYMax() / 2);
		midB.setPanX(getPanelX(control.getXMax() * 3 / 4));
		midB.setPanY(getPanelY(control.getYMax() / 2));

		Point midC = new Point(control.getXMax() / 2,
				control.getYMax() * 3 / 4);
		midC.setPanX(getPanelX(control.getXMax() / 2));
		midC.setPanY(getPanelY(control.getYMax() * 3 / 4));

		Point midD = new Point(control.getXMax() / 4, control.getYMax() / 2);
		midD.setPanX(getPanelX(control.getXMax() / 4));
		midD.setPanY(getPanelY(control.getYMax() / 2));

		// draw small square :
		// d c
		// a b
		Point smallA = new Point(control.getXMax() / 2,
				control.getYMax() * 3 / 8);
		// Multiplying before dividing keeps integer precision. For 100, small corners are
		// a(50,37), b(62,50), c(50,62), d(37,50).
		smallA.setPanX(getPanelX(control.getXMax() / 2));
		smallA.setPanY(getPanelY(control.getYMax() * 3 / 8));

		Point smallB = new Point(control.getXMax() * 5 / 8,
				control.getYMax() / 2);
		smallB.setPanX(getPanelX(control.getXMax() * 5 / 8));
		smallB.setPanY(getPanelY(control.getYMax() / 2));

		Point smallC = new Point(control.getXMax() / 2,
				control.getYMax() * 5 / 8);
		smallC.setPanX(getPanelX(control.getXMax() / 2));
		smallC.setPanY(getPanelY(control.getYMax() * 5 / 8));

		Point smallD = new Point(control.getXMax() * 3 / 8, control.getYMax() / 2);
		smallD.setPanX(getPanelX(control.getXMax() * 3 / 8));
		smallD.setPanY(getPanelY(control.getYMax() / 2));

		// draw big square :
		// d c
		// a b
		GeneralPath bigSquare = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		// Outline a→b→c→d→a. The even-odd rule does not matter here because the path is only
		// stroked.
		bigSquare.moveTo(bigA.getPanX(), bigA.getPanY());
		bigSquare.lineTo(bigB.getPanX(), bigB.getPanY());
		bigSquare.lineTo(bigC.getPanX(), bigC.getPanY());
		bigSquare.lineTo(bigD.getPanX(), bigD.getPanY());
		bigSquare.lineTo(bigA.getPanX(), bigA.getPanY());
		bigSquare.closePath();
		// Outlines are drawn black before the fills, so the translucent fills overlay the diamond
		// edges.
		g2.setPaint(Color.BLACK);
		g2.draw(bigSquare);
		
		// draw middle square :
		// d c
		// a b
		GeneralPath midSquare = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		midSquare.moveTo(midA.getPanX(), midA.getPanY());
		midSquare.lineTo(midB.getPanX(), midB.getPanY());
		midSquare.lineTo(midC.getPanX(), midC.getPanY());
		midSquare.lineTo(midD.getPanX(), midD.getPanY());
		midSquare.lineTo(midA.getPanX(), midA.getPanY());
		midSquare.closePath();
		g2.setPaint(Color.BLACK);
		g2.draw(midSquare);

		// draw small square :
		// d c
		// a b
		GeneralPath smallSquare = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		smallSquare.moveTo(smallA.getPanX(), smallA.getPanY());
		smallSquare.lineTo(smallB.getPanX(), smallB.getPanY());
		smallSquare.lineTo(smallC.getPanX(), smallC.getPanY());
		smallSquare.lineTo(smallD.getPanX(), smallD.getPanY());
		smallSquare.lineTo(smallA.getPanX(), smallA.getPanY());
		smallSquare.closePath();
		g2.setPaint(Color.BLACK);
		g2.draw(smallSquare);
		
		// draw dark Q1
		//          /\ Y+
		// Y-       |
		// <--------|--------> X+
		// X-       |
		//          \/
		GeneralPath darkQ1 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		// (0; 0), a, d, (minX, minY)
		darkQ1.moveTo(getPanelX(0), getPanelY(0));
		// Corner piece between the origin, big a, big d and (xMin, yMin); when both minimums are 0
		// the first and last points coincide and it is a triangle.
		darkQ1.lineTo(bigA.getPanX(), bigA.getPanY());
		darkQ1.lineTo(bigD.getPanX(), bigD.getPanY());
		darkQ1.lineTo(getPanelX(control.getXMin()), getPanelY(control.getYMin()));
		darkQ1.closePath();
		// Color with an int alpha needs every component in 0–255, so intensities outside that
		// range make this constructor throw IllegalArgumentException.
		g2.setPaint(new Color(control.getBottomLeftColor().getRed(),
				control.getBottomLeftColor().getGreen(), control.getBottomLeftColor().getBlue(),
				control.getDarkColorIntensity()));
		g2.fill(darkQ1);

		// draw medium Q1
		GeneralPath midQ1 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		// a, d, a+d
		midQ1.moveTo(bigA.getPanX(), bigA.getPanY());
		// Band between the big and middle diamonds on the lower-left side: big a, middle a, middle
		// d, big d.
		midQ1.lineTo(midA.getPanX(), midA.getPanY());
		midQ1.lineTo(midD.getPanX(), midD.getPanY());
		midQ1.lineTo(bigD.getPanX(), bigD.getPanY());
		midQ1.lineTo(bigA.getPanX(), bigA.getPanY());
		midQ1.closePath();
		g2.setPaint(new Color(control.getBottomLeftColor().getRed(),
				control.getBottomLeftColor().getGreen(), control.getBottomLeftColor().getBlue(),
				control.getMidColorIntensity()));
		g2.fill(midQ1);
		
		// draw light Q1
		GeneralPath lightQ1 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		// a/2, d/2, a/2+d/2
		lightQ1.moveTo(midA.getPanX(), midA.getPanY());
		// Band between the middle and small diamonds on the same side. The inside of the small
		// diamond is never filled and keeps the background.
		lightQ1.lineTo(smallA.getPanX(), smallA.getPanY());
		lightQ1.lineTo(smallD.getPanX(), smallD.getPanY());
		lightQ1.lineTo(midD.getPanX(), midD.getPanY());
		lightQ1.lineTo(midA.getPanX(), midA.getPanY());
		lightQ1.closePath();
		g2.setPaint(new Color(control.getBottomLeftColor().getRed(), control
				.getBottomLeftColor().getGreen(), control.getBottomLeftColor().getBlue(),
				control.getLightColorIntensity()));
		g2.fill(lightQ1);

		// draw dark Q2
		//          /\ Y+
		// Y-       |
		// <--------|--------> X+
		// X-       |
		//          \/
		GeneralPath darkQ2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		// a, b, (xMax; yMin)
		darkQ2.moveTo(bigA.getPanX(), bigA.getPanY());
		// Bottom-right corner triangle outside the big diamond: a, b and (xMax, yMin).
		darkQ2.lineTo(bigB.getPanX(), bigB.getPanY());
		darkQ2.lineTo(getPanelX(control.getXMax()), getPanelY(control
				.getYMin()));
		darkQ2.lineTo(bigA.getPanX(), bigA.getPanY());
		darkQ2.closePath();
		g2.setPaint(new Color(control.getBottomRightColor().getRed(),
				control.getBottomRightColor().getGreen(), control.getBottomRightColor().getBlue(),
				control.getDarkColorIntensity()));
		g2.fill(darkQ2);
		
		// draw medium Q2
		GeneralPath midQ2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		midQ2.moveTo(bigA.getPanX(), bigA.getPanY());
		// Lower-right band between the big and middle diamonds, traced a, b, then back through
		// middle b and middle a.
		midQ2.lineTo(bigB.getPanX(), bigB.getPanY());
		midQ2.lineTo(midB.getPanX(), midB.getPanY());
		midQ2.lineTo(midA.getPanX(), midA.getPanY());
		midQ2.lineTo(bigA.getPanX(), bigA.getPanY());
		midQ2.closePath();
		g2.setPaint(new Color(control.getBottomRightColor().getRed(), control
				.getBottomRightColor().getGreen(), control.getBottomRightColor().getBlue(),
				control.getMidColorIntensity()));
		g2.fill(midQ2);
		
		// draw light Q2
		GeneralPath lightQ2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		// a/2, b/2, a/2+b/2
		lightQ2.moveTo(midA.getPanX(), midA.getPanY());
		// Lower-right band between the middle and small diamonds.
		lightQ2.lineTo(midB.getPanX(), midB.getPanY());
		lightQ2.lineTo(smallB.getPanX(), smallB.getPanY());
		lightQ2.lineTo(smallA.getPanX(), smallA.getPanY());
		lightQ2.lineTo(midA.getPanX(), midA.getPanY());
		lightQ2.closePath();
		g2.setPaint(new Color(control.getBottomRightColor().getRed(), control
				.getBottomRightColor().getGreen(), control.getBottomRightColor().getBlue(),
				control.getLightColorIntensity()));
		g2.fill(lightQ2);

		// draw dark Q3
		//          /\ Y+
		// Y-       |
		// <--------|--------> X+
		// X-       |
		//          \/
		GeneralPath darkQ3 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		// b, c, (xMax; yMax)
		darkQ3.moveTo(bigB.getPanX(), bigB.getPanY());
		// Top-right corner triangle: b, c and (xMax, yMax).
		darkQ3.lineTo(bigC.getPanX(), bigC.getPanY());
		darkQ3.lineTo(getPanelX(control.getXMax()), getPanelY(control
				.getYMax()));
		darkQ3.lineTo(bigB.getPanX(), bigB.getPanY());
		darkQ3.closePath();
		g2.setPaint(new Color(control.getTopRightColor().getRed(), control
				.getTopRightColor().getGreen(), control.getTopRightColor().getBlue(),
				control.getDarkColorIntensity()));
		g2.fill(darkQ3);
		
		// draw medium Q3
		GeneralPath midQ3 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		// b, c, b+c
		midQ3.moveTo(bigB.getPanX(), bigB.getPanY());
		// Upper-right band between the big and middle diamonds.
		midQ3.lineTo(bigC.getPanX(), bigC.getPanY());
		midQ3.lineTo(midC.getPanX(), midC.getPanY());
		midQ3.lineTo(midB.getPanX(), midB.getPanY());
		midQ3.lineTo(bigB.getPanX(), bigB.getPanY());
		midQ3.closePath();
		g2.setPaint(new Color(control.getTopRightColor().getRed(), control
				.getTopRightColor().getGreen(), control.getTopRightColor().getBlue(),
				control.getMidColorIntensity()));
		g2.fill(midQ3);
		
		// draw light Q3
		GeneralPath lightQ3 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		// c, b, b+c
		lightQ3.moveTo(midB.getPanX(), midB.getPanY());
		// Upper-right band between the middle and small diamonds.
		lightQ3.lineTo(midC.getPanX(), midC.getPanY());
		lightQ3.lineTo(smallC.getPanX(), smallC.getPanY());
		lightQ3.lineTo(smallB.getPanX(), smallB.getPanY());
		lightQ3.lineTo(midB.getPanX(), midB.getPanY());
		lightQ3.closePath();
		g2.setPaint(new Color(control.getTopRightColor().getRed(), control
				.getTopRightColor().getGreen(), control.getTopRightColor().getBlue(),
				control.getLightColorIntensity()));
		g2.fill(lightQ3);

		// draw dark (xMin; yMax)
		//          /\ Y+
		// Y-       |
		// <--------|--------> X+
		// X-       |
		//          \/
		GeneralPath darkQ4 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		// c, d, (xMin; yMax)
		darkQ4.moveTo(bigC.getPanX(), bigC.getPanY());
		// Top-left corner triangle: c, d and (xMin, yMax).
		darkQ4.lineTo(bigD.getPanX(), bigD.getPanY());
		darkQ4.lineTo(getPanelX(control.getXMin()), getPanelY(control
				.getYMax()));
		darkQ4.lineTo(bigC.getPanX(), bigC.getPanY());
		darkQ4.closePath();
		g2.setPaint(new Color(control.getTopLeftColor().getRed(), control
				.getTopLeftColor().getGreen(), control.getTopLeftColor().getBlue(),
				control.getDarkColorIntensity()));
		g2.fill(darkQ4);

		// draw medium Q4
		GeneralPath midQ4 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		// d, c, c+d
		midQ4.moveTo(bigD.getPanX(), bigD.getPanY());
		// Upper-left band between the big and middle diamonds.
		midQ4.lineTo(midD.getPanX(), midD.getPanY());
		midQ4.lineTo(midC.getPanX(), midC.getPanY());
		midQ4.lineTo(bigC.getPanX(), bigC.getPanY());
		midQ4.lineTo(bigD.getPanX(), bigD.getPanY());
		midQ4.closePath();
		g2.setPaint(new Color(control.getTopLeftColor().getRed(), control
				.getTopLeftColor().getGreen(), control.getTopLeftColor().getBlue(),
				control.getMidColorIntensity()));
		g2.fill(midQ4);
		
		// draw light Q4
		GeneralPath lightQ4 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		// Upper-left band between the middle and small diamonds. The twelve filled pieces share
		// only edges, so each colour shows at its own alpha over the background.
		lightQ4.moveTo(midD.getPanX(), midD.getPanY());
		lightQ4.lineTo(smallD.getPanX(), smallD.getPanY());
		lightQ4.lineTo(smallC.getPanX(), smallC.getPanY());
		lightQ4.lineTo(midC.getPanX(), midC.getPanY());
		lightQ4.lineTo(midD.getPanX(), midD.getPanY());
		lightQ4.closePath();
		g2.setPaint(new Color(control.getTopLeftColor().getRed(), control
				.getTopLeftColor().getGreen(), control.getTopLeftColor().getBlue(),
				control.getLightColorIntensity()));
		g2.fill(lightQ4);
		
	}

	public int getRepereEdgeLength() {
		return repereEdgeLength;
	}

	/**
	 * Set the edge length and recompute homothetie
	 * 
	 * @param repereEdgeLength
	 **/
	public void setRepereEdgeLength(int repereEdgeLength) {
		// Must go through here rather than the field alone, because every panel/data conversion
		// reads the factor recomputed next.
		this.repereEdgeLength = repereEdgeLength;
		// Factor is edge / xMax in double arithmetic, for example 435 / 100 = 4.35 px per unit. It
		// is used for both axes; xMax = 0 gives an infinite or NaN factor rather than an
		// exception.
		homothetie = computeHomothetie();
	}

	/**
	 * @return ratio between the edge length in pixels and maxX
	 */
	protected Double computeHomothetie() {
		// square, edge is maxX
		return new Double(new Double(repereEdgeLength)
				/ new Double(control.getXMax()));
	}

	/**
	 * 
	 * @param realX abcissa of point on graph
	 * @return the corresponding abcissa in the panel
	 */
	protected float getPanelX(int realX) {
		// Widens the int and delegates to the double version.
		return getPanelX((double) realX);
	}

	/**
	 * 
	 * @param realX abcissa of point on graph
	 * @return the corresponding abcissa in the panel
	 */
	private float getPanelX(double realX) {
		// x = 40 + realX·factor. With factor 4.35, realX 50 maps to 40 + 217.5 = 257.5.
		return new Double(Y_GRADUATIONS_MARGIN + Y_LEGEND_MARGIN
				+ realX * homothetie).floatValue();
	}

	/**
	 * 
	 * @param panelX
	 *            abcissa (in panel) of point on graph
	 * @return the corresponding X in the graph
	 */
	protected Double getRealX(int panelX) {
		// Inverse of getPanelX: panel 257 gives (257-40)/4.35 ≈ 49.89.
		return (panelX - new Double(Y_GRADUATIONS_MARGIN + Y_LEGEND_MARGIN))
				/ homothetie;
	}

	/**
	 * 
	 * @param realY
	 *            ordinates of point on graph
	 * @return the corresponding ordinates in the panel
	 */
	protected float getPanelY(int realY) {
		// Widens the int and delegates to the double version.
		return getPanelY((double) realY);
	}

	/**
	 * 
	 * @param realY
	 *            ordinates of point on graph
	 * @return the corresponding ordinates in the panel
	 */
	private float getPanelY(double realY) {
		// Flipped so data 0 lands on the square's bottom (15+435 = 450) and 100 on its top (15).
		// Data 50 maps to 450 - 217.5 = 232.5.
		return new Double(TOP_MARGIN + repereEdgeLength - realY * homothetie)
				.floatValue();
	}

	/**
	 * 
	 * @param panelY
	 *            ordinates of point on panel
	 * @return the corresponding ordinates in the graph
	 */
	protected Double getRealY(int panelY) {
		// Inverse of getPanelY. The numerator is int arithmetic, and dividing by the boxed Double
		// makes the result a double.
		return new Double((TOP_MARGIN + repereEdgeLength - panelY)
				/ homothetie);
	}

	protected void clear(Graphics g) {
		// Only paints the background; paintComponent calls this before drawing anything.
		super.paintComponent(g);
	}

	/**
	 * @return the showGrid
	 */
	public boolean isGridMode() {
		return gridMode;
	}

	/**
	 * @param showGrid
	 *            the showGrid to set
	 */
	public void setShowGrid(boolean showGrid) {
		// Writes the same field as setGridMode, so the two setters are interchangeable.
		this.gridMode = showGrid;
	}

	/**
	 * @return the homothetie
	 */
	protected Double getHomothetie() {
		return homothetie;
	}

	public void setGridMode(boolean gridMode) {
		// Takes effect on the next paint; nothing here triggers a repaint.
		this.gridMode = gridMode;
	}

}
