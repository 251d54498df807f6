package main.exceptions;

/**
 * Error while parsing a file.
 */
public class ParsingException extends ShowableException {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception
	 *
	 * @param title
	 *            title of the message dialog
	 * @param message
	 *            message shown to the user
	 */
	public ParsingException(String title, String message) {
		super(title, message);
	}
}
