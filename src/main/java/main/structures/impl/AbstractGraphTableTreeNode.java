/*
 * Keeps one graph model together with an edit table built over it, a list of test cases, and the
 * text fields shown in a right-side panel. The constructor subscribes to the model's cell-added
 * and cell-removed events, so the table's model follows the graph. After those events it runs the
 * optional removal action and refreshes the shared editor, but only while that editor is bound to
 * this node. Adding or removing test cases, and updates through an updator, notify the node's
 * change listeners. Changes inside a test case mark the owning project unsaved, and subclasses
 * supply the function names taken from the graph.
 */
package main.structures.impl;

import com.mxgraph.model.mxCell;

import dctmodule.autoupdating.Updator;
import dctmodule.gui.comboboxes.MultiSelectionItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import main.gui.rightpanel.RightPanels;
import main.listeners.TreeNodeChangeListener;
import main.structures.AbstractTreeNode;
import main.structures.RightPanelListeningItem;
import main.tables.EditTable;
import main.tables.EditTableModel;

import model.GraphModel;
import model.GraphType;

public abstract class AbstractGraphTableTreeNode extends AbstractTreeNode
        implements Serializable, RightPanelListeningItem<AbstractGraphTableTreeNode>, MultiSelectionItem<AbstractGraphTableTreeNode> {

    /**
     * The table and the cell listeners are wired to the model passed to the constructor; setModel
     * swaps only this reference and leaves them tied to the earlier model.
     */
    private GraphModel graphModel;
    private EditTable table;
    private boolean shown;
    private List<TestCaseTreeNode> testCases;
    /**
     * Project whose saved flag is cleared whenever a test case added here reports a change.
     */
    private ProjectTreeNode parent;
    private String description;
    private String version;
    private String linkage;
    /**
     * Optional hook, null until setCellsRemovedAction is called; it runs once per removal event,
     * after the table is updated and before the editor refresh.
     */
    private Action cellsRemovedAction;
    private final GraphType graphType;

    public AbstractGraphTableTreeNode(ProjectTreeNode parent,GraphModel model,
            String name,GraphType graphType) {
        super(name);
        this.parent = parent;
        testCases = new ArrayList<>();
        graphModel = model;
        // The table model is built over the same graph model, so its rows can track the graph's
        // cells.
        table = new EditTable(new EditTableModel(model));
        shown = false;
        // Called only after the table exists, because the handlers read it through getTable().
        addListeners();
        description = "";
        version = "";
        linkage = "";
        this.graphType = graphType;
    }

    private void addListeners() {
        getModel().addCellsAddedListener((sender, event) -> {
            // Only the first cell of the event's array goes to the table model; an event carrying
            // cells A, B and C passes A alone.
            Object[] cells = (Object[]) event.getProperty("cells");
            getTable().getEditTableModel().cellAdded((mxCell) cells[0]);
            refreshEditor();
        });
        getModel().addCellsRemovedListener((sender, event) -> {
            Object[] cells = (Object[]) event.getProperty("cells");
            // Every removed cell is passed on, one cellRemoved call each.
            for (Object object : cells) {
                getTable().getEditTableModel().cellRemoved((mxCell) object);
            }
            if(cellsRemovedAction != null){
                // The action receives a null event, so an action given here must not read its
                // argument.
                cellsRemovedAction.actionPerformed(null);
            }
            refreshEditor();

        });
    }

    /**
     * Refreshes the shared graph panel when it edits this graph; it writes into the graph it
     * listens to, so it must not be filled with another graph.
     */
    private void refreshEditor() {
        // Identity comparison: the refresh happens only when the panel's current listener is this
        // exact node.
        if (RightPanels.getGraphTableRightPanel().getActualListener() == this) {
            RightPanels.getGraphTableRightPanel().prepareEditor(this);
        }
    }

    public void setCellsRemovedAction(Action action){
        cellsRemovedAction = action;
    }

    public EditTable getTable() {
        return table;
    }

    public void setTable(EditTable table) {
        this.table = table;
    }

    public List<TestCaseTreeNode> getTestCases() {
        return testCases;
    }

    public void addTestCase(TestCaseTreeNode test) {
        // Relies on parent being non-null by the time the test case fires a change.
        test.addTreeNodeChangeListener(() -> {
            parent.setSaved(false);
        });
        testCases.add(test);

        for (TreeNodeChangeListener t : changeListeners)
            t.onNodeChange();
    }

    /**
     * The result of remove is ignored, so listeners are notified even when the test case was not
     * in the list.
     */
    public void removeTestCase(TestCaseTreeNode test) {
        testCases.remove(test);
        for(TreeNodeChangeListener t: changeListeners)
            t.onNodeChange();
    }

    public abstract List<String> getFunctionNames();

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public GraphModel getModel() {
        return graphModel;
    }

    public void setModel(GraphModel model) {
        this.graphModel = model;
    }

    public ProjectTreeNode getParent() {
        return parent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLinkage() {
        return linkage;
    }

    public void setLinkage(String linkage) {
        this.linkage = linkage;
    }

    public Object[][] getNodesStatistics() {
        return graphModel.getNodesStatistics();
    }

    public Object[][] getEdgesStatistics() {
        return graphModel.getEdgesStatistics();
    }

    public GraphType getGraphType() {
        return graphType;
    }

    @Override
    public List<String> getFields(){
        // The order is name, description, version, linkage, graph type name; setFields reads the
        // first four back by index.
        List<String> fields = new ArrayList<>();

        fields.add(name);
        fields.add(description);
        fields.add(version);
        fields.add(linkage);
        fields.add(graphType.name());

        return fields;
    }

    @Override
    public int getPanelId(){
        // Fixed panel id for graph-table nodes; project nodes return 1 and test-case nodes 3.
        return 2;
    }

    @Override
    public void setFields(List<String> list) {
        // The list needs at least four entries in getFields order; a fifth entry (the graph type)
        // is ignored because graphType is final.
        name = list.get(0);
        description = list.get(1);
        version = list.get(2);
        linkage = list.get(3);
    }

    @Override
    public void update(Updator<AbstractGraphTableTreeNode> updator) {
        // The updator writes its edits first, so the change listeners and the owner's refresh see
        // the new values.
        updator.update(this);
        changeListeners.forEach(t->t.onNodeChange());
        if(owner != null)
            owner.refreshNode(this);
    }

    @Override
    public String getItemName() {
        return this.getName();
    }

    @Override
    public AbstractGraphTableTreeNode getItemValue() {
        // The selectable value is the node itself, so combo boxes hold graph-table nodes directly.
        return this;
    }
}
