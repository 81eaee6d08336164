package daldeto.hyperatlas.misc;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;

import javax.swing.UIManager;

/**
 * Colour helpers of the user interface.
 */
public class Colors {

	/**
	 * Blends a colour toward another one.
	 *
	 * @param base the colour to start from
	 * @param other the colour to move toward
	 * @param amount how far to move, in percent: 0 gives base, 100 gives other
	 */
	public static Color calculateColor(Color base, Color other, int amount) {
		return new Color(
				base.getRed() + (other.getRed() - base.getRed()) * amount / 100,
				base.getGreen() + (other.getGreen() - base.getGreen()) * amount / 100,
				base.getBlue() + (other.getBlue() - base.getBlue()) * amount / 100);
	}

	/**
	 * Returns the background of a bar of the given width: the control colour fading from left to
	 * right toward its shadow.
	 */
	public static Paint getBackgroundGradient(int width) {
		Color control = UIManager.getColor("control");
		return new GradientPaint(0, 0, control, width, 0,
				calculateColor(control, UIManager.getColor("controlShadow"), 30));
	}
}
