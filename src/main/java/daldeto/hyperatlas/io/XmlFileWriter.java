/*
 * Writes indented markup (tags, meta tags, images) line by line to a file through FileWriter. Each
 * output method first calls align, which writes one tab per indent level, then writes one line
 * ending in a newline. addStartTag raises the level after its line and addEndTag lowers it before
 * its line, so paired calls nest evenly; indent and unindent change the level directly. The typed
 * addTag overloads turn their content into text with String.valueOf and pass it to the String
 * versions.
 */
package daldeto.hyperatlas.io;

import daldeto.hyperatlas.config.HCResourceBundle;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class XmlFileWriter extends FileWriter{

	public XmlFileWriter(File file) throws IOException {
		super(file);
	}
	public void addTag(String tagName, boolean tagContent)
			throws IOException {
		addTag(tagName, String.valueOf(tagContent));
	}
	public void addTag(String tagName, double tagContent)
			throws IOException {
		addTag(tagName, String.valueOf(tagContent));
	}
	public void addTag(String tagName, float tagContent)
			throws IOException {
		addTag(tagName, String.valueOf(tagContent));
	}
	public void addTag(String tagName, String tagAttributes, float tagContent)
			throws IOException {
		addTag(tagName, tagAttributes, String.valueOf(tagContent));
	}
	public void addTag(String tagName, int tagContent)
			throws IOException {
		addTag(tagName, String.valueOf(tagContent));
	}
	public void addTag(String tagName, String tagAttributes, int tagContent)
			throws IOException {
		addTag(tagName, tagAttributes, String.valueOf(tagContent));
	}
	
	/**
	 * Tag name and content are written exactly as given, with the open and close tags on one line.
	 */
	public void addTag(String tagName, String tagContent)
			throws IOException {
		align();
		write("<" + tagName + ">" + tagContent
				+ "</" + tagName + ">\n");
	}
	
	public void addTag(String tagName, String tagAttributes, String tagContent)
			throws IOException {
		align();
		StringBuffer buf = new StringBuffer("<");
		buf.append(tagName);
		buf.append(" ");
		buf.append(tagAttributes);
		buf.append(">");
		buf.append(tagContent);
		buf.append("</");
		buf.append(tagName);
		buf.append(">\n");
		write(buf.toString());
	}
	
	public void addEncodingMetaTag(String encoding) throws IOException {
		align();
		StringBuffer buf = new StringBuffer("<meta http-equiv=\"content-type\" content=\"text/html; charset=");
		buf.append(encoding);
		buf.append("\" />\n");
		write(buf.toString());
	}
	
	public void addImage(String src) throws IOException {
		addImage(src, null, null);
	}
	
	public void addImage(String src, String altKey ) throws IOException {
		addImage(src, altKey, null);
	}
	
	/**
	 * A null src gives an italic localized note instead of an img element. Otherwise a null alt or
	 * title falls back to localized text followed by src, and a given alt is followed by a
	 * localized suffix. Every case ends with a line break tag.
	 */
	public void addImage(String src, String alt, String title ) throws IOException {
		align();
		StringBuffer buf = new StringBuffer();
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		if(src == null) {
			buf.append("<i>");
			buf.append(i18n.getString("report.image.null"));
			buf.append("</i>");
		}else {
			buf.append("<img src=\"");
			buf.append(src);
			
			buf.append("\" alt=\"");
			if(alt == null) {
				buf.append(i18n.getString("report.image.alt.null"));
				buf.append(src);
			}else {
				buf.append(alt);
				buf.append(i18n.getString("report.image.alt_not.visible"));
			}
			buf.append("\" title=\"");
			if(title == null) {
				buf.append(i18n.getString("report.image.title.null"));
				buf.append(src);
			}else {
				buf.append(title);
			}
			
			buf.append("\">");
		}
		buf.append("<br/>\n");
		write(buf.toString());
	}


	public void addStartTag(String tag)
			throws IOException {
		align();
		write("<" + tag + ">\n");
		indent();
	}
	
	public void addStartTag(String tag, String params)
			throws IOException {
		align();
		write("<" + tag + " " + params + ">\n");
		indent();
	}
	
	private void align() throws IOException {
		for(int i=0; i<indent; i++)
			write(TAB);
	}
	
	public void addMetaTag(String key, String value)
			throws IOException {
		align();
		write("<meta name=\"" + key + "\" content=\"" + value + "\" />\n");
	}
	
	/**
	 * Unindenting before align puts the end tag at the same level as its start tag.
	 */
	public void addEndTag(String tag)
			throws IOException {
		unindent();
		align();
		write("</" + tag + ">\n");
	}
	
	public void indent() {
		indent++;
	}
	
	public void unindent() {
		indent--;
	}
	
	/**
	 * Starts at 1, so for example addStartTag("body") first writes "\t<body>" and leaves the level
	 * at 2.
	 */
	private int indent = 1;
	private final String TAB = "\t";

}
