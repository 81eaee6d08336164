/*
 * Builds the application's Swing menu bar from Settings and localized strings, turns item clicks
 * into Settings changes and Dispatcher events, and keeps item labels, ticks and enabling in step
 * with Settings. The constructor builds the menus, syncs them, then registers the bar as a global
 * event listener. fireEvent resyncs items for known event ids, and for ids 1280 and 903 it tears
 * down and rebuilds every menu. The nested Menu class and its two item types send actions and
 * mouse enter/exit back to item_actionPerformed and the status-message handlers. The static
 * exportHyp writes the loaded dataset to a .hyp file chosen in a save dialog.
 */
package daldeto.hyperatlas.ui.components;

import daldeto.hyperadmin.io.HASerialInputQueries;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.config.Version;
import daldeto.hyperatlas.control.CreateStudyAreaControl;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IGlobalEventListener;
import daldeto.hyperatlas.event.IndexedEvent;
import daldeto.hyperatlas.event.MessageEvent;
import daldeto.hyperatlas.io.XmlFileManager;
import daldeto.hyperatlas.misc.Colors;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.SerialHypInfo;
import daldeto.hyperatlas.ui.UIMapLayerInterface;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * Each instance registers itself with the Dispatcher singleton in its constructor, so from then on
 * it receives the global events handled in fireEvent.
 */
public class HCMenuBar extends javax.swing.JMenuBar implements IGlobalEventListener {
    private static final long serialVersionUID = 3945309306956244114L;
//	the logger:
    static Logger logger = HCLoggerFactory.getInstance().getLogger(HCMenuBar.class.getName());

    // MENU ROOTS
//  mnemonics for root menus:
    private static final char MNEMONIC_MENU_FILE = 'F';
    private static final char MNEMONIC_MENU_HELP = 'H';
    
    /**
     * The tools-menu items react to this letter only while that menu is open, whereas the help
     * root menu uses its own 'H' from the bar itself.
     */
    private static final char MNEMONIC_HISTO = 'H';
	private static final char MNEMONIC_MENU_TOOLS = 'T';

    // mnemonics for sub menus:
    private static final char MNEMONIC_PAN_OFF = 'P';
	private static final char MNEMONIC_DISPLAY_PARAMETERS = 'P';
	private static final char MNEMONIC_MENU_DISPLAY = 'D';
	private static final char MNEMONIC_FULL_MAP_MODE = 'M';
	
	private static final char MNEMONIC_ZOOM_OUT = 'O';
	private static final char MNEMONIC_ZOOM_IN = 'I';

	private static final char MNEMONIC_OPEN_HYP = 'O';
	/**
	 * Swing's setMnemonic(char) turns a lowercase letter into its uppercase key code, so 'x'
	 * behaves exactly like 'X'.
	 */
	private static final char MNEMONIC_EXIT = 'x';

	private static final char MNEMONIC_GENERATE_REPORT = 'R';
	
	private static final char MNEMONIC_SAVE_HYP = 'E';
	private static final char MNEMONIC_SAVE_IMAGE = 'S';

	// MENU COMMANDS:
	private static final String COMMAND_REPORT = "Report";
	
	/**
	 * Each command string is set as the action command of one item in buildMenu and matched with
	 * equals in item_actionPerformed, so both ends share the constant. "Open", "ZoomIn",
	 * "ZoomOut", "Pan", "Histo" and "FullMap" are written as literals in both places instead, so a
	 * rename must edit both.
	 */
	private static final String COMMAND_OPEN_URL = "OpenURL";

	private static final String COMMAND_ABOUT = "About";
	private static final char MNEMONIC_ABOUT = 'A';

	private static final String COMMAND_USER_MANUAL = "Help";
	private static final char MNEMONIC_USER_MANUAL = 'U';
	
	private static final String COMMAND_QUIT = "Quit";
	
	private static final String COMMAND_SAVE_WORKSPACE = "SaveW";
	private static final String COMMAND_OPEN_WORKSPACE = "OpenW";

	private static final char MENU_WORKSPACE_MNEMONIC = 'W';

	// menu savemap
	private static final String COMMAND_SAVE_MAP = "Save";
	// menu DISPLAY OPTIONS
	private static final String COMMAND_DISPLAY_OPTIONS = "DisplOpt";
	// menu LANGUAGE OPTIONS
	private static final String COMMAND_LANG_OPTIONS = "LangOpt";
	// menu export .hyp
	private static final String COMMAND_HYP_EXPORT = "ExportHypFile";
	// statistics expert mode
	private static final String COMMAND_STATS_EXPERT_MODE = "statsExpertMode";
	private static final char MNEMONIC_STATS_EXPERT = 'Y';
	// add study area!
	private static final String COMMAND_DATA_ADD_STUDY_AREA = "addStudyAreaCommand";
	
	private static final String COMMAND_ABOUT_DATASET = "aboutDataset";

	private static final String COMMAND_VIEW_PARAMETERS = "Parameters";
	private static final String COMMAND_TOOLS_FREEZE = "freeze";
	private static final char MNEMONIC_FREEZE = 'Z';

	private static final String COMMAND_BACK_WEBAPP = "backWebapp";

	/**
	 * Like the exit mnemonic, the lowercase 'b' maps to the B key.
	 */
	private static final char MNEMONIC_BACK_WEBAPP = 'b';

	private static final char MNEMONIC_MENU_VIEW = 'V';

	/**
	 * A layer command is this prefix plus the layer id, for example id 7 gives "commandLayer_7".
	 * item_actionPerformed strips the prefix's 13 characters and parses the rest back to 7.
	 */
	private static final String COMMAND_LAYER_PREFIX = "commandLayer_";

	/**
	 * These item fields are assigned by buildMenu and replaced on every rebuild, so the set
	 * methods always update the items currently shown.
	 */
	private Menu.CheckBoxMenuItem itemFullMapMode;
	//	histogram:
	private Menu.MenuItem itemHisto;
	//	pan mode:
	private Menu.MenuItem itemPan;
	//	parameters panel:
	private Menu.CheckBoxMenuItem itemParam;
	/**
	 * Kept in build order. manageLayersCheckboxesSelection walks it and matches each item to
	 * Settings through the id stored on the item.
	 */
	private List<Menu.CheckBoxMenuItem> layersItems;
    //	zoom:
	private Menu.MenuItem itemZoomIn;
	private Menu.MenuItem itemZoomOut;
	private Menu.MenuItem statsExpertMenuItem;
	private Menu.MenuItem freezeMenuItem;
	/**
	 * Assigned only on the applet-mode branch of buildMenu, so it stays null in any run where that
	 * branch is not taken.
	 */
	private Menu.MenuItem backMenuItem;
	/**
	 * Submenu of the view menu holding the parameters check item followed by one check item per
	 * layer.
	 */
	private Menu display;
	/**
	 * Holds every layer command of the current build, so item_actionPerformed can recognise a
	 * layer click with one lookup. It is null only before the first buildMenu, and
	 * item_actionPerformed checks for that.
	 */
	private Set<String> layersCommands;
	
	public HCMenuBar() {
		super();
		// Opacity is required for the gradient background, because paintComponent returns before
		// filling when the bar is transparent.
		setOpaque(true);
		setDoubleBuffered(true);
		setFont(Settings.DEFAULT_FONT);
		setBorderPainted(false);

		// buildMenu must run before the set methods, because they dereference the items
		// buildMenu assigns.
		buildMenu();
		// The full-map tick needs no sync here, because buildMenu already computes it from the
		// same Settings expression that setFullMapMode uses.
		setPan();
		setHistogram();
		setZoom();
		setParameterPanel();
		
		// Registering last means no event reaches fireEvent before the items it dereferences
		// exist.
		Dispatcher.getInstance().addListener(this);
	}
	
	/**
	 * Gestion des events
	 */
	public void fireEvent(GlobalEvent event) {
		// Ids not listed fall through to default and are ignored. The ids are compared as plain
		// numbers, so they must match those used by whoever dispatches the events.
		switch(event.getId()) {
			case 201: {
				// Zoom max: desactivation du zoom
				setZoom();
				break;
			}
			case 301: {
				// Pan on/off
				setPan();
				break;
			}
			// This case refreshes pan, parameters, histogram and zoom, but not the full-map tick
			// or the layer ticks.
			case 12: {
				// carte deplace
				setPan();
				setParameterPanel();
				setHistogram();
				setZoom();
				break;
			}
			case 303: {
				// Parameter view on/off
				setParameterPanel();
				// Full-map mode is defined as parameter panel hidden and map expanded, so a
				// parameter-panel change can also change the full-map tick.
				setFullMapMode();
				break;
			}
			case 304: {
				// Histogram on/off
				setHistogram();
				break;
			}
			case 3050: {
				// full map mode
				setFullMapMode();
				break;
			}
			// A loaded map brings the items of its layers.
			case 1280:
			// Both ids share the rebuild below.
			case 903: {
				// rebuild the whole menu
				removeAll();
				buildMenu();
				setPan();
				setParameterPanel();
				setHistogram();
				setZoom();
				// The menus are replaced after the bar is already shown, so it must be laid out
				// and painted again to show them.
				repaint();
				validate();
				break;
			}
			// Only the ticks of the existing layer items change here. The set of layer items
			// changes only through a rebuild.
			case 20110413: {
				// visible layers updated
				manageLayersCheckboxesSelection();
				break;
			}
			// Every other id leaves the menus untouched.
			default:
				break;
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// A transparent bar keeps only what super.paintComponent drew, so whatever lies beneath
		// stays visible.
		if (!isOpaque()) {
			return;
		}		

		int width = getWidth();
		int height = getHeight();
		
		Graphics2D g2 = (Graphics2D) g;
		// En sauvegardant l'ancienne Paint, et en la restaurant apres, 
		// on evite les problemes de L&F
		Paint storedPaint = g2.getPaint();
		// The gradient is requested for the current width on every paint, so it always spans the
		// whole bar after a resize.
		g2.setPaint(Colors.getBackgroundGradient(width));
		g2.fillRect(0, 0, width, height);
		g2.setPaint(storedPaint);
	}

	/**
	 * Construction (ou reconstruction) du menu
	 */
	private void buildMenu() {

		// Settings and strings are read fresh on each call, so a rebuild picks up the current
		// locale texts and the current layer list.
		Settings settings = Settings.getInstance();
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		
		// Menu principal FICHIER, ouverture de dataset!
		if (!settings.isSecurityRestricted()) {
			// A security-restricted Settings omits the whole file menu, including open, export,
			// save, report and quit or back.
			Menu file = new Menu(
					i18n.getString("menu.file"), 
					i18n.getString("message.menu.file"), 
					MNEMONIC_MENU_FILE);
			file.addItem(
					i18n.getString("menu.file.open"),
					i18n.getString("message.menu.file.open"),
					"Open", 
					new ImageIcon(getClass().getResource("/icons/open-16x16.png")),
					MNEMONIC_OPEN_HYP,
					KeyStroke.getKeyStroke("ctrl O")
			);
			file.addItem(
					i18n.getString("menu.file.openURL"),
					i18n.getString("message.menu.file.openURL"),
					COMMAND_OPEN_URL, 
					new ImageIcon(getClass().getResource("/icons/URL-16x16.alternative.2.png"))
			);
			file.addSeparator();
			
			// Only a dataset of the .hyp model can be exported: an older one leaves that model empty.
			file.addItem(
					i18n.getString("menu.dataMenu.export"),
					i18n.getString("message.menu.dataMenu.export"),
					COMMAND_HYP_EXPORT, 
					new ImageIcon(getClass().getResource("/icons/export_hypfile.png")),
					MNEMONIC_SAVE_HYP
			).setEnabled(Settings.getInput() instanceof HASerialInputQueries);
			file.addItem(
					i18n.getString("menu.file.saveMap"), 
					i18n.getString("message.menu.file.saveMap"),
					COMMAND_SAVE_MAP, 
					new ImageIcon(getClass().getResource("/icons/save-16x16.png")),
					MNEMONIC_SAVE_IMAGE,
					KeyStroke.getKeyStroke("ctrl S")
			);
			file.addSeparator();
			//report
			file.addItem(
					i18n.getString("menu.file.report"),
					i18n.getString("message.menu.file.report"), 
					COMMAND_REPORT,
					new ImageIcon(getClass().getResource("/icons/build-16x16.png")),
                    MNEMONIC_GENERATE_REPORT,
                    KeyStroke.getKeyStroke("ctrl R")
			);
			file.addSeparator();
			//quit
			if (!settings.isInAppletMode()) {
				// Outside applet mode the file menu ends with quit. In applet mode it ends with
				// the back-to-webapp item, which is kept in backMenuItem.
				file.addItem(
						i18n.getString("menu.file.exit"), 
						i18n.getString("message.menu.file.exit"),
						COMMAND_QUIT,
						new ImageIcon(getClass().getResource("/icons/exit.png")), 
						MNEMONIC_EXIT,
						KeyStroke.getKeyStroke("ctrl Q")
				);
			} else {
				backMenuItem = file.addItem(
						i18n.getString("menu.file.back.webapp"),
						i18n.getString("menu.file.back.webapp.desc"),
						COMMAND_BACK_WEBAPP, 
						new ImageIcon(getClass().getResource("/icons/back.png")), 
						MNEMONIC_BACK_WEBAPP);
			}
			add(file);
		}
		
		// Menu VUE
		Menu view = new Menu(
				i18n.getString("menu.view"), 
				i18n.getString("message.menu.view"),
				MNEMONIC_MENU_VIEW
		);
		
		//Zoomin
		itemZoomIn = view.addItem(
				i18n.getString("menu.view.zoomin"), 
				i18n.getString("message.menu.view.zoomin"), 
				"ZoomIn", 
				new ImageIcon(getClass().getResource("/icons/zoomIn-16x16.png")), 
				MNEMONIC_ZOOM_IN,
				KeyStroke.getKeyStroke("shift ctrl I")
		);
		//Zoomout
		itemZoomOut = view.addItem(
				i18n.getString("menu.view.zoomout"),
				i18n.getString("message.menu.view.zoomout"),
				"ZoomOut", 
				new ImageIcon(getClass().getResource("/icons/zoomOut-16x16.png")), 
				MNEMONIC_ZOOM_OUT,
				KeyStroke.getKeyStroke("shift ctrl O")
		);
		view.addSeparator();
		
		//full map mode
		itemFullMapMode = view.addCheckItem(
				i18n.getString("menu.view.mapOnlyMode"),
				i18n.getString("message.menu.view.mapOnlyMode"), 
				"FullMap", 
				!Settings.getInstance().isParameterPanelDisplayed() && Settings.getInstance().isMapPanelExpanded(),
				MNEMONIC_FULL_MAP_MODE,
				KeyStroke.getKeyStroke("F11")
		);
		
		
		//view parameter
		display = new Menu(
				i18n.getString("menu.view.display"),
				i18n.getString("message.menu.view.display"), 
				MNEMONIC_MENU_DISPLAY
		);
		// Ticked from Settings at build time. setParameterPanel keeps it in step afterwards.
		itemParam = display.addCheckItem(
				i18n.getString("menu.view.display.parameters"), 
				i18n.getString("message.menu.view.display.parameters"), 
				COMMAND_VIEW_PARAMETERS, 
				Settings.getInstance().isParameterPanelDisplayed(), 
				MNEMONIC_DISPLAY_PARAMETERS
		);
		
		// Fresh collections on each build, so commands of a previously loaded dataset's layers no
		// longer match in item_actionPerformed.
		layersCommands = new HashSet<String>();
		layersItems = new ArrayList<Menu.CheckBoxMenuItem>();
		// With no layer list, the display submenu holds only the parameters item.
		if (settings.getLayers() != null) {
			for (UIMapLayerInterface currLayer : settings.getLayers()) {	
				String layerName = currLayer.getName(i18n.getCurrentLocale());
				String layerDesc = currLayer.getDescription(i18n.getCurrentLocale());
				// Layer ids should differ between layers. Two layers with the same id would share
				// one command in the set, and a click on either would switch that single id.
				String layerCmd = COMMAND_LAYER_PREFIX + currLayer.getId();
				layersCommands.add(layerCmd);
				
				// Every layer item starts enabled, ticked when the settings display its layer.
				Menu.CheckBoxMenuItem currItem = display.addCheckItem(
						currLayer.getId(), 
						layerName,
						layerDesc,
						layerCmd,
						true,
						settings.isDisplayedLayer(currLayer.getId())
				);
				
				// The item is kept so its tick can be reset from Settings when the visible layers
				// change.
				layersItems.add(currItem);
			}
		} else {
			System.out.println("no additional layer in dataset...");
		}
		
		// Adding the submenu after it is filled keeps parameters first, followed by the layers in
		// their Settings order.
		view.add(display);
		add(view);
		
		
		// Menu OUTILS
		Menu tools = new Menu(
				i18n.getString("menu.tools"), 
				i18n.getString("message.menu.tools"), 
				MNEMONIC_MENU_TOOLS
		);
		
		// freeze tool
		freezeMenuItem = tools.addItem (
				i18n.getString("menu.tools.freeze"), 
				i18n.getString("menu.tools.freeze.desc"), 
				COMMAND_TOOLS_FREEZE, 
				new ImageIcon(getClass().getResource("/icons/freeze.png")),
				MNEMONIC_FREEZE
		);
		
		//pan
		itemPan = tools.addItem(
				i18n.getString("menu.tools.panOff"), 
				i18n.getString("message.menu.tools.panOff"), 
				"Pan", 
				new ImageIcon(getClass().getResource("/icons/pan-16x16.png")),
				MNEMONIC_PAN_OFF
		);
		
		//Histo
		itemHisto = tools.addItem(
				i18n.getString("menu.tools.histogramOff"),
				i18n.getString("message.menu.tools.histogramOff"), 
				"Histo",
                new ImageIcon(getClass().getResource("/icons/histogram-off-16x16.png")),
                MNEMONIC_HISTO
		);
		
		//study areas
		tools.addItem(
				i18n.getString("menu.data.add.study.area"), 
				i18n.getString("menu.data.add.study.area.tooltip"), 
				COMMAND_DATA_ADD_STUDY_AREA, 
				new ImageIcon(getClass().getResource("/icons/ledCircle.png"))
		);
		
		//statistics
		statsExpertMenuItem = tools.addItem(
				i18n.getString("menu.tools.stats.expert.on"), 
				i18n.getString("menu.tools.stats.expert.tooltip"),
				COMMAND_STATS_EXPERT_MODE,
		        new ImageIcon(getClass().getResource("/icons/icon_stats.png")),
		        MNEMONIC_STATS_EXPERT
		);
		// addItem gave this item the "on" label unconditionally, so the label is corrected at once
		// for the current expert mode.
		setStatsExpertMode();
		
		tools.addSeparator();
		

		//afficher l'interface des options d'affichage
		tools.addItem(
				i18n.getString("menu.tools.options"),
				i18n.getString("message.menu.tools.options"),
				COMMAND_DISPLAY_OPTIONS,
				new ImageIcon(getClass().getResource("/icons/lineWeightControlColor.png"))
		);
		
		//dialogue de la langue...
		tools.addItem(
				i18n.getString("menu.tools.lang"), 
				i18n.getString("message.menu.tools.lang"), 
				COMMAND_LANG_OPTIONS, 
				new ImageIcon(getClass().getResource("/icons/int05.gif"))
		);
		
		// Root menus appear in the order they are added: file (if not restricted), view, tools,
		// workspace, help.
		add(tools);
		
		// Menu WORKSPACE
		Menu workspace = new Menu(
				i18n.getString("menu.workspace"), 
				i18n.getString("menu.workspace.tooltip"),
				MENU_WORKSPACE_MNEMONIC
		);
		// The workspace items use the icon-only addItem overload, so they get no mnemonic or
		// accelerator.
		workspace.addItem(
				i18n.getString("menu.file.openWorkspace"), 
				i18n.getString("message.menu.file.openWorkspace"), 
				COMMAND_OPEN_WORKSPACE,
				new ImageIcon(getClass().getResource("/icons/open-16x16.png"))
		);
		workspace.addItem(
				i18n.getString("menu.file.saveWorkspace"),
				i18n.getString("message.menu.file.saveWorkspace"), 
				COMMAND_SAVE_WORKSPACE, 
				new ImageIcon(getClass().getResource("/icons/save-16x16.png"))
		);
		add(workspace);

		// Menu MANUEL UTILISATEUR
		Menu help = new Menu(
				i18n.getString("menu.help"), 
				i18n.getString("message.menu.help"), 
				MNEMONIC_MENU_HELP
		);
		help.addItem(
				i18n.getString("menu.help.help"),  
				i18n.getString("message.menu.help.help"), 
				COMMAND_USER_MANUAL, 
				new ImageIcon(getClass().getResource("/icons/manual.png")), 
				MNEMONIC_USER_MANUAL,
				KeyStroke.getKeyStroke("F1")
		);

		help.addSeparator();

		//informatoin sur le dataset
		help.addItem(
				i18n.getString("menu.about.dataset"), 
				i18n.getString("menu.about.dataset.tooltip"), 
				COMMAND_ABOUT_DATASET, 
				new ImageIcon(getClass().getResource("/icons/Information16.gif"))
		);

		help.addItem(
				i18n.getString("menu.help.about"), 
				i18n.getString("message.menu.help.about"), 
				COMMAND_ABOUT, 
				new ImageIcon(getClass().getResource("/icons/About16.gif")),
				MNEMONIC_ABOUT
		);
		add(help);
	}
	
	/**
	 * The tick is true only when the parameter panel is hidden and the map is expanded. For
	 * example, a hidden panel with a map that is not expanded gives no tick.
	 */
	private void setFullMapMode() {
		boolean isFullMode = !Settings.getInstance().isParameterPanelDisplayed() && Settings.getInstance().isMapPanelExpanded();
		// Swing's setSelected does not fire an ActionEvent, so syncing the tick cannot loop back
		// into item_actionPerformed and toggle Settings again.
		if (isFullMode != itemFullMapMode.isSelected()) {
			itemFullMapMode.setSelected(isFullMode);
		}
	}

	/**
	 * Active/desactive le histogramme dans la barre d'outils
	 */
	private void setHistogram() {
		String state;
		// The label names the action a click will perform: with the histogram enabled it offers
		// "off" and shows the off icon, otherwise it offers "on".
		if (Settings.getInstance().isHistogramEnabled()) {
			itemHisto.setText(HCResourceBundle.getInstance().getString("menu.tools.histogramOff"));
			state = "off";
		} else {
			itemHisto.setText(HCResourceBundle.getInstance().getString("menu.tools.histogramOn"));
			state = "on";
		}
		// The icon path is built from the state, e.g. "/icons/histogram-off-16x16.png". Both the
		// on and off files must be on the classpath, because ImageIcon gets the URL straight from
		// getResource.
		itemHisto.setIcon(new ImageIcon(getClass().getResource("/icons/histogram-" + state + "-16x16.png")));
	}

	/**
	 * Active/desactive le pan dans la barre d'outils
	 */
	private void setPan() {
		// Same pattern as the histogram: an enabled pan shows the "off" label, but no icon swap.
		if (Settings.getInstance().isPanEnabled()) {
			itemPan.setText(HCResourceBundle.getInstance().getString("menu.tools.panOff"));
		} else {
			itemPan.setText(HCResourceBundle.getInstance().getString("menu.tools.panOn"));
		}
	}

	private void setParameterPanel() {
		// The tick is written only when it differs from Settings.
		if (Settings.getInstance().isParameterPanelDisplayed() != itemParam.isSelected()) {
			itemParam.setSelected(Settings.getInstance().isParameterPanelDisplayed());
		}
	}
	
	private void manageLayersCheckboxesSelection() {
		// Null only before the first buildMenu. Each item's tick is set to exactly what Settings
		// reports for its stored id.
		if (layersItems != null) {
			Settings settings = Settings.getInstance();
			for (Menu.CheckBoxMenuItem currItem : layersItems) {
				// This id was stored through the int addCheckItem overload. Items built without it
				// keep id 0.
				int currItemId = currItem.getId();
				if (settings.isDisplayedLayer(currItemId)) {
					currItem.setSelected(true);
				} else {
					currItem.setSelected(false);
				}
			}
		}
	}

	/**
	 * Active/desactive les boutons zoomin et zoomout
	 */
	private void setZoom() {
		// The cast drops the fraction before the comparisons. For example, 0.7 becomes 0 and
		// disables zoom out, a factor equal to the current maximum disables zoom in, and any value
		// between leaves both enabled.
		int zoomFactor = (int) Settings.getInstance().getZoomFactor();
		if (zoomFactor == 0) {
			itemZoomOut.setEnabled(false);
			itemZoomIn.setEnabled(true);
		} else if (zoomFactor == Settings.getInstance().getCurrentMaxZoomFactor()) {
			itemZoomOut.setEnabled(true);
			itemZoomIn.setEnabled(false);
		} else {
			itemZoomOut.setEnabled(true);
			itemZoomIn.setEnabled(true);
		}
	}

	/**
	 * Like the other toggles, the label offers the opposite of the current mode: "off" while
	 * expert mode is on.
	 */
	private void setStatsExpertMode() {
		if (Settings.getInstance().isStatsExpertMode()) {
			statsExpertMenuItem.setText(HCResourceBundle.getInstance().getString("menu.tools.stats.expert.off"));
		} else {
			statsExpertMenuItem.setText(HCResourceBundle.getInstance().getString("menu.tools.stats.expert.on"));
		}
	}

	/**
	 * Gestion des menus avec la souris (constructeur et mouseentered)
	 */
	protected class Menu extends JMenu {
		private static final long serialVersionUID = -4057697528277467390L;
		
		/**
		 * Starts empty rather than null, so a menu without a description sends an empty status
		 * message.
		 */
		private String description = "";

		/**
		 * Hovering over or leaving the menu itself also updates the status message through the
		 * outer handlers.
		 */
		Menu(String text, String description) {
			super(text);
			this.setDescription(description);
			this.setFont(new Font("Dialog", Font.PLAIN, 11));
			
			addMouseListener(new java.awt.event.MouseListener() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// method intentionally left empty
				}

				public void mouseEntered(java.awt.event.MouseEvent e) {
					item_mouseEntered(e);
				}

				public void mouseExited(java.awt.event.MouseEvent e) {
					item_mouseExited();
				}

				public void mousePressed(java.awt.event.MouseEvent e) {
					// method intentionally left empty
				}

				public void mouseReleased(java.awt.event.MouseEvent e) {
					// method intentionally left empty
				}
			});
		}
		
		/**
		 * A mnemonic lets the root menu open from the keyboard. The two-argument form gives none.
		 */
		Menu(String text, String description, char mnemonic) {
			this(text, description);
			setMnemonic(mnemonic);
		}
	
		/**
		 * Being an inner class of Menu, it needs an enclosing Menu instance, which is why the
		 * addCheckItem methods create it.
		 */
		protected class CheckBoxMenuItem extends javax.swing.JCheckBoxMenuItem {
			private static final long serialVersionUID = -1256076194094378969L;
		
			private String description = "";
			/**
			 * Stays 0 unless the int constructor is used. Only layer items are built that way.
			 */
			private int id;

			CheckBoxMenuItem(int id, String title, String description, String actionCommand, boolean isEnabled, boolean isSelected) {
				this(title, description, actionCommand, isEnabled, isSelected, null);
				// The id is set after delegation, because the delegated constructor has no id
				// parameter.
				this.id = id;			
			}
			
			CheckBoxMenuItem(String title, String description, String actionCommand, boolean isEnabled, boolean isSelected) {
				this(title, description, actionCommand, isEnabled, isSelected, null);
			}

			/**
			 * Every item added through a Menu shares the outer item_actionPerformed as its only
			 * action handler, which dispatches on the command string.
			 */
			CheckBoxMenuItem(String title, String description, String actionCommand, boolean isEnabled, boolean isSelected, Icon icon) {
				super(title, icon);
				this.setFont(new java.awt.Font("Dialog", 0, 11));
				this.setActionCommand(actionCommand);
				this.setEnabled(isEnabled);
				this.setSelected(isSelected);
				this.setDescription(description);
				// The description serves both as the tooltip and, through mouseEntered, as the
				// status message.
				setToolTipText(description);
				
				this.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						item_actionPerformed(e);
					}
				});
				this.addMouseListener(new java.awt.event.MouseListener() {
					public void mouseClicked(java.awt.event.MouseEvent e) {
						// method intentionally left empty
					}

					public void mouseEntered(java.awt.event.MouseEvent e) {
						item_mouseEntered(e);
					}

					// Unlike Menu and MenuItem, leaving a check item does not clear the status
					// message.
					public void mouseExited(java.awt.event.MouseEvent e) {
						// method intentionally left empty
					}

					public void mousePressed(java.awt.event.MouseEvent e) {
						// method intentionally left empty
					}

					public void mouseReleased(java.awt.event.MouseEvent e) {
						// method intentionally left empty
					}
				});
			}
			
			public int getId() {
				return this.id;
			}

			/**
			 * Returns the stored value as is, with none of MenuItem's fallback to the item text.
			 */
			protected String getDescription() {
				return description;
			}

			protected void setDescription(String description) {
				this.description = description;
			}
		}
		
		protected class MenuItem extends JMenuItem {
			private static final long serialVersionUID = 1333921677452948398L;
			private String description = "";
			
			/**
			 * Without an icon, and enabled.
			 */
			MenuItem(String text, String description, String actionCommand) {
				this(text, description, actionCommand, null, true);
			}
			
			MenuItem(String text, String description, String actionCommand, ImageIcon icon) {
				this(text, description, actionCommand, icon, true);
			}
			
			MenuItem(String text, String description, String actionCommand, ImageIcon icon, boolean isEnabled) {
				super(text);
				this.setFont(new Font("Dialog", Font.PLAIN, 11));
				this.setActionCommand(actionCommand);
				this.setDescription(description);
				
				setToolTipText(description);
				
				// A null icon leaves the item without an icon.
				if (icon != null) {
					setIcon(icon);
				}
				setEnabled(isEnabled);
					
				addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						item_actionPerformed(e);
					}
				});

				addMouseListener(new java.awt.event.MouseListener() {
					public void mouseClicked(java.awt.event.MouseEvent e) {
						// method intentionally left empty
					}

					public void mouseEntered(java.awt.event.MouseEvent e) {
						item_mouseEntered(e);
					}

					public void mouseExited(java.awt.event.MouseEvent e) {
						item_mouseExited();
					}

					public void mousePressed(java.awt.event.MouseEvent e) {
						// method intentionally left empty
					}

					public void mouseReleased(java.awt.event.MouseEvent e) {
						// method intentionally left empty
					}
				});
			}
	
			protected String getDescription() {
				// A null description falls back to the item label, so the status bar shows the
				// label instead of nothing.
				if (description == null) {
					return this.getText();
				}
				return description;
			}

			protected void setDescription(String description) {
				this.description = description;
			}
		}
		
		String getDescription() {
			return description;
		}

		void setDescription(String description) {
			this.description = description;
		}

		/**
		 * The only overload that stores an id on the item, which manageLayersCheckboxesSelection
		 * needs.
		 */
		CheckBoxMenuItem addCheckItem(int id, String title, String description, String actionCommand, boolean isEnabled, boolean isSelected) {
			Menu.CheckBoxMenuItem cbmi = new Menu.CheckBoxMenuItem(id, title, description, actionCommand, isEnabled, isSelected);
			this.add(cbmi);
			return cbmi;
		}

		CheckBoxMenuItem addCheckItem(String title, String description, String actionCommand, boolean isEnabled, boolean isSelected, Icon icon) {
			CheckBoxMenuItem cbmi = new Menu.CheckBoxMenuItem(title, description, actionCommand, isEnabled, isSelected, icon);
			this.add(cbmi);
			return cbmi;
		}

		/**
		 * Always enabled and without an icon. The six-argument overload builds the item, then the
		 * mnemonic is added.
		 */
		CheckBoxMenuItem addCheckItem(String title, String description, String actionCommand, boolean isSelected, char mnemonic) {
			CheckBoxMenuItem checkBox = addCheckItem(title, description, actionCommand, true, isSelected, null);
			checkBox.setMnemonic(mnemonic);
			return checkBox;
		}

		CheckBoxMenuItem addCheckItem(String title, String description, String actionCommand, boolean isSelected, char mnemonic, KeyStroke keyStroke) {
			CheckBoxMenuItem checkBox = addCheckItem(title, description, actionCommand, true, isSelected, null);
			checkBox.setMnemonic(mnemonic);
			checkBox.setAccelerator(keyStroke);
			return checkBox;
		}
		
		/**
		 * Delegates through the boolean overload to the five-argument one, ending enabled with no
		 * icon.
		 */
		void addItem(String text, String description, String actionCommand) {
			this.addItem(text, description, actionCommand, true);
		}

		void addItem(String title, String description, String actionCommand, boolean isEnabled) {
			this.addItem(title, description, actionCommand, null, isEnabled);
		}

		/**
		 * Returns the item so buildMenu can keep a reference and update its text or enabling
		 * later.
		 */
		MenuItem addItem(String text, String description, String actionCommand, char mnemonic) {
			MenuItem mi = new MenuItem(text, description, actionCommand); 
			mi.setMnemonic(mnemonic);
			this.add(mi);
			return mi;
		}

		void addItem(String text, String description, String actionCommand, ImageIcon icon) {
			this.addItem(text, description, actionCommand, icon, true);
		}

		/**
		 * Returns nothing, so these items cannot be changed after creation.
		 */
		void addItem(String text, String description, String actionCommand, ImageIcon icon, boolean isEnabled) {
			MenuItem mi = new MenuItem(text, description, actionCommand, icon, isEnabled); 
			this.add(mi);
		}
		
		MenuItem addItem(String text, String description, String actionCommand, ImageIcon icon, char mnemonic) {
			MenuItem mi = new MenuItem(text, description, actionCommand, icon);
			mi.setMnemonic(mnemonic);
			this.add(mi);
			return mi;
		}

		/**
		 * Both the accelerator and the mnemonic are set, so the item responds to the key
		 * combination even while its menu is closed.
		 */
		MenuItem addItem(String text, String description, String actionCommand, ImageIcon icon, char mnemonic, KeyStroke keyStroke) {
			MenuItem mi = new MenuItem(text, description, actionCommand, icon);
			mi.setAccelerator(keyStroke);
			mi.setMnemonic(mnemonic);
			this.add(mi);
			return mi;
		}

		void addItem(String text, String description, String actionCommand, KeyStroke keyStroke) {
			MenuItem mi = new MenuItem(text, description, actionCommand);
			mi.setAccelerator(keyStroke);
			this.add(mi);
		}
	}
	
	/**
	 * Gestion des menus avec la souris
	 * @param e
	 */
	protected void item_actionPerformed(java.awt.event.ActionEvent e) {
		
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		Settings settings = Settings.getInstance();
		
		// While Settings reports the bubble cancelled, every menu command is ignored, quit
		// included.
		if (settings.isBubbleCancelled()) {
			return;
		}

		// Open hyp
		if (e.getActionCommand().equals("Open")) {
			// The branches are tried in order and the first matching command wins. A command
			// matching none, layer commands aside, does nothing.
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT_SHOW_OPEN_HYP_FILE_CHOOSER));
		}
		
        else if (e.getActionCommand().equals(COMMAND_OPEN_URL)) {
            Dispatcher.getInstance().dispatchEvent(
            		new GlobalEvent(GlobalEvent.DISPLAY_EVENT__SHOW_URL_LOADER)
            );
        }
		
		//sauvegarde carte
		else if (e.getActionCommand().equals(COMMAND_SAVE_MAP)) {
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__SHOW_SAVE_MAP_FILE_CHOOSER));
		}

		//Open project (workspace)
		else if (e.getActionCommand().equals(COMMAND_OPEN_WORKSPACE)) {
			// This bar is passed to the workspace load and save.
			XmlFileManager.loadWorkspace(this);
		} 

		//Save project (workspace)
		else if (e.getActionCommand().equals(COMMAND_SAVE_WORKSPACE)) {
			XmlFileManager.saveWorkspace(this);
		} 
		
		//report
		else if (e.getActionCommand().equals(COMMAND_REPORT)) {
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.GENERAL_EVENT__GENERATE_REPORT));
		}
		
		//quit
		else if (e.getActionCommand().equals(COMMAND_QUIT)) {
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.EXIT_CONFIRM));
		}

		// Plus de zoom et si pas au zoom max
		else if (e.getActionCommand().equals("ZoomIn")) {
			// The guard uses the unrounded zoom factor, and the event carries the current map
			// index, so only that map is zoomed.
			if (settings.getZoomFactor() < settings.getCurrentMaxZoomFactor()) {
				Dispatcher.getInstance().dispatchEvent(new IndexedEvent(IndexedEvent.DISPLAY_EVENT__ZOOM_IN, settings.getCurrentMapIndex()));
			}
		}
		// Moins de zoom et si pas au zoom min
		else if (e.getActionCommand().equals("ZoomOut")) {
			// Zoom out is sent only while the factor is above 0.
			if (settings.getZoomFactor() > 0) {
				Dispatcher.getInstance().dispatchEvent(new IndexedEvent(IndexedEvent.DISPLAY_EVENT__ZOOM_OUT, settings.getCurrentMapIndex()));
			}
		}
		// Pan on/off
		else if (e.getActionCommand().equals("Pan")) {
			// Settings is flipped before dispatch, so every listener, this bar included, reads the
			// new state while handling the event.
			settings.switchPan();
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__SWITCH_PAN));
		}
		// Parametres affiches/masques
		else if (e.getActionCommand().equals(COMMAND_VIEW_PARAMETERS)) {
			settings.switchParameterPanel();
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__SWITCH_PARAMETER_PANEL));
		} 
		
		else if (e.getActionCommand().equals("FullMap")) {
			// Full-map mode sends two events, the parameter-panel switch and then a map resize,
			// since it changes both.
			settings.switchFullMapMode();
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__SWITCH_PARAMETER_PANEL));
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__RESIZE_MAP));
		} 
		
		// HISTOGRAM
		else if (e.getActionCommand().equals("Histo")) {
			settings.switchHistogram();
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__SWITCH_HISTOGRAM));
		}		
		// Information
		else if (e.getActionCommand().equals("Info")) {
			settings.switchInformation();
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__SWITCH_DETAIL_PANEL));
		}		
		// DISPOPTIONS
		else if (e.getActionCommand().equals(COMMAND_DISPLAY_OPTIONS)) {
//			Display options UI (line width menu)
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__SHOW_DISPLAY_OPT));
		}		
		// LANGDO
		else if (e.getActionCommand().equals(COMMAND_LANG_OPTIONS)) {
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__SHOW_SELECT_LANG));
		}		
		// User manual
		else if (e.getActionCommand().equals(COMMAND_USER_MANUAL)) {
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.OPEN_DALDETO_USER_MANUAL));
		}
		
		// About box
		else if (e.getActionCommand().equals(COMMAND_ABOUT)) {
			String version = Version.getVersion();
			String appliName = settings.getApplicationName();
			String[] args = new String[] { appliName, version, settings.getCopyright() };
			
			String aboutMessage = i18n.format("message.help.about", args);
            String[] args2 = new String[] { appliName };
            String aboutTitle = i18n.format("message.help.about.title", args2);
            
			JOptionPane.showMessageDialog(
					this, 
					aboutMessage, 
					aboutTitle, 
					JOptionPane.PLAIN_MESSAGE, 
					new ImageIcon(getClass().getResource("/icons/logo-48x48.png"))
			);
		}
		
		// EXPORT .HYP!
		else if (e.getActionCommand().equals(COMMAND_HYP_EXPORT)) {
			// This bar becomes the parent of the save dialog.
			exportHyp(this);
		} 
		
		// expert stats
		else if (COMMAND_STATS_EXPERT_MODE.equals(e.getActionCommand())) {
			// The label is refreshed here directly, because no fireEvent case calls
			// setStatsExpertMode.
			settings.switchStatsExpertMode();
			setStatsExpertMode();
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.STATS_EXPERT_MODE));
		} 
		
		//-- add study area --//
		else if (COMMAND_DATA_ADD_STUDY_AREA.equals(e.getActionCommand())) {
			logger.debug("the user clicked the add study area menu item");
			// The new control is not stored, so any effect it has comes from its constructor.
			new CreateStudyAreaControl();
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.ADD_STUDY_AREA));
		} else if (COMMAND_ABOUT_DATASET.equals(e.getActionCommand())) {
			String message = "";
			// A null hypInfo gives a message built only from the data file name. Otherwise seven
			// values fill the detailed message.
			if (DataSerialver.hypInfo == null) {
				String[] args = new String[] {settings.getDataFileName()};
				message = i18n.format("menu.about.dataset.old", args);
			} else {
				SerialHypInfo shi = DataSerialver.hypInfo;
				String shiDesc = shi.getTextDescription(i18n.getCurrentLocale());
				// A dataset with no description for the current locale shows the localized
				// placeholder text instead.
				if (shiDesc == null) {
					shiDesc = i18n.getString("dataset.no.description.available");
				}
				// The order of these seven values must match the placeholders of the dataset
				// message pattern.
				String[] args = new String[] {
						shi.getDefaultName(),
						shiDesc,
						settings.getDataFileName(),
						shi.getAuthor(),
						shi.getCreationDate().toString(),
						shi.getVersion(),
						String.valueOf(shi.isTimeEnabled())
				};
				message = i18n.format("menu.about.dataset.message", args);
			}
			String title = i18n.getString("menu.about.dataset");
			JOptionPane.showMessageDialog(
					this , 
					message, 
					title, 
					JOptionPane.PLAIN_MESSAGE, 
					new ImageIcon(getClass().getResource("/icons/logo-48x48.png"))
			);
		} 
		
		else if (COMMAND_TOOLS_FREEZE.equals(e.getActionCommand())) {
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.FREEZE));
		} 
		
		else if (COMMAND_BACK_WEBAPP.equals(e.getActionCommand())) {
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.BACK_WEBAPP));
		} 
		
		else if (this.layersCommands != null && this.layersCommands.contains(e.getActionCommand())) {
//			layers click!
			int i = COMMAND_LAYER_PREFIX.length();
			// Only commands in layersCommands reach this point, so the suffix is always an id
			// built in buildMenu. For example, "commandLayer_42" yields "42", then 42.
			String id = e.getActionCommand().substring(i);
			settings.switchLayerDisplay(Integer.parseInt(id));
			// Settings is switched before dispatch, as in the other toggles, so listeners read the
			// new layer state.
			Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT_SWITCH_LAYER_DISPLAY));	
		}
	}
	
	/**
	 * Gestion des menus avec la souris
	 * @param e
	 */
	protected void item_mouseEntered(java.awt.event.MouseEvent e) {
		// The event source is the item under the mouse, which the listeners above pass through.
		Object item = e.getSource();
		// The three types are separate classes, so the order of the checks does not change which
		// branch runs. Each sends its description with code 500.
		if (item instanceof Menu.CheckBoxMenuItem) {
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(500, ((Menu.CheckBoxMenuItem) item).getDescription()));
		} 
		else if (item instanceof Menu.MenuItem) {
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(500, ((Menu.MenuItem) item).getDescription()));
		} 
		else if (item instanceof Menu) {
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(500, ((Menu) item).getDescription()));
		}
	}

	/**
	 * Gestion des menus avec la souris
	 */
	protected void item_mouseExited() {
		// The same code 500 with no text follows every exit from a menu or a plain item.
		Dispatcher.getInstance().dispatchEvent(new MessageEvent(500));
	}
	
//	create a new hyp file from this dataset!
	public static void exportHyp(Component caller) {
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		// A fresh chooser per call, so it does not reuse the previous directory or selection.
		JFileChooser directoryDialog = new JFileChooser();
		directoryDialog.setDialogType(JFileChooser.SAVE_DIALOG);
		directoryDialog.setDialogTitle(i18n.getString("export.dialog.title"));
		directoryDialog.setApproveButtonText(i18n.getString("dialog.save.button.ok"));
		// Directories can be chosen too. A chosen directory such as "/tmp/out" is then written as
		// the file "/tmp/out.hyp".
		directoryDialog.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		directoryDialog.resetChoosableFileFilters();
		directoryDialog.addChoosableFileFilter(new HCFileNameFilter(
				i18n.getString("file.extension.hyp.desc"), 
				"hyp" 
		));

		try {
			// The dialog is modal. Cancel or close skips the whole save without any message.
			int returnVal = directoryDialog.showSaveDialog(caller);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File selectedFile = directoryDialog.getSelectedFile();
				// The third MessageEvent argument differs per outcome: 2 here, 1 on success and 0
				// on failure.
				if (selectedFile == null) {
					Dispatcher.getInstance().dispatchEvent(new MessageEvent(
							501, 
							i18n.getString("message.can.not.save.bad.file"), 
							2
					));
				} else {
					// do save
					String path = directoryDialog.getSelectedFile().getAbsolutePath();
					// An empty path is only logged as a warning, and no status message is sent.
					if (path != null && path.length() != 0) {
						
						//check the hyp file!
						if (!path.endsWith(".hyp")) {
							// endsWith is case-sensitive: "atlas" becomes "atlas.hyp", and
							// "atlas.HYP" becomes "atlas.HYP.hyp".
							path = path + ".hyp";
						}

						// The final path, including any added extension, is put into the success
						// message.
						Object[] param = new Object[]{path};

						try {
							// An IOException from the write gives the failure message. Other
							// exceptions escape to the outer catch.
							DataSerialver.writeDataInSerialFile(path);	
							logger.info("successfully saved hyp file to " + path);
							Dispatcher.getInstance().dispatchEvent(new MessageEvent(
									501, 
									i18n.format("message.export.success", param),
									1
							));
						} catch (IOException ioe) {
							// Only the path is logged here. The exception itself is not.
							logger.error("Failed to export the dataset to hyp file: " + path);
							Dispatcher.getInstance().dispatchEvent(new MessageEvent(
									501, 
									i18n.getString("message.export.failed"), 
									0
							));
						}
					} else {
						// The user gets no dialog or status message in this case.
						logger.warn("the path to the expected saved hyp file must neither be null nor empty");
					}
				}
			}
		} catch (Exception e) {
			// Any other exception from the dialog or the write is logged and reported with the
			// same failure message as an IOException.
			logger.error(e);
			Dispatcher.getInstance().dispatchEvent(new MessageEvent(
					501, 
					i18n.getString("message.export.failed"), 
					0
			));
		}
	}
}
