/*
 * Holds the keys a view uses to look up its localized labels and tooltips, and the one method
 * through which an implementing view is told to switch to a given locale. Each constant's value is
 * the key itself, and I18N_MESSAGE_CLASSPATH holds the base path of the message resources those
 * keys are looked up in.
 */
package org.selnelor.daldeto.hyperadmin.view;

import java.util.Locale;

public interface I18nFeature {

	String I18N_MESSAGE_CLASSPATH = "org/selnelor/daldeto/hyperadmin/view/package";

	// LABELS TO ADAPT
	String I18N_KEY_MIF_LABEL = "mif.label";
	/**
	 * Most inputs follow one key pattern: a .label, a .field.tooltip, a .button and a
	 * .button.tooltip entry, so adding an input of the same kind means adding all four keys.
	 */
	String I18N_KEY_MIF_FIELD = "mif.field.tooltip";
	String I18N_KEY_MIF_BUTTON = "mif.button";
	String I18N_KEY_MIF_BUTTON_TOOLTIP = "mif.button.tooltip";
	String I18N_KEY_MID_LABEL = "mid.label";
	String I18N_KEY_MID_FIELD = "mid.field.tooltip";
	String I18N_KEY_MID_BUTTON = "mid.button";
	String I18N_KEY_MID_BUTTON_TOOLTIP = "mid.button.tooltip";
	String I18N_KEY_STRUCTURE_LABEL = "structure.label";
	String I18N_KEY_STRUCTURE_FIELD = "structure.field.tooltip";
	String I18N_KEY_STRUCT_BUTTON = "structure.button";
	String I18N_KEY_STRUCT_BUTTON_TOOLTIP = "structure.button.tooltip";
	String I18N_KEY_DATA_LABEL = "data.label";
	String I18N_KEY_DATA_FIELD = "data.field.tooltip";
	String I18N_KEY_DATA_BUTTON = "data.button";
	String I18N_KEY_DATA_BUTTON_TOOLTIP = "data.button.tooltip";
	String I18N_KEY_CONTIG_LABEL = "contiguity.label";
	String I18N_KEY_CONTIG_FIELD = "contiguity.field.tooltip";
	String I18N_KEY_CONTIG_BUTTON = "contiguity.button";
	String I18N_KEY_CONTIG_BUTTON_TOOLTIP = "contiguity.button.tooltip";
	/**
	 * The author and dataset texts have only a value key and its .tooltip key, with no label or
	 * button keys.
	 */
	String I18N_KEY_AUTHOR_NAME = "author.name";
	String I18N_KEY_AUTHOR_NAME_TOOLTIP = "author.name.tooltip";
	String I18N_KEY_AUTHOR_FIRSTNAME = "author.firstname";
	String I18N_KEY_AUTHOR_FIRSTNAME_TOOLTIP = "author.firstname.tooltip";
	String I18N_KEY_DATASET_NAME = "dataset.name";
	String I18N_KEY_DATASET_NAME_TOOLTIP = "dataset.name.tooltip";
	String I18N_KEY_DATASET_DESC = "dataset.desc";
	String I18N_KEY_DATASET_DESC_TOOLTIP = "dataset.desc.tooltip";
	/**
	 * The output entry has a single tooltip and no separate button tooltip, unlike the file inputs
	 * above.
	 */
	String I18N_KEY_OUTPUTP_TOOLTIP = "output.tooltip";
	String I18N_KEY_OUTPUTP_LABEL = "output.label";
	String I18N_KEY_OUTPUTP_BUTTON = "output.button";
	
	/**
	 * The load and save config actions have tooltip keys only.
	 */
	String I18N_KEY_LOAD_BUTTON_TOOLTIP = "config.load.tooltip";
	String I18N_KEY_SAVE_BUTTON_TOOLTIP = "config.save.tooltip";

	String I18N_KEY_RESET_BUTTON_TOOLTIP = "reset.button.tooltip";
	String I18N_KEY_SUBMIT_BUTTON_TOOLTIP = "submit.button.tooltip";
	String I18N_KEY_CITIES_LABEL = "cities.label";
	String I18N_KEY_CITIES_FIELD = "cities.field.tooltip";
	String I18N_KEY_CITIES_BUTTON_TOOLTIP = "cities.button.tooltip";
	String I18N_KEY_CITIES_BUTTON = "cities.button";

	/**
	 * Implementations answer through the boolean; the console view always returns false.
	 */
	boolean adaptToLocale(Locale locale);

}
