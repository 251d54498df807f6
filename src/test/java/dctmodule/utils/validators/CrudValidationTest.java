/*
 * Checks the messages of CrudBasicValidator, one line per broken rule, and the valid caption when
 * no rule is broken.
 */
package dctmodule.utils.validators;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import dctmodule.model.Crud;
import dctmodule.utils.DCTestCaseGeneratorTest;
import dctmodule.utils.validators.validationrules.CrudBasicValidator;

import locale.LocaleFactory;

/**
 * Basic CRUD rules.
 */
class CrudValidationTest {

	@Test
	void reportsEachBrokenRuleAndACleanMatrixAsValid() {
		// "Keep" never deletes Order and "Nothing" has no letters, while "Customers" covers all
		// four letters of Customer.
		Crud crud = DCTestCaseGeneratorTest.matrix("Keep:CRU,", "Nothing:,", "Customers:,CRUD");
		assertEquals("Entity 'Order' is never deleted.\nFunction 'Nothing' touches no entity.",
				new CrudBasicValidator().validate(crud).getMessage());

		crud = DCTestCaseGeneratorTest.matrix("Order:CRUD,", "Customers:,CRUD", "Lookup:R,R");
		assertEquals(LocaleFactory.getCaption("crud_validation_valid"), new CrudBasicValidator().validate(crud).getMessage());

		// Only reads, so creation, update and deletion are missing for both entities, reported
		// entity by entity in that order.
		crud = DCTestCaseGeneratorTest.matrix("Read:R,R");
		assertEquals(String.join("\n", "Entity 'Order' is never created.", "Entity 'Order' is never updated.",
				"Entity 'Order' is never deleted.", "Entity 'Customer' is never created.",
				"Entity 'Customer' is never updated.", "Entity 'Customer' is never deleted."),
				new CrudBasicValidator().validate(crud).getMessage());
	}
}
