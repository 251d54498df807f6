package main.exceptions;

/**
 * Error while writing a file.
 */
public class FileWritingException extends ShowableException {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception
	 *
	 * @param title
	 *            title of the message dialog
	 * @param message
	 *            message shown to the user
	 */
	public FileWritingException(String title, String message) {
		super(title, message);
	}
}
