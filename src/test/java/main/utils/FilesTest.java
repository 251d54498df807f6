/*
 * Sends projects, graphs and test cases through files in a per-test temporary directory and checks
 * how bad files are reported. orientedGraph and activityDiagram build graphs directly through
 * Graph.insertVertex and insertEdge. describe flattens a model into sorted strings, so a graph
 * written and read back can be compared as a list. openProject drives ProjectLoader's file chooser
 * from the test thread. The class timeout runs each test in its own thread and fails it after 60
 * seconds, which also bounds the polling loop in openProject.
 */
package main.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mxgraph.model.mxICell;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import locale.LocaleFactory;

import main.GuiTestSupport;
import main.controllers.MainGuiPresenter;
import main.exceptions.ParsingException;
import main.gui.filechoosers.ProjectLoader;
import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.ActivityDiagramTableTreeNode;
import main.structures.impl.OrientedGraphTableTreeNode;
import main.structures.impl.ProjectTreeNode;
import main.structures.impl.TestCaseTreeNode;

import model.ActivityDiagramGraphModel;
import model.ActivityDiagramGraphModel.ActivityDiagramStyle;
import model.GraphModel;
import model.OrientedGraphGraphModel;
import model.structures.impl.GraphEdge;
import model.structures.impl.GraphNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import structure.AbstractGraphCell;
import structure.Graph;

/**
 * Project, graph and test case files (J14, J15, J16, J18).
 */
@Timeout(value = 60, unit = TimeUnit.SECONDS, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class FilesTest
{

	/**
	 * JUnit creates a new directory for each test and removes it afterwards, so the file names
	 * used below cannot clash between tests.
	 */
	@TempDir
	Path dir;

	@Test
	void projectSavedToFileOpensAgainWithItsGraphsAndTestCases() throws Exception
	{
		MainGuiPresenter presenter = new MainGuiPresenter();
		ProjectTreeNode project = presenter.getProjectPresenter().createAndInsertProject();
		AbstractGraphTableTreeNode oriented = orientedGraph(project);
		AbstractGraphTableTreeNode activity = activityDiagram(project);
		List<mxICell> edges = activity.getModel().getEdges();
		Deque<mxICell> path = new LinkedList<>();
		// Deque.push adds each edge at the head, so the path holds the edges in the reverse of
		// getEdges order.
		edges.forEach(path::push);
		TestCaseTreeNode testCase = new TestCaseTreeNode(activity, List.of(path), List.of(List.of("go", "1")), "TC",
				"");
		testCase.setNote("checked");
		activity.addTestCase(testCase);
		// The expected CSV line ends in CR LF.
		assertEquals("1,go - out\r\n", CSVUtility.getCSVFromTestCases(testCase.getTestSituationsData()));

		File file = dir.resolve("p.prj").toFile();
		// The project is written with XMLUtility and then read back through the GUI loader, so
		// both the XML form and the loading path are exercised.
		FileUtility.writeStringToFile(file, XMLUtility.getXMLFromProject(project));
		openProject(presenter, file);

		DefaultMutableTreeNode root = (DefaultMutableTreeNode) GuiTestSupport.find(presenter.getGui(), JTree.class)
				.getModel().getRoot();
		// The tree already holds the project created at the start of the test, so the opened one
		// is the root's last child.
		DefaultMutableTreeNode shown = (DefaultMutableTreeNode) root.getLastChild();
		ProjectTreeNode loaded = (ProjectTreeNode) shown.getUserObject();
		assertEquals(file, loaded.getFile());
		// A project just opened must remember its file and count as saved.
		assertTrue(loaded.isSaved());
		List<AbstractGraphTableTreeNode> graphs = loaded.getGraphTables();
		// Graph order is kept: the oriented graph was added first and the activity diagram second.
		assertEquals(describe(oriented.getModel()), describe(graphs.get(0).getModel()));
		assertEquals(describe(activity.getModel()), describe(graphs.get(1).getModel()));
		// The start node is found again after loading, checked here by its text S.
		assertEquals("S", graphs.get(0).getModel().start.getValue().toString());
		TestCaseTreeNode loadedTestCase = graphs.get(1).getTestCases().get(0);
		assertEquals(List.of("TC", "checked"), List.of(loadedTestCase.getName(), loadedTestCase.getNote()));
		assertEquals(testCase.getTestSituationsData(), loadedTestCase.getTestSituationsData());
		List<Object> shownItems = new ArrayList<>();
		// depthFirstEnumeration walks the whole subtree of the shown project, so the check passes
		// only if both graphs and the test case appear as tree nodes.
		Collections.list(shown.depthFirstEnumeration())
				.forEach(node -> shownItems.add(((DefaultMutableTreeNode) node).getUserObject()));
		assertTrue(shownItems.containsAll(List.of(graphs.get(0), graphs.get(1), loadedTestCase)));
	}

	@Test
	void exportedGraphsImportBackFromXmlAndCsv() throws Exception
	{
		ProjectTreeNode project = new ProjectTreeNode("P");
		AbstractGraphTableTreeNode activity = activityDiagram(project);
		File xml = dir.resolve("g.xml").toFile();
		FileUtility.writeStringToFile(xml, XMLUtility.getXMLFromGraph(activity));
		AbstractGraphTableTreeNode imported = XMLUtility.createGraphTableTreeNodeFromXML(project,
				FileUtility.getStringFromFile(xml));
		// After an XML round trip the activity diagram has the same nodes, priorities, description
		// and edges.
		assertEquals(describe(activity.getModel()), describe(imported.getModel()));

		AbstractGraphTableTreeNode oriented = orientedGraph(project);
		File csv = dir.resolve("g.csv").toFile();
		// The CSV comes from the graph's edit table and is read into a new, empty model.
		FileUtility.writeStringToFile(csv, CSVUtility.getCSVFromTableModel(oriented.getTable().getEditTableModel()));
		OrientedGraphGraphModel fromCsv = new OrientedGraphGraphModel();
		CSVUtility.reCreateGraph(fromCsv, csv);
		assertEquals(describe(oriented.getModel()), describe(fromCsv));
		// S is found as the start even though its edge was inserted last.
		assertEquals("S", fromCsv.start.getValue().toString());
	}

	@Test
	void badFilesShowTheParsingError() throws Exception
	{
		File project = dir.resolve("bad.prj").toFile();
		// The node id x is not numeric, which is the error this file is expected to raise.
		FileUtility.writeStringToFile(project, "<project name=\"P\"><graphs><graph name=\"G\">"
				+ "<node id=\"x\" name=\"A\" style=\"nodeStyle\" xpos=\"0\" ypos=\"0\" width=\"9\" height=\"9\"/>"
				+ "</graph></graphs></project>");
		// Opening through the GUI reports the problem in a dialog, whose text answer returns.
		openProject(new MainGuiPresenter(), project);
		assertEquals(LocaleFactory.getCaption("exception_XML_parsing_ID_not_numeric"),
				GuiTestSupport.answer(JOptionPane.OK_OPTION));
		ProjectTreeNode target = new ProjectTreeNode("T");
		// Importing the same text directly throws ParsingException instead of showing a dialog.
		assertThrows(ParsingException.class,
				() -> XMLUtility.createGraphTableTreeNodeFromXML(target, FileUtility.getStringFromFile(project)));
		assertTrue(target.getGraphTables().isEmpty(), "a graph that fails to import stays out of the project");

		// Rows are counted from 1 with the header as row 1, so A,f,B, which has three fields
		// against the header's four, is reported as row 3.
		assertCsvError("Source,Edge,Target,Priority\r\nA,e,B,high\r\nA,f,B\r\n", 3);
		// The quote opened in row 2 is never closed, and the error is reported at row 2, where
		// that quote begins.
		assertCsvError("Source,Edge,Target,Priority\r\nA,e,\"B,high\r\n", 2);
		// An empty file is reported as row 1, where the header is missing.
		assertCsvError("", 1);
		// A file that does not exist gives ParsingException titled file_reading_failed rather than
		// an I/O exception.
		ParsingException unreadable = assertThrows(ParsingException.class,
				() -> CSVUtility.reCreateGraph(new ActivityDiagramGraphModel(), dir.resolve("none.csv").toFile()));
		assertEquals(LocaleFactory.getCaption("file_reading_failed"), unreadable.getTitle());
	}

	private void assertCsvError(String csv, int wrongRow)
	{
		File file = dir.resolve("bad.csv").toFile();
		FileUtility.writeStringToFile(file, csv);
		ParsingException e = assertThrows(ParsingException.class,
				() -> CSVUtility.reCreateGraph(new ActivityDiagramGraphModel(), file));
		// The message is the wrong-row caption, a space, and the row number.
		assertEquals(LocaleFactory.getCaption("csv_parsing_wrong_row") + " " + wrongRow, e.getMessage());
	}

	/**
	 * Oriented graph S -> "Pay, ""now""" -> E with an edge back; the first edge does not leave the start
	 * and a name needs CSV quoting
	 */
	private static AbstractGraphTableTreeNode orientedGraph(ProjectTreeNode project)
	{
		AbstractGraphTableTreeNode graph = new OrientedGraphTableTreeNode(project, new OrientedGraphGraphModel(), "O");
		Graph g = graph.getModel().getGraph();
		Object start = vertex(g, "S", "", OrientedGraphGraphModel.START_STYLE);
		Object pay = vertex(g, "Pay, \"now\"", "", OrientedGraphGraphModel.NODE_STYLE);
		Object end = vertex(g, "E", "", OrientedGraphGraphModel.NODE_STYLE);
		edge(g, "b", "", pay, end);
		edge(g, "c", "low", end, pay);
		edge(g, "a", "high", start, pay);
		project.addGraphTable(graph);
		return graph;
	}

	private static AbstractGraphTableTreeNode activityDiagram(ProjectTreeNode project)
	{
		AbstractGraphTableTreeNode graph = new ActivityDiagramTableTreeNode(project, new ActivityDiagramGraphModel(), "A");
		Graph g = graph.getModel().getGraph();
		Object start = vertex(g, "Start", "", ActivityDiagramStyle.STYLE_ACTIVITY_START.name());
		Object act = vertex(g, "Act", "high", ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name());
		((AbstractGraphCell) ((mxICell) act).getValue()).setDescription("by phone");
		Object end = vertex(g, "End", "", ActivityDiagramStyle.STYLE_ACTIVITY_END.name());
		edge(g, "go", "medium", start, act);
		edge(g, "out", "", act, end);
		project.addGraphTable(graph);
		return graph;
	}

	private static Object vertex(Graph graph, String name, String priority, String style)
	{
		GraphNode node = new GraphNode(name);
		node.setPriority(priority);
		// Every node gets the same geometry; describe ignores geometry, so the overlap does not
		// affect the comparisons.
		return graph.insertVertex(graph.getDefaultParent(), null, node, 10, 10, 80, 40, style);
	}

	private static void edge(Graph graph, String name, String priority, Object source, Object target)
	{
		GraphEdge edge = new GraphEdge(name);
		edge.setPriority(priority);
		// A null id leaves it to the graph to assign one.
		graph.insertEdge(graph.getDefaultParent(), null, edge, source, target);
	}

	/**
	 * @return nodes (name, priority, description, style) and edges (source, name, priority,
	 *         target), sorted
	 */
	private static List<String> describe(GraphModel model)
	{
		List<String> cells = new ArrayList<>();
		for (mxICell node : model.getNodes())
		{
			AbstractGraphCell value = (AbstractGraphCell) node.getValue();
			cells.add(value + "|" + value.getPriority() + "|" + value.getDescription() + "|" + node.getStyle());
		}
		for (mxICell edge : model.getEdges())
		{
			AbstractGraphCell value = (AbstractGraphCell) edge.getValue();
			cells.add(edge.getTerminal(true).getValue() + " -" + value + "/" + value.getPriority() + "-> "
					+ edge.getTerminal(false).getValue());
		}
		// Sorting removes any dependence on the order in which the cells come back, since a loaded
		// graph may list them differently.
		Collections.sort(cells);
		return cells;
	}

	/**
	 * Opens the file through the project loader, answering its file chooser
	 */
	private static void openProject(MainGuiPresenter presenter, File file) throws Exception
	{
		// ProjectLoader is created through later, and the loop polls the showing windows every 50
		// ms for one that holds a JFileChooser; it has no limit of its own and relies on the class
		// timeout.
		GuiTestSupport.later(() -> new ProjectLoader(presenter));
		JFileChooser chooser = null;
		while (chooser == null)
		{
			Thread.sleep(50);
			chooser = Arrays.stream(Window.getWindows()).filter(Window::isShowing)
					.map(window -> GuiTestSupport.find(window, JFileChooser.class)).filter(Objects::nonNull)
					.findFirst().orElse(null);
		}
		JFileChooser shown = chooser;
		// The file is selected and approved through now, on the chooser that was found.
		GuiTestSupport.now(() -> {
			shown.setSelectedFile(file);
			shown.approveSelection();
		});
		GuiTestSupport.now(() -> {
		});
	}
}
