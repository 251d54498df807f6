package model.utils;

import com.mxgraph.view.mxGraph;

/**
 * Graph layout helpers.
 */
public class GraphUtils {

    /**
     * Lays the graph out hierarchically in one update.
     *
     * @param graph graph to lay out
     */
    public static void makeHierarchical(mxGraph graph) {
        throw new UnsupportedOperationException("open issue #3");
    }
}
