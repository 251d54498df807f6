package model;

import com.mxgraph.model.mxICell;

/**
 * Graph model for oriented graphs.
 */
public class OrientedGraphGraphModel extends GraphModel {

    public static final String START_STYLE = "startStyle";

    public static final String NODE_STYLE = "nodeStyle";

    @Override
    protected void initGraphSpecificValidators() {
        throw new UnsupportedOperationException("open issue #3");
    }

    @Override
    public void forceNodesPriorityVisibility(boolean highlight) {
        throw new UnsupportedOperationException("open issue #3");
    }

    @Override
    public void forceNodePriorityVisibility(mxICell node, boolean highlight) {
        throw new UnsupportedOperationException("open issue #3");
    }

    @Override
    public void setNodeStyles() {
        throw new UnsupportedOperationException("open issue #3");
    }

    @Override
    public boolean isStartNode(mxICell cell) {
        throw new UnsupportedOperationException("open issue #3");
    }

    @Override
    protected void addGraphSpecificListeners() {
        throw new UnsupportedOperationException("open issue #3");
    }

    /**
     * Toggles marking the nodes without outgoing edges.
     */
    public void showEndNodes() {
        throw new UnsupportedOperationException("open issue #3");
    }
}
