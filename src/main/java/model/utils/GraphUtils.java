package model.utils;

import com.mxgraph.layout.hierarchical.mxHierarchicalLayout;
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
        graph.getModel().beginUpdate();
        try {
            new mxHierarchicalLayout(graph).execute(graph.getDefaultParent());
        } finally {
            graph.getModel().endUpdate();
        }
    }
}
