package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.ExcelDataSource;
import daldeto.hyperadmin.io.xls.ExcelContiguityParser;
import daldeto.hyperadmin.io.xls.ExcelSource;
import daldeto.hyperadmin.io.xls.ExcelStockParser;
import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialUnitImpl;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.log4j.Logger;
import org.selnelor.daldeto.hyperadmin.model.InputFromFilesImpl;
import org.selnelor.daldeto.hyperadmin.model.InputGeometryMifMid;
import org.selnelor.daldeto.hyperadmin.model.MifMidExcelv2ProjectBuilder;
import org.selnelor.util.progress.ProgressInterface;

/**
 * Reads the project folder named on the previous page into the model held by DataSerialver, with
 * the builder HyperAdminimal uses: the structure workbook (a sheet "Unit"), the data workbook (a
 * sheet "Data"), the contiguity workbook if any (a sheet "UnitContiguity") and a MIF/MID pair.
 * Progress, warnings, errors and the unit hierarchy are shown; Next is enabled once the project
 * is read. The model is the one of the project the main window shows: once the wizard closes and
 * the read has ended, that project is loaded again from the database (the one committed, if any),
 * or the model is emptied when none is loaded.
 */
public class FromFileProgressWizardDescriptor extends WizardPanelDescriptor {
	public static final String IDENTIFIER = "FROMFILE_PROGRESS_PANEL";
	private static final String ICON_ERROR = "/icons/iconError.gif";
	private static final String ICON_WARNING = "/icons/iconWarning.gif";
	private static final String ICON_OK = "/icons/iconOK.gif";

	static Logger _log = HCLoggerFactory.getInstance().getLogger(FromFileProgressWizardDescriptor.class.getName());
	protected HCResourceBundle _msg = HCResourceBundle.getInstance();

	FromFileProgressWizard window = new FromFileProgressWizard();

	/** Whether the folder is being read, and whether the wizard has closed since (on the event thread). */
	private boolean reading, closed;

	/** Gives the main window its project back once the wizard closes, or the read ends after it. */
	private final WindowAdapter closing = new WindowAdapter() {
		public void windowClosed(WindowEvent e) {
			closed = true;
			if (reading)
				return;
			if (Settings.getInput() != null)
				Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.LOAD_PROJECT));
			else
				DataSerialver.reset();
		}
	};

	public FromFileProgressWizardDescriptor() {
		super(IDENTIFIER, null);
		setPanelComponent(window);
	}

	@Override
	public Object getNextPanelDescriptor() {
		return "COMMIT_OR_NOT";
	}

	@Override
	public Object getBackPanelDescriptor() {
		return "FROM_FILE_LOCATION";
	}

	@Override
	public void aboutToDisplayPanel() {
		window.cleanList();
		window.setProgressValue(0);
		window.setProgressText("");
		getWizard().setNextFinishButtonEnabled(false);
		getWizard().setBackButtonEnabled(false);
	}

	/**
	 * Starts the import in its own thread; the wizard's close, or the end of the read when the
	 * wizard is already closed, will give the main window its project back.
	 */
	@Override
	public void displayingPanel() {
		final Map<String, String> settings = getWizard().getSettings();
		getWizard().getDialog().removeWindowListener(closing);
		getWizard().getDialog().addWindowListener(closing);
		reading = true;
		closed = false;
		new Thread("WIZARD IMPORT") {
			public void run() {
				final boolean done = importProject(settings);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						reading = false;
						if (closed)
							closing.windowClosed(null);
						getWizard().setNextFinishButtonEnabled(done);
						getWizard().setBackButtonEnabled(true);
					}
				});
			}
		}.start();
	}

	/** Reads the folder into the model; false (with the reason listed) when it fails. */
	private boolean importProject(Map<String, String> settings) {
		if (!Boolean.parseBoolean(settings.get("project_isExcel"))) {
			show(_msg.getString("wizard.fromfileprogress.txt"), ICON_ERROR);
			return false;
		}
		File structure = null, data = null, contiguity = null, mif = null;
		for (File f : listFiles(new File(settings.get("project_path")))) {
			String name = f.getName().toLowerCase(Locale.ROOT);
			if (name.endsWith(".mif") && mif == null && mid(f).exists())
				mif = f;
			else if (name.endsWith(".xls")) {
				String sheets = sheetNames(f);
				if (sheets.contains("|unitcontiguity|"))
					contiguity = f;
				else if (sheets.contains("|data|"))
					data = f;
				else if (sheets.contains("|unit|"))
					structure = f;
			}
		}
		if (structure == null || data == null || mif == null) {
			show(_msg.getString("wizard.fromfileprogress.missing")
					+ (structure == null ? " " + _msg.getString("wizard.fromfileprogress.missing.structure") : "")
					+ (data == null ? " " + _msg.getString("wizard.fromfileprogress.missing.data") : "")
					+ (mif == null ? " " + _msg.getString("wizard.fromfileprogress.missing.geometry") : ""),
					ICON_ERROR);
			return false;
		}
		MifMidExcelv2ProjectBuilder builder = new MifMidExcelv2ProjectBuilder();
		try {
			// as HyperAdminimal joins the parsers: without a contiguity workbook the structure
			// source stands in its place and the builder computes a simple contiguity
			ExcelDataSource eds = new ExcelDataSource(structure, null);
			ExcelSource source = new ExcelSource(eds, new ExcelStockParser(data.getPath()),
					contiguity == null ? eds : new ExcelContiguityParser(contiguity.getPath()));
			File hyp = File.createTempFile("wizard", MifMidExcelv2ProjectBuilder.HYP_SUFFIX);
			hyp.deleteOnExit();
			builder.buildProject(new InputFromFilesImpl(settings.get("project_name"),
					new InputGeometryMifMid(mif, mid(mif)), source, settings.get("project_name"),
					settings.get("project_desc"), 0, System.getProperty("user.name"), "", hyp.getPath()));
			while (builder.getStatusFlag() == ProgressInterface.STATUS_PENDING) {
				progress(builder.getPercentProgress(), builder.getStatusMessage());
				Thread.sleep(200);
			}
			for (String missing : source.getMissingNeighbourhoodDataSources())
				show(missing, ICON_WARNING);
			for (String error : source.getErrors())
				show(error, ICON_ERROR);
		} catch (Exception e) {
			_log.error("import failed", e);
			show(e.getMessage() != null ? e.getMessage() : e.toString(), ICON_ERROR);
			return false;
		}
		boolean ended = builder.getStatusFlag() == ProgressInterface.STATUS_ENDED;
		for (String line : builder.getOutputInterface().getLogs().toString().split("\n"))
			if (line.length() > 0)
				show(line, ended ? ICON_OK : ICON_WARNING);
		progress(builder.getPercentProgress(), ended ? _msg.getString("wizard.fromfileprogress.done")
				: builder.getStatusMessage());
		if (ended) {
			final JTree tree = hierarchy(settings.get("project_name"));
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					window.setTree(tree);
				}
			});
		}
		return ended;
	}

	/** The units as a tree: the units without a parent under the root, each unit over its children. */
	static JTree hierarchy(String projectName) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(projectName);
		for (SerialUnitImpl unit : DataSerialver.unitSet.getAll())
			if (unit.getSupUnitCodesList().isEmpty())
				root.add(node(unit));
		return new JTree(root);
	}

	private static DefaultMutableTreeNode node(SerialUnitImpl unit) {
		SerialDescription desc = unit.getDescription(Settings.getInstance().getLocale());
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(unit.get_code()
				+ (desc != null ? " - " + desc.getName() : ""));
		for (String code : unit.getInfUnitCodesList())
			node.add(node(DataSerialver.unitSet.getFromCode(code)));
		return node;
	}

	/** The files of the folder and of its sub-folders. */
	static java.util.List<File> listFiles(File dir) {
		java.util.List<File> files = new java.util.ArrayList<File>();
		File[] list = dir.listFiles();
		if (list != null)
			for (File f : list)
				if (f.isDirectory())
					files.addAll(listFiles(f));
				else
					files.add(f);
		return files;
	}

	/** The .mid beside a .mif, of the same name and the extension's case. */
	private static File mid(File mif) {
		String path = mif.getPath();
		return new File(path.substring(0, path.length() - 1) + (path.endsWith("f") ? "d" : "D"));
	}

	/** The workbook's sheet names in lower case, each between bars; empty when it cannot be read. */
	static String sheetNames(File xls) {
		StringBuffer names = new StringBuffer("|");
		try {
			Workbook workbook = Workbook.getWorkbook(xls);
			for (Sheet sheet : workbook.getSheets())
				names.append(sheet.getName().toLowerCase(Locale.ROOT)).append('|');
			workbook.close();
		} catch (Exception e) {
			_log.warn(xls + " is not read: " + e);
		}
		return names.toString();
	}

	private void progress(final int value, final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				window.setProgressValue(value);
				window.setProgressText(text);
			}
		});
	}

	/** Adds a stamped line with its status icon to the page's list. */
	private void show(final String text, final String icon) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				window.setHelpLabel(new JLabel(text, new ImageIcon(getClass().getResource(icon)), JLabel.LEFT));
			}
		});
	}
}
