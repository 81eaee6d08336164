/*
 * Lays out a dialog owned by a frame, with a right-aligned bottom row holding OK and Cancel above
 * which sits a padded center area with a scrollable two-by-two table over a row of two buttons and
 * a label. The constructor hands all building to initGUI, which adds each panel to its parent,
 * fills it, and sets the window size last. A main method shows the dialog on its own.
 */
package daldeto.hyperatlas.ui.components;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Dialog listing layers in a table, with OK and Cancel buttons.
 */
public class LayersDialog extends JDialog
{
	/**
	 * Application entry point. This code allows to run this dialog stand alone.
	 * 
	 * @param args
	 *            The command line arguments list.
	 */
	public static void main(String[] args)
	{
		// The owner frame is never made visible; only the dialog is shown.
		JFrame frame = new JFrame();
		LayersDialog inst = new LayersDialog(frame);
		inst.setVisible(true);
	}

	/** serial version ID. */
	private static final long serialVersionUID = 7639406206786068974L;
	private JPanel buuronPanel;
	private JButton OKButton;
	private JButton jButton2;
	private JTable jTable1;
	private JLabel jLabel1;
	private JButton jButton1;
	private JPanel reorgPanel;
	private JScrollPane scrollPane1;
	private JPanel centerPanel;
	private JButton cancelButton;

	/**
	 * Creates the layers dialog.
	 * @param frame the owner frame.
	 */
	public LayersDialog(JFrame frame)
	{
		// The owner must be set before initGUI, which fills this dialog's content pane.
		super(frame);
		initGUI();
	}

	/** Builds the dialog components. */
	@SuppressWarnings("unchecked")
	private void initGUI()
	{
		try
		{
			this.buuronPanel = new JPanel();
			FlowLayout jPanel1Layout = new FlowLayout();
			// The right alignment packs the buttons against the right edge of the bottom row.
			jPanel1Layout.setAlignment(FlowLayout.RIGHT);
			this.buuronPanel.setLayout(jPanel1Layout);
			getContentPane().add(this.buuronPanel, BorderLayout.SOUTH);
			{
				// OK is added before Cancel, so the flow layout puts it on the left.
				this.OKButton = new JButton();
				this.buuronPanel.add(this.OKButton);
				this.OKButton.setText("OK");
			}
			{
				this.cancelButton = new JButton();
				this.buuronPanel.add(this.cancelButton);
				this.cancelButton.setText("Cancel");
			}
			this.centerPanel = new JPanel();
			BorderLayout jPanel2Layout = new BorderLayout();
			getContentPane().add(this.centerPanel, BorderLayout.CENTER);
			this.centerPanel.setLayout(jPanel2Layout);
			{
				// Pads the top, left and right by 10 pixels but not the bottom, so the lower row
				// meets the button bar.
				this.centerPanel.setBorder(BorderFactory.createEmptyBorder(10,
						10, 0, 10));
				// The default flow layout centers the three components in the order they are
				// added.
				this.reorgPanel = new JPanel();
				this.centerPanel.add(this.reorgPanel, BorderLayout.SOUTH);
				{
					this.jButton1 = new JButton();
					this.reorgPanel.add(this.jButton1);
					this.jButton1.setText("jButton1");
				}
				{
					this.jLabel1 = new JLabel();
					this.reorgPanel.add(this.jLabel1);
					this.jLabel1.setText("jLabel1");
				}
				{
					this.jButton2 = new JButton();
					this.reorgPanel.add(this.jButton2);
					this.jButton2.setText("jButton2");
				}
			}
			{
				this.scrollPane1 = new JScrollPane();
				this.centerPanel.add(this.scrollPane1, BorderLayout.CENTER);
				{
					// Two rows and two columns, with the second array giving the header names.
					TableModel jTable1Model = new DefaultTableModel(new String[][]
					{
							{ "One", "Two" }, { "Three", "Four" } },
							new String[]
							{ "Column 1", "Column 2" });
					this.jTable1 = new JTable();
					this.scrollPane1.setViewportView(this.jTable1);
					this.jTable1.setModel(jTable1Model);
				}
			}
			// The fixed size, not the preferred sizes, decides the window size.
			this.setSize(400, 300);
		} catch (Exception e)
		{
			// The error is only printed, and the constructor still returns normally.
			e.printStackTrace();
		}
	}

}
