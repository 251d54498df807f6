/*
 * Exercises OrientedGraphGraphModel and its GraphComponent on a chain Start 1, Node 1, Node 2,
 * Node 3 that draw rebuilds before each test. Tests cover validation messages, priority and
 * end-node styles, the naming of imported cells, undo and redo together with the cell listeners,
 * hierarchical layout, and the dispatch of mouse presses to a GraphMouseListener.
 */
package model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.model.mxICell;
import com.mxgraph.view.mxGraph;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import locale.LocaleFactory;

import main.gui.GraphComponent;
import main.listeners.GraphMouseListener;

import model.structures.impl.GraphEdge;
import model.structures.impl.GraphNode;
import model.utils.GraphUtils;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import structure.AbstractGraphCell;
import structure.Graph;

/**
 * Oriented graph start -> a -> b -> end, built as the palette and the user build it.
 */
class OrientedGraphGraphModelTest {

    private OrientedGraphGraphModel model;
    private Graph graph;
    /**
     * end is an ordinary NODE_STYLE node and is the end only because it comes last in the chain.
     */
    private mxICell start, a, b, end, edgeToEnd;

    /**
     * Every node sits at the origin with size 40 by 40, so the nodes overlap until a layout is
     * applied.
     */
    private mxICell node(String name, String style) {
        return (mxICell) graph.insertVertex(graph.getDefaultParent(), null, new GraphNode(name), 0, 0, 40, 40, style);
    }

    private mxICell edge(String name, Object source, Object target) {
        return (mxICell) graph.insertEdge(graph.getDefaultParent(), null, new GraphEdge(name), source, target);
    }

    @BeforeEach
    void draw() {
        model = new OrientedGraphGraphModel();
        graph = model.getGraph();
        start = node("Start 1", OrientedGraphGraphModel.START_STYLE);
        a = node("Node 1", OrientedGraphGraphModel.NODE_STYLE);
        b = node("Node 2", OrientedGraphGraphModel.NODE_STYLE);
        end = node("Node 3", OrientedGraphGraphModel.NODE_STYLE);
        edge("Edge 1", start, a);
        edge("Edge 2", a, b);
        edgeToEnd = edge("Edge 3", b, end);
    }

    @Test
    void validGraphBreaksRulesWhenEdgeIntoEndIsRemoved() {
        assertTrue(model.validate(), model.getErrorMessage());
        // model.start refers to the START_STYLE cell.
        assertEquals(start, model.start);

        // Removing Node 2 to Node 3 leaves Node 3 with no incoming edge and out of reach from the
        // start, so two messages follow, each ending with a newline, in that order.
        graph.removeCells(new Object[] {edgeToEnd});

        assertFalse(model.validate());
        assertEquals(caption("nodes_must_have_incoming_edges") + "\n" + caption("each_node_must_be_reachable_from_start") + "\n",
                model.getErrorMessage());
    }

    @Test
    void everyOtherBrokenCommonRuleIsListed() {
        OrientedGraphGraphModel empty = new OrientedGraphGraphModel();
        // An empty graph fails at least the empty-graph and start-node rules; startsWith allows
        // further messages after them.
        assertFalse(empty.validate());
        assertTrue(empty.getErrorMessage().startsWith(caption("the_graph_cannot_be_empty") + "\n"
                + caption("there_must_be_start_node") + "\n"));

        ((AbstractGraphCell) b.getValue()).setName("Node 1");
        // Node 2 is renamed to the duplicate Node 1, and the edge back from Node 3 to Start 1
        // closes the chain into a cycle, leaving no node without an outgoing edge.
        edge("Edge 4", end, start);
        assertFalse(model.validate());
        assertEquals(caption("start_must_not_have_incoming_edges") + "\n" + caption("there_must_be_end_node") + "\n"
                + caption("there_cant_be_disconnected_parts") + "\n" + caption("node_name_duplicity") + "\n",
                model.getErrorMessage());
    }

    private static String caption(String rule) {
        // Every validation caption key shares the graph_validation_ prefix.
        return LocaleFactory.getCaption("graph_validation_" + rule);
    }

    @Test
    void prioritiesInAnyCaseColourNodesAndEndNodesAreMarkedOnToggle() {
        ((AbstractGraphCell) a.getValue()).setPriority("HIGH");
        ((AbstractGraphCell) start.getValue()).setPriority("low");
        ((AbstractGraphCell) b.getValue()).setPriority("(not defined)");
        // Node 4 hangs off Node 1 with no outgoing edge, which gives the graph a second end node.
        edge("Edge 4", a, node("Node 4", OrientedGraphGraphModel.NODE_STYLE));

        model.changePrioritiesVisibility();
        assertEquals("nodeStyle_HIGH", a.getStyle());
        assertEquals("startStyle_LOW", start.getStyle());
        assertEquals("nodeStyle", b.getStyle());
        assertTrue(model.isStartNode(start));

        // The second toggle switches priorities off again. showEndNodes then marks Node 3 and Node
        // 4, the two nodes with no outgoing edge, and the list follows insertion order.
        model.changePrioritiesVisibility();
        model.showEndNodes();
        List<String> styles = new ArrayList<>();
        model.getNodes().forEach(n -> styles.add(n.getStyle()));
        assertEquals(List.of("startStyle", "nodeStyle", "nodeStyle", "endNodeStyle", "endNodeStyle"), styles);

        // Forcing priority display on an end node adds a _highlighted suffix, and that style must
        // exist in the stylesheet.
        model.forceNodePriorityVisibility(end, true);
        assertEquals("endNodeStyle_highlighted", end.getStyle());
        assertTrue(((mxGraph) graph).getStylesheet().getStyles().containsKey(end.getStyle()));

        model.showEndNodes();
        // A second showEndNodes switches the marking off, and Node 3 returns to nodeStyle even
        // though it had been highlighted.
        assertEquals("nodeStyle", end.getStyle());
    }

    @Test
    void droppedAndCopiedCellsGetTheirOwnFreshNames() {
        GraphComponent component = model.getComponent();
        mxCell template = new mxCell(new GraphNode("Node"), new mxGeometry(0, 0, 40, 40),
                OrientedGraphGraphModel.NODE_STYLE);
        template.setVertex(true);

        // Node 1 to Node 3 are taken, so the two drops of the template become Node 4 and Node 5,
        // and the copy of Node 1 is renamed too, to Node 6.
        Object[] first = component.importCells(new Object[] {template}, 100, 100, null, null);
        Object[] second = component.importCells(new Object[] {template}, 200, 100, null, null);
        Object[] copy = component.importCells(new Object[] {a}, 300, 100, null, null);

        assertEquals("Node 4", ((mxICell) first[0]).getValue().toString());
        assertEquals("Node 5", ((mxICell) second[0]).getValue().toString());
        assertEquals("Node 6", ((mxICell) copy[0]).getValue().toString());
        // Import works on copies, so the template and the copied cell keep their names.
        assertEquals("Node", template.getValue().toString());
        assertEquals("Node 1", a.getValue().toString());
    }

    @Test
    void undoAndRedoTakeBackAndRestoreTheLastEditAndTellTheListeners() {
        // Removing the edge is the last edit on the history.
        graph.removeCells(new Object[] {edgeToEnd});
        List<String> told = new ArrayList<>();
        model.addCellsAddedListener((s, e) -> told.add("added " + ((mxICell) ((Object[]) e.getProperty("cells"))[0]).getValue()));
        model.addCellsRemovedListener((s, e) -> told.add("removed " + ((mxICell) ((Object[]) e.getProperty("cells"))[0]).getValue()));

        // Undo restores the edge and fires the added listener; redo removes it again and fires the
        // removed listener. Both listeners read the first cell of the event's cells property.
        model.getComponent().undoManager.undo();
        assertTrue(model.getEdges().contains(edgeToEnd));
        model.getComponent().undoManager.redo();
        assertFalse(model.getEdges().contains(edgeToEnd));
        assertEquals(List.of("added Edge 3", "removed Edge 3"), told);

        // the graph model's own history is the one the drawing area undoes, and an undo keeps its redo
        model.undoManager.undo();
        assertTrue(model.undoManager.canRedo());
        assertTrue(model.getEdges().contains(edgeToEnd));
    }

    @Test
    void autoArrangePutsTheChainOnDifferentLevels() {
        // The layout puts each node on its own level; y grows downward, so the start sits above
        // Node 1 and Node 2 above Node 3.
        GraphUtils.makeHierarchical((mxGraph) graph);

        assertTrue(start.getGeometry().getY() < a.getGeometry().getY());
        assertTrue(b.getGeometry().getY() < end.getGeometry().getY());
        // One undo takes back the whole layout, putting Node 3 back at y 0 where it was inserted.
        model.getComponent().undoManager.undo();
        assertEquals(0, end.getGeometry().getY());
    }

    @Test
    void clicksAreDispatchedByButtonAndCellKind() {
        List<String> calls = new ArrayList<>();
        GraphComponent component = model.getComponent();
        component.addMouseButtonListener(new GraphMouseListener() {
            public void onNothingSelected() { calls.add("nothing"); }
            public void onLeftButtonVertexSelected(mxCell cell) { calls.add("left " + cell.getValue()); }
            public void onLeftButtonEdgeSelected(mxCell cell) { calls.add("left edge " + cell.getValue()); }
            public void onRightButtonVertexSelected(mxCell cell) { calls.add("right " + cell.getValue()); }
            public void onRightButtonEdgeSelected(mxCell cell) { calls.add("right edge " + cell.getValue()); }
        });
        // The layout runs first because all nodes start overlapped at the origin, and a press at
        // Node 1's centre would otherwise land on several cells.
        GraphUtils.makeHierarchical((mxGraph) graph);
        mxGeometry g = a.getGeometry();

        press(component, MouseEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, (int) g.getCenterX(), (int) g.getCenterY());
        press(component, MouseEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3, (int) g.getCenterX(), (int) g.getCenterY());
        // Left button at Node 1's centre, then right button at the same point, then left button at
        // 2000, 2000, where there is no cell.
        press(component, MouseEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1, 2000, 2000);

        assertArrayEquals(new String[] {"left Node 1", "right Node 1", "nothing"}, calls.toArray());
        // The model itself is also registered as a key listener of the graph control.
        assertTrue(Arrays.asList(component.getGraphControl().getKeyListeners()).contains(model));
    }

    private static void press(GraphComponent component, int modifiers, int button, int x, int y) {
        // Only a MOUSE_PRESSED event is sent, with click count 1 and no popup trigger.
        component.getGraphControl().dispatchEvent(new MouseEvent(component.getGraphControl(),
                MouseEvent.MOUSE_PRESSED, 0, modifiers, x, y, 1, false, button));
    }
}
