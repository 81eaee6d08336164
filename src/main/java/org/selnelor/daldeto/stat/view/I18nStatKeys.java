/*
 * String constants naming localization keys for the box-plot controls: two orientation radio
 * buttons plus the moustache, box and median buttons. Each control has one label key and one
 * tooltip key.
 */
package org.selnelor.daldeto.stat.view;

/**
 * Référence les clefs de l'i18n
 * 
 */
public interface I18nStatKeys
{

	/**
	 * The radio tooltip keys add ".tooltip" to the label key, while the button tooltip keys use
	 * ".button.tooltip" next to a ".label" key. Each value must match its localized entry exactly.
	 */
	public static final String BOXPLOT_RADIO_HORIZONTAL = "boxplot.radio.horizontal";

	public static final String BOXPLOT_RADIO_HORIZONTAL_TOOLTIP = "boxplot.radio.horizontal.tooltip";

	public static final String BOXPLOT_RADIO_VERTICAL = "boxplot.radio.vertical";

	public static final String BOXPLOT_RADIO_VERTICAL_TOOLTIP = "boxplot.radio.vertical.tooltip";

	public static final String BOXPLOT_MOUSTACHE_BUTTON_TOOLTIP = "boxplot.moustache.button.tooltip";

	public static final String BOXPLOT_MOUSTACHE_LABEL = "boxplot.moustache.label";

	public static final String BOXPLOT_BOX_BUTTON_TOOLTIP = "boxplot.box.button.tooltip";

	public static final String BOXPLOT_BOX_LABEL = "boxplot.box.label";

	public static final String BOXPLOT_MEDIANE_BUTTON_TOOLTIP = "boxplot.mediane.button.tooltip";

	public static final String BOXPLOT_MEDIANE_LABEL = "boxplot.mediane.label";

}
