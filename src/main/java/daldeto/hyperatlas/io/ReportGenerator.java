package daldeto.hyperatlas.io;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.misc.RatioStatistics;
import daldeto.hyperatlas.serials.DataSerialver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Writes the report of the map as an HTML page, through {@link XmlFileWriter}: the dataset, the
 * numerator, denominator, study area and zoning of the {@link Settings}, the image of the map and
 * the statistics of the ratio that the statistics mode shows ({@link RatioStatistics}).
 */
public class ReportGenerator {

	/** The name of the report's page in its folder. */
	public static final String REPORT_FILE = "report.html";

	/** The name of the map's image in the report's folder. */
	public static final String IMAGE_FILE = "map.png";

	/**
	 * Writes the report to the file; the image is the name of the map's image beside it, null when
	 * there is none.
	 */
	public static void write(File file, String image) throws Exception {
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		Settings settings = Settings.getInstance();
		InputQueries input = Settings.getInput();
		Locale locale = settings.getLocale();
		String dataset = DataSerialver.hypInfo != null ? DataSerialver.hypInfo.getDefaultName() : input.getDataSourceName();
		String title = i18n.format("report.title", new Object[] { dataset });
		RatioStatistics stats = new RatioStatistics();
		NumberFormat format = NumberFormat.getInstance(locale);
		format.setMaximumFractionDigits(4);

		XmlFileWriter out = new XmlFileWriter(file);
		try {
			out.addStartTag("html");
			out.addStartTag("head");
			out.addEncodingMetaTag(Charset.forName(out.getEncoding()).name());
			out.addTag("title", escape(title));
			out.addEndTag("head");
			out.addStartTag("body");
			out.addTag("h1", escape(title));
			out.addTag("h2", escape(i18n.getString("report.parameters")));
			out.addStartTag("table");
			addRow(out, i18n.getString("report.dataset"), dataset);
			addRow(out, i18n.getString("parameters.numerator"), input.getStockName(settings.getNumeratorCode(), locale));
			addRow(out, i18n.getString("parameters.denominator"), input.getStockName(settings.getDenominatorCode(), locale));
			addRow(out, i18n.getString("parameters.study.area"), input.getAreaName(settings.getStudyAreaCode(), locale));
			addRow(out, i18n.getString("parameters.zoning"), input.getZoningName(settings.getZoningCode(), locale));
			out.addEndTag("table");
			out.addTag("h2", escape(i18n.getString("report.map")));
			out.addImage(image, escape(title), escape(title));
			out.addTag("h2", escape(i18n.getString("report.statistics")));
			out.addStartTag("table");
			for (String[] row : stats.getRows(format))
				addRow(out, row[0], row[1]);
			addRow(out, i18n.getString("stats.explanations.gini"), format.format(stats.getGini()));
			addRow(out, i18n.getString("stats.explanations.hoover"), format.format(stats.getHoover()));
			out.addEndTag("table");
			out.addEndTag("body");
			out.addEndTag("html");
		} finally {
			out.close();
		}
	}

	/** Writes a row of a table: a name and its value. */
	private static void addRow(XmlFileWriter out, String name, String value) throws IOException {
		out.addStartTag("tr");
		out.addTag("th", "align=\"left\"", escape(name));
		out.addTag("td", escape(value));
		out.addEndTag("tr");
	}

	/** The text with the characters HTML reserves written as entities. */
	private static String escape(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
