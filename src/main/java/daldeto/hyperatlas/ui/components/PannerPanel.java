package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.control.PannerPanelControllerInterface;
import daldeto.hyperatlas.event.IndexedEvent;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Four arrows around an empty centre, each one panning the map in its direction.
 */
public class PannerPanel extends HCPanel
{
	/** Serial version UID. */
	private static final long serialVersionUID = 4398513961742683390L;

	/** Control the arrows call. */
	private PannerPanelControllerInterface controller;

	public PannerPanel(PannerPanelControllerInterface controller)
	{
		super(new GridLayout(3, 3));
		this.controller = controller;
		this.add(new JLabel());
		this.add(arrow(IndexedEvent.PAN_UP, "/icons/pan-up-16x16.png"));
		this.add(new JLabel());
		this.add(arrow(IndexedEvent.PAN_LEFT, "/icons/pan-left-16x16.png"));
		this.add(new JLabel());
		this.add(arrow(IndexedEvent.PAN_RIGHT, "/icons/pan-right-16x16.png"));
		this.add(new JLabel());
		this.add(arrow(IndexedEvent.PAN_DOWN, "/icons/pan-down-16x16.png"));
		this.add(new JLabel());
		this.setOpaque(false);
		this.setMaximumSize(getPreferredSize());
	}

	/** Builds the arrow button sending the given pan event. */
	private HCButton arrow(final int panEventId, String iconPath)
	{
		HCButton button = new HCButton(String.valueOf(panEventId), "", iconPath);
		button.setMargin(new Insets(2, 2, 2, 2));
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				controller.pan(panEventId);
			}
		});
		return button;
	}
}
