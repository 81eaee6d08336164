/*
 * Builds the last page of the import wizard: a logo, a bold heading and three text lines taken
 * from the resource bundle, plus one export button. The panel exports nothing itself. A click
 * sends a global EXPORT_HYP event through the shared Dispatcher instance, and whatever listens for
 * that event does the work. The constructor must run initComponents before it wires the button,
 * because the button only exists after that call.
 */
package daldeto.hyperadmin.ui;

import daldeto.hyperadmin.event.HAGlobalEvent;
import daldeto.hyperatlas.config.HCResourceBundle;
import daldeto.hyperatlas.event.Dispatcher;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

public class FinishWizard extends JPanel implements ActionListener {
	private JButton buttonExport;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;

	public FinishWizard() {
		initComponents();

		// The command string set here is the one actionPerformed tests, since the panel is its own
		// listener; both must stay in step.
		buttonExport.setActionCommand("Hypfile");
		buttonExport.addActionListener(this);
	}

	public void actionPerformed(ActionEvent evt) {

		// The comparison ignores case. Any other command reaching this listener is ignored.
		if (evt.getActionCommand().equalsIgnoreCase("Hypfile")) {
			// A new event is built on each click, so repeated clicks send repeated export
			// requests.
			Dispatcher.getInstance().dispatchEvent(
					new HAGlobalEvent(HAGlobalEvent.EXPORT_HYP));
		}
	}

	private void initComponents() {
		HCResourceBundle _msg = HCResourceBundle.getInstance();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		buttonExport = new JButton();
		jLabel5 = new JLabel();

		jLabel1.setIcon(new ImageIcon(getClass().getResource(
				"/icons/hyperadmin_wizard.jpg"))); // NOI18N
		jLabel1.setText("Logo_wizard");

		jLabel2.setFont(new Font("Tahoma", 1, 14));
		jLabel2.setText(_msg.getString("wizard.finish.yeah"));

		jLabel3.setText(_msg.getString("wizard.finish.project.finish"));

		jLabel4.setText(_msg.getString("wizard.finish.project.hypfile"));

		buttonExport.setIcon(new ImageIcon(getClass().getResource(
				"/icons/export_hypfile.png"))); // NOI18N
		buttonExport.setText(_msg.getString("wizard.finish.button.export"));

		jLabel5.setText(_msg.getString("wizard.finish.info.finish"));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally the logo keeps a fixed 88 px width, then a gap that prefers 64 px and may
		// stretch. Then comes a left-aligned text column where the heading is fixed at 341 px and
		// the button at 240 px, with 24 px kept on the right.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.add(jLabel1, GroupLayout.PREFERRED_SIZE, 88,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED,
										64, Short.MAX_VALUE)
								.add(layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(jLabel2,
												GroupLayout.PREFERRED_SIZE, 341,
												GroupLayout.PREFERRED_SIZE)
										.add(jLabel3).add(jLabel4).add(jLabel5)
										.add(buttonExport,
												GroupLayout.PREFERRED_SIZE,
												240, GroupLayout.PREFERRED_SIZE))
								.add(24, 24, 24)));
		// Vertically the logo and the text column start at the same top. In the column the heading
		// is 35 px high, followed by 26 px, two text lines, 49 px, the button, a stretchable gap
		// that prefers 105 px, and the info line with 75 px below it.
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout
						.createSequentialGroup()
						.addContainerGap()
						.add(layout
								.createParallelGroup(GroupLayout.LEADING)
								.add(layout
										.createSequentialGroup()
										.add(jLabel1)
										.addContainerGap(13, Short.MAX_VALUE))
								.add(layout
										.createSequentialGroup()
										.add(jLabel2,
												GroupLayout.PREFERRED_SIZE, 35,
												GroupLayout.PREFERRED_SIZE)
										.add(26, 26, 26)
										.add(jLabel3)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(jLabel4)
										.add(49, 49, 49)
										.add(buttonExport)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED,
												105, Short.MAX_VALUE)
										.add(jLabel5).add(75, 75, 75)))));
	}
}
