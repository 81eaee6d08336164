package org.selnelor.daldeto.stat.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.text.NumberFormat;

import javax.swing.JPanel;

import org.selnelor.daldeto.stat.BoxPlotValueBean;

/**
 * Draws a horizontal box plot: the whiskers from the minimum to the maximum, the box from the first
 * to the third quartile, the mediane across it, each value written under its mark.
 */
public class BoxPlotPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static final int MARGIN = 30;

	private static final Color BOX_COLOR = new Color(192, 192, 255);

	private BoxPlotValueBean values;

	public BoxPlotPanel()
	{
		setBackground(Color.WHITE);
	}

	/**
	 * @param values the values to draw, null for none
	 */
	public void setValues(BoxPlotValueBean values)
	{
		this.values = values;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (values == null || values.getMin().isNaN())
		{
			return;
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		float min = values.getMin(), max = values.getMax();
		double scale = (getWidth() - 2.0 * MARGIN) / (max > min ? max - min : 1);
		int middle = getHeight() / 2, half = Math.max(5, getHeight() / 6);
		float[] marks = { min, values.getQ1(), values.getMediane(), values.getQ3(), max };
		int[] xs = new int[marks.length];
		for (int i = 0; i < marks.length; i++)
		{
			xs[i] = MARGIN + (int) Math.round((marks[i] - min) * scale);
		}
		g2.setColor(BOX_COLOR);
		g2.fillRect(xs[1], middle - half, xs[3] - xs[1], 2 * half);
		g2.setColor(Color.BLACK);
		g2.drawRect(xs[1], middle - half, xs[3] - xs[1], 2 * half);
		g2.drawLine(xs[0], middle, xs[1], middle);
		g2.drawLine(xs[3], middle, xs[4], middle);
		g2.drawLine(xs[0], middle - half / 2, xs[0], middle + half / 2);
		g2.drawLine(xs[4], middle - half / 2, xs[4], middle + half / 2);
		g2.setColor(Color.RED);
		g2.drawLine(xs[2], middle - half, xs[2], middle + half);
		g2.setColor(Color.BLACK);
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(3);
		int line = g2.getFontMetrics().getHeight();
		for (int i = 0; i < marks.length; i++)
		{
			String text = format.format(marks[i]);
			// alternate above and below, so that close values do not overlap
			int y = i % 2 == 0 ? middle + half + line : middle - half - 4;
			g2.drawString(text, xs[i] - g2.getFontMetrics().stringWidth(text) / 2, y);
		}
	}
}
