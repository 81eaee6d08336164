package daldeto.hyperatlas;

import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.HASerialInputQueries;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IndexedEvent;
import daldeto.hyperatlas.event.MessageEvent;
import daldeto.hyperatlas.event.ZoomIndexedEvent;
import daldeto.hyperatlas.io.HCFileInput;
import daldeto.hyperatlas.io.InputQueries;
import daldeto.hyperatlas.io.ReportGenerator;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.misc.HCRatio;
import daldeto.hyperatlas.misc.MinMaxContainer;
import daldeto.hyperatlas.misc.Progression;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.SerialHypInfo;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.ui.components.DisplayOptionsDialog;
import daldeto.hyperatlas.ui.components.HCFileNameFilter;
import daldeto.hyperatlas.ui.components.HCURLDialog;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

/**
 * The viewer's controller: the Dispatcher hands it every global and indexed event before the
 * listeners. It also computes the class intervals of a classification.
 * The Dispatcher creates it, so its constructor must not ask for the Dispatcher.
 */
public class Logic {

	static Logger logger = HCLoggerFactory.getInstance().getLogger(Logic.class.getName());

	private static Logic instance = null;

	/** The user manual's page in a language: this path, the language's code, then ".html". */
	private static final String MANUAL_PATH = "/daldeto/hyperatlas/help/manual_";

	/** Where the current map writes its image on {@link GlobalEvent#GENERAL_EVENT__SAVE_MAP}. */
	private File mapFile = null;

	/** The highest zoom factor of a loaded map. */
	public static final int MAX_ZOOM_FACTOR = 8;

	/** A pan event moves the map by this part of what the map shows. */
	public static final double PAN_STEP = 0.25;

	private Logic() {
	}

	public static synchronized Logic getInstance() {
		if (instance == null) {
			instance = new Logic();
		}
		return instance;
	}

	/**
	 * Handles a global event before the listeners get it: the open dialogs (601, 801), the display
	 * options (901) and the exit confirmation (20100910); the data file of a workspace just read (12);
	 * the save chooser of the map (602), whose current map then writes its image (1269); the report,
	 * written to a folder it asks for (1268, 1271); the freeze, which has the current map put its
	 * image on a tab (20110222, 1274); the language (902, then 903) and the user manual (20100414).
	 * The admin program's events share some ids with the viewer's, so they
	 * are left to their listeners. The parameter panel puts the choice of a data event (101-104) in
	 * the Settings and the menu switches the pan (301) before they are dispatched; the map redraws
	 * on them.
	 */
	public void fireEvent(GlobalEvent event) {
		logger.debug("global event " + event.getId() + ": " + event);
		if (event instanceof HAGlobalEvent)
			return;
		switch (event.getId()) {
		case GlobalEvent.DISPLAY_EVENT_SHOW_OPEN_HYP_FILE_CHOOSER:
			showOpenDialog();
			break;
		case GlobalEvent.DISPLAY_EVENT__SHOW_URL_LOADER:
			showURLDialog();
			break;
		case GlobalEvent.DISPLAY_EVENT__SHOW_DISPLAY_OPT:
			DisplayOptionsDialog options = new DisplayOptionsDialog(getFrame());
			options.setLocationRelativeTo(getFrame());
			options.setVisible(true);
			break;
		case GlobalEvent.GENERAL_EVENT__OPEN_CONFIG_FILE:
			if (Settings.getInstance().getDataFileName() != null)
				openFile(new File(Settings.getInstance().getDataFileName()), false);
			break;
		case GlobalEvent.DISPLAY_EVENT__SHOW_SAVE_MAP_FILE_CHOOSER:
			showSaveMapDialog();
			break;
		case GlobalEvent.GENERAL_EVENT__GENERATE_REPORT:
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.GENERAL_EVENT__ASK_REPORT_LOCATION));
			break;
		case GlobalEvent.GENERAL_EVENT__ASK_REPORT_LOCATION:
			showReportDialog();
			break;
		case GlobalEvent.FREEZE:
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.GENERAL_EVENT__STORE_MAP));
			break;
		case GlobalEvent.DISPLAY_EVENT__SHOW_SELECT_LANG:
			showLanguageDialog();
			break;
		case GlobalEvent.OPEN_DALDETO_USER_MANUAL:
			showUserManual();
			break;
		case GlobalEvent.EXIT_CONFIRM:
			HCResourceBundle i18n = HCResourceBundle.getInstance();
			if (JOptionPane.showConfirmDialog(getFrame(), i18n.getString("message.exit.confirm"),
					i18n.getString("menu.file.exit"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				System.exit(0);
			break;
		}
	}

	/**
	 * Handles an indexed event before the listeners get it: the zoom (501, 502, 503) and pan events
	 * change the Settings, then the map is told to redraw (201).
	 */
	public void fireEvent(IndexedEvent event) {
		logger.debug("indexed event " + event.getId() + " on map " + event.getMapIndex() + ": " + event);
		Settings settings = Settings.getInstance();
		double zoom = settings.getZoomFactor();
		double step = PAN_STEP / getMagnification(zoom);
		switch (event.getId()) {
		case IndexedEvent.DISPLAY_EVENT__ZOOM_IN:
			zoom++;
			break;
		case IndexedEvent.DISPLAY_EVENT__ZOOM_OUT:
			zoom--;
			break;
		case ZoomIndexedEvent.DISPLAY_EVENT__ZOOM_SET:
			if (!(event instanceof ZoomIndexedEvent))
				return;
			zoom = ((ZoomIndexedEvent) event).getZoomValue();
			break;
		case IndexedEvent.PAN_LEFT:
			settings.setPan(settings.getPanX() - step, settings.getPanY());
			break;
		case IndexedEvent.PAN_RIGHT:
			settings.setPan(settings.getPanX() + step, settings.getPanY());
			break;
		case IndexedEvent.PAN_UP:
			settings.setPan(settings.getPanX(), settings.getPanY() + step);
			break;
		case IndexedEvent.PAN_DOWN:
			settings.setPan(settings.getPanX(), settings.getPanY() - step);
			break;
		default:
			return;
		}
		settings.setZoomFactor(Math.max(settings.getCurrentMinZoomFactor(),
				Math.min(settings.getCurrentMaxZoomFactor(), zoom)));
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__ZOOM));
	}

	/** Returns how many times a zoom factor enlarges the whole map: it doubles every two steps. */
	public static double getMagnification(double zoomFactor) {
		return Math.pow(2, zoomFactor / 2);
	}

	/** The window of the viewer, null when none is shown. */
	private static JFrame getFrame() {
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof JFrame && frame.isVisible())
				return (JFrame) frame;
		}
		return null;
	}

	/** Asks for a dataset file, then opens it. */
	private void showOpenDialog() {
		JFileChooser chooser = new JFileChooser(new File("."));
		chooser.setDialogTitle(HCResourceBundle.getInstance().getString("dialog.open.title"));
		chooser.setFileFilter(new HCFileNameFilter(HCResourceBundle.getInstance().getString("file.extension.hyp.desc"), "hyp"));
		if (chooser.showOpenDialog(getFrame()) == JFileChooser.APPROVE_OPTION)
			openFile(chooser.getSelectedFile(), true);
	}

	/** Returns the file the current map writes its image to on {@link GlobalEvent#GENERAL_EVENT__SAVE_MAP}. */
	public File getMapFile() {
		return mapFile;
	}

	/** Asks for a PNG file (".png" is added to a name without it), then has the current map write its image there. */
	private void showSaveMapDialog() {
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		JFileChooser chooser = new JFileChooser(new File("."));
		chooser.setDialogTitle(i18n.getString("dialog.save.map.title"));
		chooser.setFileFilter(new HCFileNameFilter(i18n.getString("file.extension.png.desc"), "png"));
		if (chooser.showSaveDialog(getFrame()) != JFileChooser.APPROVE_OPTION)
			return;
		File file = chooser.getSelectedFile();
		if (!file.getName().toLowerCase().endsWith(".png"))
			file = new File(file.getPath() + ".png");
		mapFile = file;
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.GENERAL_EVENT__SAVE_MAP));
	}

	/**
	 * Asks for a folder, then writes the report there: the current map writes its image to
	 * {@link ReportGenerator#IMAGE_FILE}, then the page {@link ReportGenerator#REPORT_FILE} shows it.
	 */
	private void showReportDialog() {
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		JFileChooser chooser = new JFileChooser(new File("."));
		chooser.setDialogTitle(i18n.getString("dialog.report.title"));
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showSaveDialog(getFrame()) != JFileChooser.APPROVE_OPTION)
			return;
		File folder = chooser.getSelectedFile();
		File report = new File(folder, ReportGenerator.REPORT_FILE);
		try {
			mapFile = new File(folder, ReportGenerator.IMAGE_FILE);
			mapFile.delete();
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.GENERAL_EVENT__SAVE_MAP));
			ReportGenerator.write(report, mapFile.isFile() ? mapFile.getName() : null);
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(MessageEvent.DISPLAY_EVENT__STATUS_BAR,
					i18n.format("message.report.written", new Object[] { report.getPath() })));
		} catch (Exception e) {
			logger.error("failed to write the report " + report, e);
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(MessageEvent.DISPLAY_EVENT__POPUP_WINDOW,
					i18n.format("message.report.failed", new Object[] { report.getPath() }), JOptionPane.ERROR_MESSAGE));
		}
	}

	/** Asks for one of the supported languages; the choice becomes the language of the texts (903). */
	private void showLanguageDialog() {
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		List<Locale> locales = Arrays.asList(i18n.getSupportedLocales());
		String[] names = new String[locales.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = locales.get(i).getDisplayLanguage(locales.get(i));
		Object choice = JOptionPane.showInputDialog(getFrame(), i18n.getString("dialog.lang.choose"),
				i18n.getString("menu.tools.lang"), JOptionPane.PLAIN_MESSAGE, null, names,
				names[Math.max(0, locales.indexOf(i18n.getCurrentLocale()))]);
		if (choice == null)
			return;
		i18n.setCurrentLocale(locales.get(Arrays.asList(names).indexOf(choice)));
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.LANG_CHANGED));
	}

	/** Shows the user manual of the resources, in the language of the texts, in a window. */
	private void showUserManual() {
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		String page = MANUAL_PATH + i18n.getCurrentLocale().getLanguage() + ".html";
		try {
			JEditorPane manual = new JEditorPane(Logic.class.getResource(page));
			manual.setEditable(false);
			JDialog window = new JDialog(getFrame(), i18n.getString("menu.help.help"));
			window.getContentPane().add(new JScrollPane(manual));
			window.setSize(600, 500);
			window.setLocationRelativeTo(getFrame());
			window.setVisible(true);
		} catch (IOException e) {
			logger.error("cannot show the user manual " + page, e);
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(MessageEvent.DISPLAY_EVENT__POPUP_WINDOW,
					i18n.getString("message.manual.failed"), JOptionPane.ERROR_MESSAGE));
		}
	}

	/** Asks for the URL of a dataset, copies it to a temporary file, then opens it. */
	private void showURLDialog() {
		HCURLDialog dialog = new HCURLDialog(getFrame());
		dialog.setLocationRelativeTo(getFrame());
		dialog.setVisible(true);
		String url = dialog.getURL();
		if (url == null)
			return;
		try {
			String name = new File(new URL(url).getPath()).getName();
			File file = new File(Files.createTempDirectory("hyp").toFile(), name.length() == 0 ? "data.hyp" : name);
			file.deleteOnExit();
			file.getParentFile().deleteOnExit();
			InputStream in = new URL(url).openStream();
			try {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} finally {
				in.close();
			}
			openFile(file, true);
		} catch (IOException e) {
			logger.warn("cannot read " + url, e);
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(MessageEvent.DISPLAY_EVENT__POPUP_WINDOW,
					HCResourceBundle.getInstance().format("message.open.failed", new Object[] { url, e.toString() }),
					JOptionPane.ERROR_MESSAGE));
		}
	}

	/**
	 * Opens a dataset file as the data source of the viewer: a .hyp written by the builder (the
	 * {@link DataSerialver} model), else a dataset of the older format. With defaults, the study area,
	 * zoning, numerator and denominator become the dataset's first ones (its default ratio when it
	 * has one) and the zoom and pan start again; without, those of the Settings are kept (as a
	 * workspace gives them). Then the map is loaded (1280). A file of neither format is refused: the
	 * error goes to a message box (501) and the current map stays.
	 * 
	 * @return true when the file was opened
	 */
	public boolean openFile(File file, boolean defaults) {
		InputQueries input;
		try {
			if (isBuilderDataset(file)) {
				DataSerialver.readDataFromSerialFile(file.getPath());
				input = new HASerialInputQueries(file.getName(), file.getCanonicalPath());
			} else {
				input = new HCFileInput(file, file.getName());
				// the model of a .hyp opened before is no longer the data source
				DataSerialver.reset();
			}
		} catch (Exception e) {
			logger.warn("cannot open " + file, e);
			String error = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(MessageEvent.DISPLAY_EVENT__POPUP_WINDOW,
					HCResourceBundle.getInstance().format("message.open.failed", new Object[] { file.getName(), error }),
					JOptionPane.ERROR_MESSAGE));
			return false;
		}
		Settings.getInstance().setDataFileName(file.getPath());
		showInput(input, file.getName(), defaults);
		return true;
	}

	/**
	 * Makes the input the data source of the viewer, with the defaults of
	 * {@link #openFile(File, boolean)} when asked, then loads the map (1280) and tells the name of
	 * the data source in the status line.
	 */
	public void showInput(InputQueries input, String name, boolean defaults) {
		Settings settings = Settings.getInstance();
		Settings.setInput(input);
		settings.setZoomRange(0, MAX_ZOOM_FACTOR);
		if (defaults) {
			try {
				setDefaults(input, settings);
			} catch (Exception e) {
				logger.warn("no default choice in " + name, e);
			}
			settings.setZoomFactor(0);
			settings.setPan(0, 0);
		}
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.GENERAL_EVENT__MAP_LOADED));
		Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DATA_EVENT__UPDATE_SCALE));
		Dispatcher.getInstance().dispatchEvent(new MessageEvent(MessageEvent.DISPLAY_EVENT__STATUS_BAR,
				HCResourceBundle.getInstance().format("message.map.loaded", new Object[] { name })));
	}

	/**
	 * Tells a .hyp of the builder, which starts with its dataset information, from the older format,
	 * which starts with its units.
	 */
	private static boolean isBuilderDataset(File file) throws IOException, ClassNotFoundException {
		FileInputStream fileIn = new FileInputStream(file);
		try {
			ObjectInputStream in = new ObjectInputStream(fileIn);
			in.setObjectInputFilter(DataSerialver.DATASET_CLASSES);
			Object first = in.readObject();
			return first == null || first instanceof SerialHypInfo;
		} finally {
			fileIn.close();
		}
	}

	/**
	 * The first study area, the elementary zoning, and the default ratio of the dataset, else its
	 * first pertinent ratio, else its first two stocks; the study area as reference area, the top
	 * zoning as reference zoning and the first neighbourhood of the study area and zoning. A project
	 * read from the database opens instead on the study area, zoning and references saved for it.
	 */
	private static void setDefaults(InputQueries input, Settings settings) throws Exception {
		boolean saved = input instanceof HASerialInputQueries;
		String[] areas = input.getAreaIDs();
		settings.setStudyAreaCode(saved && DataSerialver.defaultAreaCode != null ? DataSerialver.defaultAreaCode
				: areas.length > 0 ? areas[0] : null);
		settings.setZoningCode(saved && DataSerialver.defaultZoningCode != null ? DataSerialver.defaultZoningCode
				: input.getZoningMin());
		String[] stocks = input.getStockIDs();
		String numerator = stocks.length > 0 ? stocks[0] : null;
		String denominator = stocks.length > 1 ? stocks[1] : numerator;
		Vector<HCRatio> ratios = input.getPertinentRatios();
		if (saved && DataSerialver.defaultNumeratorCode != null
				&& DataSerialver.defaultDenominatorCode != null) {
			numerator = DataSerialver.defaultNumeratorCode;
			denominator = DataSerialver.defaultDenominatorCode;
		} else if (ratios != null && !ratios.isEmpty()) {
			numerator = ratios.get(0).getNumeratorID();
			denominator = ratios.get(0).getDenominatorID();
		}
		settings.setNumeratorCode(numerator);
		settings.setDenominatorCode(denominator);
		settings.setReferenceAreaCode(saved && DataSerialver.defaultReferenceAreaCode != null
				? DataSerialver.defaultReferenceAreaCode : settings.getStudyAreaCode());
		settings.setReferenceZoningCode(saved && DataSerialver.defaultReferenceZoningCode != null
				? DataSerialver.defaultReferenceZoningCode : input.getZoningMax());
		List<Neighbourhood> neighbourhoods = input.getNeighbourhoods(settings.getZoningCode(), settings.getStudyAreaCode());
		settings.setNeighbourhoodCode(neighbourhoods == null || neighbourhoods.isEmpty() ? null : neighbourhoods.get(0).get_code());
	}

	/**
	 * Returns the step between the bounds of two classes: their difference for an arithmetic
	 * progression, their ratio for a geometric one, which starts at
	 * {@link #getStartingMinimum(MinMaxContainer, Progression)}.
	 */
	public static double computeStep(MinMaxContainer minMax, Progression progression) {
		return computeStep(minMax.getMin(), minMax.getMax(), progression);
	}

	/**
	 * As {@link #computeStep(MinMaxContainer, Progression)}, over the range from min to max at the
	 * precision of the values, so a value on a bound is compared with that bound as it is.
	 */
	public static double computeStep(double min, double max, Progression progression) {
		int classesNb = progression.getClassesNb();
		if (progression.isArithmetic()) {
			return (max - min) / (double) classesNb;
		}
		return Math.pow(max / getStartingMinimum(min, max, progression), 1.0 / classesNb);
	}

	/**
	 * Returns the lower bound of the first class. It is the minimum, except for a geometric
	 * progression over a minimum of zero or less, which cannot start there: it then starts at
	 * max / 2^classes, so each class bound doubles the previous one.
	 */
	public static double getStartingMinimum(MinMaxContainer minMax, Progression progression) {
		return getStartingMinimum(minMax.getMin(), minMax.getMax(), progression);
	}

	/** As {@link #getStartingMinimum(MinMaxContainer, Progression)}, over the range from min to max. */
	public static double getStartingMinimum(double min, double max, Progression progression) {
		if (progression.isArithmetic() || min > 0) {
			return min;
		}
		return max / Math.pow(2, progression.getClassesNb());
	}
}
