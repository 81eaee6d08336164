package daldeto.hyperatlas.ui.components;

import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.GlobalEvent;
import daldeto.hyperatlas.event.IGlobalEventListener;
import daldeto.hyperatlas.io.InputQueries;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.misc.RatioStatistics;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;
import org.selnelor.daldeto.stat.view.BoxPlotPanel;
import org.selnelor.daldeto.stat.view.DescriptionTextPane;
import org.selnelor.daldeto.stat.view.LorenzCurvePanel;

/**
 * The panel of the statistics mode: the {@link RatioStatistics} of the ratio over the units shown
 * (their values with the box plot, then the Lorenz curve) and the explanation pages. It is shown
 * while the Settings are in statistics mode (20100630) and computed again when the map is loaded,
 * a choice or the language (903) changes. The owner registers the panel with the Dispatcher.
 */
public class StatisticsPanel extends HCPanel implements IGlobalEventListener {

	private static final long serialVersionUID = 1L;

	static Logger logger = HCLoggerFactory.getInstance().getLogger(StatisticsPanel.class.getName());

	/** The explanation pages, in the order of their tabs. */
	private static final int[] EXPLANATIONS = { DescriptionTextPane.TYPE_STANDARD_DEVIATION,
			DescriptionTextPane.TYPE_COEFFICIENT_VARIATION, DescriptionTextPane.TYPE_LORENZ,
			DescriptionTextPane.TYPE_GINI, DescriptionTextPane.TYPE_HOOVER };

	private JTabbedPane tabs = new JTabbedPane();
	private JLabel values = new JLabel();
	private BoxPlotPanel boxPlot = new BoxPlotPanel();

	public StatisticsPanel() {
		super(new BorderLayout());
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		HCPanel valuesPanel = new HCPanel(new BorderLayout());
		values.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
		valuesPanel.add(values, BorderLayout.WEST);
		valuesPanel.add(boxPlot, BorderLayout.CENTER);
		tabs.addTab(i18n.getString("stats.tab.values"), valuesPanel);
		tabs.addTab(i18n.getString("stats.lorenz.curve"), new LorenzCurvePanel());
		tabs.addTab(i18n.getString("stats.tab.explanations"), createExplanations());
		add(tabs, BorderLayout.CENTER);
		setPreferredSize(new Dimension(600, 260));
		setVisible(Settings.getInstance().isStatsExpertMode());
	}

	/** Returns the explanation pages in the language of the texts. */
	private static JTabbedPane createExplanations() {
		JTabbedPane pages = new JTabbedPane(JTabbedPane.LEFT);
		for (int type : EXPLANATIONS) {
			try {
				DescriptionTextPane page = new DescriptionTextPane(HCResourceBundle.getInstance(), type);
				pages.addTab(page.getTitle(), new JScrollPane(page));
			} catch (Exception e) {
				logger.warn("no explanation page " + type, e);
			}
		}
		return pages;
	}

	/** Computes the statistics again and shows them. */
	public void refresh() {
		Settings settings = Settings.getInstance();
		InputQueries input = Settings.getInput();
		if (input == null)
			return;
		try {
			RatioStatistics stats = new RatioStatistics();
			NumberFormat format = NumberFormat.getInstance(settings.getLocale());
			format.setMaximumFractionDigits(4);
			StringBuilder text = new StringBuilder("<html><table cellspacing=0 cellpadding=1>");
			for (String[] row : stats.getRows(format))
				text.append("<tr><td>").append(row[0]).append("</td><td align=right>").append(row[1]).append("</td></tr>");
			values.setText(text.append("</table></html>").toString());
			boxPlot.setValues(stats.getBoxPlot());
			tabs.setComponentAt(1, new LorenzCurvePanel(stats.getLorenzPoints(),
					input.getStockName(settings.getDenominatorCode(), settings.getLocale()),
					input.getStockName(settings.getNumeratorCode(), settings.getLocale()), format.format(stats.getGini()),
					format.format(stats.getHoover()), format.format(stats.getCoefficientVariation())));
		} catch (Exception e) {
			logger.warn("cannot compute the statistics", e);
		}
	}

	/**
	 * Shows or hides the panel with the statistics mode; computes the statistics again, while
	 * shown, when the map is loaded or a choice changes; the titles and pages in the new language,
	 * then the statistics, on 903.
	 */
	public void fireEvent(GlobalEvent event) {
		if (event instanceof HAGlobalEvent)
			return;
		if (event.getId() == GlobalEvent.LANG_CHANGED) {
			HCResourceBundle i18n = HCResourceBundle.getInstance();
			tabs.setTitleAt(0, i18n.getString("stats.tab.values"));
			tabs.setTitleAt(1, i18n.getString("stats.lorenz.curve"));
			tabs.setTitleAt(2, i18n.getString("stats.tab.explanations"));
			tabs.setComponentAt(2, createExplanations());
		}
		switch (event.getId()) {
		case GlobalEvent.STATS_EXPERT_MODE:
			setVisible(Settings.getInstance().isStatsExpertMode());
			if (getParent() != null)
				getParent().validate();
			// then computes the statistics when shown
		case GlobalEvent.GENERAL_EVENT__MAP_LOADED:
		case GlobalEvent.DATA_EVENT__NUMERATOR:
		case GlobalEvent.DATA_EVENT__DENOMINATOR:
		case GlobalEvent.DATA_EVENT__STUDY_AREA:
		case GlobalEvent.DATA_EVENT__ELEMENTARY_ZONING:
		case GlobalEvent.LANG_CHANGED:
			if (isVisible())
				refresh();
			break;
		}
	}
}
