/*
 * Checks the steps DCTestCaseGenerator.generateSteps builds for the "basic" and "full" levels from
 * small matrices. The matrix helper, also used by the validation tests, builds a two-entity matrix
 * from compact row strings.
 */
package dctmodule.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import dctmodule.model.Crud;
import dctmodule.model.CrudEntity;
import dctmodule.model.CrudFunction;

/**
 * Steps of the "basic" and "full" levels.
 */
public class DCTestCaseGeneratorTest {

	/**
	 * Builds a matrix from rows "function:letters for entity 1,letters for entity 2"
	 */
	public static Crud matrix(String... rows) {
		Crud crud = new Crud();
		crud.addEntity().setName("Order");
		crud.addEntity().setName("Customer");
		for (String row : rows) {
			// The limit -1 keeps empty trailing cells, so "Show order:R," gives R for Order and an
			// empty cell for Customer.
			String[] parts = row.split(":", -1);
			CrudFunction function = crud.addFunction();
			function.setName(parts[0]);
			String[] cells = parts[1].split(",", -1);
			for (int i = 0; i < cells.length; i++) {
				crud.setValue(function, crud.getEntities().get(i), cells[i]);
			}
		}
		return crud;
	}

	@Test
	void basicGivesOneCyclePerEntity() {
		Crud crud = matrix("New order:C,R", "Show order:R,", "Edit order:U,", "Drop order:D,", "New customer:,C",
				"Show customer:R,R", "Edit customer:,U", "Drop customer:,D");
		// Keys follow entity order; for Customer the first reader in its column is "New order",
		// which is used as the read step although "Show customer" also reads it.
		Map<String, List<String>> steps = DCTestCaseGenerator.generateSteps(crud, crud.getEntities(), "basic");
		assertEquals(List.of("Order", "Customer"), List.copyOf(steps.keySet()));
		assertEquals(List.of("C: New order", "R: Show order", "U: Edit order", "R: Show order", "D: Drop order",
				"R: Show order"), steps.get("Order"));
		assertEquals(List.of("C: New customer", "R: New order", "U: Edit customer", "R: New order",
				"D: Drop customer", "R: New order"), steps.get("Customer"));
	}

	@Test
	void fullGivesEveryWritingFunctionAReadAndEveryReaderOneRead() {
		Crud crud = matrix("Import:CU,", "Show:R,", "Register:C,", "Audit:R,", "Report:R,", "Purge:D,");
		List<CrudEntity> order = crud.getEntities().subList(0, 1);
		// Writing steps come in C, U, D order, with "Import" appearing once for C and once for U;
		// readers are handed out in turn, Show, Audit, Report, then back to Show.
		assertEquals(Map.of("Order", List.of("C: Import", "R: Show", "C: Register", "R: Audit", "U: Import",
				"R: Report", "D: Purge", "R: Show")), DCTestCaseGenerator.generateSteps(crud, order, "full"));

		// more readers than writing steps: the readers left over read at the end; no updater, no U step
		crud = matrix("Register:C,", "Show:R,", "Audit:R,", "Report:R,", "Purge:D,");
		assertEquals(List.of("C: Register", "R: Show", "D: Purge", "R: Audit", "R: Report"),
				DCTestCaseGenerator.generateSteps(crud, crud.getEntities(), "full").get("Order"));
	}
}
