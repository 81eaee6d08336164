package daldeto.hyperatlas.ui.components;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter accepting the folders and the files having one extension (ignoring case).
 */
public class HCFileNameFilter extends FileFilter
{
	/** Text shown in the file chooser. */
	private String description;

	/** Extension accepted, without the dot. */
	private String extension;

	/**
	 * @param description
	 *            the text describing the files accepted.
	 * @param extension
	 *            the extension accepted, without the dot (such as "hyp").
	 */
	public HCFileNameFilter(String description, String extension)
	{
		this.description = description;
		this.extension = extension;
	}

	@Override
	public boolean accept(File file)
	{
		return file.isDirectory()
				|| file.getName().toLowerCase(Locale.ROOT).endsWith("." + extension.toLowerCase(Locale.ROOT));
	}

	@Override
	public String getDescription()
	{
		return description;
	}
}
