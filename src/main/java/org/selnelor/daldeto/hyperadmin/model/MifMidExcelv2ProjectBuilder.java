package org.selnelor.daldeto.hyperadmin.model;

import daldeto.UniqueIdentifierProvider;
import daldeto.hyperadmin.entity.UnitAreaRelation;
import daldeto.hyperadmin.entity.UnitStockRelation;
import daldeto.hyperadmin.entity.UnitSupRelation;
import daldeto.hyperadmin.entity.UnitZoningRelation;
import daldeto.hyperadmin.io.ContiguityParserInterface;
import daldeto.hyperadmin.io.MapInfoDataSource;
import daldeto.hyperadmin.io.UnitsContiguityBean;
import daldeto.hyperadmin.io.UserDataSource;
import daldeto.hyperatlas.config.Version;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.LightUnitImpl;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialArea;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialElement;
import daldeto.hyperatlas.serials.SerialHypInfo;
import daldeto.hyperatlas.serials.SerialRatio;
import daldeto.hyperatlas.serials.SerialSet;
import daldeto.hyperatlas.serials.SerialStock;
import daldeto.hyperatlas.serials.SerialUnitImpl;
import daldeto.hyperatlas.serials.SerialZoning;
import daldeto.hyperatlas.ui.UIMapLayerInterface;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.selnelor.util.geometry.VividTools;
import org.selnelor.util.progress.ProgressInterface;

import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.TopologyException;

/**
 * Builds a .hyp dataset from MapInfo MIF/MID geometry, a structure workbook (v1), a data workbook (v2) and,
 * optionally, a contiguity workbook and map layers, all given through an {@link InputInterface}. The build runs in
 * its own thread: its progress is read through {@link ProgressInterface}, its result through
 * {@link #getOutputInterface()} once the status flag is {@link #STATUS_ENDED} or {@link #STATUS_ERROR}.
 * <p>
 * The model is the static one of {@link DataSerialver}: builds are run one at a time.
 */
public class MifMidExcelv2ProjectBuilder implements ProjectBuilderInterface, ProgressInterface {

	private static final Logger logger = HCLoggerFactory.getInstance().getLogger(MifMidExcelv2ProjectBuilder.class.getName());

	/** Suffix of the built file, appended to the output name when it lacks it. */
	public static final String HYP_SUFFIX = ".hyp";

	/** Code of the contiguity computed from the geometry when the input has no contiguity data. */
	public static final String SIMPLE_CONTIGUITY_CODE = "SIMPLE";

	private final ProjectBuilderMessage messages = new ProjectBuilderMessage();

	private InputInterface input;

	private StringBuffer logs = new StringBuffer();

	private volatile OutputInterface output;

	private volatile int progress;

	private volatile int statusFlag = STATUS_NONE;

	private volatile String statusMessage;

	public MifMidExcelv2ProjectBuilder() {
	}

	/** Starts the build of the input in a new thread and returns at once. */
	@Override
	public void buildProject(InputInterface inputAPI) {
		input = inputAPI;
		logs = new StringBuffer();
		output = null;
		progress = 0;
		statusMessage = "starting";
		statusFlag = STATUS_PENDING;
		new Thread(this, "BUILD PROJECT").start();
	}

	/** The build: ends with the flag set to {@link #STATUS_ENDED} and a .hyp, or to {@link #STATUS_ERROR}. */
	@Override
	public void run() {
		synchronized (DataSerialver.class) {
			try {
				UniqueIdentifierProvider.reset();
				DataSerialver.reset();
				UserDataSource src = input.getUserDataSource();
				readGeometryAndStructure(src);
				readData(src);
				if (src.getMissingNeighbourhoodDataSources().length == 0)
					readContiguity(src);
				else
					computeSimpleContiguity(SIMPLE_CONTIGUITY_CODE);
				Set<UIMapLayerInterface> layers = src.getMapLayers();
				if (layers != null)
					DataSerialver.layers.addAll(layers);
				log(92, "Map layers: " + DataSerialver.layers.size());
				DataSerialver.hypInfo = new SerialHypInfo(input.getDatasetName(), input.getDatasetDescription(),
						input.getUserFirstname() + " " + input.getUserName(), new Date(), Version.getVersion(),
						src.isTimeEnabled());
				String path = input.getOutputFilename();
				if (!path.endsWith(HYP_SUFFIX))
					path += HYP_SUFFIX;
				DataSerialver.writeDataInSerialFile(path);
				File hyp = new File(path);
				log(100, messages.getOutputHypFilenameSuccess(hyp.getPath()));
				output = new OutputImpl(logs, hyp);
				statusFlag = STATUS_ENDED;
			} catch (Throwable e) {
				logger.error("build failed", e);
				String reason = e.getMessage() != null ? e.getMessage() : e.toString();
				log(progress, messages.getOutputHypFilenameFailure());
				log(progress, reason);
				output = new OutputImpl(logs);
				statusFlag = STATUS_ERROR;
			}
		}
	}

	/** Bounds, units with their outline and centroid, areas, zonings, their descriptions and the hierarchy. */
	private void readGeometryAndStructure(UserDataSource src) throws Exception {
		MapInfoDataSource map = input.getGeometryInput().getMapDataSource();
		Map<String, MultiPolygon> geometries = map.getUnitGeometries();
		DataSerialver.mapBounds = map.getBounds();
		log(5, messages.getBoundsSuccess());

		for (String code : src.getUnitCodes()) {
			MultiPolygon mp = geometries.get(code);
			if (mp == null)
				throw new Exception("unit [" + code + "] has no geometry in the MIF/MID files");
			SerialUnitImpl unit = new SerialUnitImpl(UniqueIdentifierProvider.getUniqueIdentifier(), code);
			unit.set_polyOutline(mp);
			unit.set_centroid(VividTools.getBiggestPartCentroid(mp));
			DataSerialver.unitSet.add(unit);
		}
		for (String code : geometries.keySet())
			if (DataSerialver.unitSet.getFromCode(code) == null)
				warn("MIF/MID: unit [" + code + "] is not in the structure, skipped");
		log(10, messages.getUnitsSuccess());
		describe(DataSerialver.unitSet, src.getUnitsDescriptions(), "UnitLanguage");
		log(15, messages.getUnitDescSuccess());

		for (SerialArea area : src.getAreaCodes())
			DataSerialver.areaSet.add(area);
		describe(DataSerialver.areaSet, src.getAreaDescriptions(), "AreaLanguage");
		log(18, messages.getAreasSuccess());
		for (UnitAreaRelation r : src.getUnitAreaRelations()) {
			SerialUnitImpl unit = find(DataSerialver.unitSet, r.getUnitCode(), "UnitArea");
			SerialArea area = find(DataSerialver.areaSet, r.getAreaCode(), "UnitArea");
			if (unit != null && area != null) {
				area.addUnit(unit);
				unit.getAreaCodesList().add(area.get_code());
			}
		}
		log(21, messages.getHierarchyUnitAreaSuccess());

		for (SerialZoning zoning : src.getZonings())
			DataSerialver.zoningSet.add(zoning);
		describe(DataSerialver.zoningSet, src.getZoningsDescriptions(), "ZoningLanguage");
		log(24, messages.getZoningDescSuccess());
		for (UnitZoningRelation r : src.getUnitZoningRelations()) {
			SerialUnitImpl unit = find(DataSerialver.unitSet, r.getUnitCode(), "UnitZoning");
			SerialZoning zoning = find(DataSerialver.zoningSet, r.getZoningCode(), "UnitZoning");
			if (unit != null && zoning != null) {
				zoning.addUnit(unit);
				unit.getZoningCodesList().add(zoning.get_code());
			}
		}
		log(27, messages.getUnitZoningSuccess());

		for (UnitSupRelation r : src.getUnitSupRelations()) {
			SerialUnitImpl unit = find(DataSerialver.unitSet, r.getUnitCode(), messages.getDescriptorHierarchyError());
			SerialUnitImpl sup = find(DataSerialver.unitSet, r.getParentUnitCode(), messages.getDescriptorHierarchyError());
			if (unit != null && sup != null) {
				unit.getSupUnitCodesList().add(sup.get_code());
				sup.getInfUnitCodesList().add(unit.get_code());
			}
		}
		log(30, messages.getHierarchySuccess());
		if (!src.getErrors().isEmpty())
			throw new Exception("errors in the structure: " + src.getErrors());
	}

	/** Stocks with their descriptions and validity, pertinent ratios, unit stock values and default ratio. */
	private void readData(UserDataSource src) throws Exception {
		String[] missing = src.getMissingDataSources();
		if (missing != null && missing.length > 0)
			throw new Exception("missing data: " + Arrays.toString(missing));
		for (SerialDescription d : src.getStocksDescriptions())
			stock(d.getCode()).addDescription(d.getLocale(), d);
		HashMap<String, Date[]> validity = src.getStocksValidityPeriod();
		if (validity != null)
			for (Map.Entry<String, Date[]> e : validity.entrySet())
				stock(e.getKey()).set_validityInterval(e.getValue());
		log(35, messages.getStockDescriptorSuccess());

		Vector<SerialRatio> ratios = src.getRatioStock();
		HashMap<String, Date[]> ratiosValidity = src.getRatiosValidityPeriod();
		Set<SerialDescription> ratiosDescriptions = src.getRatiosDescriptions();
		for (SerialRatio ratio : ratios) {
			if (ratiosValidity != null && ratiosValidity.get(ratio.get_code()) != null)
				ratio.set_validityInterval(ratiosValidity.get(ratio.get_code()));
			for (SerialDescription d : ratiosDescriptions)
				if (d.getCode().equals(ratio.get_code()))
					ratio.addDescription(d.getLocale(), d);
		}
		DataSerialver.pertinentRatio = ratios;
		DataSerialver.isPertinentRatio = !ratios.isEmpty();
		log(40, messages.getRelevantRatioSuccess());

		for (UnitStockRelation r : src.getUnitStockRelations()) {
			SerialUnitImpl unit = find(DataSerialver.unitSet, r.getUnitCode(), "Data");
			if (unit != null)
				unit.get_stocks().put(stock(r.getStockCode()).get_code(), (float) r.getValue());
		}
		DataSerialver.defaultNumeratorCode = src.getDefaultNumeratorCode();
		DataSerialver.defaultDenominatorCode = src.getDefaultDenominatorCode();
		log(50, messages.getUnitStockSuccess());
	}

	/**
	 * Contiguities, their zonings and areas, unit pairs and neighbourhoods, as the contiguity parser gives them, into
	 * the model. Also used outside a build, on the model of a loaded project.
	 */
	public void readContiguity(ContiguityParserInterface src) throws Exception {
		for (Contiguity c : src.getContiguityCodes())
			DataSerialver.contiguitySet.add(c);
		describe(DataSerialver.contiguitySet, src.getContiguityDescriptions(), "ContiguityLanguage");
		for (UnitZoningRelation r : src.getContiguityZoningRelations()) {
			Contiguity c = find(DataSerialver.contiguitySet, r.getUnitCode(), "ContiguityZoning");
			if (c != null && find(DataSerialver.zoningSet, r.getZoningCode(), "ContiguityZoning") != null)
				c.getValidZonings().add(r.getZoningCode());
		}
		log(55, messages.getContigZoningSuccess());
		for (UnitAreaRelation r : src.getContiguityAreaRelations()) {
			Contiguity c = find(DataSerialver.contiguitySet, r.getUnitCode(), "ContiguityArea");
			if (c != null && find(DataSerialver.areaSet, r.getAreaCode(), "ContiguityArea") != null)
				c.getValidAreas().add(r.getAreaCode());
		}
		log(60, messages.getContigAreaSuccess());
		for (UnitsContiguityBean b : src.getUnitsContiguities()) {
			Contiguity c = find(DataSerialver.contiguitySet, b.getContiguityCode(), "UnitContiguity");
			SerialUnitImpl u1 = find(DataSerialver.unitSet, b.getUt1Code(), "UnitContiguity");
			SerialUnitImpl u2 = find(DataSerialver.unitSet, b.getUt2Code(), "UnitContiguity");
			if (c != null && u1 != null && u2 != null)
				addPair(c, u1, u2, b.getDistance());
		}
		log(80, messages.getContigSuccess());
		for (Neighbourhood n : src.getNeighbourhoodCodes())
			if (find(DataSerialver.contiguitySet, n.get_contiguity(), "Neighbourhood") != null)
				DataSerialver.neighbourhoodSet.add(n);
		log(85, messages.getContigNeighboorhoodSuccess());
		describe(DataSerialver.neighbourhoodSet, src.getNeighbourhoodDescriptions(), "NeighbourhoodLanguage");
		log(90, messages.gNeighbourhoodSuccess());
	}

	/**
	 * Computes one contiguity of this code in the model, valid on every zoning and area: within each zoning, two units
	 * whose outlines touch or intersect are contiguous at distance 1; a unit without outline touches none. Also used
	 * outside a build, on the model of a loaded project.
	 * 
	 * @return the contiguity, added to the model
	 */
	public Contiguity computeSimpleContiguity(String code) throws Exception {
		log(50, messages.getContigComputeSimpleStart());
		log(50, messages.getContigSimpleProcessingDesc());
		log(50, messages.getContigSimpleDateStart() + " " + new Date());
		long start = System.currentTimeMillis();
		Contiguity c = new Contiguity(UniqueIdentifierProvider.getUniqueIdentifier(), code);
		try {
			c.getValidZonings().addAll(DataSerialver.zoningSet.getCodes());
			c.getValidAreas().addAll(DataSerialver.areaSet.getCodes());
			DataSerialver.contiguitySet.add(c);
			int total = 0, done = 0;
			for (SerialZoning zoning : DataSerialver.zoningSet.getAll())
				total += zoning.getUnits().size();
			for (SerialZoning zoning : DataSerialver.zoningSet.getAll()) {
				List<LightUnitImpl> units = zoning.getUnits();
				for (int i = 0; i < units.size(); i++) {
					SerialUnitImpl u1 = DataSerialver.unitSet.getFromCode(units.get(i).get_code());
					for (int j = i + 1; j < units.size(); j++) {
						SerialUnitImpl u2 = DataSerialver.unitSet.getFromCode(units.get(j).get_code());
						try {
							if (u1.get_polyOutline() != null && u2.get_polyOutline() != null
									&& u1.get_polyOutline().intersects(u2.get_polyOutline()))
								addPair(c, u1, u2, 1f);
						} catch (TopologyException e) {
							warn(messages.getTopoErrorForUnits(u1.get_code(), u2.get_code()) + " (" + e.getMessage() + ")");
						}
					}
					done++;
					progress = 50 + 40 * done / total;
					statusMessage = messages.getContigProgress(100 * done / total, done, total, zoning.getRank(),
							System.currentTimeMillis() - start);
				}
				log(progress, statusMessage);
			}
		} catch (Exception e) {
			log(progress, messages.getContigComputeSimpleError());
			throw e;
		}
		log(90, messages.getContigComputeSimpleSuccess());
		log(90, messages.getContigProcessStop(System.currentTimeMillis() - start));
		log(90, messages.getContigComputeEnded());
		return c;
	}

	/** Lists the two units as neighbours of each other in the contiguity. */
	private void addPair(Contiguity c, SerialUnitImpl u1, SerialUnitImpl u2, float distance) {
		DataSerialver.contiguitySet.addUnitsContiguity(c, u1, u2, distance);
		DataSerialver.contiguitySet.addUnitsContiguity(c, u2, u1, distance);
	}

	/** The stock of this code, created when it is not known yet. */
	private SerialStock stock(String code) {
		SerialStock stock = DataSerialver.stockSet.getStock(code);
		if (stock == null) {
			stock = new SerialStock(UniqueIdentifierProvider.getUniqueIdentifier(), code);
			DataSerialver.stockSet.add(stock);
		}
		return stock;
	}

	/** Gives each description to the element of its code; a description of an unknown code is skipped. */
	private void describe(SerialSet<? extends SerialElement> set, Collection<SerialDescription> descriptions, String where) {
		for (SerialDescription d : descriptions) {
			SerialElement element = find(set, d.getCode(), where);
			if (element != null)
				element.addDescription(d.getLocale(), d);
		}
	}

	/** The element of this code, or null (logged) when the set does not hold it. */
	private <T extends SerialElement> T find(SerialSet<T> set, String code, String where) {
		T element = set.getFromCode(code);
		if (element == null)
			warn(where + ": unknown code [" + code + "], skipped");
		return element;
	}

	/** Ends a step: sets the progress and the status message, and adds the message to the logs. */
	private void log(int percent, String message) {
		progress = percent;
		statusMessage = message;
		logs.append(message).append('\n');
		logger.info(message);
	}

	private void warn(String message) {
		logs.append(message).append('\n');
		logger.warn(message);
	}

	@Override
	public OutputInterface getOutputInterface() {
		return output;
	}

	@Override
	public int getPercentProgress() {
		return progress;
	}

	@Override
	public int getStatusFlag() {
		return statusFlag;
	}

	@Override
	public String getStatusMessage() {
		return statusMessage;
	}
}
