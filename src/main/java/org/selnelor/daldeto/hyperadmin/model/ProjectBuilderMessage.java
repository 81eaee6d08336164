/*
 * Turns fixed message keys into localized status texts for the project build process. The
 * constructor loads a resource bundle once. Every public getter passes one of the key constants to
 * getString, which looks the key up and falls back to the key itself when the bundle or entry is
 * absent. Getters that take arguments use the looked-up text as a MessageFormat pattern and fill
 * its numbered placeholders in argument order. Nothing changes after construction, so a failed
 * bundle load lasts for the life of the instance.
 */
package org.selnelor.daldeto.hyperadmin.model;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Handles multi-lang messages related to the hyperadmin project building
 * process. These message give the status of the process.
 *
 *
 */
public class ProjectBuilderMessage implements ProjectBuilderMessageInterface {

    /**
     * Key constants; each must match an entry in the projectBuilderMessage bundle, or getString
     * returns the key string itself as the message.
     */
    private static final String KEY_GENERATED_HYP_FILE_KO = "output.hyp.ko";

    private static final String KEY_GENERATED_HYP_FILE_OK = "output.hyp.ok";

    private static final String KEY_CONTIG_SAVE = "wizard.commit.desc.contig.save";

    /**
     * Formatted by getTopoErrorForUnits with two arguments, at indexes 0 and 1.
     */
    private static final String KEY_TOPO_CONTIG_ERROR = "wizard.fromfileprogress.topo.contig.error";

    private static final String KEY_CONTIG_STOP = "wizard.fromfileprogress.descriptor.contig.processing.stop";

    /**
     * Used as a MessageFormat pattern by getContigProgress, which supplies five arguments at
     * indexes 0 to 4.
     */
    private static final String KEY_CONTIGUITY_PROGRESS = "message.computeContiguity.progress";

    private static final String KEY_CONTIG_PROCESSING_DESC = "wizard.fromfileprogress.descriptor.contig.processing.desc";

    private static final String KEY_CONTIG_PROCESSING_START = "wizard.fromfileprogress.descriptor.contig.processing.start";

    private static final String KEY_CONTIG_ERROR_SIMPLE = "wizard.fromfileprogress.descriptor.contig.error.simple";

    private static final String KEY_CONTIG_SUCCESS_SIMPLE = "wizard.fromfileprogress.descriptor.contig.success.simple";

    private static final String KEY_CONTIG_PROCESSING_SIMPLE = "wizard.fromfileprogress.descriptor.contig.processing.simple";

    private static final String KEY_CONTIG_SUCCESS_ZONING = "wizard.fromfileprogress.descriptor.contig.success.zoning";

    private static final String KEY_CONTIG_SUCCESS_AREA = "wizard.fromfileprogress.descriptor.contig.success.area";

    private static final String KEY_CONTIG_SUCCESS_NEIGHBOURHOOOD = "wizard.fromfileprogress.descriptor.contig.success.neighbourhoood";

    private static final String KEY_SUCCESS_CONTIG = "wizard.fromfileprogress.descriptor.contig.success.contig";

    private static final String KEY_ERROR_HIERARCHY = "wizard.fromfileprogress.descriptor.error.hierarchy";

    private static final String KEY_SUCCESS_AGGREGATE = "wizard.fromfileprogress.descriptor.success.aggregate";

    private static final String KEY_SUCCESS_NEIGHBOURHOOD = "wizard.fromfileprogress.descriptor.success.neighbourhood";

    private static final String KEY_SUCCESS_HIERARCHY = "wizard.fromfileprogress.descriptor.success.hierarchy";

    private static final String KEY_SUCCESS_UNITS_STOCKS = "wizard.fromfileprogress.descriptor.success.units.stocks";

    private static final String KEY_DESCRIPTOR_SUCCESS_RATIOS = "wizard.fromfileprogress.descriptor.success.ratios";

    private static final String KEY_DESCRIPTOR_SUCCESS_STOCKS = "wizard.fromfileprogress.descriptor.success.stocks";

    private static final String KEY_SUCCESS_UNITS_ZONINGS = "wizard.fromfileprogress.descriptor.success.units.zonings";

    private static final String KEY_DESCRIPTOR_SUCCESS_ZONINGS = "wizard.fromfileprogress.descriptor.success.zonings";

    private static final String KEY_SUCCESS_HIERARCHY_UNIT_AREA = "wizard.fromfileprogress.descriptor.success.hierarchy.unit.area";

    private static final String KEY_AREAS_SUCCESS = "wizard.fromfileprogress.descriptor.success.areas";

    private static final String KEY_UNITS_DESC_SUCCESS = "wizard.fromfileprogress.descriptor.success.units.desc";

    private static final String KEY_UNIT_SUCCESS = "wizard.fromfileprogress.descriptor.success.units";;

    /**
     * Key for preparing a message for users, talking about bounds (top, bottom,
     * etc.) for a geographic mapping.
     */
    private static final String KEY_BOUNDS_SUCCESS = "wizard.fromfileprogress.descriptor.success.bounds";

    /**
     * logger
     */
    static final Logger logger = Logger
            .getLogger(ProjectBuilderMessage.class);

    /** messages resource bundle */
    private ResourceBundle i18n;

    /**
     * Protected and not final, but the constructor reads it once. A subclass that assigns it in
     * its own constructor does so after the bundle has already been loaded from this value, so
     * only later log messages reflect the change.
     */
    protected String MESSAGES_BUNDLE_BASENAME = "org/selnelor/daldeto/hyperadmin/model/projectBuilderMessage";

    /**
     * A missing bundle is logged, not rethrown, leaving i18n null; every later getString call then
     * returns its key unchanged.
     */
    public ProjectBuilderMessage() {
        try {
            i18n = ResourceBundle.getBundle(MESSAGES_BUNDLE_BASENAME);
        } catch (MissingResourceException e) {
            logger.error("could not find " + MESSAGES_BUNDLE_BASENAME);
        }
    }

    /**
     * Utility method for getting a string defined in the messages bundle
     * associated with the key.
     *
     * @param key
     *            the key of the String to retrieve in the resources of this
     *            class.
     * @return the value of the key, or <code>key</code> if i18n is null or if
     *         the key was not found.
     */
    protected String getString(String key) {
        // If i18n is not set properly, get the log of the exception, and return
        // key as the return value.
        String value = null;
        // ResourceBundle.getString throws NullPointerException on a null key, so that case is
        // answered here with the literal nullkey.
        if (key == null) {
            value = "nullkey";
        } else if (i18n == null) {
            logger.error("i18n is null, returning key");
            value = key;
        } else {
            // ResourceBundle reports a missing key by throwing MissingResourceException, not by
            // returning null. The catch turns that into null so the check below handles it with
            // one fallback: a key absent from the bundle logs an error and the key string is
            // returned.
            try {
                value = i18n.getString(key);
            } catch (MissingResourceException e) {
                value = null;
            }

            if (value == null) {
                logger.error("the key was not found in "
                        + MESSAGES_BUNDLE_BASENAME + ", returning the given key");
                value = key;
            }
        }
        return value;
    }

    /**
     * Each no-argument getter from here on returns getString for one key constant. For example,
     * getBoundsSuccess yields the text of wizard.fromfileprogress.descriptor.success.bounds, or
     * that key string when no entry exists.
     */
    public String getBoundsSuccess() {
        return getString(KEY_BOUNDS_SUCCESS);
    }

    public String getUnitsSuccess() {
        return getString(KEY_UNIT_SUCCESS);
    }

    public String getUnitDescSuccess() {
        return getString(KEY_UNITS_DESC_SUCCESS);
    }

    public String getAreasSuccess() {
        return getString(KEY_AREAS_SUCCESS);
    }

    public String getHierarchyUnitAreaSuccess() {
        return getString(KEY_SUCCESS_HIERARCHY_UNIT_AREA);
    }

    public String getZoningDescSuccess() {
        return getString(KEY_DESCRIPTOR_SUCCESS_ZONINGS);
    }

    public String getUnitZoningSuccess() {
        return getString(KEY_SUCCESS_UNITS_ZONINGS);
    }

    public String getStockDescriptorSuccess() {
        return getString(KEY_DESCRIPTOR_SUCCESS_STOCKS);
    }

    public String getRelevantRatioSuccess() {
        return getString(KEY_DESCRIPTOR_SUCCESS_RATIOS);
    }

    public String getUnitStockSuccess() {
        return getString(KEY_SUCCESS_UNITS_STOCKS);
    }

    public String getHierarchySuccess() {
        return getString(KEY_SUCCESS_HIERARCHY);
    }

    public String gNeighbourhoodSuccess() {
        return getString(KEY_SUCCESS_NEIGHBOURHOOD);
    }

    public String getAgregateSuccess() {
        return getString(KEY_SUCCESS_AGGREGATE);
    }

    public String getDescriptorHierarchyError() {
        return getString(KEY_ERROR_HIERARCHY);
    }

    public String getContigSuccess() {
        return getString(KEY_SUCCESS_CONTIG);
    }

    /**
     * Looks up the key spelled neighbourhoood with three o's; the bundle entry must use that exact
     * spelling to be found.
     */
    public String getContigNeighboorhoodSuccess() {
        return getString(KEY_CONTIG_SUCCESS_NEIGHBOURHOOOD);
    }

    public String getContigAreaSuccess() {
        return getString(KEY_CONTIG_SUCCESS_AREA);
    }

    public String getContigZoningSuccess() {
        return getString(KEY_CONTIG_SUCCESS_ZONING);
    }

    public String getContigComputeSimpleStart() {
        return getString(KEY_CONTIG_PROCESSING_SIMPLE);
    }

    public String getContigComputeSimpleSuccess() {
        return getString(KEY_CONTIG_SUCCESS_SIMPLE);
    }

    public String getContigComputeSimpleError() {
        return getString(KEY_CONTIG_ERROR_SIMPLE);
    }

    public String getContigSimpleDateStart() {
        return getString(KEY_CONTIG_PROCESSING_START);
    }

    public String getContigSimpleProcessingDesc() {
        return getString(KEY_CONTIG_PROCESSING_DESC);
    }

    /**
     * Builds a new MessageFormat from the looked-up pattern on each call and fills placeholders 0
     * to 4 in the order percentage, computed units, total units, zoning rank, elapsed time.
     * Numbers follow the default locale, so with an English locale and a plain placeholder an
     * elapsed time of 12345 shows as 12,345. If the key is missing, the key string becomes the
     * pattern and, having no braces, comes back unchanged.
     */
    public String getContigProgress(int percentage,
            int numberOfComputedUnits, int totalOfUnits, int zoningRank,
            long elapsedTime) {
        // MessageFormat treats single quotes in a pattern as quoting, so a literal apostrophe in
        // the bundle text has to be doubled.
        MessageFormat msgFormat = new MessageFormat(
                getString(KEY_CONTIGUITY_PROGRESS));
        Object[] args = { percentage, numberOfComputedUnits, totalOfUnits,
                zoningRank, elapsedTime };
        return msgFormat.format(args);
    }

    /**
     * Fills placeholder 0 with the elapsed time; MessageFormat leaves any higher-numbered
     * placeholder in the pattern as written.
     */
    public String getContigProcessStop(long elapsedTime) {
        MessageFormat msgFormat = new MessageFormat(
                getString(KEY_CONTIG_STOP));
        Object[] args = { elapsedTime };
        return msgFormat.format(args);
    }

    /**
     * Placeholder 0 receives the first unit code and placeholder 1 the second.
     */
    public String getTopoErrorForUnits(String unit1Code, String unit2Code) {
        MessageFormat msgFormat = new MessageFormat(
                getString(KEY_TOPO_CONTIG_ERROR));
        Object[] args = { unit1Code, unit2Code };
        return msgFormat.format(args);
    }

    public String getContigComputeEnded() {
        return getString(KEY_CONTIG_SAVE);
    }

    /**
     * Placeholder 0 receives the filename: a pattern such as Generated {0} with out.hyp gives
     * Generated out.hyp.
     */
    public String getOutputHypFilenameSuccess(String filename) {
        MessageFormat msgFormat = new MessageFormat(
                getString(KEY_GENERATED_HYP_FILE_OK));
        Object[] args = { filename };
        return msgFormat.format(args);
    }

    public String getOutputHypFilenameFailure() {
        return getString(KEY_GENERATED_HYP_FILE_KO);
    }

}
