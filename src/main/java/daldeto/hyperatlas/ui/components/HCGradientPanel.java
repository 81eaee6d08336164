package daldeto.hyperatlas.ui.components;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Paint;

/**
 * An {@link HCPanel} whose background fades from one colour to another.
 */
public class HCGradientPanel extends HCPanel
{
	/** Serial version UID. */
	private static final long serialVersionUID = -3181464618463389876L;

	/** Colour at the start of the gradient. */
	private Color startColor;

	/** Colour at the end of the gradient. */
	private Color endColor;

	/** 0 fades from left to right, any other value from top to bottom. */
	private int direction;

	/**
	 * Creates a gradient panel.
	 * 
	 * @param layout
	 *            the layout manager of the panel.
	 * @param startColor
	 *            colour at the left (or top) edge.
	 * @param endColor
	 *            colour at the right (or bottom) edge.
	 * @param fillStyle
	 *            fill style of the owner; the colours given already follow it.
	 * @param direction
	 *            0 fades from left to right, any other value from top to bottom.
	 */
	public HCGradientPanel(LayoutManager layout, Color startColor,
			Color endColor, int fillStyle, int direction)
	{
		super(layout);
		this.startColor = startColor;
		this.endColor = endColor;
		this.direction = direction;
	}

	/** Paints the gradient over the whole panel. */
	@Override
	protected void paintComponent(Graphics g)
	{
		if (!isOpaque())
		{
			super.paintComponent(g);
			return;
		}
		Graphics2D g2 = (Graphics2D) g;
		Paint storedPaint = g2.getPaint();
		if (direction == 0)
			g2.setPaint(new GradientPaint(0, 0, startColor, getWidth(), 0, endColor));
		else
			g2.setPaint(new GradientPaint(0, 0, startColor, 0, getHeight(), endColor));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setPaint(storedPaint);
	}
}
