package daldeto.hyperadmin.io;

import daldeto.hyperadmin.entity.UnitAreaRelation;
import daldeto.hyperadmin.entity.UnitZoningRelation;
import daldeto.hyperatlas.serials.Contiguity;
import daldeto.hyperatlas.serials.Neighbourhood;
import daldeto.hyperatlas.serials.SerialDescription;

import java.util.List;
import java.util.Vector;

/**
 * Reads contiguities (with the areas and zonings they are valid on), the contiguous unit pairs and
 * the neighbourhoods. The area and zoning relations carry the contiguity code in the unit place.
 */
public interface ContiguityParserInterface {

	Vector<Contiguity> getContiguityCodes() throws Exception;

	Vector<SerialDescription> getContiguityDescriptions() throws Exception;

	UnitAreaRelation[] getContiguityAreaRelations() throws Exception;

	UnitZoningRelation[] getContiguityZoningRelations() throws Exception;

	Vector<Neighbourhood> getNeighbourhoodCodes() throws Exception;

	Vector<SerialDescription> getNeighbourhoodDescriptions() throws Exception;

	List<UnitsContiguityBean> getUnitsContiguities() throws Exception;

	/** Descriptions of the contiguity sources not found; empty when all are there. */
	String[] getMissingNeighbourhoodDataSources();
}
