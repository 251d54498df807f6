package dctmodule.utils.validators;

import java.util.List;

import locale.LocaleFactory;

/**
 * Report of a CRUD validation.
 */
public class ValidityMessage {

	/**
	 * Broken rules, one line each
	 */
	private final List<String> problems;

	/**
	 * Creates the report
	 *
	 * @param problems
	 *            broken rules, one line each; empty when the matrix is valid
	 */
	public ValidityMessage(List<String> problems) {
		this.problems = problems;
	}

	/**
	 * @return the broken rules one per line, or that the matrix is valid
	 */
	public String getMessage() {
		return problems.isEmpty() ? LocaleFactory.getCaption("crud_validation_valid") : String.join("\n", problems);
	}
}
