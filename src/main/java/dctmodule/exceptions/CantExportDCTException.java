package dctmodule.exceptions;

import main.exceptions.ShowableException;

/**
 * The data cycle test case can't be exported.
 */
public class CantExportDCTException extends ShowableException {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception
	 *
	 * @param title
	 *            title of the message dialog
	 * @param message
	 *            message shown to the user
	 */
	public CantExportDCTException(String title, String message) {
		super(title, message);
	}
}
