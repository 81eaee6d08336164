/*
 * Serves the user data of one project from three separate parsers, each getter handing its call
 * straight to the parser that owns that kind of data: structure, stocks and ratios, or contiguity
 * and neighbourhoods. The parsers are fixed at construction, while the map-layer parsers are set
 * afterwards and may never be set. No getter caches or merges results, so each call reaches the
 * parser again. getErrors is the one place that looks across all three parsers, gathering the
 * messages of those that also act as a data source.
 */
package daldeto.hyperadmin.io.xls;

import daldeto.hyperadmin.entity.UnitAreaRelation;
import daldeto.hyperadmin.entity.UnitStockRelation;
import daldeto.hyperadmin.entity.UnitSupRelation;
import daldeto.hyperadmin.entity.UnitZoningRelation;
import daldeto.hyperadmin.io.ContiguityParserInterface;
import daldeto.hyperadmin.io.StockParserInterface;
import daldeto.hyperadmin.io.StructureParserInterface;
import daldeto.hyperadmin.io.UnitsContiguityBean;
import daldeto.hyperadmin.io.UserDataSource;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialArea;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialRatio;
import daldeto.hyperatlas.serials.SerialZoning;
import daldeto.hyperatlas.ui.UIMapLayerInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.selnelor.daldeto.hyperadmin.model.layer.LayerParserInterface;

/**
 * A data source made of three parsers: each call goes to the parser that owns it (structure,
 * stocks and ratios, contiguity and neighbourhoods). The map layers come from the layer parsers
 * it is given.
 */
public class ExcelSource implements UserDataSource {

	/**
	 * Any of the three parsers may be the same object. A null parser is skipped by getErrors, but
	 * the getters that use it throw a NullPointerException.
	 */
	private StructureParserInterface structure;
	private StockParserInterface stocks;
	private ContiguityParserInterface contiguity;
	/**
	 * Stays null until setMapLayersParsers is called; getMapLayers treats that as no layers.
	 */
	private Set<LayerParserInterface> layersParsers;

	public ExcelSource(StructureParserInterface structure, StockParserInterface stocks,
			ContiguityParserInterface contiguity) {
		this.structure = structure;
		this.stocks = stocks;
		this.contiguity = contiguity;
	}

	/**
	 * The set is kept as given, so later changes made by the caller to that set show up in
	 * getMapLayers.
	 */
	public void setMapLayersParsers(Set<LayerParserInterface> layersParsers) {
		this.layersParsers = layersParsers;
	}

	/** One layer per layer parser; empty when there is none. */
	public Set<UIMapLayerInterface> getMapLayers() {
		// Built as a HashSet, so two layers that are equal by equals() appear once.
		Set<UIMapLayerInterface> layers = new HashSet<UIMapLayerInterface>();
		if (layersParsers != null)
			for (LayerParserInterface parser : layersParsers)
				layers.add(parser.getMapLayer());
		return layers;
	}

	/** The errors of the parsers that collect errors, each parser counted once. */
	public Vector<String> getErrors() {
		Vector<String> errors = new Vector<String>();
		// Holds the parsers already read, so an object passed for two roles adds its errors once.
		// For example, if the same object is both structure and contiguity, its messages appear
		// once, not twice.
		List<Object> seen = new ArrayList<Object>();
		// A parser that is not also a UserDataSource, or is null, fails the instanceof test and
		// adds no errors.
		for (Object parser : new Object[] { structure, stocks, contiguity })
			if (parser instanceof UserDataSource && !seen.contains(parser)) {
				seen.add(parser);
				errors.addAll(((UserDataSource) parser).getErrors());
			}
		return errors;
	}

	// structure

	public Vector<SerialArea> getAreaCodes() throws Exception {
		return structure.getAreaCodes();
	}

	public Vector<SerialDescription> getAreaDescriptions() throws Exception {
		return structure.getAreaDescriptions();
	}

	public UnitAreaRelation[] getUnitAreaRelations() throws Exception {
		return structure.getUnitAreaRelations();
	}

	public String[] getUnitCodes() throws Exception {
		return structure.getUnitCodes();
	}

	public UnitSupRelation[] getUnitSupRelations() throws Exception {
		return structure.getUnitSupRelations();
	}

	public UnitZoningRelation[] getUnitZoningRelations() throws Exception {
		return structure.getUnitZoningRelations();
	}

	public Vector<SerialDescription> getUnitsDescriptions() throws Exception {
		return structure.getUnitsDescriptions();
	}

	public Vector<SerialZoning> getZonings() throws Exception {
		return structure.getZonings();
	}

	public Vector<SerialDescription> getZoningsDescriptions() throws Exception {
		return structure.getZoningsDescriptions();
	}

	// stocks and ratios

	public UnitStockRelation[] getUnitStockRelations() throws Exception {
		return stocks.getUnitStockRelations();
	}

	/**
	 * Unlike most getters here, this one and getMissingNeighbourhoodDataSources declare no checked
	 * exception.
	 */
	public String[] getMissingDataSources() {
		return stocks.getMissingDataSources();
	}

	public Set<SerialDescription> getStocksDescriptions() throws Exception {
		return stocks.getStocksDescriptions();
	}

	public Vector<SerialRatio> getRatioStock() throws Exception {
		return stocks.getRatioStock();
	}

	public Set<SerialDescription> getRatiosDescriptions() throws Exception {
		return stocks.getRatiosDescriptions();
	}

	public boolean isTimeEnabled() throws Exception {
		return stocks.isTimeEnabled();
	}

	public HashMap<String, Date[]> getStocksValidityPeriod() throws Exception {
		return stocks.getStocksValidityPeriod();
	}

	public HashMap<String, Date[]> getRatiosValidityPeriod() throws Exception {
		return stocks.getRatiosValidityPeriod();
	}

	public String getDefaultNumeratorCode() throws Exception {
		return stocks.getDefaultNumeratorCode();
	}

	public String getDefaultDenominatorCode() throws Exception {
		return stocks.getDefaultDenominatorCode();
	}

	// contiguity and neighbourhoods

	public Vector<Contiguity> getContiguityCodes() throws Exception {
		return contiguity.getContiguityCodes();
	}

	public Vector<SerialDescription> getContiguityDescriptions() throws Exception {
		return contiguity.getContiguityDescriptions();
	}

	public UnitAreaRelation[] getContiguityAreaRelations() throws Exception {
		return contiguity.getContiguityAreaRelations();
	}

	public UnitZoningRelation[] getContiguityZoningRelations() throws Exception {
		return contiguity.getContiguityZoningRelations();
	}

	public Vector<Neighbourhood> getNeighbourhoodCodes() throws Exception {
		return contiguity.getNeighbourhoodCodes();
	}

	public Vector<SerialDescription> getNeighbourhoodDescriptions() throws Exception {
		return contiguity.getNeighbourhoodDescriptions();
	}

	public List<UnitsContiguityBean> getUnitsContiguities() throws Exception {
		return contiguity.getUnitsContiguities();
	}

	public String[] getMissingNeighbourhoodDataSources() {
		return contiguity.getMissingNeighbourhoodDataSources();
	}
}
