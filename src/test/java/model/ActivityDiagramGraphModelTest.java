/*
 * Exercises ActivityDiagramGraphModel on a fixed diagram that draw rebuilds before each test: a
 * start, an activity, a decision that branches to two activities, and an end that both activities
 * join. Tests remove or add edges through the model's Graph and then check the validation
 * messages, the naming of a drawn edge, the removal of an edge drawn out of the end node, and the
 * styles that priorities set through CellRightPanel produce.
 */
package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mxgraph.model.mxICell;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import locale.LocaleFactory;

import main.GuiTestSupport;
import main.gui.rightpanel.CellRightPanel;
import main.structures.AbstractGuiSpecificGraphCell;

import model.ActivityDiagramGraphModel.ActivityDiagramStyle;
import model.structures.impl.GraphEdge;
import model.structures.impl.GraphNode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import structure.Graph;

/**
 * Activity diagram start -> activity -> decision -> two activities -> end.
 */
class ActivityDiagramGraphModelTest {

    private ActivityDiagramGraphModel model;
    private Graph graph;
    /**
     * Only the cells that tests change or inspect are kept as fields; the start and the decision
     * stay local to draw.
     */
    private mxICell first, left, right, end, edgeToEnd;

    /**
     * The style string is the enum constant's name, which is what the model stores as the cell
     * style; the id is null and every node is 80 by 40 at the origin.
     */
    private mxICell node(String name, ActivityDiagramStyle style) {
        return (mxICell) graph.insertVertex(graph.getDefaultParent(), null, new GraphNode(name), 0, 0, 80, 40,
                style.name());
    }

    private mxICell edge(String name, Object source, Object target) {
        return (mxICell) graph.insertEdge(graph.getDefaultParent(), null, new GraphEdge(name), source, target);
    }

    @BeforeEach
    void draw() {
        model = new ActivityDiagramGraphModel();
        graph = model.getGraph();
        mxICell start = node("Start 1", ActivityDiagramStyle.STYLE_ACTIVITY_START);
        first = node("Activity 1", ActivityDiagramStyle.STYLE_ACTIVITY_NODE);
        mxICell decision = node("Decision 1", ActivityDiagramStyle.STYLE_ACTIVITY_DECISION);
        left = node("Activity 2", ActivityDiagramStyle.STYLE_ACTIVITY_NODE);
        right = node("Activity 3", ActivityDiagramStyle.STYLE_ACTIVITY_NODE);
        end = node("End 1", ActivityDiagramStyle.STYLE_ACTIVITY_END);
        edge("Edge 1", start, first);
        edge("Edge 2", first, decision);
        edge("Edge 3", decision, left);
        edge("Edge 4", decision, right);
        edge("Edge 5", left, end);
        edgeToEnd = edge("Edge 6", right, end);
    }

    @Test
    void activityWithoutOutgoingEdgeBreaksTheActivityRule() {
        // The untouched diagram passes validation.
        assertTrue(model.validate(), model.getErrorMessage());

        // Activity 3 loses its only outgoing edge, so exactly one message is expected, ending with
        // a newline.
        graph.removeCells(new Object[] {edgeToEnd});

        assertFalse(model.validate());
        assertEquals(LocaleFactory.getCaption("graph_validation_activity_must_have_one_outgoing_edge") + "\n",
                model.getErrorMessage());
    }

    @Test
    void drawnEdgeIsNamedBeforeTheListenersOfAddedCellsCountIt() {
        graph.removeCells(new Object[] {edgeToEnd});
        // The listener calls getEdgesStatistics as soon as the new edge is added, so the edge must
        // already be named by then.
        model.addCellsAddedListener((sender, event) -> model.getEdgesStatistics());

        // An empty value, as when the user draws an edge; Edge 1 to Edge 5 are taken and Edge 6
        // has been removed, so Edge 6 is the lowest free name.
        mxICell drawn = (mxICell) graph.insertEdge(graph.getDefaultParent(), null, "", right, end);

        assertEquals("Edge 6", drawn.getValue().toString());
    }

    @Test
    void edgeDrawnFromTheEndIsRemovedAfterTheMessage() throws Exception {
        // The edge from the end goes in through later, because it raises the no_edge_from_end
        // message that answer reads and closes.
        GuiTestSupport.later(() -> graph.insertEdge(graph.getDefaultParent(), null, "", end, first));

        assertEquals(LocaleFactory.getCaption("no_edge_from_end"), GuiTestSupport.answer(JOptionPane.OK_OPTION));
        GuiTestSupport.now(() -> { });
        // Once the message is closed the edge is gone: the end has no outgoing edge and the
        // diagram is still valid.
        assertEquals(0, graph.getOutgoingEdges(end).length);
        assertTrue(model.validate(), model.getErrorMessage());
    }

    @Test
    void prioritiesSetInTheCellPanelColourActivitiesAlsoWhenNotDefined() {
        CellRightPanel panel = new CellRightPanel("cell");
        JComboBox<?> priorities = GuiTestSupport.find(panel, JComboBox.class);
        // The priority combo box may not grow taller than its preferred height.
        assertEquals(priorities.getPreferredSize().height, priorities.getMaximumSize().height);
        panel.setGraphToRefresh(graph);
        choosePriority(panel, (AbstractGuiSpecificGraphCell) first.getValue(), "high");
        choosePriority(panel, (AbstractGuiSpecificGraphCell) left.getValue(), "medium");
        // Left is set to medium and then to (not defined), which must store an empty priority
        // rather than the label text.
        choosePriority(panel, (AbstractGuiSpecificGraphCell) left.getValue(), "(not defined)");

        // A decision end is added after the priorities were set, to check that it keeps its plain
        // style.
        mxICell decisionEnd = node("Decision end 1", ActivityDiagramStyle.STYLE_ACTIVITY_DECISION_END);

        // Switches on the display of priorities, which adds a suffix to the style of each
        // prioritised activity.
        model.changePrioritiesVisibility();

        assertEquals("STYLE_ACTIVITY_DECISION_END", decisionEnd.getStyle());
        assertEquals("STYLE_ACTIVITY_NODE_HIGH", first.getStyle());
        assertEquals("", ((AbstractGuiSpecificGraphCell) left.getValue()).getPriority());
        // With an empty priority, left keeps the plain activity style.
        assertEquals("STYLE_ACTIVITY_NODE", left.getStyle());
    }

    private static void choosePriority(CellRightPanel panel, AbstractGuiSpecificGraphCell item, String priority) {
        // Clears the previous cell's listener, loads item into the editor and attaches a listener
        // for it, all before setPriority is called.
        panel.clearListener();
        panel.prepareEditor(item);
        panel.setActualListener(item);
        panel.setPriority(priority);
    }
}
