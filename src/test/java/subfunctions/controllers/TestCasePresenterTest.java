/*
 * Checks that a test-case path drawn on an activity diagram is highlighted in that diagram's own
 * graph, even while the tree shows the project. The diagram is built with the graph API: start,
 * activity and end vertices joined by two edges drawn with an empty value. A TestCasePresenter
 * table window is opened, a space key press is sent to the table, and the second edge's style must
 * change. Closing the window must restore the style and dispose the window.
 */
package subfunctions.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.mxgraph.model.mxICell;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import main.GuiTestSupport;
import main.controllers.MainGuiPresenter;
import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.ProjectTreeNode;
import main.structures.impl.TestCaseTreeNode;
import model.ActivityDiagramGraphModel.ActivityDiagramStyle;
import model.GraphType;
import model.structures.impl.GraphNode;
import structure.Graph;
import subfunctions.gui.TestCasesTable;

class TestCasePresenterTest {

	private static mxICell node(Graph graph, String name, ActivityDiagramStyle style) {
		// Places the vertex at 0,0 with size 80x40. The style enum's name becomes the cell's style
		// string.
		return (mxICell) graph.insertVertex(graph.getDefaultParent(), null, new GraphNode(name), 0, 0, 80, 40, style.name());
	}

	@Test
	void drawnDiagramPathIsHighlightedInItsOwnGraphWhateverTheTreeShows() throws Exception {
		MainGuiPresenter presenter = new MainGuiPresenter();
		ProjectTreeNode[] project = new ProjectTreeNode[1];
		GuiTestSupport.now(() -> project[0] = presenter.createProject(null));
		GuiTestSupport.now(() -> presenter.getProjectPresenter().createGraph(GraphType.ACTIVITY_DIAGRAM));
		AbstractGraphTableTreeNode diagram = presenter.getProjectPresenter().getActualGraph();
		Graph graph = diagram.getModel().getGraph();

		// edges come with the value "" as the mouse draws them, while the diagram's panel is shown
		mxICell[] edges = new mxICell[2];
		GuiTestSupport.now(() -> {
			mxICell start = node(graph, "Start 1", ActivityDiagramStyle.STYLE_ACTIVITY_START);
			mxICell activity = node(graph, "Activity 1", ActivityDiagramStyle.STYLE_ACTIVITY_NODE);
			mxICell end = node(graph, "End 1", ActivityDiagramStyle.STYLE_ACTIVITY_END);
			edges[0] = (mxICell) graph.insertEdge(graph.getDefaultParent(), null, "", start, activity);
			edges[1] = (mxICell) graph.insertEdge(graph.getDefaultParent(), null, "", activity, end);
		});
		// The empty edge value is replaced by a generated name ("Edge 2" for the second edge), and
		// the edit table's row 1, column 1 shows the same name.
		assertEquals("Edge 2", edges[1].getValue().toString());
		assertEquals("Edge 2", diagram.getTable().getEditTableModel().getValueAt(1, 1).toString());

		Deque<mxICell> path = new ArrayDeque<>();
		// push adds at the head, so the path iterates edges[1] first, then edges[0].
		path.push(edges[0]);
		path.push(edges[1]);
		TestCaseTreeNode testCase = new TestCaseTreeNode(diagram, List.of(path), List.of(), "PCT TDL 1", "");
		// The edge style is recorded before highlighting so the change can be detected.
		String plain = edges[1].getStyle();
		// with the project selected no graph is actual
		GuiTestSupport.now(() -> presenter.getGui().selectNode(project[0]));
		GuiTestSupport.now(() -> new TestCasePresenter(presenter, testCase).showTable(testCase.getName()));
		// An empty task lets events queued by showTable run before the window list is searched.
		GuiTestSupport.now(() -> { });
		// get() throws if no TestCasesTable window is showing.
		TestCasesTable window = (TestCasesTable) Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof TestCasesTable && w.isShowing()).findFirst().get();
		JTable table = window.getTestCasesTable();
		GuiTestSupport.now(() -> {
			// The key event is handed straight to each listener, without going through focus, so
			// the table does not need keyboard focus.
			for (KeyListener l : table.getKeyListeners()) {
				l.keyPressed(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
			}
		});
		assertEquals(0, table.getSelectedRow());
		String highlighted = edges[1].getStyle();
		// The edge changes style even though no graph is actual.
		assertNotEquals(plain, highlighted);

		// closing the window drops the highlight
		GuiTestSupport.now(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
		// The style must differ from the highlighted one after closing, and the window must no
		// longer be displayable.
		assertNotEquals(highlighted, edges[1].getStyle());
		assertFalse(window.isDisplayable());
		// This class has no @AfterEach, so the main window is disposed here.
		presenter.getGui().dispose();
	}
}
