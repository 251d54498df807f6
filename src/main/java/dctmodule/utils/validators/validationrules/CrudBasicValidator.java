package dctmodule.utils.validators.validationrules;

import java.util.ArrayList;
import java.util.List;

import dctmodule.model.Crud;
import dctmodule.model.CrudEntity;
import dctmodule.model.CrudFunction;
import dctmodule.utils.validators.CrudValidator;
import dctmodule.utils.validators.ValidityMessage;

import locale.LocaleFactory;

/**
 * Basic CRUD rules: every entity is created, read, updated and deleted by some function, and every
 * function touches some entity.
 */
public class CrudBasicValidator implements CrudValidator {

	/**
	 * Caption keys of a missing operation, in the order of {@link Crud#LETTERS}
	 */
	private static final String[] NEVER = { "crud_validation_never_created", "crud_validation_never_read",
			"crud_validation_never_updated", "crud_validation_never_deleted" };

	@Override
	public ValidityMessage validate(Crud crud) {
		List<String> problems = new ArrayList<>();
		for (CrudEntity entity : crud.getEntities()) {
			for (int i = 0; i < Crud.LETTERS.length(); i++) {
				char letter = Crud.LETTERS.charAt(i);
				if (crud.getFunctions().stream().noneMatch(f -> crud.getValue(f, entity).indexOf(letter) >= 0)) {
					problems.add(String.format(LocaleFactory.getCaption(NEVER[i]), entity.getName()));
				}
			}
		}
		for (CrudFunction function : crud.getFunctions()) {
			if (crud.getEntities().stream().allMatch(e -> crud.getValue(function, e).isEmpty())) {
				problems.add(String.format(LocaleFactory.getCaption("crud_validation_function_touches_nothing"),
						function.getName()));
			}
		}
		return new ValidityMessage(problems);
	}
}
