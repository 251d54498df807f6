package dctmodule.utils.validators;

import dctmodule.model.Crud;

/**
 * Validator of a CRUD matrix.
 */
public interface CrudValidator {

	/**
	 * @param crud matrix to validate
	 * @return report of the validation
	 */
	ValidityMessage validate(Crud crud);
}
