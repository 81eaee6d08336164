package daldeto.hyperatlas.io;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * FileFilter accepting directories and files with the given extensions
 * 
 * 
 */
class HCFileFilter extends FileFilter 
{
	/**
	 * Constructor
	 * 
	 * @param aFilter
	 *            pairs of file extension and description
	 */
	public HCFileFilter(String[][] aFilter) 
	{
		// The array is kept as given. Every row needs at least two entries, the extension at [0]
		// and the description at [1], and a null array fails in both methods.
		mFilter = aFilter;
	}

	/**
	 * Return a description of the filter, built with the descriptions of the
	 * extensions
	 */
	@Override
	public String getDescription() 
	{
		// Each description is prefixed with ", ", then the first one is stripped: {"a","b"} gives
		// "a, b", and an empty filter gives "".
		String wDescription = "";
		for (int i = 0; i < mFilter.length; i++) 
		{
			wDescription += ", " + mFilter[i][1];
		}
		wDescription = wDescription.replaceFirst(", ", "");
		return wDescription;
	}

	/**
	 * Return true if the file is a directory or has one of the extensions
	 * given to the constructor
	 */
	@Override
	public boolean accept(File aFile) 
	{
		boolean wAccept = false;
		// Directories are always accepted so the chooser can still browse into them.
		if (!aFile.isDirectory()) 
		{
			for (int i = 0; i < mFilter.length; i++) 
			{
				// The leading "." stops "xml" from matching "fooxml". The match is case-sensitive,
				// so "A.XML" is rejected by "xml".
				if (aFile.getName().endsWith("." + mFilter[i][0])) 
				{
					wAccept = true;
					break;
				}
			}
		} 
		else 
		{
			wAccept = true;
		}
		return wAccept;
	}

	/**
	 * Pairs of file extension and description
	 */
	private String[][] mFilter = null;
}
