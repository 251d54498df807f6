package model;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxICell;
import com.mxgraph.swing.util.mxGraphTransferable;
import com.mxgraph.util.mxConstants;
import com.mxgraph.util.mxEvent;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxEventSource;
import com.mxgraph.util.mxUndoManager;
import com.mxgraph.util.mxUndoableEdit;
import com.mxgraph.util.mxUtils;
import com.mxgraph.view.mxGraph;

import configuration.ConfigurationFactory;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JOptionPane;

import locale.LocaleFactory;

import main.gui.GraphComponent;
import main.listeners.CellListener;
import main.listeners.GraphChangeListner;
import main.listeners.GraphMouseListener;
import main.listeners.LabelChangeListener;
import main.structures.AbstractGuiSpecificGraphCell;
import main.structures.impl.GraphMxImpl;

import model.structures.impl.GraphEdge;

import structure.AbstractGraphCell;
import structure.Graph;
import structure.GraphModelCore;
import structure.Priority;

import validators.GraphValidator;
import validators.impl.EndAchievable;
import validators.impl.EndExistValidator;
import validators.impl.IncomingEdgeValidator;
import validators.impl.NodeAchievableFromStart;
import validators.impl.NodeEdgeNameDuplicityValidator;
import validators.impl.NotEmptyValidator;
import validators.impl.StartExistsValidator;
import validators.impl.StartWithoutIncomingEdges;

/**
 * Defines generic graph model and its general actions.
 */
public abstract class GraphModel implements GraphMouseListener, Serializable, KeyListener {

    /**
     * Constant names serve as style-name prefixes through name(), so renaming one also changes
     * every stylesheet key built from it.
     */
    private enum GraphObjects {
        NODE,
        EDGE,
        START,
        END
    }

    /**
     * Colours are turned into hex strings when the stylesheet entries are registered.
     */
    enum PriorityColor {
        HIGH(new Color(225, 0, 0)),
        MEDIUM(new Color(102, 170, 0)),
        LOW(new Color(170, 170, 170)),
        DEFAULT_NODE(new Color(0, 0, 180)),
        DEFAULT_EDGE(new Color(100, 130, 185)),
        ACTIVITY(new Color(80, 80, 80));

        private Color color;

        private PriorityColor(Color color) {
            this.color = color;
        }

        public Color getColor() {
            return color;
        }
    }

    /**
     * Each highlighted width is well above every plain width (HIGH 3.0 becomes 6.0, DEFAULT 1.0
     * becomes 5.0), so a highlighted cell stands out at any priority.
     */
    enum HighlightStroke {
        HIGH(3.0),
        MEDIUM(3.0),
        LOW(2.5),
        DEFAULT(1.0),
        HIGH_HIGHLIGHTED(6.0),
        MEDIUM_HIGHLIGHTED(5.6),
        LOW_HIGHLIGHTED(5.3),
        DEFAULT_HIGHLIGHTED(5.0);

        private double stroke;

        private HighlightStroke(double stroke) {
            this.stroke = stroke;
        }

        public double getStroke() {
            return stroke;
        }
    }

    /**
     * Turned on if priorities visualisation is turned on.
     */
    boolean prioritiesVisualizationTurnedOn = false;

    /**
     * Abstract class representing necessary graph capabilities for class validators.
     */
    protected Graph graph;

    /**
     * Marks the starting node. It is assumed graph has only one.
     */
    public mxICell start;

    /**
     * Component specific for graph view and communication with user.
     */
    private GraphComponent myComponent;

    /**
     * Last node which was selected by user. Used for graph item deletion.
     */
    private mxICell selected;

    /**
     * Collection of listeners for graph change.
     */
    protected List<GraphChangeListner> changeListeners;

    /**
     * Collection of listeners for graph item label change.
     */
    private List<LabelChangeListener> labelChangeListeners;

    /**
     * Collection of cell listeners.
     */
    private List<CellListener> cellListeners;

    /**
     * Collection of graph validators.
     */
    protected List<GraphValidator> validators;

    /**
     * Describes errors from graph validation.
     */
    private List<String> errors;

    /**
     * Undo manager.
     */
    public mxUndoManager undoManager;

    /**
     * Undo handler
     */
    public mxEventSource.mxIEventListener undoHandler = new mxEventSource.mxIEventListener() {
        @Override
        public void invoke(Object source, mxEventObject evt) {
            // The event must carry an mxUndoableEdit under the "edit" property; anything else
            // there fails the cast.
            undoManager.undoableEditHappened((mxUndoableEdit) evt.getProperty("edit"));
        }
    };

    /**
     * Switch priorities visualization.
     */
    public void changePrioritiesVisibility() {

        // Toggles the flag, then restyles every edge and node without highlight, so any highlight
        // in place is dropped.
        if (!prioritiesVisualizationTurnedOn) {
            prioritiesVisualizationTurnedOn = true;
        } else {
            prioritiesVisualizationTurnedOn = false;
        }

        forceEdgesPriorityVisibility(false);
        forceNodesPriorityVisibility(false);
    }

    /**
     * Change style of all edges according to priority visualization setting.
     * @param highlight if edge style should be highlighted.
     */
    public void forceEdgesPriorityVisibility(boolean highlight) {

        getEdges().forEach(edge -> forceEdgePriorityVisibility(edge, highlight));

    }

    /**
     * Set edge style according to edge priority and current setting of priority visualization.
     * @param edge to modify.
     * @param highlight turn on stroke width accentuation according to setting.
     */
    public void forceEdgePriorityVisibility(mxICell edge, boolean highlight) {

        if (prioritiesVisualizationTurnedOn) {

            // Every edge value must be a GraphEdge, or this cast throws.
            GraphEdge edgeMetadata = (GraphEdge) edge.getValue();

            // Matching is case-sensitive: only exactly "high", "medium" or "low" picks a priority
            // style; any other text, or null, gets the plain edge style.
            if (edgeMetadata.getPriority() != null) {
                if (edgeMetadata.getPriority().compareTo("high") == 0) {
                    edge.setStyle(GraphModel.createStyle(GraphObjects.EDGE.name(), Priority.HIGH, highlight));
                } else if (edgeMetadata.getPriority().compareTo("medium") == 0) {
                    edge.setStyle(GraphModel.createStyle(GraphObjects.EDGE.name(), Priority.MEDIUM, highlight));
                } else if (edgeMetadata.getPriority().compareTo("low") == 0) {
                    edge.setStyle(GraphModel.createStyle(GraphObjects.EDGE.name(), Priority.LOW, highlight));
                } else {
                    edge.setStyle(GraphModel.createStyle(GraphObjects.EDGE.name(), highlight));
                }
            } else {
                edge.setStyle(GraphModel.createStyle(GraphObjects.EDGE.name(), highlight));
            }

        } else {
            // With visualisation off, priority is ignored but the highlight flag still applies.
            edge.setStyle(GraphModel.createStyle(GraphObjects.EDGE.name(), highlight));
        }
    }

    /**
     * Change style of all nodes according to priority visualization setting.
     * @param highlight if node style should be highlighted.
     */
    public abstract void forceNodesPriorityVisibility(boolean highlight);

    /**
     * Set node style according to node priority and current setting of priority visualisation.
     * @param node to modify.
     * @param highlight turn on highlight accentuation according to setting.
     */
    public abstract void forceNodePriorityVisibility(mxICell node, boolean highlight);

    /**
     * Customized graph object.
     */
    private class CustomizedGraph extends GraphMxImpl {

        /**
         * Keeps the model object in the cell when its label is edited, and notifies listeners.
         */
        @Override
        public void cellLabelChanged(Object cell, Object newValue, boolean autoSize) {
            if (cell instanceof mxCell && newValue != null)
            {
                Object userValue = ((mxCell) cell).getValue();
                if (userValue instanceof AbstractGraphCell) {
                    // The edited text becomes the cell's name, and the cell object itself is
                    // handed to super as the new value, so the value stays an AbstractGraphCell
                    // instead of turning into a String.
                    ((AbstractGraphCell)userValue).setName(newValue.toString());
                    newValue = userValue;

                    for (LabelChangeListener l : labelChangeListeners) {
                        // Every AbstractGraphCell value that reaches here must also be an
                        // AbstractGuiSpecificGraphCell, or this cast throws.
                        l.onLabelChanged((AbstractGuiSpecificGraphCell)userValue);
                    }
                }
            }
            // Change listeners run for every label edit, including null values and non-mxCell
            // cells, and they run before super applies the edit.
            for (GraphChangeListner l : changeListeners) {
                l.onChange();
            }
            super.cellLabelChanged(cell, newValue, autoSize);
        }

    }

    /**
     * Constructor which creates abstract GraphModel.
     */
    public GraphModel() {
        // The graph has to exist before validators, styles and the component are set up, since all
        // of them use it.
        graph = new CustomizedGraph();
        changeListeners = new ArrayList<>();
        labelChangeListeners = new ArrayList<>();
        cellListeners = new ArrayList<>();
        errors = new ArrayList<>();
        validators = new ArrayList<>();

        // This and later steps call abstract methods from the constructor; subclass overrides run
        // before the subclass's own field initialisers, so they must not rely on those fields.
        initValidators();

        // Disables image support for transferred (dragged) cells.
        mxGraphTransferable.enableImageSupport = false;

        // Undo manager
        undoManager = new mxUndoManager();
        // Records the undoable edits of the graph model and its view
        ((mxGraph) graph).getModel().addListener(mxEvent.UNDO, undoHandler);
        ((mxGraph) graph).getView().addListener(mxEvent.UNDO, undoHandler);

        graph.setDefaultLookAndFeel();
        setNodeStyles();
        setEdgesStyles();

        // The component takes this model, so it is created only after the stylesheet is filled.
        myComponent = new GraphComponent(this);
        myComponent.addMouseButtonListener(this);
        myComponent.addKeyListener(this);

        // Must follow component creation, since the mouse listener is attached to its graph
        // control.
        addListeners();
    }

    /**
     * Sets the edges styles.
     */
    private void setEdgesStyles() {
        // edge style

        Hashtable<String, Object> edgeStyle = new Hashtable<String, Object>();
        // Base edge style. Each variant below copies a parent table and overrides only width or
        // colour; for example high-highlighted keeps the high colour and gets width 6.0.
        edgeStyle.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.DEFAULT.getStroke());
        edgeStyle.put(mxConstants.STYLE_STROKECOLOR,  mxUtils.getHexColorString(PriorityColor.DEFAULT_EDGE.getColor()));
        // Keys come from createStyle, the same helper forceEdgePriorityVisibility uses, so
        // registered names and applied names always match.
        graph.getStylesheet().putCellStyle(createStyle(GraphObjects.EDGE.name(), false), edgeStyle);

        // edge style highlighted

        Hashtable<String, Object> edgeStyleHighlighted = new Hashtable<String, Object>(edgeStyle);
        edgeStyleHighlighted.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.DEFAULT_HIGHLIGHTED.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(GraphObjects.EDGE.name(), true), edgeStyleHighlighted);

        // edge style high

        Hashtable<String, Object> edgeStyleHigh = new Hashtable<String, Object>(edgeStyle);
        edgeStyleHigh.put(mxConstants.STYLE_STROKECOLOR,  mxUtils.getHexColorString(PriorityColor.HIGH.getColor()));
        edgeStyleHigh.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.HIGH.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(GraphObjects.EDGE.name(), Priority.HIGH, false), edgeStyleHigh);

        // edge style high highlighted

        Hashtable<String, Object> edgeStyleHighHighlighted = new Hashtable<String, Object>(edgeStyleHigh);
        edgeStyleHighHighlighted.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.HIGH_HIGHLIGHTED.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(GraphObjects.EDGE.name(),
                Priority.HIGH, true), edgeStyleHighHighlighted);

        // edge style medium

        Hashtable<String, Object> edgeStyleMedium = new Hashtable<String, Object>(edgeStyle);
        edgeStyleMedium.put(mxConstants.STYLE_STROKECOLOR,  mxUtils.getHexColorString(PriorityColor.MEDIUM.getColor()));
        edgeStyleMedium.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.MEDIUM.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(GraphObjects.EDGE.name(),
                Priority.MEDIUM, false), edgeStyleMedium);

        // edge style medium highlighted

        Hashtable<String, Object> edgeStyleMediumHighlighted = new Hashtable<String, Object>(edgeStyleMedium);
        edgeStyleMediumHighlighted.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.MEDIUM_HIGHLIGHTED.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(GraphObjects.EDGE.name(),
                Priority.MEDIUM, true), edgeStyleMediumHighlighted);

        // edge style low

        Hashtable<String, Object> edgeStyleLow = new Hashtable<String, Object>(edgeStyle);
        edgeStyleLow.put(mxConstants.STYLE_STROKECOLOR,  mxUtils.getHexColorString(PriorityColor.LOW.getColor()));
        edgeStyleLow.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.LOW.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(GraphObjects.EDGE.name(),
                Priority.LOW, false), edgeStyleLow);

        // edge style low highlighted

        Hashtable<String, Object> edgeStyleLowHighlighted = new Hashtable<String, Object>(edgeStyleLow);
        edgeStyleLowHighlighted.put(mxConstants.STYLE_STROKEWIDTH, HighlightStroke.LOW_HIGHLIGHTED.getStroke());
        graph.getStylesheet().putCellStyle(createStyle(GraphObjects.EDGE.name(),
                Priority.LOW, true), edgeStyleLowHighlighted);

    }

    /**
     * Initialize all validators which need to be validated for graph for performing after each change on graph.
     */
    private void initValidators() {
        // List order sets the order of messages in getErrorMessage.
        validators.add(new NotEmptyValidator());
        validators.add(new StartExistsValidator());
        validators.add(new StartWithoutIncomingEdges());
        validators.add(new IncomingEdgeValidator());
        validators.add(new EndExistValidator());
        validators.add(new EndAchievable());
        validators.add(new NodeAchievableFromStart());
        validators.add(new NodeEdgeNameDuplicityValidator());

        // Graph-specific validators always come after the common ones.
        initGraphSpecificValidators();
    }

    /**
     * Initialisation of graph specific validators.
     */
    protected abstract void initGraphSpecificValidators();

    /**
     * Adds graph listeners.
     */
    private void addListeners() {
        addGraphSpecificListeners();

        addCellsAddedListener((o, eo) -> {

            for (GraphChangeListner l : changeListeners) {
                l.onChange();
            }

        });
        addCellsRemovedListener((o, eo) -> {

            for (GraphChangeListner l : changeListeners) {
                l.onChange();
            }
        });

        // listens for mouse press on cells and raises according cell in application

        myComponent.getGraphControl().addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                // selected is overwritten on every press, and becomes null when the press hits
                // empty space, so Delete then does nothing.
                mxICell cell = (mxICell) myComponent.getCellAt(e.getX(), e.getY());

                selected = cell;

                if (cell == null){
                    return;
                }

                ((mxGraph) graph).setSelectionCell(cell);

                for(CellListener c: cellListeners) {
                    c.cellSelected(cell);
                }

            }

        });

    }

    /**
     * Graph specific listeners.
     */
    protected abstract void addGraphSpecificListeners();

    /**
     * Adds listener to record selected cell.
     *
     * @param l listener to record selected cell from graph.
     */
    public void addCellSelectionListener(CellListener l) {
        cellListeners.add(l);
    }

    /**
     * Listen to added cells.
     *
     * @param listener of change on graph.
     */
    public void addCellsAddedListener(mxEventSource.mxIEventListener listener) {
        graph.addListener(mxEvent.CELLS_ADDED, listener);
    }

    /**
     * Listen to removed cells.
     *
     * @param listener of change on graph.
     */
    public void addCellsRemovedListener(mxEventSource.mxIEventListener listener) {
        graph.addListener(mxEvent.CELLS_REMOVED, listener);
    }

    /**
     * Adds listener to record graph change.
     *
     * @param l listener to record graph change.
     */
    public void addChangeListener(GraphChangeListner l) {
        changeListeners.add(l);
    }

    /**
     * Listen for graph item label change.
     *
     * @param l listener to graph item label change.
     */
    public void addLabelChangeListener(LabelChangeListener l) {
        labelChangeListeners.add(l);
    }

    /**
     * Set graph specific node styles.
     */
    public abstract void setNodeStyles();

    /**
     * @return graph object.
     */
    public Graph getGraph() {
        return graph;
    }

    /**
     * @return component on which the user interacts with the graph.
     */
    public GraphComponent getComponent() {
        return myComponent;
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onLeftButtonVertexSelected(mxCell cell) {

    }

    @Override
    public void onLeftButtonEdgeSelected(mxCell cell) {

    }

    @Override
    public void onRightButtonVertexSelected(mxCell cell) {

        // Vertex right-clicks are routed to the edge handler, so a subclass can override that one
        // method for both.
        onRightButtonEdgeSelected(cell);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Reacts only to the Delete key, and only when the last mouse press hit a cell.
        if (selected != null) {
            if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                showDeleteDialog(selected);
            }
        }

    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyReleased(KeyEvent e) {

    }

    @Override
    public void onRightButtonEdgeSelected(mxCell cell) {

    }

    /**
     * Shows delete dialog for given cell.
     *
     * @param cellToRemove to potentially remove.
     */
    public void showDeleteDialog(mxICell cellToRemove) {
        // When confirmation is on, the cell is removed only if the user picks OK. Cancel or closing
        // the dialog keeps the cell.
        if (ConfigurationFactory.getConfirmGraphItemDelete()) {
            int result = JOptionPane.showConfirmDialog(null,
                    LocaleFactory.getCaption("really_delete_the_graph_item"),
                    LocaleFactory.getCaption("confirm_delete"),
                    JOptionPane.OK_CANCEL_OPTION);

            if (result == JOptionPane.OK_OPTION) {
                graph.removeCells(new Object[]{cellToRemove});
            }
        } else {
            // Confirmation turned off: the cell is removed without asking.
            graph.removeCells(new Object[]{cellToRemove});
        }
    }

    /***
     * @return list of nodes in graph.
     */
    public ArrayList<mxICell> getNodes() {
        // Only direct children of the default parent are listed; cells nested deeper are not. A
        // new list is built on each call.
        Object[] cells = graph.getChildCells(graph.getDefaultParent());

        ArrayList<mxICell> nodes = new ArrayList<mxICell>();
        for (Object o : cells) {
            mxICell cell = (mxICell) o;

            if (cell.isVertex())
                nodes.add(cell);

        }
        return nodes;
    }

    /***
     * @return list of edges in graph.
     */
    public ArrayList<mxICell> getEdges() {
        Object[] cells = graph.getChildCells(graph.getDefaultParent());

        ArrayList<mxICell> edges = new ArrayList<mxICell>();
        for (Object o : cells) {
            mxICell edge = (mxICell) o;

            if (edge.isEdge())
                edges.add(edge);

        }
        return edges;
    }

    /**
     * @param cell to check if is starting point of the graph.
     * @return true if cell is start node of the graph.
     */
    public abstract boolean isStartNode(mxICell cell);

    /**
     * @return True if graph contains start node.
     */
    public boolean containsStart() {
        // Only vertices are checked, and the search stops at the first start node.
        Object[] all = graph.getChildVertices(graph.getDefaultParent());
        for (Object o : all) {
            mxICell cell = (mxICell) o;

            if (isStartNode(cell)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Validate graph and assign result set of errors on source abstract graph model.
     *
     * @return True if graph validated successfully.
     */
    public boolean validate() {

        // Cleared first so messages from an earlier run do not survive.
        errors.clear();

        for (GraphValidator validator : validators) {

            // A fresh GraphModelCore is built for each validator, so nodes and edges are re-read
            // each time; start is passed as is, even when null.
            if (!validator.validate(new GraphModelCore(graph, getNodes(), getEdges(), start))) {
                errors.add(validator.getDescription());
            }
        }

        return errors.isEmpty();
    }

    /**
     * @return errors from graph validation as String.
     */
    public String getErrorMessage() {
        StringBuilder sb = new StringBuilder();

        // Every message ends with a newline; the result is empty when nothing failed or validate
        // has not run.
        for (String error : errors) {
            sb.append(error).append("\n");
        }

        return sb.toString();
    }

    /**
     * Create style for cell priority and highlight setting.
     *
     * @param style for building style name.
     * @param cellPriority for building style name.
     * @param highlight for building style name.
     * @return String with style for given priority and highlight setting.
     */
    public static String createStyle(String style, Priority cellPriority, boolean highlight) {

        // The same Priority constant must be used when a style is registered and when it is
        // applied, since its string form is part of the key.
        if (highlight) {
            return style + "_" + cellPriority + "_highlighted";
        }

        return style + "_" + cellPriority;
    }

    /**
     * Create style for highlight setting.
     *
     * @param style for building style name.
     * @param highlight for building style name.
     * @return String with style for given highlight setting.
     */
    public static String createStyle(String style, boolean highlight) {

        // For example ("EDGE", true) gives "EDGE_highlighted" and ("EDGE", false) gives "EDGE".
        if (highlight) {
            return style + "_highlighted";
        }

        return style;
    }

    /***
     * @return Array of basic nodes' statistics like number of nodes with specific priority in format: [Statistics][Value]
     */
    public Object[][] getNodesStatistics() {

        // Row values are Longs read from the map by its lowercase keys; the four priority rows
        // together cover every counted vertex.
        Map<String, Long> nodesWithPriority = getNumberOfCellsWithPriority(true);
        long numberOfNodes = graph.getChildVertices(graph.getDefaultParent()).length;

        return new Object[][] {
                { "Sum: ", numberOfNodes },
                { "High: ", nodesWithPriority.get("high") },
                { "Medium: ", nodesWithPriority.get("medium") },
                { "Low: ", nodesWithPriority.get("low") },
                { "Other: ", nodesWithPriority.get("(not defined)") },
        };
    }

    /***
     * @return Array of basic edges' statistics like number of edges with specific priority in format: [Statistics][Value]
     */
    public Object[][] getEdgesStatistics() {

        // The sum counts all direct child edges, the same set the priority counts use.
        Map<String, Long> edgesWithPriority = getNumberOfCellsWithPriority(false);
        long numberOfEdges = Arrays
                .stream(graph.getChildCells(graph.getDefaultParent()))
                .filter(o -> ((mxICell) o).isEdge())
                .count();

        return new Object[][] {
                { "Sum: ", numberOfEdges },
                { "High: ", edgesWithPriority.get("high") },
                { "Medium: ", edgesWithPriority.get("medium") },
                { "Low: ", edgesWithPriority.get("low") },
                { "Other: ", edgesWithPriority.get("(not defined)") },
        };
    }

    /**
     * @param vertex true if vertex should be iterated over. Else edges are included.
     * @return low, medium, high and not defined priority nodes (nodes that don't have any priority) as Map<PriorityName, Values>
     */
    public Map<String, Long> getNumberOfCellsWithPriority(boolean vertex) {
        Map<String, Long> nodesWithPriority = new HashMap<>();
        Object[] cells = graph.getChildCells(graph.getDefaultParent());

        // Edges are counted by default; vertex true switches to vertices.
        Predicate<Object> predicate = o -> ((mxICell) o).isEdge();

        if (vertex) {
            predicate = o -> ((mxICell) o).isVertex();
        }

        // Each counted cell's value must be an AbstractGraphCell with a non-null priority, or this
        // throws. Matching ignores case, so "High" counts as high.
        nodesWithPriority.put("high", Arrays
                .stream(cells)
                .filter(predicate)
                .filter(c -> ((AbstractGraphCell)((mxICell) c).getValue()).getPriority().toUpperCase().equals(Priority.HIGH.name()))
                .count());

        nodesWithPriority.put("medium", Arrays
                .stream(cells)
                .filter(predicate)
                .filter(c -> ((AbstractGraphCell)((mxICell) c).getValue()).getPriority().toUpperCase().equals(Priority.MEDIUM.name()))
                .count());

        nodesWithPriority.put("low", Arrays
                .stream(cells)
                .filter(predicate)
                .filter(c -> ((AbstractGraphCell)((mxICell) c).getValue()).getPriority().toUpperCase().equals(Priority.LOW.name()))
                .count());

        // Everything matching none of the three names lands here, so the four counts always add up
        // to the number of cells filtered.
        nodesWithPriority.put("(not defined)", Arrays
                .stream(cells)
                .filter(predicate)
                .filter(c ->
                        !((AbstractGraphCell)((mxICell) c).getValue()).getPriority().toUpperCase().equals(Priority.HIGH.name()) &&
                                !((AbstractGraphCell)((mxICell) c).getValue()).getPriority().toUpperCase().equals(Priority.MEDIUM.name()) &&
                                !((AbstractGraphCell)((mxICell) c).getValue()).getPriority().toUpperCase().equals(Priority.LOW.name()))
                .count());

        return nodesWithPriority;
    }
}
