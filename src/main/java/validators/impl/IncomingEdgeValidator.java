/*
 * Fails when any node other than the start has no incoming edges; the start is exempt, and a graph
 * with no nodes passes.
 */
package validators.impl;

import com.mxgraph.model.mxICell;

import java.util.List;

import locale.LocaleFactory;

import structure.GraphModelCore;

import validators.GraphValidator;

public class IncomingEdgeValidator implements GraphValidator {

    @Override
    public boolean validate(GraphModelCore graph) {
        List<mxICell> all = graph.getNodes();

        for (mxICell cell : all) {
            Object[] incoming = graph.getIncomingEdges(cell);
            if (!cell.equals(graph.getStart()) && incoming.length == 0) {
                return false;
            }
        }
        // Reached only after every node has been checked.
        return true;
    }

    @Override
    public String getDescription() {
        return LocaleFactory.getCaption("graph_validation_nodes_must_have_incoming_edges");
    }
}
