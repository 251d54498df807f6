/*
 * Tests how the project presenter keeps the project tree, the project model and its "actual"
 * selection in step. Each test starts a fresh MainGuiPresenter and disposes its window afterwards.
 * GUI actions go through GuiTestSupport.now, and the tree is then searched for the node holding a
 * given model object. The tests cover generated names, creating graphs inside the selected
 * project, side-panel edits, which items become actual when a tree node is selected, and removing
 * items.
 */
package subfunctions.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mxgraph.model.mxICell;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.gui.projekttreenodes.DCTestCaseTreeNode;
import main.GuiTestSupport;
import main.controllers.MainGuiPresenter;
import main.gui.rightpanel.RightPanels;
import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.ProjectTreeNode;
import main.structures.impl.TestCaseTreeNode;
import model.GraphType;

class ProjectPresenterTest {

	private MainGuiPresenter presenter;
	private ProjectPresenter projects;

	@BeforeEach
	void start() throws Exception {
		presenter = new MainGuiPresenter();
		projects = presenter.getProjectPresenter();
	}

	@AfterEach
	void close() {
		presenter.getGui().dispose();
	}

	private ProjectTreeNode newProject() throws Exception {
		// A one-element array is used because the lambda cannot assign a local variable, but it
		// can fill an array slot.
		ProjectTreeNode[] project = new ProjectTreeNode[1];
		GuiTestSupport.now(() -> project[0] = presenter.createProject(null));
		return project[0];
	}

	private AbstractGraphTableTreeNode newGraph(GraphType type) throws Exception {
		GuiTestSupport.now(() -> projects.createGraph(type));
		// The graph just created is read back as the actual graph, so callers rely on createGraph
		// making it actual.
		return projects.getActualGraph();
	}

	private DefaultMutableTreeNode treeNodeOf(Object item) {
		JTree tree = GuiTestSupport.find(presenter.getGui(), JTree.class);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		// Walks the whole tree depth first and matches by identity rather than equals. It returns
		// null when no node wraps the item, and the removal checks below rely on that.
		for (java.util.Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.getUserObject() == item) {
				return node;
			}
		}
		return null;
	}

	@Test
	void newProjectHasCrudFunctionsAndEntitiesInTheTree() throws Exception {
		ProjectTreeNode project = newProject();
		DefaultMutableTreeNode node = treeNodeOf(project);
		// A new project gets exactly three children, in this order: CRUD matrix, functions,
		// entities.
		assertEquals(3, node.getChildCount());
		assertSame(project.getCrudMatrixes().get(0), ((DefaultMutableTreeNode) node.getChildAt(0)).getUserObject());
		assertSame(project.getFunctions().get(0), ((DefaultMutableTreeNode) node.getChildAt(1)).getUserObject());
		assertSame(project.getEntities().get(0), ((DefaultMutableTreeNode) node.getChildAt(2)).getUserObject());
		assertSame(project, projects.getActualProject());
		// Creating a second project must give it a different generated name.
		assertFalse(project.getName().equals(newProject().getName()));
	}

	@Test
	void newGraphsGetGeneratedNamesInTheSelectedProject() throws Exception {
		// With no project selected, createGraph shows a message instead of creating a graph;
		// answer(0) returns that message text.
		GuiTestSupport.later(() -> projects.createGraph(GraphType.ORIENTED_GRAPH));
		assertEquals("Select a project first.", GuiTestSupport.answer(0));

		ProjectTreeNode project = newProject();
		AbstractGraphTableTreeNode first = newGraph(GraphType.ORIENTED_GRAPH);
		// Selecting the project again makes the next graphs go into the same project as the first.
		GuiTestSupport.now(() -> presenter.getGui().selectNode(project));
		AbstractGraphTableTreeNode second = newGraph(GraphType.ORIENTED_GRAPH);
		AbstractGraphTableTreeNode diagram = newGraph(GraphType.ACTIVITY_DIAGRAM);
		// Numbering is kept per graph type, so the first activity diagram is 1 even after two
		// oriented graphs.
		assertEquals("Oriented graph 1", first.getName());
		assertEquals("Oriented graph 2", second.getName());
		assertEquals("Activity diagram 1", diagram.getName());
		assertEquals(List.of(first, second, diagram), project.getGraphTables());
		assertTrue(diagram.getModel().getNodes().isEmpty());
		// The parent check avoids a NullPointerException when the diagram node hangs directly at
		// the root; in that case the assertion compares against null and fails.
		assertSame(project, treeNodeOf(diagram).getParent() == null ? null
				: ((DefaultMutableTreeNode) treeNodeOf(diagram).getParent()).getUserObject());
	}

	@Test
	void panelEditsChangeTheSelectedItemOnly() throws Exception {
		ProjectTreeNode project = newProject();
		AbstractGraphTableTreeNode a = newGraph(GraphType.ACTIVITY_DIAGRAM);
		AbstractGraphTableTreeNode b = newGraph(GraphType.ACTIVITY_DIAGRAM);
		// The first text field of the graph panel is the name field. It edits b because b was
		// created last and so is selected.
		JTextField graphName = GuiTestSupport.findAll(RightPanels.getGraphTableRightPanel(), JTextField.class).get(0);
		GuiTestSupport.now(() -> graphName.setText("Orders"));
		assertEquals("Orders", b.getName());
		// The tree label follows the rename, so the tree node takes its text from the item's name.
		assertEquals("Orders", treeNodeOf(b).toString());

		// selecting another item fills the panel without writing into either item
		GuiTestSupport.now(() -> presenter.getGui().selectNode(a));
		assertEquals("Activity diagram 1", a.getName());
		assertEquals("Orders", b.getName());
		assertEquals("Activity diagram 1", graphName.getText());

		GuiTestSupport.now(() -> presenter.getGui().selectNode(project));
		JTextField projectName = GuiTestSupport.findAll(RightPanels.getProjectRightPanel(), JTextField.class).get(0);
		GuiTestSupport.now(() -> projectName.setText("Shop"));
		assertEquals("Shop", project.getName());
		assertEquals("Activity diagram 1", a.getName());
	}

	@Test
	void testCaseSelectionMakesItsGraphActualAndRemovalLeavesTheTree() throws Exception {
		ProjectTreeNode project = newProject();
		AbstractGraphTableTreeNode graph = newGraph(GraphType.ACTIVITY_DIAGRAM);
		List<Deque<mxICell>> paths = new ArrayList<>();
		paths.add(new ArrayDeque<>());
		// Uses a single empty path, which is enough to make a selectable test case.
		TestCaseTreeNode testCase = new TestCaseTreeNode(graph, paths, new ArrayList<>(), "PCT", "");
		graph.addTestCase(testCase);
		// The test case is added to the graph model and inserted into the tree as two separate
		// steps.
		GuiTestSupport.now(() -> presenter.getGui().insertTestCaseToGraph(graph, testCase));
		GuiTestSupport.now(() -> presenter.getGui().selectNode(testCase));
		assertSame(testCase, projects.getActualTestCase());
		assertSame(graph, projects.getActualGraph());
		assertSame(project, projects.getActualProject());
		// Selecting a test case clears any actual CRUD matrix.
		assertNull(projects.getActualCrud());

		// Removing the selected test case must take it out of both the graph's list and the tree.
		GuiTestSupport.now(projects::removeSelected);
		assertTrue(graph.getTestCases().isEmpty());
		assertNull(treeNodeOf(testCase));
		GuiTestSupport.now(() -> presenter.getGui().selectNode(graph));
		GuiTestSupport.now(projects::removeSelected);
		assertTrue(project.getGraphTables().isEmpty());
		assertNull(treeNodeOf(graph));
		// After a graph is removed, its project stays actual.
		assertSame(project, projects.getActualProject());
	}

	@Test
	void dctTestCaseSelectionMakesItsCrudActual() throws Exception {
		ProjectTreeNode project = newProject();
		CrudTreeNode crud = project.getCrudMatrixes().get(0);
		GuiTestSupport.now(() -> projects.importDCTestCaseNode(crud, new DCTestCaseTreeNode("DCT", new java.util.LinkedHashMap<>(), "basic")));
		DCTestCaseTreeNode dct = crud.getDCTestCases().get(0);
		GuiTestSupport.now(() -> presenter.getGui().selectNode(dct));
		assertSame(dct, projects.getActualDCTest());
		assertSame(crud, projects.getActualCrud());
		// Selecting a DC test case makes its CRUD matrix actual and clears the actual graph.
		assertNull(projects.getActualGraph());
	}
}
