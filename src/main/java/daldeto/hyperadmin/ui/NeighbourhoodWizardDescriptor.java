package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.entity.UnitAreaRelation;
import daldeto.hyperadmin.entity.UnitZoningRelation;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.DBOutput;
import daldeto.hyperadmin.io.UnitsContiguityBean;
import daldeto.hyperadmin.io.xls.ExcelContiguityParser;
import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.LightUnitImpl;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialUnitImpl;
import daldeto.hyperatlas.serials.SerialZoning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Wizard page adding neighbourhoods to the loaded project, as CreateNeighbourhoodDialog offers
 * them: read from a folder's contiguity workbook, computed (units whose outlines touch, code
 * ADJLEVEL1), or over an existing contiguity with a distance and a comparator. Each one is
 * written to the database and added to the model, then HA 111 is sent.
 */
public class NeighbourhoodWizardDescriptor extends WizardPanelDescriptor implements ActionListener {
	public static final String IDENTIFIER = "NEIGHBOURHOOD";
	private static final String ICON_ERROR = "/icons/iconError.gif";
	private static final String ICON_OK = "/icons/iconOK.gif";
	/** Code of the contiguity (and neighbourhood) computed from the outlines. */
	static final String SIMPLE_ADJACENCY_CODE = "ADJLEVEL1";

	static Logger _log = HCLoggerFactory.getInstance().getLogger(NeighbourhoodWizardDescriptor.class.getName());
	protected static HCResourceBundle _msg = HCResourceBundle.getInstance();

	NeighbourhoodWizard window = new NeighbourhoodWizard();

	public NeighbourhoodWizardDescriptor() {
		super(IDENTIFIER, null);
		setPanelComponent(window);
		window.addButtonActionListener(this);
	}

	@Override
	public Object getNextPanelDescriptor() {
		return "RATIO";
	}

	@Override
	public Object getBackPanelDescriptor() {
		return "COMMIT";
	}

	@Override
	public void aboutToDisplayPanel() {
		Vector<String> names = new Vector<String>();
		for (Neighbourhood n : DataSerialver.neighbourhoodSet.getAll()) {
			SerialDescription desc = n.getDescription(Settings.getInstance().getLocale());
			names.add(n.get_code() + (desc != null ? " - " + desc.getName() : ""));
		}
		window.setNeighbourhoods(names);
	}

	/** The "Add" button: asks for the neighbourhood, then writes it. */
	public void actionPerformed(ActionEvent evt) {
		try {
			HashMap<String, String> contiguities = new HashMap<String, String>();
			for (Contiguity c : DataSerialver.contiguitySet.getAll()) {
				SerialDescription desc = c.getDescription(Settings.getInstance().getLocale());
				contiguities.put(desc != null ? desc.getName() : c.get_code(), c.get_code());
			}
			CreateNeighbourhoodDialog dialog = new CreateNeighbourhoodDialog(null, contiguities);
			dialog.setVisible(true);
			if (dialog.getUserChoice() != CreateNeighbourhoodDialog.APPROVE_OPTION)
				return;
			addNeighbourhoods(dialog);
			window.setHelp(_msg.getString("wizard.neighbourhood.ok"), new ImageIcon(getClass().getResource(ICON_OK)));
		} catch (Exception e) {
			_log.error("neighbourhood not added", e);
			window.setHelp(_msg.getString("wizard.neighbourhood.error") + " " + e.getMessage(),
					new ImageIcon(getClass().getResource(ICON_ERROR)));
		}
		aboutToDisplayPanel();
	}

	/**
	 * Writes the neighbourhoods the dialog describes (and the contiguities they need) into the
	 * loaded project, in one transaction, adds them to the model and sends HA 111.
	 */
	static void addNeighbourhoods(CreateNeighbourhoodDialog choice) throws Exception {
		Locale locale = Settings.getInstance().getLocale();
		Vector<Contiguity> contiguities = new Vector<Contiguity>();
		Vector<Neighbourhood> neighbourhoods = new Vector<Neighbourhood>();
		if (CreateNeighbourhoodDialog.DATASOURCETYPE_FILE.equals(choice.getDataSourceType())) {
			if ("TXT".equals(choice.getDataFileType()))
				throw new Exception(_msg.getString("wizard.fromfileprogress.txt"));
			readContiguityWorkbook(new File(choice.getDataFilePath()), contiguities, neighbourhoods);
		} else if (CreateNeighbourhoodDialog.DATASOURCETYPE_COMPUTE.equals(choice.getDataSourceType())) {
			contiguities.add(simpleAdjacency());
			Neighbourhood n = new Neighbourhood(0, SIMPLE_ADJACENCY_CODE);
			n.set_contiguity(SIMPLE_ADJACENCY_CODE);
			n.set_distance(1);
			n.set_comparator("<=");
			neighbourhoods.add(n);
		} else {
			Neighbourhood n = new Neighbourhood(0, choice.getNeighbourhoodName());
			n.set_contiguity(choice.getContiguityCode());
			n.set_distance(choice.getDistance());
			n.set_comparator(choice.getNeighbourhoodComparator());
			n.addDescription(locale, new SerialDescription(n.get_code(), locale, choice.getNeighbourhoodName(),
					choice.getNeighbourhoodDescription()));
			neighbourhoods.add(n);
		}

		HASettings settings = HASettings.getInstance();
		DBOutput out = settings.getOutput();
		int pid = settings.getInput().getProjectID(settings.getProjectCode());
		out.beginTransaction();
		try {
			for (Contiguity c : contiguities)
				out.addSerialContiguity(pid, c);
			for (Neighbourhood n : neighbourhoods)
				out.addSerialNeighbourhood(pid, n, DataSerialver.contiguitySet.getFromCode(n.get_contiguity()).get_id());
			out.commitTransaction();
		} catch (Exception e) {
			out.rollbackTransaction();
			throw e;
		}
		for (Neighbourhood n : neighbourhoods)
			DataSerialver.neighbourhoodSet.add(n);
		Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.NEIGHBOURHOODS_CHANGED));
	}

	/** Units of a same zoning whose outlines touch are contiguous at distance 1. */
	private static Contiguity simpleAdjacency() throws Exception {
		if (DataSerialver.contiguitySet.getFromCode(SIMPLE_ADJACENCY_CODE) != null)
			throw new Exception(SIMPLE_ADJACENCY_CODE);
		Contiguity c = new Contiguity(0, SIMPLE_ADJACENCY_CODE);
		c.getValidZonings().addAll(DataSerialver.zoningSet.getCodes());
		c.getValidAreas().addAll(DataSerialver.areaSet.getCodes());
		DataSerialver.contiguitySet.add(c);
		for (SerialZoning zoning : DataSerialver.zoningSet.getAll()) {
			List<LightUnitImpl> units = zoning.getUnits();
			for (int i = 0; i < units.size(); i++)
				for (int j = i + 1; j < units.size(); j++) {
					SerialUnitImpl u1 = DataSerialver.unitSet.getFromCode(units.get(i).get_code());
					SerialUnitImpl u2 = DataSerialver.unitSet.getFromCode(units.get(j).get_code());
					if (u1.get_polyOutline() != null && u2.get_polyOutline() != null
							&& u1.get_polyOutline().intersects(u2.get_polyOutline())) {
						DataSerialver.contiguitySet.addUnitsContiguity(c, u1, u2, 1f);
						DataSerialver.contiguitySet.addUnitsContiguity(c, u2, u1, 1f);
					}
				}
		}
		return c;
	}

	/** The contiguities (new to the project) and neighbourhoods of the folder's contiguity workbook. */
	private static void readContiguityWorkbook(File dir, Vector<Contiguity> contiguities,
			Vector<Neighbourhood> neighbourhoods) throws Exception {
		File xls = null;
		for (File f : FromFileProgressWizardDescriptor.listFiles(dir))
			if (f.getName().toLowerCase().endsWith(".xls")
					&& FromFileProgressWizardDescriptor.sheetNames(f).contains("|neighbourhood|"))
				xls = f;
		if (xls == null)
			throw new Exception(_msg.getString("wizard.neighbourhood.nofile"));
		ExcelContiguityParser parser = new ExcelContiguityParser(xls.getPath());
		for (Contiguity c : parser.getContiguityCodes())
			if (DataSerialver.contiguitySet.getFromCode(c.get_code()) == null) {
				DataSerialver.contiguitySet.add(c);
				contiguities.add(c);
			}
		for (SerialDescription d : parser.getContiguityDescriptions())
			if (contiguities.contains(DataSerialver.contiguitySet.getFromCode(d.getCode())))
				DataSerialver.contiguitySet.getFromCode(d.getCode()).addDescription(d.getLocale(), d);
		for (UnitZoningRelation r : parser.getContiguityZoningRelations())
			if (contiguities.contains(DataSerialver.contiguitySet.getFromCode(r.getUnitCode())))
				DataSerialver.contiguitySet.getFromCode(r.getUnitCode()).getValidZonings().add(r.getZoningCode());
		for (UnitAreaRelation r : parser.getContiguityAreaRelations())
			if (contiguities.contains(DataSerialver.contiguitySet.getFromCode(r.getUnitCode())))
				DataSerialver.contiguitySet.getFromCode(r.getUnitCode()).getValidAreas().add(r.getAreaCode());
		for (UnitsContiguityBean b : parser.getUnitsContiguities()) {
			Contiguity c = DataSerialver.contiguitySet.getFromCode(b.getContiguityCode());
			SerialUnitImpl u1 = DataSerialver.unitSet.getFromCode(b.getUt1Code());
			SerialUnitImpl u2 = DataSerialver.unitSet.getFromCode(b.getUt2Code());
			if (contiguities.contains(c) && u1 != null && u2 != null) {
				DataSerialver.contiguitySet.addUnitsContiguity(c, u1, u2, b.getDistance());
				DataSerialver.contiguitySet.addUnitsContiguity(c, u2, u1, b.getDistance());
			}
		}
		for (Neighbourhood n : parser.getNeighbourhoodCodes())
			if (DataSerialver.contiguitySet.getFromCode(n.get_contiguity()) != null
					&& DataSerialver.neighbourhoodSet.getFromCode(n.get_code()) == null)
				neighbourhoods.add(n);
		for (SerialDescription d : parser.getNeighbourhoodDescriptions())
			for (Neighbourhood n : neighbourhoods)
				if (n.get_code().equals(d.getCode()))
					n.addDescription(d.getLocale(), d);
	}
}
