/*
 * Checks listing and importing the diagrams of an XMI file in the test resources. The first test
 * reads the diagram names from that file and expects an empty list for other inputs. The second
 * builds a DiagramList dialog, selects the first diagram, presses its import button and then
 * inspects the graph that was added to the project: node styles, positions, the start node, edges
 * and validation.
 */
package main.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mxgraph.model.mxICell;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;

import locale.LocaleFactory;

import main.GuiTestSupport;
import main.controllers.MainGuiPresenter;
import main.gui.DiagramList;
import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.ProjectTreeNode;

import model.ActivityDiagramGraphModel.ActivityDiagramStyle;
import model.GraphModel;
import model.GraphType;

import org.junit.jupiter.api.Test;

/**
 * Listing and import of the diagrams of an Enterprise Architect XMI file (J17).
 */
class EAUtilityTest {

	/**
	 * The path is resolved against the working directory, which must be the project root for the
	 * file to be found.
	 */
	private static final String FILE = new File("src/test/resources/ea_two_diagrams.xml").getAbsolutePath();

	@Test
	void listsTheDiagramsOfTheFileAndNoneOfAnUnreadableOne() {
		assertEquals(List.of("Order handling", "Shipping"), EAUtility.getAllEAdiagrams(FILE));
		// A readable XML file with no diagram and a path that does not exist both give an empty
		// list rather than an exception.
		assertTrue(EAUtility.getAllEAdiagrams(new File("pom.xml").getAbsolutePath()).isEmpty());
		assertTrue(EAUtility.getAllEAdiagrams("missing.xml").isEmpty());
	}

	@Test
	void importsTheChosenDiagramIntoTheProject() throws Exception {
		MainGuiPresenter presenter = new MainGuiPresenter();
		ProjectTreeNode project = new ProjectTreeNode("P");
		JFrame frame = new JFrame();
		// Packing makes the frame displayable, so the later check that it no longer is shows that
		// the import disposed of it.
		frame.pack();
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File(FILE));
		// All Swing work runs inside a single now call: inserting the project into the main
		// window, building the dialog, selecting a diagram and clicking.
		GuiTestSupport.now(() -> {
			presenter.getGui().insertProject(project);
			DiagramList diagramList = new DiagramList(frame, new String[] { "Order handling", "Shipping" }, project,
					chooser, presenter.getGui());
			// Index 0 selects Order handling, the name the imported graph must carry.
			GuiTestSupport.find(diagramList, JList.class).setSelectedIndex(0);
			// Clicks every button whose text is the import caption.
			GuiTestSupport.findAll(diagramList, JButton.class).stream()
					.filter(button -> button.getText().equals(LocaleFactory.getCaption("import_diagrams")))
					.forEach(JButton::doClick);
		});
		assertFalse(frame.isDisplayable());
		AbstractGraphTableTreeNode graph = project.getGraphTables().get(0);
		assertEquals(List.of("Order handling", GraphType.ACTIVITY_DIAGRAM),
				List.of(graph.getName(), graph.getGraphType()));
		GraphModel model = graph.getModel();

		// the connector and the element without a model element are no nodes
		Map<String, mxICell> nodes = new HashMap<>();
		model.getNodes().forEach(node -> nodes.put(node.getValue().toString(), node));
		// Nodes are keyed by their text, so this count also shows that the seven node names are
		// distinct.
		assertEquals(7, nodes.size());
		assertEquals(ActivityDiagramStyle.STYLE_ACTIVITY_START.name(), nodes.get("Start").getStyle());
		assertEquals(ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name(), nodes.get("Register order").getStyle());
		assertEquals(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(), nodes.get("Paid?").getStyle());
		// A merge is drawn with the same decision style as a branching decision.
		assertEquals(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(), nodes.get("Merge").getStyle());
		assertEquals(ActivityDiagramStyle.STYLE_ACTIVITY_END.name(), nodes.get("End").getStyle());
		// The position and size stored in the file carry over into the node geometry.
		assertEquals(90, nodes.get("Paid?").getGeometry().getX());
		assertEquals(180, nodes.get("Paid?").getGeometry().getY());
		assertEquals(80, nodes.get("Ship order").getGeometry().getWidth());
		// model.start must be the imported Start cell itself, not merely an equal one.
		assertSame(nodes.get("Start"), model.start);

		// the flow to the node of the other diagram is left out; the unnamed one gets a name
		Map<String, String> edges = new HashMap<>();
		// Edges are keyed by source and target text, such as Paid?->Cancel order, and map to their
		// own text.
		model.getEdges().forEach(edge -> edges.put(edge.getTerminal(true).getValue() + "->"
				+ edge.getTerminal(false).getValue(), edge.getValue().toString()));
		assertEquals(7, edges.size());
		assertEquals("no", edges.get("Paid?->Cancel order"));
		// Only checks that the generated name is not empty, not which name was chosen.
		assertFalse(edges.get("Start->Register order").isEmpty());
		// The error message is passed along so that a failure shows which rule broke.
		assertTrue(model.validate(), model.getErrorMessage());
	}
}
