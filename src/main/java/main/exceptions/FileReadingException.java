package main.exceptions;

/**
 * Error while reading a file.
 */
public class FileReadingException extends ShowableException {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception
	 *
	 * @param title
	 *            title of the message dialog
	 * @param message
	 *            message shown to the user
	 */
	public FileReadingException(String title, String message) {
		super(title, message);
	}
}
