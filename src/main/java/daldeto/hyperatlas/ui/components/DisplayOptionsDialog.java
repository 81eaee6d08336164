package daldeto.hyperatlas.ui.components;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.event.IndexedEvent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The display options of the maps: the number of classes and the progression of their bounds
 * (arithmetic or geometric). OK puts the choices in the Settings and dispatches, on the current
 * map, 601 when the number of classes changed and 603 when the progression changed; the maps
 * then class their units again.
 */
public class DisplayOptionsDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/** The most classes a map can have. */
	private static final int MAX_CLASSES = 10;

	JSpinner classesSpinner;
	JRadioButton arithmeticButton;
	JRadioButton geometricButton;
	JButton okButton;
	private JButton cancelButton;

	/**
	 * Builds the modal dialog with the choices of the Settings.
	 * 
	 * @param frame the window it is modal to, or null
	 */
	public DisplayOptionsDialog(JFrame frame) {
		super(frame, HCResourceBundle.getInstance().getString("dialog.display.options.title"), true);
		HCResourceBundle i18n = HCResourceBundle.getInstance();
		Settings settings = Settings.getInstance();
		JPanel options = new JPanel(new GridLayout(3, 1, 4, 4));
		options.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		JPanel classes = new JPanel(new FlowLayout(FlowLayout.LEFT));
		classes.add(new JLabel(i18n.getString("dialog.display.options.classes")));
		classesSpinner = new JSpinner(new SpinnerNumberModel(Math.max(1, Math.min(MAX_CLASSES, settings.getClassesNb())),
				1, MAX_CLASSES, 1));
		classes.add(classesSpinner);
		options.add(classes);
		arithmeticButton = new JRadioButton(i18n.getString("dialog.display.options.arithmetic"), settings.isArithmetic());
		geometricButton = new JRadioButton(i18n.getString("dialog.display.options.geometric"), !settings.isArithmetic());
		ButtonGroup progression = new ButtonGroup();
		progression.add(arithmeticButton);
		progression.add(geometricButton);
		options.add(arithmeticButton);
		options.add(geometricButton);
		getContentPane().add(options, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		cancelButton = new JButton(i18n.getString("dialog.button.cancel"));
		cancelButton.addActionListener(this);
		buttons.add(cancelButton);
		okButton = new JButton(i18n.getString("dialog.button.ok"));
		okButton.addActionListener(this);
		buttons.add(okButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(okButton);
		pack();
	}

	/** OK applies the changed choices, then closes; Cancel closes. */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			Settings settings = Settings.getInstance();
			int mapIndex = settings.getCurrentMapIndex();
			int classesNb = ((Number) classesSpinner.getValue()).intValue();
			if (classesNb != settings.getClassesNb()) {
				settings.setClassesNb(classesNb);
				Dispatcher.getInstance().dispatchEvent(
						new IndexedEvent(IndexedEvent.OPTIONS_EVENT__NB_CLASSES_CHANGED, mapIndex));
			}
			if (arithmeticButton.isSelected() != settings.isArithmetic()) {
				settings.setArithmetic(arithmeticButton.isSelected());
				Dispatcher.getInstance().dispatchEvent(
						new IndexedEvent(IndexedEvent.OPTIONS_EVENT__PROGRESSION_SWAPED, mapIndex));
			}
		}
		dispose();
	}
}
