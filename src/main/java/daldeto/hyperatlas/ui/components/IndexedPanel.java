package daldeto.hyperatlas.ui.components;

/**
 * Panel for a tab component that needs to be associated to an index
 * within tabbed panels.
 * 
 */
public class IndexedPanel extends HCPanel
{
    /** Serial version UID. */
    private static final long serialVersionUID = 8225862485031616816L;

    /** Index of this panel. */
    protected int mapIndex;

    /**
     * Creates an indexed panel.
     * 
     * @param mapIndex
     *            index of this panel.
     */
    protected IndexedPanel(int mapIndex)
    {
        super();
        // The index is fixed at construction. The protected constructor limits creation to
        // subclasses and this package.
        this.mapIndex = mapIndex;
    }
}
