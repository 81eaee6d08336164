/*
 * Drives the ratio page of the wizard: it creates the RatioWizard panel, listens to its combo,
 * table and compute button, and saves the chosen ratios. Changing the numerator rebuilds the
 * denominator table from a TableRatioModel over the panel's stocks, ratio map and selected ID. The
 * ok command copies the checked rows into the ratio map, then rewrites every pertinent ratio of
 * the project in the database, reloads the project through the Dispatcher and publishes the ratios
 * on DataSerialver. The panel lives in a static field, so the static methods act on the panel of
 * the last descriptor built.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.DBInputQueries;
import daldeto.hyperadmin.io.DBOutput;
import daldeto.hyperadmin.ui.model.TableRatioModel;
import daldeto.hyperadmin.ui.wizard.WizardPanelDescriptor;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.misc.HCStock;
import daldeto.hyperatlas.serials.DataSerialver;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialRatio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.collections.MultiMap;
import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXTable;

public class RatioWizardDescriptor extends WizardPanelDescriptor implements ActionListener, ItemListener, ListSelectionListener{

	 //	---------- Wizard constants
	 public final static String IDENTIFIER = "RATIO";
	 /**
	  * Classpath icons shown beside messages in the help label.
	  */
	 private final static String ICON_ERROR = "/icons/iconError.gif";
	 private final static String ICON_HELP = "/icons/iconHelp.png";
	 private final static String ICON_WARNING = "/icons/iconWarning.gif";
	 private final static String ICON_OK = "/icons/iconOK.gif";

	 
	 //	--------- CONSTANTES	AND STATIC VARIABLES
	static Logger _log = HCLoggerFactory.getInstance().getLogger(
	                                        RatioWizardDescriptor.class.getName());
	protected HCResourceBundle _msg = HCResourceBundle.getInstance();	
        
	/**
	 * Static so showDenominators and changeMultimap reach the panel without an instance; each new
	 * descriptor replaces it.
	 */
	static RatioWizard window;
        
	//	-----------------------------------------------------------------------------------------
	/**
	  * Constructor for this class
	 */	
	public RatioWizardDescriptor() {
		// The panel must exist and have its listeners before showDenominators reads its combo and
		// table.
		window = new RatioWizard();
	    //set up the panel descriptor
		window.addListener(this, this, this);
	    setPanelDescriptorIdentifier(IDENTIFIER);
	    setPanelComponent(window);
	    showDenominators();
	}
	
	public Object getNextPanelDescriptor() {
		return "FINISH_PANEL";
	}
	 
	public Object getBackPanelDescriptor() {
		// Back leads to the neighbourhood page when the project came from a file, otherwise to the
		// load page.
		return getWizard().isFromFileSelected() ? "NEIGHBOURHOOD" : "LOAD_PANEL";
	 }
	 
	public void aboutToDisplayPanel() {
		// Stocks and ratios are reloaded first so the table is built from the project's current
		// data; Next/Finish is enabled on every display.
		window.refreshIndicators();
		showDenominators();
		getWizard().setNextFinishButtonEnabled(true);
	} 
	 
	/**
	 * Each message replaces the help label's text and icon, so with several messages only the last
	 * stays visible.
	 */
	private void showErrors(Vector<String> errors) {
	    for (int i=0; i<errors.size();i++) {
	         JLabel lab = new JLabel();
	         lab.setText(errors.get(i));
	         lab.setIcon(new ImageIcon(
	                getClass().getResource(ICON_ERROR)));
	
	         window.setHelpLabel(lab);
	    }
	    getWizard().setBackButtonEnabled(true);
	}
	 
	/**
	 * Same overwriting as showErrors, with the OK icon.
	 */
	private void showInfo(Vector<String> infos) {
	    for (int i=0; i<infos.size();i++) {
	         JLabel lab = new JLabel();
	         lab.setText(infos.get(i));
	         lab.setIcon(new ImageIcon(
	                getClass().getResource(ICON_OK)));
	
	         window.setHelpLabel(lab);
	    }
	    getWizard().setBackButtonEnabled(true);
	}
	 

	 /**
	  * Same overwriting, with the warning icon, and the Back button is left as it is.
	  */
	 private void showMissingDataSource(String[] missingDataSource) {
	     for (int i=0; i<missingDataSource.length;i++) {
	         JLabel lab = new JLabel();
	         lab.setText(missingDataSource[i]);
	         lab.setIcon(new ImageIcon(
	                getClass().getResource(ICON_WARNING)));
	
	         window.setHelpLabel(lab);
	     }
	 }



	public void actionPerformed(ActionEvent evt) {
		// Matches the panel's ok command from the compute button, ignoring case.
		if (evt.getActionCommand().equalsIgnoreCase("Ok"))
		{
			JXTable tableDen = window.getTableDen();
			String curNumeratorId = window.getCurNumeratorId();
			MultiMap pertinentRatios = window.getPertinentRatios();
			// With an empty table or no numerator selected the map is saved unchanged.
			if(tableDen.getRowCount() > 0 && curNumeratorId != null)
			{
				// Drops every ratio of the current numerator, so unchecked rows disappear and
				// checked rows are added back fresh.
				pertinentRatios.remove(curNumeratorId);
				for(int i = 0; i < tableDen.getRowCount(); i++)
				{
					// Column 0 holds the checked flag, column 2 the label and column 3 the
					// denominator ID; a checked row for numerator N1 with denominator D2 and label
					// "N1 per D2" yields code N1/D2 with that description.
					if((Boolean)tableDen.getModel().getValueAt(i, 0))
					{
						HashMap language = new HashMap();
						language.put(Settings.getInstance().getLocale().getLanguage().toLowerCase(), 
								tableDen.getModel().getValueAt(i, 2).toString()
								);
						String ratioCode = 
							curNumeratorId + "/" + tableDen.getModel().getValueAt(i, 3).toString();
						
						
						// The row index serves as the ratio's numeric argument.
						SerialRatio ratio = new SerialRatio(i, ratioCode,
								curNumeratorId, tableDen.getModel().getValueAt(i, 3).toString());
						SerialDescription desc = 
							new SerialDescription(
								ratioCode, 
								Settings.getInstance().getLocale(),
								tableDen.getModel().getValueAt(i, 2).toString()
								);
						ratio.addDescription(Settings.getInstance().getLocale(), desc);
						
						
						pertinentRatios.put(
								curNumeratorId,
								ratio
								);
					}
				}
			}
			try {
				DBInputQueries _input = 
					HASettings.getInstance().getInput();
				DBOutput _output = 
					HASettings.getInstance().getOutput();
				int projectId = _input.getProjectID(Settings.getInstance().getProjectID());
				// The project's stored ratios are deleted and the new ones inserted in one
				// transaction. A failure on a single insert is logged and rethrown, so the commit
				// does not run.
				_output.beginTransaction();
				/* Remove the project's stored pertinent ratios before inserting the new ones */
				_output.deletePertinentRatios(projectId);
			  			  
				// Walks every numerator and each of its ratios, so ratios of numerators other than
				// the current one are written back too.
				Iterator itKeys = pertinentRatios.keySet().iterator();
				Vector ratios = new Vector();
				while(itKeys.hasNext())
				{
					String numId = itKeys.next().toString();
					Collection coll = (Collection)pertinentRatios.get(numId);
					Iterator itRatio = coll.iterator();
					while(itRatio.hasNext())
					{
						SerialRatio ratio = (SerialRatio)itRatio.next();
						
						_log.debug("Num: " + ratio.get_numeratorCode() + " ; Den: " + ratio.get_denominatorCode());
						
						// Maps language code to description name; a ratio described under English
						// and French locales gives two entries keyed en and fr.
						HashMap<String, String> labels = new HashMap();
						Hashtable<Locale, SerialDescription> descriptions = ratio.getDescriptors();
						Iterator<Locale> iterDesc = descriptions.keySet().iterator();
						while(iterDesc.hasNext())
						{
							Locale loc = iterDesc.next();
							SerialDescription serialDesc = descriptions.get(loc);
							labels.put(loc.getLanguage(), serialDesc.getName());
						}
						
						
						// Each ratio is added before its insert is tried; DataSerialver receives
						// the list only when every insert succeeded.
						ratios.add(ratio);
							try {
								_output.addPertinentRatios(
									ratio.get_numeratorCode(),
									ratio.get_denominatorCode(),
									labels,
									projectId);
							} catch(Exception e)
							{
								_log.error("Error during saving ratios..." + e);
								throw e;
							}
					}
				}
				
				_output.commitTransaction();
				// Runs only after the commit: listeners reload the project, and DataSerialver gets
				// the full ratio list.
				Dispatcher.getInstance().dispatchEvent(
						new HAGlobalEvent(HAGlobalEvent.LOAD_PROJECT)
					);
				DataSerialver.isPertinentRatio = true;
				DataSerialver.pertinentRatio = ratios;
			}catch (Exception e) {
				// Any failure, including a single insert, lands here: the transaction is rolled
				// back, and both Next and compute are disabled.
				_log.error("Error during saving pertinent ratios..." + e);
				try {
					HASettings.getInstance().getOutput().rollbackTransaction();
				} catch (Exception re) {
					_log.error("Error during the rollback of the pertinent ratios", re);
				}
				Vector<String> errors = new Vector();
	    		errors.add(_msg.getString("wizard.ratio.compute.error"));
	    		showErrors(errors);
	    		getWizard().setNextFinishButtonEnabled(false);
	    		window.modifyStateComputeButton(false);
	    		JOptionPane.showMessageDialog(new JDialog(), _msg
                .getString("wizard.ratio.compute.error"), _msg
                .getString("message.error"), JOptionPane.ERROR_MESSAGE);

			}
			
    		
			 
		}
		else if(evt.getActionCommand().equalsIgnoreCase("comboboxnum"))
		{
			System.out.println("Cliccccc : " + ((HCStock)((JComboBox)evt.getSource()).getSelectedItem()).getID());
		}
	}

	/**
	 * JComboBox sends an item event for the deselected and for the selected entry, so the table is
	 * rebuilt for each; the last rebuild reflects the new selection.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource()==window.getListNumerator()) { 
		      showDenominators();
		}
			
	}
	
	/**
	 * Reads the selection from the combo and stores its ID in the panel; when there is one, builds
	 * a new table on a TableRatioModel and puts it in the scroll pane. With no selection the ID
	 * becomes null and the previous table stays.
	 */
	private static void showDenominators()
	{
	      JXTable tableDen = window.getTableDen();
	      String curNumeratorId = window.getCurNumeratorId();
	      MultiMap pertinentRatios = window.getPertinentRatios();
	      JComboBox listNumerator = window.getListNumerator();
	      Vector indicators = window.getIndicators();
	      JScrollPane scrollpaneDen = window.getScrollpaneDen();
		  curNumeratorId = listNumerator.getSelectedItem() == null ? null
				  : ((HCStock)listNumerator.getSelectedItem()).getID();
		  window.setCurNumeratorId(curNumeratorId);
		  if (curNumeratorId != null) {
			  // Clears the old table's child components before the new table replaces it in the
			  // panel and the viewport.
			  tableDen.removeAll();
		      TableRatioModel model = new TableRatioModel(indicators, pertinentRatios, curNumeratorId);
		      tableDen = new JXTable(model);
		      window.setTableDen(tableDen);
		      tableDen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		      scrollpaneDen.repaint();
		      scrollpaneDen.setViewportView(tableDen);
		  } 
	}

	public void valueChanged(ListSelectionEvent e) {
	}


	/**
	 * Adds one ratio num/den with the given label in the current locale next to any ratios num
	 * already has; nothing is removed, so calling it twice for the same pair stores two ratios.
	 * The map is changed in place, and setting it back keeps the same object.
	 */
	public static void changeMultimap(String num, String den, String label)
	{
			MultiMap pertinentRatios = window.getPertinentRatios();
			
			String ratioCode = num + "/" + den;
			SerialRatio ratio = new SerialRatio(0, 
					ratioCode, 
					num, den);
			SerialDescription desc = 
				new SerialDescription(
						ratioCode, 
					Settings.getInstance().getLocale(),
					label
					);
			ratio.addDescription(Settings.getInstance().getLocale(), desc);
			pertinentRatios.put(
					num,				
					ratio);
			
			window.setPertinentRatios(pertinentRatios);
			return;
	}
	
	/**
	 * Replaces all ratios of numeratorId with one per entry of dens, labelled by the entry of
	 * labels at the same index, so labels must be at least as long as dens. For dens D1, D2 and
	 * labels L1, L2 the map holds numeratorId/D1 labelled L1 and numeratorId/D2 labelled L2; an
	 * empty dens just removes the numerator's ratios.
	 */
	public static void changeMultimap(String numeratorId, Vector<String> dens, Vector<String>labels)
	{
		MultiMap pertinentRatios = window.getPertinentRatios();
		pertinentRatios.remove(numeratorId);
		for(int i = 0; i < dens.size(); i++)
		{
			String ratioCode = numeratorId + "/" + dens.get(i);
			SerialRatio ratio = new SerialRatio(0,
					ratioCode, numeratorId,
					dens.get(i));
			SerialDescription desc = 
				new SerialDescription(
					ratioCode, 
					Settings.getInstance().getLocale(),
					labels.get(i)
					);
			ratio.addDescription(Settings.getInstance().getLocale(), desc);
			
			pertinentRatios.put(
					numeratorId,
					ratio);
			
		}
		window.setPertinentRatios(pertinentRatios);
			
	}
}
