/*
 * Drives the main window through MainGuiPresenter to check editing the CRUD matrix, generating a
 * DCT test case through its dialog, saving and reopening the project, and synchronizing functions
 * from chosen graphs. Each test builds its project from XML with load, which runs the parser on
 * the event thread. Actions that open a modal dialog are started with GuiTestSupport.later, so the
 * test thread stays free to find and answer the dialog with GuiTestSupport.answer. The project
 * must be inserted into the window and the CRUD node selected before presenter calls that act on
 * the current selection.
 */
package dctmodule.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import dctmodule.gui.comboboxes.impl.MultiSelectionComboBoxImpl;
import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.gui.projekttreenodes.DCTestCaseTreeNode;
import dctmodule.model.Crud;
import dctmodule.model.CrudFunction;
import dctmodule.utils.CrudUtilsTest;
import dctmodule.utils.validators.ConsistencyTestTest;

import main.GuiTestSupport;
import main.controllers.MainGuiPresenter;
import main.structures.impl.ActivityDiagramTableTreeNode;
import main.structures.impl.ProjectTreeNode;
import main.utils.XMLUtility;

/**
 * CRUD jobs from the window: edit the matrix, generate a DCT test case through the dialog, save and
 * reopen the project, synchronize the functions with graphs.
 */
class CrudJobsTest {

	@Test
	void matrixAndDctTestCaseSurviveSavingAndReopeningTheProject() throws Exception {
		MainGuiPresenter presenter = new MainGuiPresenter();
		ProjectTreeNode[] project = { load("<project name=\"p\"><graphs/><crud/></project>", presenter) };
		GuiTestSupport.now(() -> presenter.getGui().insertProject(project[0]));
		CrudTreeNode crud = project[0].getCrudMatrixes().get(0);
		GuiTestSupport.now(() -> presenter.getGui().selectNode(crud));
		assertEquals(crud, presenter.getProjectPresenter().getActualCrud());

		Crud matrix = crud.getCrudTable().getCrud();
		matrix.setContent(CrudUtilsTest.sample());
		// Row 1 is the second function ("Idle") and column 1 is the first entity, because column 0
		// holds the function name; the table turns the typed "dux" into "UD", dropping the letter
		// outside CRUD and ordering the rest.
		GuiTestSupport.now(() -> crud.getCrudTable().setValueAt("dux", 1, 1));
		assertEquals("UD", matrix.getValue(matrix.getFunctions().get(1), matrix.getEntities().get(0)));
		// An edit made through the table marks the project as unsaved.
		assertEquals(false, project[0].isSaved());

		// Started without waiting because the dialog is modal and would block the test thread
		// until answered.
		GuiTestSupport.later(() -> new DCTestCaseDialog(presenter, crud));
		GuiTestSupport.answer(JOptionPane.OK_OPTION);
		// An empty action run with waiting lets the events queued while the dialog closed finish,
		// so the new test case exists before it is asserted.
		GuiTestSupport.now(() -> { });
		assertEquals(1, crud.getDCTestCases().size());
		DCTestCaseTreeNode testCase = crud.getDCTestCases().get(0);
		assertEquals("basic", testCase.getLevel());
		// Accepting the dialog unchanged gives the "basic" level; "Register order" is the creator
		// and first reader of Order, and "Idle" now holds U and D, so each write is followed by a
		// read of "Register order".
		assertEquals(List.of("C: Register order", "R: Register order", "U: Idle", "R: Register order", "D: Idle",
				"R: Register order"), testCase.getSteps().get("Order"));
		GuiTestSupport.now(() -> presenter.getGui().selectNode(testCase));
		assertEquals(testCase, presenter.getProjectPresenter().getActualDCTest());

		// Serializing the project and parsing it back reproduces saving and reopening without
		// touching a file.
		ProjectTreeNode loaded = load(XMLUtility.getXMLFromProject(project[0]), presenter);
		CrudTreeNode reopened = loaded.getCrudMatrixes().get(0);
		assertEquals(CrudUtilsTest.content(matrix), CrudUtilsTest.content(reopened.getCrudTable().getCrud()));
		assertEquals(1, reopened.getDCTestCases().size());
		CrudUtilsTest.assertSameTestCase(testCase, reopened.getDCTestCases().get(0));
	}

	/**
	 * Opens a project from its file content as the project loader does, on the event thread
	 */
	static ProjectTreeNode load(String xml, MainGuiPresenter presenter) throws Exception {
		// One-element array so the lambda run on the event thread can hand the parsed project
		// back; a captured local must be effectively final.
		ProjectTreeNode[] project = new ProjectTreeNode[1];
		GuiTestSupport.now(() -> {
			try {
				project[0] = XMLUtility.createProjectFromXML(xml, presenter);
			} catch (Exception e) {
				// Runnable cannot throw checked exceptions, so the failure is wrapped;
				// invokeAndWait then rethrows it as an InvocationTargetException out of load.
				throw new AssertionError(e);
			}
		});
		return project[0];
	}

	@Test
	void synchronizingAddsTheMissingFunctionsOfTheChosenGraphsOnceEachInOrder() throws Exception {
		MainGuiPresenter presenter = new MainGuiPresenter();
		ProjectTreeNode project = load("<project name=\"s\"><graphs/><crud/></project>", presenter);
		CrudTreeNode crud = project.getCrudMatrixes().get(0);
		crud.getCrudTable().getCrud().addFunction().setName("A");
		// G1 and G2 share "B", "A" is already in the matrix, and G3 is never chosen, so the result
		// must be A, B, C with no duplicate and no "D".
		ActivityDiagramTableTreeNode first = ConsistencyTestTest.activityDiagram(project, "G1", "A", "B");
		ActivityDiagramTableTreeNode second = ConsistencyTestTest.activityDiagram(project, "G2", "B", "C");
		ConsistencyTestTest.activityDiagram(project, "G3", "D");
		GuiTestSupport.now(() -> {
			presenter.getGui().insertProject(project);
			presenter.getGui().selectNode(crud);
		});

		// Started without waiting because synchronizing opens a modal dialog holding the graph
		// chooser.
		GuiTestSupport.later(() -> presenter.synchronizeFunctions(null));
		MultiSelectionComboBoxImpl<?, ?> box = null;
		// Polls every 50 ms until a showing window contains the multi-selection combo box.
		while (box == null) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				// Once a box is found it is kept, so later windows cannot replace it.
				box = window.isShowing() && box == null ? GuiTestSupport.find(window, MultiSelectionComboBoxImpl.class) : box;
			}
		}
		// Copied into a local that is never reassigned, since box changes in the loop and the
		// lambda needs an effectively final value.
		MultiSelectionComboBoxImpl<?, ?> chosen = box;
		GuiTestSupport.now(() -> {
			// Selecting an item toggles its tick, so these two calls tick both graphs.
			chosen.setSelectedItem(first);
			chosen.setSelectedItem(second);
		});
		GuiTestSupport.answer(JOptionPane.OK_OPTION);
		assertEquals(List.of("A", "B", "C"), crud.getCrudTable().getCrud().getFunctions().stream()
				.map(CrudFunction::getName).collect(Collectors.toList()));
	}
}
