package daldeto.hyperatlas.ui.components;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

/**
 * A {@link JTabbedPane} tailored for this project.
 * 
 * @see JTabbedPane
 */
public class HCTabbedPane extends JTabbedPane
{
	/** Serial version UID. */
	private static final long serialVersionUID = -3163471039416698400L;

	/**
	 * Constructs a <code>HCTabbedPane</code> with a {@link #TOP} tab
	 * placement and an {@link #WRAP_TAB_LAYOUT} layout policy.
	 * 
	 * @see JTabbedPane#TOP
	 * @see JTabbedPane#WRAP_TAB_LAYOUT
	 */
	public HCTabbedPane()
	{
		// Each constructor in the chain sets visibility and enabled state again, so the deepest
		// constructor's settings are overwritten by the same values.
		this(JTabbedPane.TOP);
		this.setVisible(true);
		this.setEnabled(true);
	}

	/**
	 * Constructs a <code>HCTabbedPane</code> with an {@link #WRAP_TAB_LAYOUT}
	 * layout policy.
	 * 
	 * @param tabPlacement
	 *            the placement for the tabs relative to the content
	 * 
	 * @see JTabbedPane#WRAP_TAB_LAYOUT
	 */
	public HCTabbedPane(int tabPlacement)
	{
		this(tabPlacement, JTabbedPane.WRAP_TAB_LAYOUT);
		this.setVisible(true);
		this.setEnabled(true);
	}

	/**
	 * Constructs a <code>HCTabbedPane</code> with the specified tab placement
	 * and tab layout policy.
	 * 
	 * @param tabPlacement
	 *            the placement for the tabs relative to the content
	 * @param tabLayoutPolicy
	 *            the policy for laying out tabs when all tabs will not fit
	 *            on one run
	 */
	public HCTabbedPane(int tabPlacement, int tabLayoutPolicy)
	{
		super(tabPlacement, tabLayoutPolicy);
		this.setDoubleBuffered(true);
		this.setVisible(true);
		this.setEnabled(true);
	}

	/**
	 * Assigns a new selected tab. In the case that the tab is already selected,
	 * no action is taken and it will remain selected.
	 * 
	 * @param index
	 *            a <code>int</code> representing the selected tab.
	 * @param silentMode
	 *            a <code>boolean</code> specifying whether the change
	 *            listeners must not be notified.
	 */
	public void setSelectedIndex(int index, boolean silentMode)
	{
		// In the case the index is equal to the current selection
		if (this.getSelectedIndex() == index)
		{
			// Index is selected, return
			return;
		}

		// In the case of firing an event
		if (!silentMode)
		{
			// When not silent, the listeners are notified here. The silent pass below then finds
			// this index already selected and changes nothing.
			super.setSelectedIndex(index);
		}

		// Save and remove change listeners
		ChangeListener[] backupedChangeListeners = this.getChangeListeners();
		// Listeners are detached so that the selection model's change event during the next
		// selection reaches none of them.
		this.removeChangeListeners();

		// Select the index without notifying any listener
		super.setSelectedIndex(index);

		// Restore change listeners
		this.addChangeListeners(backupedChangeListeners);
	}

	/**
	 * Removes all associated change listeners from this
	 * <code>HCTabbedPane</code>.
	 */
	private void removeChangeListeners()
	{
		// getChangeListeners returns an array snapshot, so removing listeners while looping over
		// it does not skip any.
		ChangeListener[] actionListeners = this.getChangeListeners();
		for (int i = 0; i < actionListeners.length; i++)
		{
			this.removeChangeListener(actionListeners[i]);
		}
	}

	/**
	 * Restores all removed change listeners to this <code>HCTabbedPane</code>.
	 * 
	 * @param actionListeners
	 *            an array of the removed change listeners.
	 */
	private void addChangeListeners(ChangeListener[] actionListeners)
	{
		// Listeners are re-added in reverse of the order the earlier snapshot listed them, which
		// keeps their original order. An empty array restores nothing.
		for (int i = actionListeners.length - 1; i >= 0; i--)
		{
			this.addChangeListener(actionListeners[i]);
		}
	}
}
