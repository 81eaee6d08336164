/*
 * Shows a dialog for choosing which denominator stocks pair with each numerator stock as pertinent
 * ratios, and writes the choice to the database. The constructor loads the project's existing
 * ratios into a multi-valued map keyed by numerator code, filling in any missing label. Selecting
 * a numerator first folds the checked rows of the denominator table back into that map, then
 * rebuilds the table for the new numerator. Ok does the same fold, then replaces all stored ratios
 * for the project in one transaction and dispatches a project reload. The map, the current
 * numerator ID and the table field are the state shared between these steps.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.config.HASettings;
import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperadmin.io.DBInputQueries;
import daldeto.hyperadmin.io.DBOutput;
import daldeto.hyperadmin.io.HASerialInputQueries;
import daldeto.hyperadmin.ui.model.TableRatioModel;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.event.Dispatcher;
import daldeto.hyperatlas.io.InvalidProjectException;
import daldeto.hyperatlas.io.InvalidStockException;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.misc.HCStock;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialRatio;
import daldeto.hyperatlas.ui.UIToolkit;
import daldeto.hyperatlas.ui.lookandfeel.LookAndFeelSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import org.apache.commons.collections.MultiHashMap;
import org.apache.commons.collections.MultiMap;
import org.apache.log4j.Logger;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Listens to its own Ok and Cancel buttons and to selection changes in the numerator list.
 */
public class PertinentRatiosDialog extends JDialog implements ActionListener, ListSelectionListener{
	private JButton buttonCancel;
	private JButton buttonOk;
	private JLabel labelDescription;
	private JLabel labelHelp;
	private JLabel labelNum;
	private JLabel labelDen;
	private JTable tableDen;
	private JList listNumerator;
	private JPanel panelPertinentRatios;
	private JScrollPane scrollpaneDen;
	private JScrollPane scrollpaneNum;
	
	/** Logger */
	static Logger _log = HCLoggerFactory.getInstance().getLogger(BDDDialog.class.getName());

	protected HCResourceBundle _msg = HCResourceBundle.getInstance();

	private DefaultComboBoxModel numeratorComboBoxModel;
	private static final String ICON_ERROR = "/icons/iconError.gif";
	private static final String ICON_HELP = "/icons/iconHelp.png";
	private static final String ICON_WARNING="/icons/iconWarning.gif";
	private static final String ICON_OK="/icons/iconOK.gif";
    
	
	/**
	 * Stocks sorted once in initComponents; they are the list's items and are passed to every
	 * TableRatioModel as the candidate denominators.
	 */
	private Vector indicators;
	private Vector labelsTable;
	/**
	 * Stock ID to stock, filled alongside indicators from the same sorted array.
	 */
	private HashMap<String, HCStock> hmIndicators;
	/**
	 * Numerator code to one or more SerialRatio values; put adds to a key's collection, and
	 * remove(key) drops every ratio for that numerator at once.
	 */
	private MultiMap pertinentRatios;

	private HCStock[] stocks;
	/**
	 * ID of the numerator whose denominators the table shows; null until the first list selection,
	 * and null makes the capture steps do nothing.
	 */
	private String curNumeratorId;
	/** Creates new form PertinentRatiosDialog */
	public PertinentRatiosDialog()  {
		try{
			// Set before any component is created so the new components use it; on failure the
			// trace is printed and the dialog is still built.
			UIManager.setLookAndFeel(LookAndFeelSettings.getInstance().getSelectedLookAndFeel());
		}catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

		this.setTitle(HCResourceBundle.getInstance().getString("ratios.title"));
		// With no input loaded the vector is empty, so the map starts empty.
		Vector vPertinentRatios = Settings.getInput() != null ? Settings.getInput().getPertinentSerialRatios() : new Vector();
		pertinentRatios = new MultiHashMap();
		for (int i=0;i<vPertinentRatios.size();i++){
			SerialRatio curRatio = (SerialRatio)vPertinentRatios.get(i);
			String label = null;
			// The label comes from the ratio's description for the current locale when there is
			// one.
			if (curRatio.getDescription(Settings.getInstance().getLocale())!=null)
				label = curRatio.getDescription(Settings.getInstance().getLocale()).getName();
			if (label==null){
				// Without a description the label is built from stock names, e.g. stocks named A
				// and B give "A / B"; a name lookup that throws leaves that side as its raw code,
				// and any lookup that already succeeded is kept.
				String numName = curRatio.get_numeratorCode();
				String denName = curRatio.get_denominatorCode();
				try{
					numName = Settings.getInput().getStockName(numName, Settings.getInstance().getLocale());
					denName = Settings.getInput().getStockName(denName, Settings.getInstance().getLocale());
				}catch (InvalidProjectException e) {e.printStackTrace();}
				catch (InvalidStockException e) { e.printStackTrace();}
				label = numName+" / "+denName;
				// The built label is stored back on the ratio, so the save loop later finds a
				// description for this locale.
				curRatio.addDescription(Settings.getInstance().getLocale(), new SerialDescription(curRatio.get_code(), Settings.getInstance().getLocale(),label));
			}
			// Filled before initComponents, which needs nothing from it, but it must be complete
			// before the first selection builds a table from it.
			pertinentRatios.put(curRatio.get_numeratorCode(), curRatio);
		}
		initComponents();
		UIToolkit.centerComponent(this);
	}
	
	private void initComponents() {
        this.panelPertinentRatios = new JPanel();
        this.labelDescription = new JLabel();
        this.scrollpaneNum = new JScrollPane();
        this.listNumerator = new JList();
        this.labelNum = new JLabel();
        this.labelDen = new JLabel();
        this.scrollpaneDen = new JScrollPane();
        this.labelHelp = new JLabel();
        this.buttonCancel = new JButton();
        this.buttonOk = new JButton();
      
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        panelPertinentRatios.setBorder(BorderFactory.createTitledBorder(HCResourceBundle.getInstance().getString("ratios.border.ratio")));

        labelDescription.setText(HCResourceBundle.getInstance().getString("ratios.desc"));

        // With no input, stocks, indicators and hmIndicators stay null, the scroll pane gets no
        // list, and no selection events ever reach valueChanged.
        if(Settings.getInput() != null) {
        	try {
				String[] list = Settings.getInput().getStockIDs();
				stocks = new HCStock[list.length];
				for (int i=0;i<list.length;i++) {
					String unitName = Settings.getInput().getStockName(list[i],Settings.getInstance().getLocale());
					stocks[i] =new HCStock(list[i],unitName);
				}
				// Sorts with HCStock's own ordering, so list order and table candidate order
				// follow it.
				Arrays.sort(stocks);
				indicators = new Vector<HCStock>(stocks.length);
				hmIndicators = new HashMap<String, HCStock>();
				for (int i=0;i<stocks.length;i++){
					indicators.add(stocks[i]);
					hmIndicators.put(stocks[i].getID(), stocks[i]);
				}
				// Replaces the empty JList made above; this instance is the only one that is the
				// source checked in valueChanged.
				listNumerator = new JList(indicators);
				listNumerator.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
				listNumerator.addListSelectionListener(this);
				scrollpaneNum.setViewportView(listNumerator);
			} catch (InvalidProjectException ipe){
				_log.error("Error during refreshing numerator list : "+ipe.getMessage());
			}catch (InvalidStockException ise){
				_log.error("Error during refreshing numerator list : "+ise.getMessage());
			}
        }
        
        labelNum.setText(HCResourceBundle.getInstance().getString("ratios.label.num"));

        labelDen.setText(HCResourceBundle.getInstance().getString("ratios.label.den"));

        // Starts with no model, so getRowCount is 0 and the first selection skips the capture
        // step.
        tableDen = new JTable();
        
        scrollpaneDen.setViewportView(tableDen);

        GroupLayout panelPertinentRatiosLayout = new GroupLayout(panelPertinentRatios);
        panelPertinentRatios.setLayout(panelPertinentRatiosLayout);
        panelPertinentRatiosLayout.setHorizontalGroup(
            panelPertinentRatiosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelPertinentRatiosLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelPertinentRatiosLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(labelDescription)
                    .add(GroupLayout.TRAILING, panelPertinentRatiosLayout.createSequentialGroup()
                        .add(panelPertinentRatiosLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(scrollpaneNum, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE)
                            .add(labelNum))
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(panelPertinentRatiosLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(labelDen)
                            .add(scrollpaneDen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        panelPertinentRatiosLayout.setVerticalGroup(
            panelPertinentRatiosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelPertinentRatiosLayout.createSequentialGroup()
                .addContainerGap()
                .add(labelDescription)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelPertinentRatiosLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelNum)
                    .add(labelDen))
                .add(5, 5, 5)
                .add(panelPertinentRatiosLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrollpaneNum, GroupLayout.DEFAULT_SIZE, 423, Short.MAX_VALUE)
                    .add(scrollpaneDen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        labelHelp.setText(HCResourceBundle.getInstance().getString("ratios.label.help"));

        buttonCancel.setText(HCResourceBundle.getInstance().getString("ratios.button.cancel"));
        // These commands are matched case-insensitively in actionPerformed.
        buttonCancel.setActionCommand("Cancel");
        buttonCancel.addActionListener(this);

        buttonOk.setText(HCResourceBundle.getInstance().getString("ratios.button.ok"));
        buttonOk.setActionCommand("Ok");
        buttonOk.addActionListener(this);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, panelPertinentRatios, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(labelHelp, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 418, Short.MAX_VALUE)
                        .add(buttonOk)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(buttonCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(panelPertinentRatios, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(buttonCancel)
                        .add(buttonOk))
                    .add(labelHelp, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pack();
    }
	@Override
	public void actionPerformed(ActionEvent evt) {
		// Cancel writes nothing; edits folded into pertinentRatios by earlier selections are
		// simply dropped with the dialog.
		if (evt.getActionCommand().equalsIgnoreCase("Cancel")){
			this.dispose();
		}else if (evt.getActionCommand().equalsIgnoreCase("Ok")){
			// Folds in the table on screen, because its checkbox changes reach the map only here
			// or on the next list selection.
			if (tableDen.getRowCount()>0 && curNumeratorId!=null){
				// Removing the whole key first means unchecked rows vanish and checked ones are
				// re-added only once.
				pertinentRatios.remove(curNumeratorId);
				for (int i=0;i<tableDen.getRowCount();i++){
					// Reads column 0 as a Boolean check flag, column 2 as the label and column 3
					// as the denominator ID.
					if (((Boolean)tableDen.getModel().getValueAt(i, 0)).booleanValue()){
						HashMap language = new HashMap();
						language.put(Settings.getInstance().getLocale().getLanguage().toLowerCase(), tableDen.getModel().getValueAt(i, 2).toString());
						// E.g. numerator X and a checked row with denominator Y give the code
						// "X/Y"; the row index becomes the ratio's first constructor argument.
						String ratioCode = curNumeratorId+"/"+tableDen.getModel().getValueAt(i, 3).toString();
						SerialRatio ratio = new SerialRatio(i,ratioCode,curNumeratorId,tableDen.getModel().getValueAt(i, 3).toString());
						SerialDescription desc = new SerialDescription(ratioCode,Settings.getInstance().getLocale(),tableDen.getModel().getValueAt(i, 2).toString());
						ratio.addDescription(Settings.getInstance().getLocale(), desc);
						pertinentRatios.put(curNumeratorId, ratio);
					}
				}
			}
			try{
				DBInputQueries _input = HASettings.getInstance().getInput();
				DBOutput _output = HASettings.getInstance().getOutput();

				new HASerialInputQueries(_input, _output);

				// Turns the project ID from Settings into the database's project ID used by the
				// delete and every insert.
				int projectId = _input.getProjectID(Settings.getInstance().getProjectID());
				// Delete-then-insert inside one transaction, so a failure part way is rolled back
				// and the previously stored ratios remain.
				_output.beginTransaction();
				_output.deletePertinentRatios(projectId);
				Iterator itKeys = pertinentRatios.keySet().iterator();
				while (itKeys.hasNext()){
					// Covers every numerator in the map, not only the one on screen, so ratios
					// loaded at startup and unchanged are written back too.
					String numId = itKeys.next().toString();
					Collection coll = (Collection) pertinentRatios.get(numId);
					Iterator itRatio = coll.iterator();
					while (itRatio.hasNext()){
						SerialRatio ratio = (SerialRatio) itRatio.next();
						_log.debug("Num: "+ratio.get_numeratorCode()+" ; Den: "+ratio.get_denominatorCode());
						HashMap<String, String> labels = new HashMap<String, String>();
						Hashtable<Locale, SerialDescription> descriptions = ratio.getDescriptors();
						// Each description gives one label keyed by its locale's language code,
						// e.g. a French locale gives "fr"; a later locale with the same language
						// overwrites the earlier label.
						Iterator<Locale> iterDesc = descriptions.keySet().iterator();
						while (iterDesc.hasNext()){
							Locale loc = iterDesc.next();
							SerialDescription serialDesc = (SerialDescription)descriptions.get(loc);
							labels.put(loc.getLanguage(), serialDesc.getName());
						}
						_output.addPertinentRatios(ratio.get_numeratorCode(), ratio.get_denominatorCode(), labels, projectId);
					}
				}
				_output.commitTransaction();

				// Sent only after the commit succeeds. If any step throws, the error is logged, the
				// transaction rolled back and the error shown, and no event is sent.
				Dispatcher.getInstance().dispatchEvent(new HAGlobalEvent(HAGlobalEvent.LOAD_PROJECT));
			}catch (Exception e){
				_log.error("Error during saving pertinent ratios");
				// The rollback has its own try so that its failure is logged and the original
				// error message is still shown.
				try {
					HASettings.getInstance().getOutput().rollbackTransaction();
				} catch (Exception re) {
					_log.error("Error during the rollback of the pertinent ratios", re);
				}
				JOptionPane.showMessageDialog(this, e.getMessage(), _msg.getString("message.error"), JOptionPane.ERROR_MESSAGE);
			}
		}else if (evt.getActionCommand().equalsIgnoreCase("comboboxnum")){
			JOptionPane.showMessageDialog(this, ((HCStock)((JComboBox) evt.getSource()).getSelectedItem()).getID());
		}
	}
	
	public void mouseEntered(MouseEvent e) {
	}
	/**
	 * Clears both the help text and its icon by setting an empty ImageIcon.
	 */
	public void mouseExited(MouseEvent e) {
		labelHelp.setText("");
		labelHelp.setIcon(new ImageIcon());
	}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	/**
	 * Runs on every selection event from the list, including adjusting ones, so the fold and the
	 * rebuild can run more than once for one click.
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Only the numerator list triggers the fold and rebuild.
		if (e.getSource()==listNumerator){
			if (tableDen.getRowCount()>0 && curNumeratorId!=null){
				// Same fold as on Ok, done before curNumeratorId changes so the checks are stored
				// under the numerator they were made for.
				pertinentRatios.remove(curNumeratorId);
				for (int i=0;i<tableDen.getRowCount();i++){
					if (((Boolean)tableDen.getModel().getValueAt(i, 0)).booleanValue()){
						HashMap language = new HashMap();
						language.put(Settings.getInstance().getLocale().getLanguage().toLowerCase(), tableDen.getModel().getValueAt(i, 2).toString());
						String ratioCode = curNumeratorId+"/"+tableDen.getModel().getValueAt(i, 3).toString();
						SerialRatio ratio = new SerialRatio(i,ratioCode,curNumeratorId,tableDen.getModel().getValueAt(i, 3).toString());
						SerialDescription desc = new SerialDescription(ratioCode,Settings.getInstance().getLocale(),tableDen.getModel().getValueAt(i, 2).toString());
						ratio.addDescription(Settings.getInstance().getLocale(), desc);
						pertinentRatios.put(curNumeratorId, ratio);
					}
				}
			}
			// With no item selected, the numerator already on screen stays current.
			HCStock selectedStock = (HCStock)listNumerator.getSelectedValue();
			if (selectedStock!=null) curNumeratorId = selectedStock.getID();
			// Still null only if nothing has ever been selected; otherwise the table is rebuilt
			// even when the selection was cleared.
			if (curNumeratorId!=null){
				tableDen.removeAll();
				// The model receives the map after the fold above, together with the full stock
				// list and the current numerator.
				TableRatioModel model = new TableRatioModel(indicators,pertinentRatios,curNumeratorId);
				// A new JTable replaces the field, so the next fold and the Ok handler read from
				// this model.
				tableDen = new JTable(model);
				TableColumn column = null;
				for (int i = 0; i < tableDen.getColumnCount(); i++) {
					column = tableDen.getColumnModel().getColumn(i);
					// Column 0 gets a narrow width of 10 and every other column 50.
					if (i == 0) {
						column.setPreferredWidth(10);
						column.setWidth(10);
					} else {
						column.setPreferredWidth(50);
						column.setWidth(50);
					}
			    }
				tableDen.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
				tableDen.getSelectionModel();
				scrollpaneDen.repaint();
				// Puts the new table in the scroll pane in place of the previous one.
				scrollpaneDen.setViewportView(tableDen);
			}
		}
	}
}
