package dctmodule.exceptions;

import main.exceptions.ShowableException;

/**
 * The CRUD matrix can't be imported.
 */
public class CantImportCrudException extends ShowableException {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception
	 *
	 * @param title
	 *            title of the message dialog
	 * @param message
	 *            message shown to the user
	 */
	public CantImportCrudException(String title, String message) {
		super(title, message);
	}
}
