/*
 * Builds the wizard page where a ratio is defined by picking a numerator stock in a combo box and
 * denominators in a table below it. Data comes from Settings.getInput(). The project's stock IDs
 * become sorted HCStock entries that fill the combo model. Its pertinent SerialRatio objects are
 * grouped in a MultiMap keyed by numerator code, each given a description for the current locale.
 * The panel holds no table logic: the descriptor reads and replaces the table, the selected
 * numerator ID and the ratio map through the getters and setters, and addListener can run only
 * after construction because it needs the widgets.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.config.Settings;
import daldeto.hyperatlas.io.InvalidProjectException;
import daldeto.hyperatlas.io.InvalidStockException;
import daldeto.hyperatlas.misc.HCLoggerFactory;
import daldeto.hyperatlas.misc.HCStock;
import daldeto.hyperatlas.serials.SerialDescription;
import daldeto.hyperatlas.serials.SerialRatio;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.collections.MultiHashMap;
import org.apache.commons.collections.MultiMap;
import org.apache.log4j.Logger;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXTable;

public class RatioWizard extends javax.swing.JPanel {
    

	private static final long serialVersionUID = 3250364380664351804L;
	private JButton buttonOk;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JLabel labelHelp;
    private JComboBox listNumerator;
    private JScrollPane scrollpaneDen;
    private JXTable tableDen;

    /**
     * Sorted stocks of the project; the same vector backs the numerator combo model and is handed
     * to the denominator table model.
     */
    private Vector indicators;
    private Vector labelsTable;
    /**
     * Stock ID to HCStock, rebuilt together with indicators on every load.
     */
    private HashMap<String, HCStock> hmIndicators;    
    /**
     * Numerator code to every SerialRatio with that numerator; MultiMap.put adds a value rather
     * than replacing one, so a key can hold several denominators.
     */
    private MultiMap pertinentRatios;
    /**
     * Reassigned before the names are read, so a lookup failure leaves it partly filled while
     * indicators and the combo keep their previous content.
     */
    private HCStock [] stocks;
    /**
     * ID of the stock selected as numerator, written by the descriptor when the selection changes;
     * null while the combo has no selection.
     */
    private String curNumeratorId;
    
    public RatioWizard() {
    	
    	// Loads the ratios before the widgets exist. The map only needs the project input and does
    	// not need the UI. No project input, or a null vector, leaves the map empty.
    	Vector vPertinentRatios = Settings.getInput() != null ? Settings.getInput().getPertinentSerialRatios() : null;
    	pertinentRatios = new MultiHashMap();
		if(vPertinentRatios != null)
			for(int i = 0; i < vPertinentRatios.size(); i++)
			{
				SerialRatio curRatio = (SerialRatio)vPertinentRatios.get(i);
				SerialDescription desc = curRatio.getDescription(Settings.getInstance().getLocale());
				// A ratio with no description in the current locale gets one named after its
				// stocks: numerator code A named Alpha and denominator code B named Beta give
				// Alpha/Beta. The lookups run one after the other, so if only the second fails the
				// text is Alpha/B, and if the first fails both stay codes.
				if(desc == null)
				{
					
					String numName = curRatio.get_numeratorCode();
					String denName = curRatio.get_denominatorCode();
					try {
						numName = Settings.getInput().getStockName(numName, Settings.getInstance().getLocale());
						denName = Settings.getInput().getStockName(
								denName, Settings.getInstance().getLocale());
					} catch (InvalidProjectException e) {
						e.printStackTrace();
					} catch (InvalidStockException e) {
						e.printStackTrace();
					}
					desc = new SerialDescription(curRatio.get_code(), Settings.getInstance().getLocale(),
							numName + "/" + denName);
				}
				// Adds the description to the ratio object read from the vector, also when it was
				// already present there.
				curRatio.addDescription(Settings.getInstance().getLocale(), desc);
				
				// Keyed by numerator code so the denominator table can pick all ratios of the
				// selected numerator.
				pertinentRatios.put(
						curRatio.get_numeratorCode(),
						curRatio);
			}
		
    	
        // The widgets must exist before the combo model, the help label and the button command are
        // set below.
        initComponents();
        // The table built in initComponents is swapped for a fresh empty one; a model is installed
        // only once a numerator is selected.
        tableDen = new JXTable();
        scrollpaneDen.setViewportView(tableDen);
        
        if (Settings.getInput()!=null) {
			// An InvalidProjectException or InvalidStockException stops the loop midway; the combo
			// then keeps its empty default model and indicators stays null.
			try {  
					String[] list = Settings.getInput().getStockIDs();
					stocks = new HCStock[list.length];
					for (int i=0; i<list.length; i++) {             
						String unitName = Settings.getInput().getStockName(
								list[i], 
								Settings.getInstance().getLocale());
						stocks[i] = new HCStock(list[i], unitName);
					}
					// Order comes from HCStock's natural ordering, which therefore sets the order
					// of the combo entries.
					Arrays.sort(stocks);
					indicators = new Vector(stocks.length);
					hmIndicators = new HashMap<String, HCStock>();
					for(int i = 0; i < stocks.length; i++)
					{
						indicators.add(stocks[i]);
						hmIndicators.put(stocks[i].getID(), stocks[i]);
					}
					// List all stocks of the project
					ComboBoxModel cbm=new DefaultComboBoxModel(indicators);
					listNumerator.setModel(cbm);
					listNumerator.setActionCommand("numerator");
		    		}
			    	catch (InvalidProjectException ipe) {
			    		_log.error("Error during refreshing numerator list : " + ipe.getMessage());
			    	}
			    	catch (InvalidStockException ise) {
			    		_log.error("Error during refreshing numerator list : " + ise.getMessage());
			    	}
		} else {
			// Without a project input only the error text is shown; stocks, indicators and the
			// combo stay empty.
			labelHelp.setText(HCResourceBundle.getInstance().getString("wizard.ratio.error"));
		}
		// RatioWizardDescriptor matches this command, ignoring case, to save the ratios.
		buttonOk.setActionCommand("ok");
    	
    }
    
    /**
     * Reloads stocks and ratios from the current project input each time the page is shown. Unlike
     * the constructor it loads the ratios after the stocks inside the same try, so a stock lookup
     * failure keeps the previous ratio map. Any edits held in the map are discarded by initRatios.
     */
    public void refreshIndicators()
    {
    	// An empty table replaces the old one so no denominators of an earlier numerator stay
    	// visible until a model is installed again.
    	tableDen = new JXTable();
    	scrollpaneDen.setViewportView(tableDen);
    	if (Settings.getInput()!=null) {
			try {  
					String[] list = Settings.getInput().getStockIDs();
					stocks = new HCStock[list.length];
					for (int i=0; i<list.length; i++) {             
						String unitName = Settings.getInput().getStockName(
								list[i], 
								Settings.getInstance().getLocale());
						stocks[i] = new HCStock(list[i], unitName);
					}
					Arrays.sort(stocks);
					indicators = new Vector(stocks.length);
					hmIndicators = new HashMap<String, HCStock>();
					for(int i = 0; i < stocks.length; i++)
					{
						indicators.add(stocks[i]);
						hmIndicators.put(stocks[i].getID(), stocks[i]);
					}
					// List all stocks of the project
					ComboBoxModel cbm=new DefaultComboBoxModel(indicators);
					listNumerator.setModel(cbm);
					listNumerator.setActionCommand("numerator");
					
					initRatios();
			    	}
					catch (InvalidProjectException ipe) {
						_log.error("Error during refreshing numerator list : " + ipe.getMessage());
					}
					catch (InvalidStockException ise) {
						_log.error("Error during refreshing numerator list : " + ise.getMessage());
					}
	} else {
		labelHelp.setText(HCResourceBundle.getInstance().getString("wizard.ratio.error"));
	}
    }
    
    /**
     * Rebuilds the ratio map from scratch with the same description rule as the constructor. It
     * dereferences Settings.getInput() without a null check, so a project input must exist when it
     * is called, as refreshIndicators ensures.
     */
    public void initRatios()
    {
    	Vector vPertinentRatios = Settings.getInput().getPertinentSerialRatios();
    	pertinentRatios = new MultiHashMap();
		if(vPertinentRatios != null)
			for(int i = 0; i < vPertinentRatios.size(); i++)
			{
				SerialRatio curRatio = (SerialRatio)vPertinentRatios.get(i);
				SerialDescription desc = curRatio.getDescription(Settings.getInstance().getLocale());
				// Missing locale description becomes numerator name / denominator name, each part
				// falling back to its code when its lookup fails.
				if(desc == null)
				{
					
					String numName = curRatio.get_numeratorCode();
					String denName = curRatio.get_denominatorCode();
					try {
						numName = Settings.getInput().getStockName(numName, Settings.getInstance().getLocale());
						denName = Settings.getInput().getStockName(
								denName, Settings.getInstance().getLocale());
					} catch (InvalidProjectException e) {
						e.printStackTrace();
					} catch (InvalidStockException e) {
						e.printStackTrace();
					}
					desc = new SerialDescription(curRatio.get_code(), Settings.getInstance().getLocale(),
							numName + "/" + denName);
				}
				curRatio.addDescription(Settings.getInstance().getLocale(), desc);
				pertinentRatios.put(
						curRatio.get_numeratorCode(),
						curRatio);
			}
    }
    
    public Vector getIndicators() {
		return indicators;
	}
	public void setIndicators(Vector indicators) {
		this.indicators = indicators;
	}
    
    
	public JComboBox getListNumerator() {
		return listNumerator;
	}

	public void setListNumerator(JComboBox listNumerator) {
		this.listNumerator = listNumerator;
	}

	public JScrollPane getScrollpaneDen() {
		return scrollpaneDen;
	}

	public void setScrollpaneDen(JScrollPane scrollpaneDen) {
		this.scrollpaneDen = scrollpaneDen;
	}


	/**
	 * The action listener receives both the combo's actions and the compute button; the item
	 * listener receives numerator changes. The selection listener goes on the current table's
	 * selection model only, so a table later installed through setTableDen does not carry it.
	 */
	public void addListener(ActionListener al, ItemListener il, ListSelectionListener lsl)
	{		
		listNumerator.addActionListener(al);  
		listNumerator.addItemListener(il);  
		tableDen.getSelectionModel().addListSelectionListener(lsl);
		buttonOk.addActionListener(al);
	}

	/** Shows the text and icon of the given label in the page's help label. */
	public void setHelpLabel(JLabel helpLabel) {
		labelHelp.setText(helpLabel.getText());
		labelHelp.setIcon(helpLabel.getIcon());
	}
   
	public String getCurNumeratorId() {
		return curNumeratorId;
	}

	public void setCurNumeratorId(String curNumeratorId) {
		this.curNumeratorId = curNumeratorId;
	}

	public MultiMap getPertinentRatios() {
		return pertinentRatios;
	}

	public void setPertinentRatios(MultiMap pertinentRatios) {
		this.pertinentRatios = pertinentRatios;
	}

	public JXTable getTableDen() {
		return tableDen;
	}

	/**
	 * Only stores the reference; the table must also be put in scrollpaneDen's viewport to be
	 * shown.
	 */
	public void setTableDen(JXTable tableDen) {
		this.tableDen = tableDen;
	}

	/**
	 * Creates every widget, fills texts from the resource bundle and lays them out with
	 * GroupLayout: a header strip with the title, three text lines, the numerator row, the
	 * denominator table, and a bottom row with the help label and the compute button.
	 */
	private void initComponents() {
        HCResourceBundle _msg = HCResourceBundle.getInstance();

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        listNumerator = new JComboBox();
        jLabel5 = new JLabel();
        scrollpaneDen = new JScrollPane();
        tableDen = new JXTable();
        jLabel6 = new JLabel();
        buttonOk = new JButton();
        labelHelp = new JLabel();

        jPanel1.setBackground(new Color(153, 153, 255));

        jLabel1.setBackground(new Color(102, 102, 102));
        jLabel1.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        // Icons are loaded from the classpath, so these resources must be packaged at these paths.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/icons/wand-16x16.png"))); // NOI18N
        jLabel1.setText(_msg.getString("wizard.ratio.title"));


        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The header title has a fixed preferred width of 361 pixels; the trailing gap stretches
        // with the panel.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 361, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(77, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel2.setText(_msg.getString("wizard.ratio.desc"));

        jLabel3.setText(_msg.getString("wizard.ratio.desc2"));

        jLabel4.setText(_msg.getString("wizard.ratio.num"));

       

        jLabel5.setText(_msg.getString("wizard.ratio.den"));

        scrollpaneDen.setViewportView(tableDen);

        jLabel6.setText(_msg.getString("wizard.ratio.desc3"));

        buttonOk.setIcon(new ImageIcon(getClass().getResource("/icons/compute.png"))); // NOI18N
        buttonOk.setText(_msg.getString("wizard.ratio.button.compute"));
        // This inner listener runs in addition to any action listener later given to addListener.
        buttonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally every row starts at the container gap; the table and text rows grow from
        // 438 pixels, while the help label is fixed at 288 and the button at 135 with a stretching
        // gap between them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(GroupLayout.LEADING, jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jLabel4, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE))
                        .add(47, 47, 47)
                        .add(listNumerator, 0, 275, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(scrollpaneDen, GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE))
                    
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel2, GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel3))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel6, GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .add(labelHelp, GroupLayout.PREFERRED_SIZE, 288, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 15, Short.MAX_VALUE)
                        .add(buttonOk, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically the rows stack in order; the denominator table is fixed at 100 pixels high,
        // and labelHelp and buttonOk share one row aligned on their trailing edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel6)
                .add(17, 17, 17)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(listNumerator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel5)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrollpaneDen, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(labelHelp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(buttonOk, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void buttonOkActionPerformed(ActionEvent evt) {
    }

    /**
     * Shared class logger for stock loading errors.
     */
    static Logger _log = HCLoggerFactory.getInstance().getLogger(
                                    RatioWizard.class.getName());
	private DefaultListModel listModel;

    /**
     * Lets the descriptor turn the compute button off, as it does after a failed save.
     */
    public void modifyStateComputeButton(boolean state)
    {
    	buttonOk.setEnabled(state);
    }
}
