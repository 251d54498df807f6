/*
 * Checks that a CRUD matrix and a DCT test case survive export to XML and CSV and import back, and
 * that malformed files raise the import exceptions. sample, content and assertSameTestCase are
 * shared with the window tests, which compare reopened projects through them. The CRUD round trip
 * also checks that importing into a tree node fills the matrix the node already holds, so
 * listeners on it keep working.
 */
package dctmodule.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import dctmodule.exceptions.CantImportCrudException;
import dctmodule.exceptions.CantImportDCTException;
import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.gui.projekttreenodes.DCTestCaseTreeNode;
import dctmodule.model.Crud;
import dctmodule.model.CrudEntity;
import dctmodule.model.CrudFunction;

import main.structures.impl.ProjectTreeNode;

/**
 * CRUD and DCT test case formats: round trips and import errors.
 */
public class CrudUtilsTest {

	/**
	 * Two entities, three functions, names that need CSV quoting.
	 */
	public static Crud sample() {
		// Names contain a comma, quotes and a line break to force CSV quoting; the cell set as
		// "rc" is stored as "CR", and "Idle" is left with no letters.
		Crud crud = new Crud();
		CrudEntity order = crud.addEntity();
		order.setName("Order");
		CrudEntity customer = crud.addEntity();
		customer.setName("Customer, \"VIP\"");
		CrudFunction register = crud.addFunction();
		register.setName("Register order");
		crud.setValue(register, order, "rc");
		crud.setValue(register, customer, "R");
		crud.addFunction().setName("Idle");
		CrudFunction close = crud.addFunction();
		close.setName("Close\naccount");
		crud.setValue(close, customer, "DU");
		return crud;
	}

	/**
	 * @return every name and cell of the matrix in order, so two matrices compare as equal lists
	 */
	public static List<String> content(Crud crud) {
		// Entity names first, then each function's name followed by its cells in entity order, so
		// any difference in names, values or order makes the lists differ.
		List<String> content = new ArrayList<>();
		crud.getEntities().forEach(e -> content.add(e.getName()));
		for (CrudFunction f : crud.getFunctions()) {
			content.add(f.getName());
			crud.getEntities().forEach(e -> content.add(crud.getValue(f, e)));
		}
		return content;
	}

	@Test
	void crudRoundTripsThroughXmlAndCsvIntoTheSameObject() {
		Crud original = sample();
		assertEquals("CR", original.getValue(original.getFunctions().get(0), original.getEntities().get(0)));

		CrudTreeNode node = new CrudTreeNode(new ProjectTreeNode("p"), "CRUD", null);
		Crud held = node.getCrudTable().getCrud();
		int[] notified = { 0 };
		held.addListener(c -> notified[0]++);

		// setCrud fills the matrix the node already holds instead of swapping in the imported
		// object, which the assertSame below checks.
		node.setCrud(CrudUtils.createCrudFromXML(CrudUtils.generateXML(original, false, true)));
		assertSame(held, node.getCrudTable().getCrud());
		assertEquals(content(original), content(held));
		// One import raises exactly one notification.
		assertEquals(1, notified[0]);
		// Three rows for the three functions, three columns for the name column plus two entities.
		assertEquals(3, node.getCrudTable().getRowCount());
		assertEquals(3, node.getCrudTable().getColumnCount());

		// a function renamed after the move still notifies the matrix of the node
		held.getFunctions().get(1).setName("Idle 2");
		assertEquals(2, notified[0]);
		assertEquals("Idle 2", node.getCrudTable().getValueAt(1, 0));

		// Importing the CSV overwrites the rename, so the content matches the original again with
		// "Idle".
		node.setCrud(CrudUtils.createCrudFromVisualCSV(CrudUtils.generateVisualCSV(original)));
		assertEquals(content(original), content(held));
	}

	@Test
	void badCrudFilesAreImportErrors() {
		String csv = CrudUtils.generateVisualCSV(sample());
		// Rejected CSV: empty text, an extra row "Extra,R" appended, a cell with the letter X, and
		// an unclosed quote.
		for (String bad : new String[] { "", csv + "Extra,R\r\n", csv.replace("CR", "CX"), csv + "\"Open,R,R\r\n" }) {
			assertThrows(CantImportCrudException.class, () -> CrudUtils.createCrudFromVisualCSV(bad), bad);
		}
		String xml = CrudUtils.generateXML(sample(), true, false);
		// Rejected XML: an unclosed element, a different root element, and the file with its first
		// crud_value element removed.
		for (String bad : new String[] { "<crud>", "<project/>", xml.replaceFirst("<crud_value[^>]*/>", "") }) {
			assertThrows(CantImportCrudException.class, () -> CrudUtils.createCrudFromXML(bad), bad);
		}
	}

	/**
	 * Name with a comma and a step with quotes, so the CSV form must quote both.
	 */
	static DCTestCaseTreeNode sampleTestCase() {
		return new DCTestCaseTreeNode("DCT, 1", Map.of("Order", List.of("C: Register order", "R: Show \"order\"")), "basic");
	}

	public static void assertSameTestCase(DCTestCaseTreeNode expected, DCTestCaseTreeNode actual) {
		assertEquals(expected.getName(), actual.getName());
		assertEquals(expected.getLevel(), actual.getLevel());
		// Entries are compared as lists, so their order must match as well as their content.
		assertEquals(new ArrayList<>(expected.getSteps().entrySet()), new ArrayList<>(actual.getSteps().entrySet()));
	}

	@Test
	void dctTestCaseRoundTripsThroughXmlAndCsv() {
		DCTestCaseTreeNode testCase = sampleTestCase();
		assertSameTestCase(testCase, CrudUtils.createDCTestCaseXML(CrudUtils.generateTestCaseXML(testCase, false, false)));
		assertSameTestCase(testCase, CrudUtils.createDCTestCaseCSV(CrudUtils.generateTestCaseCSV(testCase)));
	}

	@Test
	void malformedDctFilesAreImportErrors() {
		String csv = CrudUtils.generateTestCaseCSV(sampleTestCase());
		// Rejected DCT CSV: empty text, only the level and name lines, a step for "Customer" with
		// the letter X, and an unclosed quote.
		for (String bad : new String[] { "", "level,basic\r\nname,x\r\n", csv + "Customer,X: Oops\r\n", csv + "\"open" }) {
			assertThrows(CantImportDCTException.class, () -> CrudUtils.createDCTestCaseCSV(bad), bad);
		}
		assertThrows(CantImportDCTException.class, () -> CrudUtils.createDCTestCaseXML("<crud/>"));
	}
}
