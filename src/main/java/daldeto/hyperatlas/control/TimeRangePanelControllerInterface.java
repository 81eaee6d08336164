package daldeto.hyperatlas.control;

/**
 * Dates are years as int values. The min and max bounds follow whichever parameter, numerator or
 * denominator, is varying; the chosen pair is set separately through the setters.
 */
public interface TimeRangePanelControllerInterface
{	

	/**
     * @return the minimum year according to the varying parameter selected (denominator or numerator)
     */
	public int getMinDate();
	
    /**
     * @return the maximum year according to the varying parameter selected (denominator or numerator)
     */
	public int getMaxDate();
	
    /**
     * @return the current chosen minimum year  
     */	
    int getChosenMinDate();
	
    /**
     * @return the current chosen maximum year  
     */	
    int getChosenMaxDate();

    /**
     * To set the new value of the chosen min date. 
     * 
     * @param chosenMinDate Chosen minimum date
     */	
    void setChosenMinDate(int chosenMinDate);
	
    /**
     * To set the new value of the chosen max date. 
     * 
     * @param chosenMaxDate Chosen maximum date
     */	
    void setChosenMaxDate(int chosenMaxDate);
   
	/**
	 *  Resets the time chooser.
	 */
	public void reset();
	
}
