package dctmodule.utils.validators.validationrules;

import dctmodule.model.Crud;
import dctmodule.utils.validators.CrudValidator;
import dctmodule.utils.validators.ValidityMessage;

/**
 * Basic CRUD rules.
 */
public class CrudBasicValidator implements CrudValidator {

	@Override
	public ValidityMessage validate(Crud crud) {
		throw new UnsupportedOperationException("open issue #8");
	}
}
