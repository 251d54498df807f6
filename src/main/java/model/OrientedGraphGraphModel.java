package model;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxICell;
import com.mxgraph.util.mxConstants;
import com.mxgraph.util.mxEvent;
import com.mxgraph.util.mxUtils;

import java.awt.Color;
import java.util.Hashtable;

import structure.AbstractGraphCell;
import structure.Priority;

/**
 * Graph model for oriented graphs.
 */
public class OrientedGraphGraphModel extends GraphModel {

    /**
     * Style of the start node; XML import finds the start by "startStyle" in the style name.
     */
    public static final String START_STYLE = "startStyle";

    /**
     * Style of the other nodes.
     */
    public static final String NODE_STYLE = "nodeStyle";

    /**
     * Style marking the end nodes while they are shown.
     */
    public static final String END_STYLE = "endNodeStyle";

    /**
     * Turned on while the end nodes are marked.
     */
    private boolean endNodesShown;

    @Override
    protected void initGraphSpecificValidators() {
        // The common validators cover oriented graphs.
    }

    @Override
    public void forceNodesPriorityVisibility(boolean highlight) {
        getNodes().forEach(node -> forceNodePriorityVisibility(node, highlight));
    }

    /**
     * The style is the start, end (while shown) or node style, in its priority variant while
     * priorities are shown and the priority is high, medium or low in any case.
     */
    @Override
    public void forceNodePriorityVisibility(mxICell node, boolean highlight) {
        String style = NODE_STYLE;
        if (isStartNode(node)) {
            style = START_STYLE;
        } else if (endNodesShown && getGraph().getOutgoingEdges(node).length == 0) {
            style = END_STYLE;
        }

        Priority priority = Priority.find(((AbstractGraphCell) node.getValue()).getPriority());
        if (prioritiesVisualizationTurnedOn && priority != null) {
            node.setStyle(createStyle(style, priority, highlight));
        } else {
            node.setStyle(createStyle(style, highlight));
        }
    }

    /**
     * Registers the start, node and end styles, each plain and in every priority, both normal and
     * highlighted.
     */
    @Override
    public void setNodeStyles() {
        Hashtable<String, Object> nodeStyle = new Hashtable<>();
        nodeStyle.put(mxConstants.STYLE_SHAPE, mxConstants.SHAPE_ELLIPSE);
        nodeStyle.put(mxConstants.STYLE_PERIMETER, mxConstants.PERIMETER_ELLIPSE);
        nodeStyle.put(mxConstants.STYLE_FILLCOLOR, mxUtils.getHexColorString(Color.WHITE));
        nodeStyle.put(mxConstants.STYLE_STROKECOLOR, mxUtils.getHexColorString(PriorityColor.DEFAULT_NODE.getColor()));
        putNodeStyles(NODE_STYLE, nodeStyle);

        Hashtable<String, Object> startStyle = new Hashtable<>(nodeStyle);
        startStyle.put(mxConstants.STYLE_FILLCOLOR, mxUtils.getHexColorString(new Color(200, 240, 200)));
        putNodeStyles(START_STYLE, startStyle);

        Hashtable<String, Object> endStyle = new Hashtable<>(nodeStyle);
        endStyle.put(mxConstants.STYLE_SHAPE, mxConstants.SHAPE_DOUBLE_ELLIPSE);
        putNodeStyles(END_STYLE, endStyle);
    }

    /**
     * Registers the variants of one node style.
     *
     * @param name style name.
     * @param base style entries the variants share.
     */
    private void putNodeStyles(String name, Hashtable<String, Object> base) {
        for (boolean highlight : new boolean[] {false, true}) {
            String suffix = highlight ? "_HIGHLIGHTED" : "";

            Hashtable<String, Object> plain = new Hashtable<>(base);
            plain.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.valueOf("DEFAULT" + suffix).getStroke());
            graph.getStylesheet().putCellStyle(createStyle(name, highlight), plain);

            for (Priority priority : Priority.values()) {
                Hashtable<String, Object> style = new Hashtable<>(base);
                style.put(mxConstants.STYLE_STROKECOLOR,
                        mxUtils.getHexColorString(PriorityColor.valueOf(priority.name()).getColor()));
                style.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.valueOf(priority.name() + suffix).getStroke());
                graph.getStylesheet().putCellStyle(createStyle(name, priority, highlight), style);
            }
        }
    }

    /**
     * Every variant of the start style counts.
     */
    @Override
    public boolean isStartNode(mxICell cell) {
        return cell.getStyle() != null && cell.getStyle().startsWith(START_STYLE);
    }

    /**
     * An added start node becomes the start.
     */
    @Override
    protected void addGraphSpecificListeners() {
        graph.addListener(mxEvent.CELLS_ADDED, (sender, event) -> {
            for (Object o : (Object[]) event.getProperty("cells")) {
                mxCell cell = (mxCell) o;
                if (cell.isVertex() && isStartNode(cell)) {
                    start = cell;
                }
            }
        });
    }

    /**
     * Toggles marking the nodes without outgoing edges (the start excluded). Highlights are
     * dropped, as when priorities are toggled.
     */
    public void showEndNodes() {
        endNodesShown = !endNodesShown;
        forceNodesPriorityVisibility(false);
    }
}
