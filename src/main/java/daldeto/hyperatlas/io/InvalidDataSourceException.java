/*
 * Checked exception for a data source problem, built with a message or none.
 */
package daldeto.hyperatlas.io;

public class InvalidDataSourceException extends Exception {

	private static final long serialVersionUID = 2780419856495669872L;
	public InvalidDataSourceException(String msg) {
        super(msg);
    }
    
    public InvalidDataSourceException() {

    }
        
}
