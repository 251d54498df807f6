/*
 * Holds one generated set of test situations for a graph table. It keeps the raw cell paths, a
 * table-ready form that TestCasePresenter builds from them at construction, combination data, a
 * note and diagnostics text. The node subscribes to the parent's graph model, so any graph edit
 * sets graphChanged and is forwarded to graph-change listeners registered here. setChanged can
 * reset that flag, and the name and note are edited through the right panel's fields.
 */
package main.structures.impl;

import com.mxgraph.model.mxICell;

import dctmodule.autoupdating.Updator;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import main.listeners.GraphChangeListner;
import main.structures.AbstractTreeNode;
import main.structures.RightPanelListeningItem;

import subfunctions.controllers.TestCasePresenter;

public class TestCaseTreeNode extends AbstractTreeNode
                              implements RightPanelListeningItem<TestCaseTreeNode>{
    /**
     * Derived once in the constructor, so later changes to the deques do not reach it.
     */
    private final List<List<String>> testSituationsData;
    private final List<List<String>> combinationsData;
    private final List<Deque<mxICell>> testSituations;
    private final AbstractGraphTableTreeNode parent;
    private boolean graphChanged;
    /**
     * Stays null until the first addGraphChangeListener call, so getGraphChangeListeners may
     * return null.
     */
    private List<GraphChangeListner> graphChangeListeners;
    private String note;
    private final String testSituationsDiagnostics;

    public TestCaseTreeNode(AbstractGraphTableTreeNode parent, List<Deque<mxICell>> testSituations,
            List<List<String>> combinationsData, String name,String testSituationsDiagnostics) {
        super(name);
        this.testSituations = testSituations;
        this.testSituationsData = TestCasePresenter.getTestCaseTableData(testSituations);
        this.combinationsData = combinationsData;
        // Sets the name again after super(name), with the same value.
        this.name = name;
        this.parent = parent;

        this.graphChanged = false;
        // The parent must be non-null; its model keeps a reference to this anonymous listener and
        // through it to this node.
        this.parent.getModel().addChangeListener(new GraphChangeListner() {

            @Override
            public void onChange() {
                // The flag is set before forwarding, so forwarded listeners already see
                // isGraphChanged() as true.
                TestCaseTreeNode.this.graphChanged = true;
                // listeners are created lazily, so there may be none yet
                if (graphChangeListeners == null)
                    return;
                for (GraphChangeListner g : graphChangeListeners)
                    g.onChange();
            }
        });

        note = "";
        this.testSituationsDiagnostics = testSituationsDiagnostics;
    }

    public List<Deque<mxICell>> getTestSituations() {
        return testSituations;
    }

    public List<List<String>> getTestSituationsData() {
        return testSituationsData;
    }

    public List<List<String>> getCombinationsData() {
        return combinationsData;
    }

    public boolean isGraphChanged() {
        return graphChanged;
    }

    public void addGraphChangeListener(GraphChangeListner l) {
        if (graphChangeListeners == null)
            graphChangeListeners = new ArrayList<>();
        graphChangeListeners.add(l);
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Reads the same flag as isGraphChanged.
     */
    public boolean getChanged() {
        return this.graphChanged;
    }

    public void setChanged(boolean change) {
        this.graphChanged = change;
    }

    public String getTestSituationsDiagnostics() {
        return testSituationsDiagnostics;
    }

    @Override
    public List<String> getFields(){
        List<String> fields = new ArrayList<>();

        // The order is name then note; setFields reads two entries back by index.
        fields.add(name);
        fields.add(note);

        return fields;
    }

    @Override
    public int getPanelId(){
        // Fixed panel id for test-case nodes, next to 1 for projects and 2 for graph tables.
        return 3;
    }

    @Override
    public void setFields(List<String> list) {
        name = list.get(0);
        note = list.get(1);
    }

    @Override
    protected int getType()
    {
        return 3;
    }

    public AbstractGraphTableTreeNode getParent() {
        return parent;
    }

    @Override
    public void update(Updator<TestCaseTreeNode> updator) {
        // The edits are applied before the listeners and the owner's refresh run, as in the other
        // node kinds.
        updator.update(this);
        changeListeners.forEach(t->t.onNodeChange());
        if(owner != null)
            owner.refreshNode(this);
    }

    public List<GraphChangeListner> getGraphChangeListeners() {
        return graphChangeListeners;
    }

}
