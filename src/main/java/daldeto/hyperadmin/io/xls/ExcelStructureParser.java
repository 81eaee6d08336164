/*
 * Implements the structure parser contract over a workbook opened by the base class. The
 * constructor imposes no sheet names, and each getter returns null without reading the workbook,
 * so callers must handle null for areas, units, zonings and their descriptions.
 */
package daldeto.hyperadmin.io.xls;

import daldeto.hyperadmin.entity.UnitAreaRelation;
import daldeto.hyperadmin.entity.UnitSupRelation;
import daldeto.hyperadmin.entity.UnitZoningRelation;
import daldeto.hyperadmin.io.StructureParserInterface;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.serials.SerialArea;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialZoning;

import java.util.Vector;

import org.apache.log4j.Logger;

public class ExcelStructureParser extends ExcelAbstractParser implements StructureParserInterface {

    static Logger logger = HCLoggerFactory.getInstance().getLogger(ExcelStructureParser.class.getName());

    /**
     * Passes no expected sheet name, so no sheet set is imposed by this class.
     */
    public ExcelStructureParser(String filePath) throws Exception {
        super(filePath, new String[0]);
    }

    /**
     * Returns null rather than an empty Vector; the same holds for each getter below, including
     * those typed as arrays.
     */
    public Vector<SerialArea> getAreaCodes() {
        return null;
    }

    public Vector<SerialDescription> getAreaDescriptions() {
        return null;
    }

    public UnitAreaRelation[] getUnitAreaRelations() {
        return null;
    }

    public String[] getUnitCodes() {
        return null;
    }

    public UnitSupRelation[] getUnitSupRelations() {
        return null;
    }

    public UnitZoningRelation[] getUnitZoningRelations() {
        return null;
    }

    public Vector<SerialDescription> getUnitsDescriptions() {
        return null;
    }

    public Vector<SerialZoning> getZonings() {
        return null;
    }

    public Vector<SerialDescription> getZoningsDescriptions() {
        return null;
    }
}
