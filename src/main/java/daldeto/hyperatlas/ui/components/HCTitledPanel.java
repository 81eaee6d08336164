package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.misc.Colors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.RepaintManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

/**
 * An {@link daldeto.hyperatlas.ui.components.HCPanel} tailored for this
 * project featuring a title label, an icon, and an optional header button.
 */
public class HCTitledPanel extends HCPanel
{
	/** Serial version UID. */
	private static final long serialVersionUID = -4993660894704611567L;

	/** Smooth border style. */
	public static final int SMOOTH_BORDER = 3;

	/** Strong border style. */
	public static final int STRONG_BORDER = 2;

	/** No border style. */
	public static final int NO_BORDER = 0;

	/** Does this panel has been minimized ? */
	private boolean minimized = false;

	/** Fill style for the gradient. */
	private int fillStyle;

	/** Title label. */
	private JLabel titleLabel;

	/** Gradient panel. */
	private HCGradientPanel gradientPanel;

	/** Frame button. */
	private JButton button;

	/** Header panel. */
	private HCPanel headerPanel;

	/** Border style. */
	private int borderStyle;

	/**
	 * Constructs a new <code>HCTitledPanel</code> with the specified
	 * title, no icon, and the specified content.
	 * 
	 * @param title
	 *            string for the title, or <code>null</code>.
	 * @param content
	 *            component to be the content pane, or <code>null</code>.
	 * @param borderStyle
	 *            border style.
	 * @param fillStyle
	 *            fill style.
	 * 
	 * @see #HCTitledPanel(Icon, String, JComponent, int, int)
	 * @see #HCTitledPanel(Icon, String, JComponent, int, int, JButton)
	 */
	public HCTitledPanel(String title, JComponent content, int borderStyle, int fillStyle)
	{
		this((Icon) null, title, content, borderStyle, fillStyle);
	}

	/**
	 * Creates a new empty <code>HCTitledPanel</code> with the specified title.
	 * The panel will have a <code>BorderLayout</code> manager.
	 * 
	 * @param title
	 *            optional title for the panel.
	 * @param borderStyle
	 *            border style.
	 * @param fillStyle
	 *            fill style.
	 * 
	 * @see #HCTitledPanel(Icon, String, JComponent, int, int)
	 * @see #HCTitledPanel(Icon, String, JComponent, int, int, JButton)
	 */
	public HCTitledPanel(String title, int borderStyle, int fillStyle)
	{
		this((Icon) null, title, null, borderStyle, fillStyle);
	}

	/**
	 * Creates a new <code>HCTitledPanel</code> with the specified title,
	 * content and icon.
	 * 
	 * @param icon
	 *            icon used in the header, or <code>null</code>.
	 * @param title
	 *            string for the title, or <code>null</code>.
	 * @param content
	 *            component in the framed panel.
	 * @param borderStyle
	 *            border style.
	 * @param fillStyle
	 *            fill style.
	 * 
	 * @see #HCTitledPanel(String, JComponent, int, int)
	 * @see #HCTitledPanel(Icon, String, JComponent, int, int, JButton)
	 */
	public HCTitledPanel(Icon icon, String title, JComponent content,
			int borderStyle, int fillStyle)
	{
		this(icon, title, content, borderStyle, fillStyle, null);
	}

	/**
	 * Creates a new <code>HCTitledPanel</code> with the specified title
	 * and with a button frame.
	 * 
	 * @param icon
	 *            icon used in the header, or <code>null</code>.
	 * @param title
	 *            string for the title, or <code>null</code>.
	 * @param content
	 *            component internal to the framed panel.
	 * @param borderStyle
	 *            border style.
	 * @param fillStyle
	 *            fill style.
	 * @param button
	 *            action button used in the header, or <code>null</code>.
	 * 
	 * @see #HCTitledPanel(String, JComponent, int, int)
	 * @see #HCTitledPanel(Icon, String, JComponent, int, int)
	 * @see #getContent()
	 * @see #setContent(Component)
	 */
	public HCTitledPanel(Icon icon, String title, JComponent content,
			int borderStyle, int fillStyle, JButton button)
	{
		// The header goes to NORTH and the content to CENTER. The header is added first, so it is
		// child 0 and the content is child 1.
		super(new BorderLayout());
		this.setDoubleBuffered(true);

		// Save style
		this.fillStyle = fillStyle;
		// The border style is stored before buildHeader runs, because the header's own border
		// depends on it.
		this.borderStyle = borderStyle;

		// Build panel header if title or frame button were set
		if (title != null || button != null)
		{
			// Build title label
			titleLabel = new JLabel(title, icon, JLabel.LEADING);
			titleLabel.setOpaque(false);

			// Build frame button if set
			this.button = button;
			if (button != null)
			{
				this.button.setBorder(BorderFactory.createEmptyBorder(2, 2, 2,
						2));
			}

			// The header must be added before setContent. getContent and hasContent expect the
			// header, when there is one, to be child 0.
			HCPanel top = buildHeader();
			this.add(top, BorderLayout.NORTH);
		}

		// Build panel content if set
		if (content != null)
		{
			setContent(content);
		}

		// Configure panel style
		Border border;
		// Any value other than STRONG_BORDER or SMOOTH_BORDER, NO_BORDER included, gives an empty
		// border. The two outlined styles differ only in the shadow colour of the line.
		switch (borderStyle)
		{
		case STRONG_BORDER:
			border = BorderFactory.createCompoundBorder(BorderFactory
					.createMatteBorder(0, 0, 1, 1, UIManager
							.getColor("controlHighlight")), new LineBorder(
					UIManager.getColor("controlDkShadow")));
			break;
		case SMOOTH_BORDER:
			border = BorderFactory.createCompoundBorder(BorderFactory
					.createMatteBorder(0, 0, 1, 1, UIManager
							.getColor("controlHighlight")), new LineBorder(
					UIManager.getColor("controlShadow")));
			break;
		default:
			border = new EmptyBorder(0, 0, 0, 0);
		}
		this.setBorder(border);

		// Update header
		updateHeader();
	}

	/**
	 * Returns the icon associated with this <code>HCTitledPanel</code>. This
	 * is the icon the receiver has been instantiated with or an icon set with
	 * <code>setFrameIcon()</code> later.
	 * 
	 * @return The header icon.
	 */
	public Icon getFrameIcon()
	{
		return (titleLabel != null ? titleLabel.getIcon() : null);
	}

	/**
	 * Assigns a new frame icon to the receiver.
	 * 
	 * @param newIcon
	 *            The new frame icon to set.
	 */
	public void setFrameIcon(Icon newIcon)
	{
		// The old icon is captured before the change so that property listeners receive both
		// values.
		Icon oldIcon = getFrameIcon();

		if (titleLabel != null)
			titleLabel.setIcon(newIcon);

		firePropertyChange("frameIcon", oldIcon, newIcon);
	}

	/**
	 * Gets the title of this <code>HCTitledPanel</code>.
	 * 
	 * @return The title.
	 */
	public String getTitle()
	{
		return (titleLabel != null ? titleLabel.getText() : null);
	}

	/**
	 * Assigns a new title to this <code>HCTitledPanel</code>.
	 * 
	 * @param newText
	 *            The new title.
	 */
	public void setTitle(String newText)
	{
		String oldText = getTitle();

		if (titleLabel != null)
			titleLabel.setText(newText);

		firePropertyChange("title", oldText, newText);
	}

	/**
	 * Returns the <code>Component</code> that is the framed panel content.
	 * 
	 * @return The content <code>Component</code>.
	 * 
	 * @see #setContent(Component)
	 */
	public Component getContent()
	{
		// The content follows the header when there is one.
		return (hasContent() ? getComponent(headerPanel != null ? 1 : 0) : null);
	}

	/**
	 * Sets the <code>Component</code> that will be the framed panel content pane
	 * of the receiver. Uses <code>BorderLayout.CENTER</code>.
	 * 
	 * @param newContent
	 *            The new content <code>Component</code>.
	 * 
	 * @see #getContent()
	 */
	public void setContent(Component newContent)
	{
		// The old content is read before removal so the property event can report it.
		Component oldContent = getContent();

		if (hasContent())
		{
			this.remove(oldContent);
		}

		// BorderLayout keeps a single CENTER child, so the new component takes the place the
		// removed one held.
		this.add(newContent, BorderLayout.CENTER);

		firePropertyChange("content", oldContent, newContent);
	}

	/**
	 * Build the panel header.
	 * 
	 * @return a <code>HCPanel</code>.
	 */
	private HCPanel buildHeader()
	{
		Color c1;
		Color c2;
		// Color-tune according to selected color
		switch (fillStyle)
		{
		// fillStyle 1 paints flat. fillStyle 2 blends control with controlShadow at 0 and at 20.
		// Any other value falls back to flat control.
		case 1:
			// No gradient, simply fill with selected color
			c1 = UIManager.getColor("control");
			c2 = UIManager.getColor("control");
			break;
		case 2:
			Color selectedColor = UIManager.getColor("control");
			// Create gradient background
			Color borderColor = UIManager.getColor("controlShadow");
			c1 = Colors.calculateColor(selectedColor, borderColor, 0);
			c2 = Colors.calculateColor(selectedColor, borderColor, 20);
			break;
		default:
			c1 = UIManager.getColor("control");
			c2 = UIManager.getColor("control");
		}

		// Build the gradient part of the header
		gradientPanel = new HCGradientPanel(new BorderLayout(), c2, c1,
				fillStyle, 0);

		// Add title label and button to panel
		if (titleLabel != null)
		{
			// Label on the left and button on the right of the gradient strip. Either may be
			// absent.
			gradientPanel.add(titleLabel, BorderLayout.WEST);
		}
		if (button != null)
		{
			gradientPanel.add(button, BorderLayout.EAST);
		}

		// wider left padding when no icon is used
		if (titleLabel.getIcon() == null)
			gradientPanel.setBorder(BorderFactory.createEmptyBorder(2, 12, 2,
					4));
		else
			gradientPanel.setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 4));
		headerPanel = new HCPanel(new BorderLayout());
		headerPanel.add(gradientPanel, BorderLayout.CENTER);
		
		// Field initialisers run before the constructor body, so RAISED_BORDER is already set when
		// this runs. NO_BORDER panels get only a one-pixel bottom separator.
		if(this.borderStyle == NO_BORDER)
			headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager
				.getColor("controlShadow")));	
		else
			headerPanel.setBorder(RAISED_BORDER);
		// The header stays non-opaque so only the gradient panel paints its background.
		headerPanel.setOpaque(false);
		return headerPanel;
	}

	/** Raised border. */
	private final Border RAISED_BORDER = new CompoundBorder(new MatteBorder(0,
			0, 1, 0, UIManager.getColor("controlShadow")), new MatteBorder(1, 1,
			0, 0, UIManager.getColor("controlHighlight")));

	/** Raised border when panel is minimized. */
	private final Border RAISED_BORDER_MINIMIZED = new MatteBorder(1, 1, 0, 0,
			UIManager.getColor("controlHighlight"));

	/** Saved component. */
	private JComponent savedContent;

	/** Updates the header. */
	private void updateHeader()
	{
		// updateUI may run before the header has been built, so a missing header is skipped.
		if (headerPanel != null)
			headerPanel.repaint();
	}

	/**
	 * Updates the UI for this <code>HCTitledPanel</code>.
	 */
	public void updateUI()
	{
		super.updateUI();

		// updateUI may be invoked during superclass construction, when the label is still null.
		if (titleLabel != null)
		{
			updateHeader();
		}
	}

	/**
	 * Returns <code>TRUE</code> if the receiver has a content. An easy way to
	 * check if the content is set or not.
	 * 
	 * @return Whether the receiver has a content or not.
	 */
	private boolean hasContent()
	{
		// Any child besides the header is the content.
		return (getComponentCount() > (headerPanel != null ? 1 : 0));
	}

	/**
	 * Returns the foreground color for the title label. Always
	 * <code>null</code> here; subclasses may override this method.
	 * 
	 * @return Color.
	 */
	protected Color getTextForeground()
	{
		return null;
	}

	/**
	 * Returns the background color of the header, taken from the property
	 * <code>SimpleInternalFrame.activeTitleBackground</code> or else
	 * <code>InternalFrame.activeTitleBackground</code>.
	 * 
	 * @return Color.
	 */
	protected Color getHeaderBackground()
	{
		Color c = UIManager
				.getColor("SimpleInternalFrame.activeTitleBackground");
		if (c != null)
			return c;

		return c != null ? c
				: (UIManager.getColor("InternalFrame.activeTitleBackground"));
	}

	/** Returns whether the panel is minimized. */
	public boolean isMinimized()
	{
		return minimized;
	}

	/** Minimize/hide the panel content. */
	public void minimize()
	{
		// Repeated calls do nothing, so savedContent is never overwritten by the placeholder.
		if (minimized)
			return;

		// Remove and save content
		savedContent = (JComponent) this.getContent();
		// The content is swapped for an empty zero-gap panel so the header stays in place. The
		// cast above requires the content to be a JComponent.
		HCPanel emptyPanel = new HCPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		this.setContent(emptyPanel);

		// Adapt the header border
		if (titleLabel != null)
		{
			if(this.borderStyle == NO_BORDER)
			{
				// A zero-width matte removes the separator line while the panel is collapsed.
				headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0,
						0, 0, UIManager.getColor("controlShadow")));
			}
			else
				headerPanel.setBorder(RAISED_BORDER_MINIMIZED);
		}

		// The flag is set only after the swap, so restore acts only on a real minimised state.
		minimized = true;
	}

	/** Restore the panel content. */
	public void restore()
	{
		if (!minimized)
			return;

		// Restore content
		if (savedContent != null)
			this.setContent(savedContent);
		else
			this.remove(getContent());

		// Restore the header border
		if (titleLabel != null)
		{
			if(this.borderStyle == NO_BORDER)
				headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1,
						0, UIManager.getColor("controlShadow")));
			else
				headerPanel.setBorder(RAISED_BORDER);
		}

		// This queues the restored content for revalidation, so its layout is recomputed after
		// being re-added.
		if (savedContent != null)
			RepaintManager.currentManager(this).addInvalidComponent(savedContent);

		minimized = false;
	}
}
