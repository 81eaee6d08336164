package org.selnelor.daldeto.stat.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.JPanel;

import org.selnelor.daldeto.stat.LorenzPoint;

/**
 * Ce panel enfant de JPanel dessine dans la zone un diagramme de Lorenz au
 * milieu des autres informations de stats: Gini, Hoover, Coeff de Variation
 * 
 */
public class LorenzCurvePanel extends JPanel implements MouseMotionListener
{

	private static final long serialVersionUID = 1648483212108490855L;

	/**
	 * Tooltip coordinates are shown as whole percentages.
	 */
	private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0");

	public static final int PANEL_WIDTH = 800;

	public static final int PANEL_HEIGHT = 600;

	// marge en pixels pour les graduations de l'axe des abscisses
	protected static final int X_GRADUATIONS_MARGIN = 20;

	// marge en pixels pour les graduations de l'axe des ordonnées
	protected static final int Y_GRADUATIONS_MARGIN = 20;

	protected static final int Y_LEGEND_MARGIN = 20;

	// marge haute en pixels
	protected static final int TOP_MARGIN = 15;

	// marge droite en pixels
	protected static final int RIGHT_MARGIN = 25;

	protected static final int X_LEGEND_MARGIN = 20;

	static final int MAX_CHAR_HEIGHT = 15;

	static final int MIN_FONT_SIZE = 6;

	private static final int GRADUATION_TRACE_LENGTH = 5;

	public static final boolean DEFAULT_GRID_MODE = true;

	private static final String HOOVER_INDEX_LABEL = "HOOVER : ";

	private static final String GINI_INDEX_LABEL = "GINI : ";

	private static final String VARIATION_COEFF_LABEL = "CV : ";

	private static final Color DEFAULT_X_LEGEND_COLOR = Color.BLUE;

	private static final Color DEFAULT_Y_LEGEND_COLOR = Color.RED;

	private static final Color LORENZ_CURVE_BORDER_COLOR = Color.RED;

	/**
	 * Alpha 100 of 255 keeps grid lines visible through the filled area.
	 */
	private static Color LORENZ_CURVE_AREA_COLOR = new Color(192, 192, 255, 100); // bleu clair semi-transparent

	/**
	 * longueur en pixels d'un côté du diagramme de LORENZ.
	 */
	private int repereEdgeLength;

	private Double homothetie;

	private Rectangle2D.Double repere;

	/** afficher une trame où non */
	private boolean gridMode;

	private FontMetrics fontMetrics;

	private List<LorenzPoint> lorenzPoints;

	private String giniIndexValue;

	private String hooverIndexValue;

	private String variationCoefficientValue;

	private String xLegendLabel;

	private String yLegendLabel;

	public LorenzCurvePanel()
	{
		// With no points, painting shows only the diagonal and a "No statistics" message.
		this(null, null, null, null, null, null);
	}

	/**
	 * @param lorenzPoints
	 */
	public LorenzCurvePanel(List<LorenzPoint> lorenzPoints)
	{
		this(lorenzPoints, null, null, null, null, null);
	}

	public LorenzCurvePanel(final List<LorenzPoint> lorenzPoints, String xLegend, String yLegend)
	{
		this(lorenzPoints, xLegend, yLegend, null, null, null);
	}

	/**
	 * @param lorenzPoints
	 * @param giniIndexValue
	 * @param hooverIndexValue
	 * @param variationCoefficientValue
	 */
	public LorenzCurvePanel(final List<LorenzPoint> lorenzPoints, String xLegend, String yLegend,
			final String giniIndexValue, final String hooverIndexValue, final String variationCoefficientValue)
	{
		super();
		this.lorenzPoints = lorenzPoints;
		setxLegendLabel(xLegend);
		setyLegendLabel(yLegend);
		setGiniIndexValue(giniIndexValue);
		setHooverIndexValue(hooverIndexValue);
		setVariationCoefficientValue(variationCoefficientValue);
		this.gridMode = DEFAULT_GRID_MODE;
		// The panel is its own listener, to update the coordinate tooltip.
		this.addMouseMotionListener(this);
	}

	/**
	 * Shrinks g2's font one point at a time until a line is at most MAX_CHAR_HEIGHT high and
	 * longString fits in xSpace. The font stays set on g2, and fontMetrics is kept for the legend
	 * offsets.
	 */
	FontMetrics pickFont(Graphics2D g2, String longString, int xSpace)
	{
		boolean fontFits = false;
		Font font = g2.getFont();

		// Get the FontMetrics
		fontMetrics = g2.getFontMetrics();

		int size = font.getSize();
		String name = font.getName();
		int style = font.getStyle();

		// on réduit la police jusqu'à ce que le texte tienne ou que la taille minimale soit atteinte
		while (!fontFits)
		{
			if ((fontMetrics.getHeight() <= MAX_CHAR_HEIGHT) && (fontMetrics.stringWidth(longString) <= xSpace))
			{
				fontFits = true;
			}
			else
			{
				// Stopping at the minimum size ends the loop even when the text still does not
				// fit.
				if (size <= MIN_FONT_SIZE)
				{
					fontFits = true;
				}
				else
				{
					g2.setFont(font = new Font(name, style, --size));
					fontMetrics = g2.getFontMetrics();
				}
			}
		}
		return fontMetrics;
	} // pickFont

	/**
	 * The edge length must be set before any getPanelX or getPanelY call, since it also sets the
	 * scale used by both.
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		// effacer l'interieur du composant
		clear(g);

		// transtypage pour la mapper sur le graphic
		Graphics2D g2 = (Graphics2D) g;

		// alisage plus agréable des courbes
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// on calcule la taille du repère disponible pour un carré parfait
		Dimension panelDim = this.getSize();

		// par exemple en largeur
		if (panelDim.width > panelDim.height)
		{
			// The square takes the smaller dimension less its margins; an 800 by 600 panel gives
			// 600 - 20 - 20 - 15 = 545 pixels.
			setRepereEdgeLength(panelDim.height - Y_GRADUATIONS_MARGIN - Y_LEGEND_MARGIN - TOP_MARGIN);
		}
		else
		{
			setRepereEdgeLength(panelDim.width - X_GRADUATIONS_MARGIN - X_LEGEND_MARGIN - RIGHT_MARGIN);
		}
		// The sample string is only a width reference. The square's top-left corner is at (40,
		// 15).
		pickFont(g2, "Filled and Stroked GeneralPath", repereEdgeLength);

		// le repere suppose une marge gauche de Y_LEGEND_MARGIN +
		// Y_GRADUATIONS_MARGIN et une marge haute de TOP_MARGIN
		repere = new Rectangle2D.Double(Y_LEGEND_MARGIN + Y_GRADUATIONS_MARGIN, TOP_MARGIN, repereEdgeLength,
				repereEdgeLength);
		// dessiner le carre a partir coin haut a gauche
		g2.draw(repere);

		// X-axis labels sit 20 pixels below the square, y-axis labels at x = 20.
		int xAxisGraduationOrdonnee = TOP_MARGIN + repereEdgeLength + X_LEGEND_MARGIN;
		int yAxisGraduationAbscisse = Y_GRADUATIONS_MARGIN;
		int xTraitTopOrd;
		int yTraitRightAbs;
		BasicStroke strokeTrace;

		// Grid mode draws dashed lines across the whole square (6 on, 6 off); otherwise only
		// 5-pixel ticks from the axes.
		if (isGridMode())
		{
			xTraitTopOrd = TOP_MARGIN;
			yTraitRightAbs = Y_LEGEND_MARGIN + Y_GRADUATIONS_MARGIN + repereEdgeLength;
			// traits en pointillés
			strokeTrace = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
					0, new float[] { 6, 6 }, 0);
		}
		else
		{
			xTraitTopOrd = TOP_MARGIN + repereEdgeLength - GRADUATION_TRACE_LENGTH;
			yTraitRightAbs = Y_LEGEND_MARGIN + Y_GRADUATIONS_MARGIN + GRADUATION_TRACE_LENGTH;
			strokeTrace = new BasicStroke();
		}

		int xTraitBottomOrd = TOP_MARGIN + repereEdgeLength;
		int yTraitLeftAbs = Y_LEGEND_MARGIN + Y_GRADUATIONS_MARGIN;

		// 0 à l'origine en bas à gauche
		g2.drawString("0", yAxisGraduationAbscisse, xAxisGraduationOrdonnee);

		// on parcourt les panelX pour réecrire les graduations
		g2.setStroke(strokeTrace);
		// One label every 10 percent; only the last carries "%".
		for (int i = 10; i <= 100; i += 10)
		{
			// 10, 20, ..., 90, 100%
			String graduation = String.valueOf(i);
			if (i == 100)
			{
				graduation += "%";
			}

			// graduations sur l'axe des abscisse
			// panelX de la graduation
			Float panelX = getPanelX(i).floatValue();

			g2.drawString(graduation, panelX, xAxisGraduationOrdonnee);
			// trace la graduation
			g2.draw(new Line2D.Double(panelX, xTraitTopOrd, panelX, xTraitBottomOrd));

			// panelY de la graduation
			Float panelY = getPanelY(i).floatValue();
			// graduations sur l'axe des ordonnées
			g2.drawString(graduation, yAxisGraduationAbscisse, panelY);
			// trace la graduation
			g2.draw(new Line2D.Double(yTraitLeftAbs, panelY, yTraitRightAbs, panelY));
		}

		g2.setStroke(new BasicStroke());

		// A null list takes this branch. An empty list takes the other: legends and indices are
		// drawn, but the path encloses no area.
		if (lorenzPoints == null)
		{
			Line2D.Double diagonale = new Line2D.Double(getPanelX(0).doubleValue(), getPanelY(0).doubleValue(),
					getPanelX(100).doubleValue(), getPanelY(100).doubleValue());
			g2.draw(diagonale);
			g2.drawString("No statistics available...", X_GRADUATIONS_MARGIN + 35, TOP_MARGIN + 15);
		}
		else
		{
			// on crée un chemin dans le panel dans la mesure où le calcul du
			// pourcentage d'area offert par le polygone par
			// getPercentAreaWithDiagonaleUnderCurve() est délicat à formuler
			final GeneralPath lorenzPath = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

			// on commence par le point (0,0)
			lorenzPath.moveTo(getPanelX(0).floatValue(), getPanelY(0).floatValue());
			// Point coordinates are fractions scaled to percent, e.g. (0.5, 0.2) becomes (50, 20).
			// If the list ends at (1, 1), closing back to the origin follows the diagonal, so the
			// fill is the area between curve and diagonal.
			for (LorenzPoint curr : lorenzPoints)
			{
				lorenzPath.lineTo(new Float(this.getPanelX(curr.getX().doubleValue() * 100)).floatValue(),
						new Float(this.getPanelY(curr.getY().doubleValue() * 100)).floatValue());
			}
			// on referme le chemin en revenant au point (0,0)
			lorenzPath.closePath();

			// on dessine le path dans le double buffer
			g2.setPaint(LORENZ_CURVE_AREA_COLOR);
			// Filled before the border is drawn, so the red outline stays on top of the
			// translucent fill.
			g2.fill(lorenzPath);
			// new paint color
			g2.setPaint(LORENZ_CURVE_BORDER_COLOR);
			g2.draw(lorenzPath);

			// retour au noir
			g2.setPaint(Color.BLACK);
			// Drawn after the fill, so the diagonal is not tinted.
			Line2D.Double diagonale = new Line2D.Double(getPanelX(0).doubleValue(), getPanelY(0).doubleValue(),
					getPanelX(100).doubleValue(), getPanelY(100).doubleValue());
			g2.draw(diagonale);

			if (this.getxLegendLabel() != null)
			{
				g2.setPaint(DEFAULT_X_LEGEND_COLOR);
				g2.drawString(getxLegendLabel(), X_GRADUATIONS_MARGIN + 20, TOP_MARGIN + repereEdgeLength
						+ X_GRADUATIONS_MARGIN + X_LEGEND_MARGIN - (fontMetrics.getHeight() / 2));
				g2.setPaint(Color.BLACK);
			}

			// Translate to the square's bottom-left, then rotate by -90 degrees, so the label
			// reads upward from there. The saved transform is restored so later text is not
			// rotated.
			if (this.getyLegendLabel() != null)
			{
				// on galère un peu pour ce genre d'écritures
				// (Abs * m)(theta) + k
				// centré(abs/0 * m)(r=90) + k
				AffineTransform saveXform = g2.getTransform();

				// bouger centré de la copie pour éviter la symétrie de la
				// rotation) k = (X_GRADUATIONS_MARGIN - (fontMetrics.getHeight()
				// / 2), TOP_MARGIN + repereEdgeLength)
				g2.transform(AffineTransform.getTranslateInstance(X_GRADUATIONS_MARGIN
						- (fontMetrics.getHeight() / 2), TOP_MARGIN + repereEdgeLength));
				// rotation
				g2.transform(AffineTransform.getRotateInstance(-Math.PI / 2));
				// redéfinir la couleur
				g2.setPaint(DEFAULT_Y_LEGEND_COLOR);

				// in the translation of the transform
				g2.drawString(getyLegendLabel(), 0, 0);

				// restauration puis remise de la couleur
				g2.setPaint(Color.BLACK);
				g2.setTransform(saveXform);
			}

			// on ajoute le gini de la population en haut à gauche
			int statsLegendX = X_GRADUATIONS_MARGIN + 35;
			// Index lines are 15 pixels apart; a null value leaves no gap.
			int currLegendY = TOP_MARGIN + 20;
			if (giniIndexValue != null)
			{
				g2.drawString(GINI_INDEX_LABEL + giniIndexValue, statsLegendX, currLegendY);
				currLegendY += 15;
			}
			if (hooverIndexValue != null)
			{
				g2.drawString(HOOVER_INDEX_LABEL + hooverIndexValue, statsLegendX, currLegendY);
				currLegendY += 15;
			}
			if (variationCoefficientValue != null)
			{
				g2.drawString(VARIATION_COEFF_LABEL + variationCoefficientValue, statsLegendX, currLegendY);
			}
		}
	}

	/**
	 * Pixels per percentage point: an edge of 545 gives 5.45.
	 */
	protected Double computeHomothetie()
	{
		return new Double(new Double(repereEdgeLength).doubleValue()
				/ new Double(100).doubleValue());
	}

	protected Double getPanelX(int realX)
	{
		return getPanelX(new Double(realX).doubleValue());
	}

	/**
	 * 50 percent with scale 5.45 gives 40 + 272.5 = 312.5.
	 */
	private double getPanelX(double realX)
	{
		return new Double(new Double(Y_LEGEND_MARGIN + Y_GRADUATIONS_MARGIN).doubleValue()
				+ (realX * homothetie.doubleValue()));
	}

	/**
	 * Inverse of getPanelX, unbounded; it unboxes the scale, which is null until the first paint.
	 */
	protected Double getRealX(int panelX)
	{
		return ((panelX - new Double(Y_LEGEND_MARGIN + Y_GRADUATIONS_MARGIN)) / homothetie);
	}

	protected Double getPanelY(int realY)
	{
		return getPanelY(new Double(realY).doubleValue());
	}

	/**
	 * Screen y grows downward: with an edge of 545, 0 percent maps to 560 and 100 percent to 15.
	 */
	private Double getPanelY(double realY)
	{
		return new Double(new Double(TOP_MARGIN).doubleValue() + new Double(repereEdgeLength).doubleValue() - (realY * homothetie.doubleValue()));
	}

	protected Double getRealY(int panelY)
	{
		return new Double((new Double(TOP_MARGIN).doubleValue() + new Double(repereEdgeLength).doubleValue() - panelY) / (homothetie
				.doubleValue()));
	}

	protected void clear(Graphics g)
	{
		super.paintComponent(g);
	}

	/**
	 * @param repereEdgeLength
	 *            repereEdgeLength à définir.
	 */
	protected void setRepereEdgeLength(int repereEdgeLength)
	{
		// The scale is recomputed here, so the edge must change only through this setter.
		this.repereEdgeLength = repereEdgeLength;
		this.homothetie = computeHomothetie();
	}

	/**
	 * @return homothetie
	 */
	protected Double getHomothetie()
	{
		return this.homothetie;
	}

	/**
	 * @return lorenzPoints
	 */
	public List<LorenzPoint> getLorenzPoints()
	{
		return this.lorenzPoints;
	}

	/**
	 * @return giniIndexValue
	 */
	protected String getGiniIndexValue()
	{
		return this.giniIndexValue;
	}

	/**
	 * @param giniIndexValue
	 *            giniIndexValue à définir.
	 */
	protected void setGiniIndexValue(String giniIndexValue)
	{
		this.giniIndexValue = giniIndexValue;
	}

	/**
	 * @return hooverIndexValue
	 */
	protected String getHooverIndexValue()
	{
		return this.hooverIndexValue;
	}

	/**
	 * @param hooverIndexValue
	 *            hooverIndexValue à définir.
	 */
	protected void setHooverIndexValue(String hooverIndexValue)
	{
		this.hooverIndexValue = hooverIndexValue;
	}

	/**
	 * @return variationCoefficientValue
	 */
	protected String getVariationCoefficientValue()
	{
		return this.variationCoefficientValue;
	}

	/**
	 * @param variationCoefficientValue
	 *            variationCoefficientValue à définir.
	 */
	protected void setVariationCoefficientValue(String variationCoefficientValue)
	{
		this.variationCoefficientValue = variationCoefficientValue;
	}

	public void mouseDragged(MouseEvent e)
	{
	}

	public void mouseMoved(MouseEvent e)
	{
		int mouseX = e.getX();
		int mouseY = e.getY();

		Double realX = getRealX(mouseX);
		Double realY = getRealY(mouseY);

		// The tooltip appears only inside the square and on or under the diagonal (x >= y), where
		// a Lorenz curve lies.
		if (realX >= new Double(0) && realX <= new Double(100) && realY >= (new Double(0))
				&& realY <= new Double(100) && realX >= realY)
		{
			// on est à un point pertinent selon la zone remplie
			this.setToolTipText("(" + DECIMAL_FORMAT.format(realX) + ", " + DECIMAL_FORMAT.format(realY) + ")");
		}
		else
		{
			this.setToolTipText(null);
		}
	}

	/**
	 * @return showGrid
	 */
	public boolean isGridMode()
	{
		return this.gridMode;
	}

	/**
	 * @param showGrid
	 *            showGrid à définir.
	 */
	public void setShowGrid(boolean showGrid)
	{
		// Takes effect at the next paint; no repaint is requested here.
		this.gridMode = showGrid;
	}

	/**
	 * @return xLegendLabel
	 */
	protected String getxLegendLabel()
	{
		return this.xLegendLabel;
	}

	/**
	 * @param xLegendLabel
	 *            xLegendLabel à définir.
	 */
	protected void setxLegendLabel(String xLegendLabel)
	{
		this.xLegendLabel = xLegendLabel;
	}

	/**
	 * @return yLegendLabel
	 */
	protected String getyLegendLabel()
	{
		return this.yLegendLabel;
	}

	/**
	 * @param yLegendLabel
	 *            yLegendLabel à définir.
	 */
	protected void setyLegendLabel(String yLegendLabel)
	{
		this.yLegendLabel = yLegendLabel;
	}
}
