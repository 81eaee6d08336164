package daldeto.hyperatlas.misc;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts the files having one of the given extensions (ignoring case), and the folders, so that
 * sub-folders can be walked.
 */
public class HAFilesNameFilter implements FilenameFilter {

	private String[] extensions;
	private String description;

	/**
	 * @param extensions the extensions accepted, without the dot (such as "xls")
	 * @param description the text describing the files accepted
	 */
	public HAFilesNameFilter(String[] extensions, String description) {
		this.extensions = extensions;
		this.description = description;
	}

	public boolean accept(File dir, String name) {
		if (new File(dir, name).isDirectory())
			return true;
		for (String ext : extensions)
			if (name.toLowerCase(Locale.ROOT).endsWith("." + ext.toLowerCase(Locale.ROOT)))
				return true;
		return false;
	}

	public String getDescription() {
		return description;
	}
}
