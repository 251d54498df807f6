/*
 * Checks that the start node has no incoming edges. The first node equal to getStart decides the
 * result, and if none matches the check fails, so a missing start also fails it.
 */
package validators.impl;

import com.mxgraph.model.mxICell;

import java.util.List;

import locale.LocaleFactory;

import structure.GraphModelCore;

import validators.GraphValidator;

public class StartWithoutIncomingEdges implements GraphValidator {
    @Override
    public boolean validate(GraphModelCore graph) {
        List<mxICell> all = graph.getNodes();

        for (mxICell cell : all) {
            if (cell.equals(graph.getStart())) {
                return graph.getIncomingEdges(cell).length == 0;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return LocaleFactory.getCaption("graph_validation_start_must_not_have_incoming_edges");
    }
}
