/*
 * Passes as soon as some node other than the start has no outgoing edges; a graph whose only such
 * node is the start, or an empty graph, fails.
 */
package validators.impl;

import com.mxgraph.model.mxICell;

import java.util.List;

import locale.LocaleFactory;

import structure.GraphModelCore;

import validators.GraphValidator;

public class EndExistValidator implements GraphValidator {
    @Override
    public boolean validate(GraphModelCore graph) {
        List<mxICell> all = graph.getNodes();

        for (mxICell cell : all) {
            Object[] outgoing = graph.getOutgoingEdges(cell);
            if (!cell.equals(graph.getStart()) && outgoing.length == 0) {
                return true;
            }
        }
        // Reached when every node other than the start has outgoing edges.
        return false;
    }

    @Override
    public String getDescription() {
        return LocaleFactory.getCaption("graph_validation_there_must_be_end_node");
    }
}
