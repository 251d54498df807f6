package dctmodule.utils.validators;

/**
 * Report of a CRUD validation.
 */
public class ValidityMessage {

	public String getMessage() {
		throw new UnsupportedOperationException("open issue #8");
	}
}
