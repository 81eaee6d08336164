package daldeto.hyperatlas.ui.components;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The {@link JPanel} every panel of this project extends.
 */
public class HCPanel extends JPanel
{
	/** Serial version UID. */
	private static final long serialVersionUID = 2462380185325930853L;

	/** Creates a panel with a flow layout. */
	public HCPanel()
	{
		super();
	}

	/**
	 * Creates a panel with the given layout.
	 * 
	 * @param layout
	 *            the layout manager of the panel.
	 */
	public HCPanel(LayoutManager layout)
	{
		super(layout);
	}
}
