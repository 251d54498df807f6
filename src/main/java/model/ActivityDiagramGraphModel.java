/*
 * Activity-diagram flavour of the graph model: it registers the JGraphX cell styles for start,
 * end, activity and decision nodes, adds an activity-specific validator, restyles nodes by
 * priority and highlight state, and reacts to newly added edges. Style names come from
 * ActivityDiagramStyle and become stylesheet keys through createStyle. forceNodePriorityVisibility
 * assigns keys built with the same createStyle arguments that setNodeStyles registers. Node kinds
 * are recognised purely from each cell's style string. The add-cells listener rejects edges
 * leaving an end node, names unnamed edges, records the start node and re-lays out parallel edges
 * before notifying change listeners.
 */
package model;

import com.mxgraph.layout.mxGraphLayout;
import com.mxgraph.layout.mxParallelEdgeLayout;
import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.model.mxICell;
import com.mxgraph.util.mxConstants;
import com.mxgraph.util.mxEvent;
import com.mxgraph.util.mxUtils;
import com.mxgraph.view.mxGraph;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import locale.LocaleFactory;

import main.listeners.GraphChangeListner;
import main.others.NameGenerator;

import model.structures.impl.GraphEdge;
import model.validators.ActivitiesWithOneOutgoingEdge;

import structure.AbstractGraphCell;
import structure.Priority;

public class ActivityDiagramGraphModel extends GraphModel {

    /**
     * Base names for cell styles; isStartNode and isEndNode compare a cell's style to these names
     * exactly, while isDecisionNode and isActivityNode test them as prefixes.
     */
    public enum ActivityDiagramStyle {
        STYLE_ACTIVITY_START,
        STYLE_ACTIVITY_END,
        STYLE_ACTIVITY_DECISION_END,
        STYLE_ACTIVITY_NODE,
        STYLE_ACTIVITY_DECISION
    }

    /**
     * Default bounds per node kind, all placed at the origin; for example a decision is a 40 by 40
     * square and a plain activity is 80 by 40.
     */
    public enum ActivityDiagramGeometry {
        GEOMETRY_START(0, 0, 25, 25),
        GEOMETRY_NODE(0, 0, 80, 40),
        GEOMETRY_DECISION(0, 0, 40, 40),
        GEOMETRY_END(0, 0, 35, 35);

        private final mxGeometry geometry;

        ActivityDiagramGeometry(double x, double y, double width, double height) {
            // Each constant builds one mxGeometry when the enum is initialised, and getGeometry
            // returns that same instance on every call.
            this.geometry = new mxGeometry(x, y, width, height);
        }

        public mxGeometry getGeometry() {
            return geometry;
        }
    }

    @Override
    protected void initGraphSpecificValidators() {
        // Added to the validators list inherited from GraphModel.
        validators.add(new ActivitiesWithOneOutgoingEdge());
    }

    @Override
    public void forceNodesPriorityVisibility(boolean highlight) {
        // Applies the per-node rule to every node from getNodes, with the same highlight flag.
        getNodes().forEach(node -> forceNodePriorityVisibility(node, highlight));
    }

    @Override
    public void forceNodePriorityVisibility(mxICell node, boolean highlight) {
        // With priority visualisation on, a node's stored priority picks the coloured variant;
        // otherwise only the plain and highlighted styles are used.
        if (prioritiesVisualizationTurnedOn) {
            // Start and end nodes keep their style in both branches. Checking them first also
            // keeps a decision end, whose name begins with the decision name, from being restyled
            // as a decision.
            if (!(isStartNode(node) || isEndNode(node))) {
                AbstractGraphCell value = (AbstractGraphCell) node.getValue();
                // A missing priority, an empty string or the text "null" in any letter case all
                // count as no priority and fall back to the uncoloured style.
                if (value.getPriority() == null || value.getPriority().equalsIgnoreCase("null") || value.getPriority().equalsIgnoreCase("")) {
                    if (isDecisionNode(node)) {
                        node.setStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(), highlight));
                    } else {
                        node.setStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name(), highlight));
                    }
                } else {
                    // The stored text is upper-cased before the enum lookup, so "medium" maps to
                    // Priority.MEDIUM; text matching no constant makes valueOf throw
                    // IllegalArgumentException.
                    Priority nodePriority = Priority.valueOf(value.getPriority().toUpperCase());
                    if (isDecisionNode(node)) {
                        node.setStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(), nodePriority, highlight));
                    } else {
                        node.setStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name(), nodePriority, highlight));
                    }
                }
            }
        } else {
            if (!(isStartNode(node) || isEndNode(node))) {
                if (isDecisionNode(node)) {
                    node.setStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(), highlight));
                } else {
                    node.setStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name(), highlight));
                }
            }
        }
    }

    /**
     * Registers 19 stylesheet entries. Activities and decisions each get a base style, one variant
     * per priority HIGH, MEDIUM and LOW, and a highlighted copy of each of those four. There is
     * also one start style and one end style stored under both the end and decision-end keys. Each
     * variant is a copy of its parent table with only stroke colour and width overridden.
     */
    @Override
    public void setNodeStyles() {
        // ACTIVITY_NODE
        Hashtable<String, Object> nodeStyle = new Hashtable<>();
        nodeStyle.put(mxConstants.STYLE_FILLCOLOR, mxUtils.getHexColorString(Color.WHITE));
        nodeStyle.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.DEFAULT.getStroke());
        nodeStyle.put(mxConstants.STYLE_STROKECOLOR, mxUtils.getHexColorString(PriorityColor.ACTIVITY.getColor()));
        nodeStyle.put(mxConstants.STYLE_SHAPE, mxConstants.SHAPE_RECTANGLE);
        // Assigning this static field of mxConstants changes the rounding factor for the whole
        // JGraphX library, not only for this stylesheet.
        mxConstants.RECTANGLE_ROUNDING_FACTOR = 0.3;
        nodeStyle.put(mxConstants.STYLE_ROUNDED, true);
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name(), false), nodeStyle);
        // ACTIVITY_NODE highlighted
        Hashtable<String, Object> nodeStyleHighlighted = new Hashtable<>(nodeStyle);
        nodeStyleHighlighted.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.DEFAULT_HIGHLIGHTED.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name(), true), nodeStyleHighlighted);

        // ACTIVITY_NODE H
        Hashtable<String, Object> nodeHighStyle = new Hashtable<>(nodeStyle);
        nodeHighStyle.put(mxConstants.STYLE_STROKECOLOR, mxUtils.getHexColorString(PriorityColor.HIGH.getColor()));
        nodeHighStyle.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.HIGH.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name(), Priority.HIGH, false), nodeHighStyle);
        // ACTIVITY_NODE H highlighted
        Hashtable<String, Object> nodeHighStyleHighlighted = new Hashtable<>(nodeHighStyle);
        nodeHighStyleHighlighted.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.HIGH_HIGHLIGHTED.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name(), Priority.HIGH, true), nodeHighStyleHighlighted);

        // ACTIVITY_NODE M
        Hashtable<String, Object> nodeMediumStyle = new Hashtable<>(nodeStyle);
        nodeMediumStyle.put(mxConstants.STYLE_STROKECOLOR, mxUtils.getHexColorString(PriorityColor.MEDIUM.getColor()));
        nodeMediumStyle.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.MEDIUM.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name(), Priority.MEDIUM, false), nodeMediumStyle);
        // ACTIVITY_NODE M highlighted
        Hashtable<String, Object> nodeMediumStyleHighlighted = new Hashtable<>(nodeMediumStyle);
        nodeMediumStyleHighlighted.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.MEDIUM_HIGHLIGHTED.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name(), Priority.MEDIUM, true), nodeMediumStyleHighlighted);

        // ACTIVITY_NODE L
        Hashtable<String, Object> nodeLowStyle = new Hashtable<>(nodeStyle);
        nodeLowStyle.put(mxConstants.STYLE_STROKECOLOR, mxUtils.getHexColorString(PriorityColor.LOW.getColor()));
        nodeLowStyle.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.LOW.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name(), Priority.LOW, false), nodeLowStyle);
        // ACTIVITY_NODE L highlighted
        Hashtable<String, Object> nodeLowStyleHighlighted = new Hashtable<>(nodeLowStyle);
        nodeLowStyleHighlighted.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.LOW_HIGHLIGHTED.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name(), Priority.LOW, true), nodeLowStyleHighlighted);

        // ACTIVITY_DECISION
        Hashtable<String, Object> decisionStyle = new Hashtable<>();
        decisionStyle.put(mxConstants.STYLE_FILLCOLOR, mxUtils.getHexColorString(Color.WHITE));
        decisionStyle.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.DEFAULT.getStroke());
        decisionStyle.put(mxConstants.STYLE_STROKECOLOR, mxUtils.getHexColorString(PriorityColor.ACTIVITY.getColor()));
        // The rhombus shape and perimeter make edges attach to the diamond outline rather than its
        // bounding box.
        decisionStyle.put(mxConstants.STYLE_SHAPE, mxConstants.SHAPE_RHOMBUS);
        decisionStyle.put(mxConstants.STYLE_PERIMETER, mxConstants.PERIMETER_RHOMBUS);
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(), false), decisionStyle);
        // ACTIVITY_DECISION highlighted
        Hashtable<String, Object> decisionStyleHighlighted = new Hashtable<>(decisionStyle);
        decisionStyleHighlighted.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.DEFAULT_HIGHLIGHTED.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(), true), decisionStyleHighlighted);

        // ACTIVITY_DECISION H
        Hashtable<String, Object> decisionHighStyle = new Hashtable<>(decisionStyle);
        decisionHighStyle.put(mxConstants.STYLE_STROKECOLOR, mxUtils.getHexColorString(PriorityColor.HIGH.getColor()));
        decisionHighStyle.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.HIGH.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(), Priority.HIGH, false), decisionHighStyle);
        // ACTIVITY_DECISION H highlighted
        Hashtable<String, Object> decisionHighStyleHighlighted = new Hashtable<>(decisionHighStyle);
        decisionHighStyleHighlighted.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.HIGH_HIGHLIGHTED.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(), Priority.HIGH, true), decisionHighStyleHighlighted);

        // ACTIVITY_DECISION M
        Hashtable<String, Object> decisionMediumStyle = new Hashtable<>(decisionStyle);
        decisionMediumStyle.put(mxConstants.STYLE_STROKECOLOR, mxUtils.getHexColorString(PriorityColor.MEDIUM.getColor()));
        decisionMediumStyle.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.MEDIUM.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(), Priority.MEDIUM, false), decisionMediumStyle);
        // ACTIVITY_DECISION M highlighted
        Hashtable<String, Object> decisionMediumStyleHighlighted = new Hashtable<>(decisionMediumStyle);
        decisionMediumStyleHighlighted.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.MEDIUM_HIGHLIGHTED.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(), Priority.MEDIUM, true), decisionMediumStyleHighlighted);

        // ACTIVITY_DECISION L
        Hashtable<String, Object> decisionLowStyle = new Hashtable<>(decisionStyle);
        decisionLowStyle.put(mxConstants.STYLE_STROKECOLOR, mxUtils.getHexColorString(PriorityColor.LOW.getColor()));
        decisionLowStyle.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.LOW.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(), Priority.LOW, false), decisionLowStyle);
        // ACTIVITY_DECISION L highlighted
        Hashtable<String, Object> decisionLowStyleHighlighted = new Hashtable<>(decisionLowStyle);
        decisionLowStyleHighlighted.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.LOW_HIGHLIGHTED.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name(), Priority.LOW, true), decisionLowStyleHighlighted);

        // ACTIVITY_START
        Hashtable<String, Object> startStyle = new Hashtable<>();
        startStyle.put(mxConstants.STYLE_FILLCOLOR, mxUtils.getHexColorString(Color.BLACK));
        startStyle.put(mxConstants.STYLE_SHAPE, mxConstants.SHAPE_ELLIPSE);
        startStyle.put(mxConstants.STYLE_PERIMETER, mxConstants.PERIMETER_ELLIPSE);
        startStyle.put(mxConstants.STYLE_VERTICAL_LABEL_POSITION, mxConstants.ALIGN_TOP);
        // Resizing is disabled for start and end nodes; they get only a non-highlighted key, and
        // forceNodePriorityVisibility never restyles them.
        startStyle.put(mxConstants.STYLE_RESIZABLE, 0);
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_START.name(), false), startStyle);

        // ACTIVITY_END
        Hashtable<String, Object> endStyle = new Hashtable<>();
        endStyle.put(mxConstants.STYLE_SHAPE, mxConstants.SHAPE_IMAGE);
        // The end image is looked up on the classpath, and the resulting URL object is stored
        // directly as the style's image value.
        endStyle.put(mxConstants.STYLE_IMAGE, this.getClass().getClassLoader().getResource("images/activity_end_icon.png"));
        endStyle.put(mxConstants.STYLE_VERTICAL_LABEL_POSITION, mxConstants.ALIGN_BOTTOM);
        endStyle.put(mxConstants.STYLE_RESIZABLE, 0);
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_END.name(), false), endStyle);
        // A decision end shares the end style table, so both are drawn with the same image.
        graph.getStylesheet().putCellStyle(createStyle(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION_END.name(), false), endStyle);
    }

    public static boolean isDecisionNode(mxICell node) {
        // Prefix test, so any style beginning with the decision name matches, including
        // STYLE_ACTIVITY_DECISION_END; callers that must tell them apart check isEndNode first.
        return node.getStyle().startsWith(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION.name());
    }

    public static boolean isActivityNode(mxICell node) {
        return node.getStyle().startsWith(ActivityDiagramStyle.STYLE_ACTIVITY_NODE.name());
    }

    @Override
    public boolean isStartNode(mxICell node) {
        // Exact match with the bare enum name, unlike the prefix tests for decisions and
        // activities.
        return node.getStyle().equals(ActivityDiagramStyle.STYLE_ACTIVITY_START.name());
    }

    public boolean isEndNode(mxICell node) {
        // A decision end is drawn as an end and would otherwise match the decision prefix.
        return node.getStyle().equals(ActivityDiagramStyle.STYLE_ACTIVITY_END.name())
                || node.getStyle().equals(ActivityDiagramStyle.STYLE_ACTIVITY_DECISION_END.name());
    }

    @Override
    protected void addGraphSpecificListeners() {
        graph.addListener(mxEvent.ADD_CELLS, (sender, event) -> {
            // Only the first cell of the added batch is inspected, so other cells added in the
            // same event get none of the checks below.
            Object[] cells = (Object[]) event.getProperty("cells");
            mxCell cell = (mxCell) cells[0];
            if (cell.isEdge()) {
                // test if is beginning in endNode
                mxICell src = cell.getSource();
                // An edge whose source is an end node is removed from the graph at once, and the
                // user is told why.
                if (isEndNode(src)) {
                    getGraph().removeCells(new Object[] {cell});

                    JOptionPane.showMessageDialog(null,
                            LocaleFactory.getCaption("no_edge_from_end"),
                            LocaleFactory.getCaption("error"),
                            JOptionPane.ERROR_MESSAGE);
                } else {
                    // Only an edge whose value is the empty string gets a generated GraphEdge
                    // name; edges that already carry a value keep it.
                    if (cell.getValue().equals("")) {
                        cell.setValue(new GraphEdge(NameGenerator.getNextEdgeName(getGraph())));
                    }
                    // Records the start node in the inherited start field, which
                    // AbstractGeneratorWorker reads as model.start when building GraphModelCore.
                    if (isStartNode(src)) {
                        start = src;
                    }
                    mxGraphLayout layout = new mxParallelEdgeLayout((mxGraph) getGraph());
                    // The parallel-edge layout runs between beginUpdate and endUpdate so its
                    // geometry changes reach the model as one batched update.
                    getGraph().getGraphModel().beginUpdate();
                    layout.execute(getGraph().getDefaultParent());
                    getGraph().getGraphModel().endUpdate();
                    // Listeners are notified only for accepted edges; a rejected edge is removed
                    // without any onChange call.
                    changeListeners.forEach(GraphChangeListner::onChange);
                }
            }
        });
    }
}
