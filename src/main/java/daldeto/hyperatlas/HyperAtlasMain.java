package daldeto.hyperatlas;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IGlobalEventListener;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.ui.Parameters;
import daldeto.hyperatlas.ui.components.DeviationMapPanel;
import daldeto.hyperatlas.ui.components.HCMenuBar;
import daldeto.hyperatlas.ui.components.HCStatusBar;
import daldeto.hyperatlas.ui.components.HCTabbedPane;
import daldeto.hyperatlas.ui.components.HCTitledPanel;
import daldeto.hyperatlas.ui.components.HistogramPanel;
import daldeto.hyperatlas.ui.components.MapPanel;
import daldeto.hyperatlas.ui.components.MapToolsPanel;
import daldeto.hyperatlas.ui.components.StatisticsPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The map viewer's window: the menu bar on top, the ratio map and the maps of the global, medium
 * and local deviations in tabs in the centre with the histogram beside them and the statistics
 * under them, the parameter panel and the map tools beside them, the status line at the bottom.
 * The map of tab i has the index i; choosing a tab makes its map the current one and dispatches
 * 402. The titles of the maps and panels follow the language (903); the parameter panel and the
 * map-only mode follow the Settings (303, 3050).
 */
public class HyperAtlasMain extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Builds the window and registers its parts with the Dispatcher.
	 */
	public HyperAtlasMain() {
		super(Settings.getInstance().getApplicationName());
		setJMenuBar(new HCMenuBar());

		final HCTabbedPane tabs = createMapTabs();
		JPanel center = new JPanel(new BorderLayout());
		center.add(tabs, BorderLayout.CENTER);
		final HistogramPanel histogram = new HistogramPanel(tabs);
		Dispatcher.getInstance().addListener(histogram);
		center.add(histogram, BorderLayout.EAST);
		final StatisticsPanel statistics = new StatisticsPanel();
		Dispatcher.getInstance().addListener(statistics);
		center.add(statistics, BorderLayout.SOUTH);
		getContentPane().add(center, BorderLayout.CENTER);

		JPanel side = createSidePanel(new Parameters());
		final HCTitledPanel parametersPanel = (HCTitledPanel) side.getComponent(0);
		final HCTitledPanel toolsPanel = (HCTitledPanel) side.getComponent(1);
		getContentPane().add(side, BorderLayout.EAST);
		// the parameter panel as the Settings say; in map-only mode the maps alone, the statistics
		// computed again when shown back; the titles of the maps and panels in the new language
		Dispatcher.getInstance().addListener(new IGlobalEventListener() {
			public void fireEvent(GlobalEvent event) {
				if (event.getId() == GlobalEvent.DISPLAY_EVENT__SWITCH_PARAMETER_PANEL
						|| event.getId() == GlobalEvent.DISPLAY_EVENT__RESIZE_MAP) {
					Settings settings = Settings.getInstance();
					parametersPanel.setVisible(settings.isParameterPanelDisplayed());
					toolsPanel.setVisible(!settings.isMapPanelExpanded());
					histogram.setVisible(!settings.isMapPanelExpanded() && settings.isHistogramEnabled());
					statistics.setVisible(!settings.isMapPanelExpanded() && settings.isStatsExpertMode());
					if (statistics.isVisible())
						statistics.refresh();
					getContentPane().validate();
				}
				if (event.getId() != GlobalEvent.LANG_CHANGED)
					return;
				HCResourceBundle i18n = HCResourceBundle.getInstance();
				tabs.setTitleAt(0, i18n.getString("map.tab.title"));
				tabs.setTitleAt(1, i18n.getString("map.tab.global"));
				tabs.setTitleAt(2, i18n.getString("map.tab.medium"));
				tabs.setTitleAt(3, i18n.getString("map.tab.local"));
				parametersPanel.setTitle(i18n.getString("parameters.title"));
				toolsPanel.setTitle(i18n.getString("maptools.title"));
			}
		});

		HCStatusBar status = new HCStatusBar();
		Dispatcher.getInstance().addListener(status);
		getContentPane().add(status, BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.EXIT_CONFIRM));
			}
		});
		setSize(new Dimension(1000, 700));
		setLocationRelativeTo(null);
	}

	/**
	 * Returns the ratio map and the maps of the global, medium and local deviations in tabs. The map
	 * of tab i has the index i; choosing a tab makes its map the current one and dispatches 402.
	 */
	public static HCTabbedPane createMapTabs() {
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		final HCTabbedPane tabs = new HCTabbedPane();
		tabs.addTab(i18n.getString("map.tab.title"), new MapPanel(0));
		tabs.addTab(i18n.getString("map.tab.global"), new DeviationMapPanel(1, DeviationMapPanel.GLOBAL));
		tabs.addTab(i18n.getString("map.tab.medium"), new DeviationMapPanel(2, DeviationMapPanel.MEDIUM));
		tabs.addTab(i18n.getString("map.tab.local"), new DeviationMapPanel(3, DeviationMapPanel.LOCAL));
		tabs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				Settings.getInstance().setCurrentMapIndex(tabs.getSelectedIndex());
				Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.DISPLAY_EVENT__MAP_CHOICE));
			}
		});
		return tabs;
	}

	/**
	 * Returns the parameter panel above the map tools; the parameter panel is registered with the
	 * Dispatcher.
	 */
	public static JPanel createSidePanel(Parameters parameters) {
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		Dispatcher.getInstance().addListener(parameters);
		JPanel side = new JPanel();
		side.setLayout(new BoxLayout(side, BoxLayout.Y_AXIS));
		side.add(new HCTitledPanel(i18n.getString("parameters.title"), parameters, HCTitledPanel.SMOOTH_BORDER, 2));
		side.add(new HCTitledPanel(i18n.getString("maptools.title"), new MapToolsPanel(), HCTitledPanel.SMOOTH_BORDER, 2));
		return side;
	}

	/**
	 * Sets up the logger, the texts and the Settings, shows the window, then asks for the
	 * application's initialisation (10).
	 */
	public static void main(String[] args) {
		HCLoggerFactory.getInstance();
		HCResourceBundle.getInstance();
		Settings.getInstance();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new HyperAtlasMain().setVisible(true);
				Dispatcher.getInstance().dispatchEvent(new GlobalEvent(GlobalEvent.INIT_APPLICATION));
			}
		});
	}
}
