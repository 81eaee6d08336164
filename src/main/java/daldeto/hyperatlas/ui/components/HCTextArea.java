package daldeto.hyperatlas.ui.components;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.text.Document;

/**
 * A {@link JTextArea} tailored for this project.
 * 
 * @see JTextArea
 */
public class HCTextArea extends JTextArea
{
	/** Serial version UID. */
	private static final long serialVersionUID = -4649013385367483513L;

	/**
	 * Constructs a <code>HCTextArea</code>.
	 * 
	 * @see #HCTextArea(int, int)
	 * @see #HCTextArea(String)
	 * @see #HCTextArea(String, int, int)
	 * @see #HCTextArea(Document)
	 * @see #HCTextArea(Document, String, int, int)
	 */
	public HCTextArea()
	{
		// All six constructors apply the same styling. A change to one belongs in all of them.
		super();
		// Not opaque, so the parent's background shows through behind the text.
		this.setOpaque(false);
		this.setFont(new Font("Dialog", Font.PLAIN, 11));
		// A fixed preferred size takes precedence over the size computed from rows and columns, so
		// every layout sees 180x65.
		this.setPreferredSize(new Dimension(180, 65));
		// Word wrap breaks long lines at word boundaries instead of mid-word, within the 180-pixel
		// width.
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
		this.setMargin(new Insets(0, 0, 0, 0));
	}

	/**
	 * Constructs a <code>HCTextArea</code>.
	 * 
	 * @see #HCTextArea(String)
	 * @see #HCTextArea(String, int, int)
	 * @see #HCTextArea(Document)
	 * @see #HCTextArea(Document, String, int, int)
	 */
	public HCTextArea(int rows, int columns)
	{
		// Rows and columns still reach the superclass, but the preferred size set below replaces
		// the size they would give.
		super(rows, columns);
		this.setOpaque(false);
		this.setFont(new Font("Dialog", Font.PLAIN, 11));
		this.setPreferredSize(new Dimension(180, 65));
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
		this.setMargin(new Insets(0, 0, 0, 0));
	}

	/**
	 * Constructs a <code>HCTextArea</code>.
	 * 
	 * @see #HCTextArea(int, int)
	 * @see #HCTextArea(String, int, int)
	 * @see #HCTextArea(Document)
	 * @see #HCTextArea(Document, String, int, int)
	 */
	public HCTextArea(String text)
	{
		super(text);
		this.setOpaque(false);
		this.setFont(new Font("Dialog", Font.PLAIN, 11));
		this.setPreferredSize(new Dimension(180, 65));
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
		this.setMargin(new Insets(0, 0, 0, 0));
	}

	/**
	 * Constructs a HCTextArea.
	 * 
	 * @see #HCTextArea(int, int)
	 * @see #HCTextArea(String)
	 * @see #HCTextArea(Document)
	 * @see #HCTextArea(Document, String, int, int)
	 */
	public HCTextArea(String text, int rows, int columns)
	{
		super(text, rows, columns);
		this.setOpaque(false);
		this.setFont(new Font("Dialog", Font.PLAIN, 11));
		this.setPreferredSize(new Dimension(180, 65));
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
		this.setMargin(new Insets(0, 0, 0, 0));
	}

	/**
	 * Constructs a <code>HCTextArea</code>.
	 * 
	 * @see #HCTextArea(int, int)
	 * @see #HCTextArea(String)
	 * @see #HCTextArea(String, int, int)
	 * @see #HCTextArea(Document, String, int, int)
	 */
	public HCTextArea(Document doc)
	{
		// The given Document is used as the model, so text already in it is shown unchanged.
		super(doc);
		this.setOpaque(false);
		this.setFont(new Font("Dialog", Font.PLAIN, 11));
		this.setPreferredSize(new Dimension(180, 65));
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
		this.setMargin(new Insets(0, 0, 0, 0));
	}

	/**
	 * Constructs a <code>HCTextArea</code>.
	 * 
	 * @see #HCTextArea(int, int)
	 * @see #HCTextArea(String)
	 * @see #HCTextArea(String, int, int)
	 * @see #HCTextArea(Document)
	 */
	public HCTextArea(Document doc, String text, int rows, int columns)
	{
		super(doc, text, rows, columns);
		this.setOpaque(false);
		this.setFont(new Font("Dialog", Font.PLAIN, 11));
		this.setPreferredSize(new Dimension(180, 65));
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
		this.setMargin(new Insets(0, 0, 0, 0));
	}
}
