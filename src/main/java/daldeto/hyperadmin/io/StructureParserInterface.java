/*
 * Declares the getters that a dataset source implements to supply its structure: the areas, the
 * unit codes, the zonings, their descriptions, and three relation arrays linking units to areas,
 * to zonings and to other units. UserDataSource combines it with the stock and contiguity
 * contracts.
 */
package daldeto.hyperadmin.io;

import daldeto.hyperadmin.entity.UnitAreaRelation;
import daldeto.hyperadmin.entity.UnitSupRelation;
import daldeto.hyperadmin.entity.UnitZoningRelation;
import daldeto.hyperatlas.serials.SerialArea;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialZoning;

import java.util.Vector;

/**
 * Reads the structure of a dataset: areas, units, zonings, their descriptions and the relations
 * between them.
 */
public interface StructureParserInterface {

	/**
	 * Each getter declares a checked Exception, so a caller must handle a read failure from any of
	 * them.
	 */
	Vector<SerialArea> getAreaCodes() throws Exception;

	Vector<SerialDescription> getAreaDescriptions() throws Exception;

	UnitAreaRelation[] getUnitAreaRelations() throws Exception;

	String[] getUnitCodes() throws Exception;

	UnitSupRelation[] getUnitSupRelations() throws Exception;

	UnitZoningRelation[] getUnitZoningRelations() throws Exception;

	Vector<SerialDescription> getUnitsDescriptions() throws Exception;

	Vector<SerialZoning> getZonings() throws Exception;

	Vector<SerialDescription> getZoningsDescriptions() throws Exception;
}
