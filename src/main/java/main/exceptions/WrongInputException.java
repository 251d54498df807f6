package main.exceptions;

/**
 * Wrong input of the user.
 */
public class WrongInputException extends ShowableException {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception
	 *
	 * @param title
	 *            title of the message dialog
	 * @param message
	 *            message shown to the user
	 */
	public WrongInputException(String title, String message) {
		super(title, message);
	}
}
