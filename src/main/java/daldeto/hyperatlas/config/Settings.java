package daldeto.hyperatlas.config;

import daldeto.hyperatlas.io.InputQueries;
import daldeto.hyperatlas.ui.UIMapLayerInterface;

import java.awt.Font;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The singleton holding the application's state: the loaded data source and its file name, the
 * study area, the project, the zoom and the display switches of the viewer.
 */
public class Settings {

	/** The font of the menus. */
	public static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

	private static Settings instance = null;

	/** The loaded data source, null while none is loaded. */
	private static InputQueries input = null;

	private String dataFileName = null;
	private String studyAreaCode = null;
	private String numeratorCode = null;
	private String denominatorCode = null;
	private String zoningCode = null;
	private String referenceAreaCode = null;
	private String referenceZoningCode = null;
	private String neighbourhoodCode = null;
	private int classesNb = 4;
	private boolean arithmetic = true;
	private String projectID = null;
	private int currentMapIndex = 0;
	private int currentMinZoomFactor = 0;
	private int currentMaxZoomFactor = 0;
	private double zoomFactor = 0;
	private double mapScale = 0;
	private Set<Integer> hiddenLayers = new HashSet<Integer>();
	private boolean bubbleCancelled = false;
	private boolean inAppletMode = false;
	private boolean securityRestricted = false;
	private boolean histogramEnabled = false;
	private boolean panEnabled = false;
	private double panX = 0;
	private double panY = 0;
	private boolean parameterPanelDisplayed = true;
	private boolean mapPanelExpanded = false;
	private boolean statsExpertMode = false;
	private boolean informationDisplayed = false;

	protected Settings() {
	}

	public static synchronized Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
		}
		return instance;
	}

	/** Returns the loaded data source, or null while none is loaded. */
	public static InputQueries getInput() {
		return input;
	}

	public static void setInput(InputQueries newInput) {
		input = newInput;
	}

	public String getApplicationName() {
		return "DaldeTo";
	}

	public String getCopyright() {
		return "Copyright (c) the DaldeTo authors";
	}

	public String getDataFileName() {
		return dataFileName;
	}

	public void setDataFileName(String dataFileName) {
		this.dataFileName = dataFileName;
	}

	/** Returns the code of the study area the map shows. */
	public String getStudyAreaCode() {
		return studyAreaCode;
	}

	public void setStudyAreaCode(String studyAreaCode) {
		this.studyAreaCode = studyAreaCode;
	}

	/** Returns the code of the stock of the ratio's numerator. */
	public String getNumeratorCode() {
		return numeratorCode;
	}

	public void setNumeratorCode(String numeratorCode) {
		this.numeratorCode = numeratorCode;
	}

	/** Returns the code of the stock of the ratio's denominator. */
	public String getDenominatorCode() {
		return denominatorCode;
	}

	public void setDenominatorCode(String denominatorCode) {
		this.denominatorCode = denominatorCode;
	}

	/** Returns the code of the elementary zoning, whose units the map shows. */
	public String getZoningCode() {
		return zoningCode;
	}

	public void setZoningCode(String zoningCode) {
		this.zoningCode = zoningCode;
	}

	/** Returns the code of the reference area of the global deviation. */
	public String getReferenceAreaCode() {
		return referenceAreaCode;
	}

	public void setReferenceAreaCode(String referenceAreaCode) {
		this.referenceAreaCode = referenceAreaCode;
	}

	/** Returns the code of the reference zoning of the medium deviation. */
	public String getReferenceZoningCode() {
		return referenceZoningCode;
	}

	public void setReferenceZoningCode(String referenceZoningCode) {
		this.referenceZoningCode = referenceZoningCode;
	}

	/** Returns the code of the neighbourhood of the local deviation. */
	public String getNeighbourhoodCode() {
		return neighbourhoodCode;
	}

	public void setNeighbourhoodCode(String neighbourhoodCode) {
		this.neighbourhoodCode = neighbourhoodCode;
	}

	/** Returns the number of classes of the maps. */
	public int getClassesNb() {
		return classesNb;
	}

	public void setClassesNb(int classesNb) {
		this.classesNb = classesNb;
	}

	/** Tells if the class bounds follow an arithmetic progression, else a geometric one. */
	public boolean isArithmetic() {
		return arithmetic;
	}

	public void setArithmetic(boolean arithmetic) {
		this.arithmetic = arithmetic;
	}

	/** Returns the code of the project loaded from the database. */
	public String getProjectID() {
		return projectID;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	/** Returns the index of the map shown in the selected tab. */
	public int getCurrentMapIndex() {
		return currentMapIndex;
	}

	public void setCurrentMapIndex(int currentMapIndex) {
		this.currentMapIndex = currentMapIndex;
	}

	public int getCurrentMinZoomFactor() {
		return currentMinZoomFactor;
	}

	public int getCurrentMaxZoomFactor() {
		return currentMaxZoomFactor;
	}

	/** Sets the zoom range of the loaded map and brings the zoom factor into it. */
	public void setZoomRange(int min, int max) {
		currentMinZoomFactor = min;
		currentMaxZoomFactor = max;
		zoomFactor = Math.max(min, Math.min(max, zoomFactor));
	}

	public double getZoomFactor() {
		return zoomFactor;
	}

	public void setZoomFactor(double zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	/** Returns the pixels per map unit of the map as last drawn, 0 before it is drawn. */
	public double getMapScale() {
		return mapScale;
	}

	/** Set by the map when it draws, before it asks for a scale update (406). */
	public void setMapScale(double mapScale) {
		this.mapScale = mapScale;
	}

	/** Returns the extra layers of the loaded data source, or null. */
	public Set<UIMapLayerInterface> getLayers() {
		return input == null ? null : input.getLayers();
	}

	/** Every layer is displayed until it is switched off. */
	public boolean isDisplayedLayer(int layerId) {
		return !hiddenLayers.contains(layerId);
	}

	public void switchLayerDisplay(int layerId) {
		if (!hiddenLayers.remove(layerId)) {
			hiddenLayers.add(layerId);
		}
	}

	/** Returns the locale of the application's texts. */
	public Locale getLocale() {
		return HCResourceBundle.getInstance().getCurrentLocale();
	}

	/** While true, the menu commands are ignored. */
	public boolean isBubbleCancelled() {
		return bubbleCancelled;
	}

	public boolean isInAppletMode() {
		return inAppletMode;
	}

	/** When true, nothing may read or write files: the File menu is left out. */
	public boolean isSecurityRestricted() {
		return securityRestricted;
	}

	public boolean isHistogramEnabled() {
		return histogramEnabled;
	}

	public void switchHistogram() {
		histogramEnabled = !histogramEnabled;
	}

	public boolean isPanEnabled() {
		return panEnabled;
	}

	public void switchPan() {
		panEnabled = !panEnabled;
	}

	/**
	 * Returns how far the centre of the map is moved to the east, in widths of the map bounds.
	 */
	public double getPanX() {
		return panX;
	}

	/**
	 * Returns how far the centre of the map is moved to the north, in heights of the map bounds.
	 */
	public double getPanY() {
		return panY;
	}

	public void setPan(double panX, double panY) {
		this.panX = panX;
		this.panY = panY;
	}

	public boolean isParameterPanelDisplayed() {
		return parameterPanelDisplayed;
	}

	public void switchParameterPanel() {
		parameterPanelDisplayed = !parameterPanelDisplayed;
	}

	public boolean isMapPanelExpanded() {
		return mapPanelExpanded;
	}

	/**
	 * Switches the map-only mode: the map is expanded and the parameter panel hidden, or the
	 * reverse.
	 */
	public void switchFullMapMode() {
		boolean fullMapMode = !parameterPanelDisplayed && mapPanelExpanded;
		parameterPanelDisplayed = fullMapMode;
		mapPanelExpanded = !fullMapMode;
	}

	public boolean isStatsExpertMode() {
		return statsExpertMode;
	}

	public void switchStatsExpertMode() {
		statsExpertMode = !statsExpertMode;
	}

	/** Shows or hides the detail panel. */
	public void switchInformation() {
		informationDisplayed = !informationDisplayed;
	}
}
