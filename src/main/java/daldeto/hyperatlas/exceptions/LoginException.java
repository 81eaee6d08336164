/*
 * Checked exception for login failures; each message starts with a fixed "Login Exception" prefix.
 */
package daldeto.hyperatlas.exceptions;

public class LoginException extends Exception
{

	private static final long serialVersionUID = -7681702302678491824L;

	public LoginException()
	{
		super("Login Exception");
	}
	
	
	public LoginException(String message)
	{
		super("Login Exception : " + message);
	}
}
