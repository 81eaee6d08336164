package daldeto.data;

/**
 * All class which contents a name have to be implemented with this interface.
 * 
 */
public interface NameInterface {

	/**
	 * Set a name for an ID
	 * 
	 * @param ID
	 *            : the name of country
	 * @param name
	 *            : the value of country
	 * @exception InvalidCountryException
	 *                : exception of wrongness country
	 */
	public void setName(String ID, String name) throws InvalidCountryException;

	/**
	 * Get the current name of country
	 * 
	 * @return the name of country
	 * @exception InvalidCountryException
	 *                : exception of wrongness country
	 */
	public String getName() throws InvalidCountryException;

	/**
	 * Get for a country the name of country
	 * 
	 * @param ID
	 *            : the name of country
	 * @return the name of country
	 * @exception InvalidCountryException
	 *                : exception of wrongness country
	 */
	public String getName(String ID) throws InvalidCountryException;

}
