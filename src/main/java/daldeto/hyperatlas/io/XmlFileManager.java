/*
 * Saves the viewer's Settings to an XML workspace file and restores them, reporting the outcome
 * through the Dispatcher. saveWorkspace and loadWorkspace handle the file chooser and the
 * messages, and delegate to writeWorkspace and readWorkspace, which map Settings getters and
 * setters onto a fixed tree: workspace holding datafile, parameters, references and display. Both
 * directions must use the same tag paths; zoning occurs under parameters and under references,
 * told apart only by its parent. The open-config event is dispatched only after every value has
 * been parsed and set.
 */
package daldeto.hyperatlas.io;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.MessageEvent;
import daldeto.hyperatlas.misc.HCLoggerFactory;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Saves the viewer's state (its workspace) to an XML file the user chooses, and loads it back:
 * the data file, the ratio's numerator and denominator, the study area, the zoning, the
 * references of the deviations, the number of classes, the progression and the zoom.
 */
public class XmlFileManager {

	/**
	 * Getting the logger through HCLoggerFactory configures log4j on its first use.
	 */
	static Logger logger = HCLoggerFactory.getInstance().getLogger(XmlFileManager.class.getName());

	/**
	 * Reading and writing share these tags, so renaming one makes workspace files saved earlier
	 * unreadable.
	 */
	private static final String TAG_WORKSPACE = "workspace";
	private static final String TAG_DATA_FILE = "datafile";
	private static final String TAG_PARAMETERS = "parameters";
	private static final String TAG_NUMERATOR = "numerator";
	private static final String TAG_DENOMINATOR = "denominator";
	private static final String TAG_STUDY_AREA = "studyarea";
	private static final String TAG_ZONING = "zoning";
	private static final String TAG_REFERENCES = "references";
	private static final String TAG_AREA = "area";
	private static final String TAG_NEIGHBOURHOOD = "neighbourhood";
	private static final String TAG_DISPLAY = "display";
	private static final String TAG_CLASSES = "classes";
	private static final String TAG_PROGRESSION = "progression";
	private static final String TAG_ZOOM = "zoom";
	/**
	 * The progression is stored as one of these two words; readWorkspace rejects any other text.
	 */
	private static final String ARITHMETIC = "arithmetic";
	private static final String GEOMETRIC = "geometric";
	/**
	 * Without the dot: it serves as the filter's extension and is appended as "." + EXTENSION.
	 */
	private static final String EXTENSION = "xml";

	/**
	 * Asks for a file, then writes the workspace there (".xml" is added to a name without it).
	 */
	public static void saveWorkspace(Component parent) {
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		JFileChooser chooser = getFileChooser();
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
			return;
		File file = chooser.getSelectedFile();
		// The check is case-sensitive: "plan" becomes "plan.xml", and "plan.XML" becomes
		// "plan.XML.xml".
		if (!file.getName().endsWith("." + EXTENSION))
			file = new File(file.getPath() + "." + EXTENSION);
		try {
			writeWorkspace(file);
			logger.info("workspace saved to " + file);
			// Success goes to the status bar; failure below opens an error popup.
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(MessageEvent.DISPLAY_EVENT__STATUS_BAR,
					i18n.format("message.workspace.saved", new Object[] { file.getPath() })));
		} catch (IOException e) {
			logger.error("failed to save the workspace to " + file, e);
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(MessageEvent.DISPLAY_EVENT__POPUP_WINDOW,
					i18n.getString("message.workspace.save.failed"), JOptionPane.ERROR_MESSAGE));
		}
	}

	/**
	 * Asks for a workspace file, puts its state in the {@link Settings}, then dispatches
	 * {@link GlobalEvent#GENERAL_EVENT__OPEN_CONFIG_FILE}. A file that cannot be read changes
	 * nothing.
	 */
	public static void loadWorkspace(Component parent) {
		// A new chooser is made on each call, so no folder is remembered between calls.
		JFileChooser chooser = getFileChooser();
		if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION)
			return;
		File file = chooser.getSelectedFile();
		// Every Exception is caught here, including a NumberFormatException or an unknown
		// progression, and readWorkspace sets nothing until all values have parsed, so a bad file
		// leaves Settings as they were.
		try {
			readWorkspace(file);
		} catch (Exception e) {
			logger.error("failed to open the workspace " + file, e);
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(MessageEvent.DISPLAY_EVENT__POPUP_WINDOW,
					HCResourceBundle.getInstance().format("message.workspace.open.failed", new Object[] { file.getPath() }),
					JOptionPane.ERROR_MESSAGE));
			// Returning here keeps the open-config event from being dispatched after a failed
			// read.
			return;
		}
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.GENERAL_EVENT__OPEN_CONFIG_FILE));
	}

	private static JFileChooser getFileChooser() {
		JFileChooser chooser = new JFileChooser();
		// HCFileFilter takes pairs of extension and description.
		chooser.setFileFilter(new HCFileFilter(new String[][] { { EXTENSION,
				HCResourceBundle.getInstance().getString("file.extension.xml.desc") } }));
		return chooser;
	}

	/**
	 * Writes the workspace held by the {@link Settings} to the file.
	 */
	static void writeWorkspace(File file) throws IOException {
		Settings settings = Settings.getInstance();
		Element root = new Element(TAG_WORKSPACE);
		// A null value is written as an empty element, which nullIfEmpty turns back into null on
		// reading: null → <datafile/> → "" → null.
		addElement(root, TAG_DATA_FILE, settings.getDataFileName());
		// Null text makes a pure container for the child elements added next.
		Element parameters = addElement(root, TAG_PARAMETERS, null);
		addElement(parameters, TAG_NUMERATOR, settings.getNumeratorCode());
		addElement(parameters, TAG_DENOMINATOR, settings.getDenominatorCode());
		addElement(parameters, TAG_STUDY_AREA, settings.getStudyAreaCode());
		addElement(parameters, TAG_ZONING, settings.getZoningCode());
		Element references = addElement(root, TAG_REFERENCES, null);
		addElement(references, TAG_AREA, settings.getReferenceAreaCode());
		addElement(references, TAG_ZONING, settings.getReferenceZoningCode());
		addElement(references, TAG_NEIGHBOURHOOD, settings.getNeighbourhoodCode());
		Element display = addElement(root, TAG_DISPLAY, null);
		addElement(display, TAG_CLASSES, String.valueOf(settings.getClassesNb()));
		addElement(display, TAG_PROGRESSION, settings.isArithmetic() ? ARITHMETIC : GEOMETRIC);
		// String.valueOf gives text that Double.parseDouble reads back, e.g. 1.5 → "1.5".
		addElement(display, TAG_ZOOM, String.valueOf(settings.getZoomFactor()));
		// The file is created or truncated only after the whole tree has been built.
		FileOutputStream out = new FileOutputStream(file);
		try {
			new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
		} finally {
			out.close();
		}
	}

	/** Adds a child holding the text (none for null) to the parent, and returns it. */
	private static Element addElement(Element parent, String tag, String text) {
		Element element = new Element(tag);
		if (text != null)
			element.setText(text);
		parent.addContent(element);
		return element;
	}

	/**
	 * Reads the workspace file and puts its state in the {@link Settings}. Nothing is set unless
	 * the whole file reads.
	 */
	static void readWorkspace(File file) throws Exception {
		XmlParser parser = new XmlParser(file.getAbsolutePath());
		// Every value is read into a local first, so any exception up to the progression check
		// leaves Settings untouched.
		String dataFile = parser.getValue(TAG_WORKSPACE, TAG_DATA_FILE);
		String numerator = parser.getValue(TAG_WORKSPACE, TAG_PARAMETERS, TAG_NUMERATOR);
		String denominator = parser.getValue(TAG_WORKSPACE, TAG_PARAMETERS, TAG_DENOMINATOR);
		String studyArea = parser.getValue(TAG_WORKSPACE, TAG_PARAMETERS, TAG_STUDY_AREA);
		String zoning = parser.getValue(TAG_WORKSPACE, TAG_PARAMETERS, TAG_ZONING);
		String referenceArea = parser.getValue(TAG_WORKSPACE, TAG_REFERENCES, TAG_AREA);
		String referenceZoning = parser.getValue(TAG_WORKSPACE, TAG_REFERENCES, TAG_ZONING);
		String neighbourhood = parser.getValue(TAG_WORKSPACE, TAG_REFERENCES, TAG_NEIGHBOURHOOD);
		// An empty or non-numeric element, e.g. "", throws NumberFormatException here.
		int classesNb = Integer.parseInt(parser.getValue(TAG_WORKSPACE, TAG_DISPLAY, TAG_CLASSES));
		String progression = parser.getValue(TAG_WORKSPACE, TAG_DISPLAY, TAG_PROGRESSION);
		double zoom = Double.parseDouble(parser.getValue(TAG_WORKSPACE, TAG_DISPLAY, TAG_ZOOM));
		// Checked before any setter runs, to keep the update all-or-nothing.
		if (!ARITHMETIC.equals(progression) && !GEOMETRIC.equals(progression))
			throw new Exception("unknown progression: " + progression);

		Settings settings = Settings.getInstance();
		settings.setDataFileName(nullIfEmpty(dataFile));
		settings.setNumeratorCode(nullIfEmpty(numerator));
		settings.setDenominatorCode(nullIfEmpty(denominator));
		settings.setStudyAreaCode(nullIfEmpty(studyArea));
		settings.setZoningCode(nullIfEmpty(zoning));
		settings.setReferenceAreaCode(nullIfEmpty(referenceArea));
		settings.setReferenceZoningCode(nullIfEmpty(referenceZoning));
		settings.setNeighbourhoodCode(nullIfEmpty(neighbourhood));
		settings.setClassesNb(classesNb);
		// Only "arithmetic" gives true; "geometric" gives false.
		settings.setArithmetic(ARITHMETIC.equals(progression));
		settings.setZoomFactor(zoom);
	}

	/** An empty element stands for a value that was not set. */
	private static String nullIfEmpty(String value) {
		// An empty string becomes null, e.g. <numerator/> read as "" gives null; any other text is
		// kept unchanged.
		return value.length() == 0 ? null : value;
	}
}
