package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.control.ScaleController;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Shows the scale bar of the current map with its real distance above it.
 */
public class ScalePanel extends HCPanel
{
	/** Serial version UID. */
	private static final long serialVersionUID = -6208416094561367224L;

	/** Left margin of the bar, in pixels. */
	private static final int MARGIN = 8;

	/** Control computing the bar. */
	private ScaleController controller;

	public ScalePanel(ScaleController controller)
	{
		super();
		this.controller = controller;
		controller.setView(this);
		this.setOpaque(false);
		Dimension size = new Dimension(ScaleController.MAX_BAR_LENGTH + 2 * MARGIN, 34);
		this.setPreferredSize(size);
		this.setMaximumSize(size);
	}

	/** Draws the bar with a tick at each end, its label above it. */
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int length = controller.getBarLength();
		if (length <= 0 || controller.getLabel() == null)
			return;
		int y = getHeight() - 8;
		g.setColor(getForeground());
		g.drawString(controller.getLabel(), MARGIN, y - 8);
		g.drawLine(MARGIN, y, MARGIN + length, y);
		g.drawLine(MARGIN, y - 4, MARGIN, y + 2);
		g.drawLine(MARGIN + length, y - 4, MARGIN + length, y + 2);
	}
}
