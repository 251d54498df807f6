package main.exceptions;

/**
 * Exception whose title and message are shown to the user in a message dialog. Unchecked, as
 * callers catch some of them around code that declares nothing.
 */
public class ShowableException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Title of the message dialog
	 */
	private final String title;

	/**
	 * Creates the exception
	 *
	 * @param title
	 *            title of the message dialog
	 * @param message
	 *            message shown to the user
	 */
	public ShowableException(String title, String message) {
		super(message);
		this.title = title;
	}

	/**
	 * Gets the title of the message dialog
	 *
	 * @return title
	 */
	public String getTitle() {
		return title;
	}
}
