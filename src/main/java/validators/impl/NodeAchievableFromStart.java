/*
 * Requires every node to be reachable from the start by following outgoing edges, running one
 * EndAchievable search from the start per node; fails when the start is not among the nodes.
 */
package validators.impl;

import com.mxgraph.model.mxICell;

import java.util.List;

import locale.LocaleFactory;

import structure.GraphModelCore;

import validators.GraphValidator;

public class NodeAchievableFromStart implements GraphValidator {
    @Override
    public boolean validate(GraphModelCore graph) {
        List<mxICell> all = graph.getNodes();
        EndAchievable endValidator = new EndAchievable();
        mxICell start = null;

        for (mxICell cell : all) {
            if (cell.equals(graph.getStart())) {
                start = cell;
                break;
            }
        }
        if (start == null) {
            return false;
        }

        for (mxICell cell : all) {
            // Each call first clears every existWayToEnd and visited flag, so the checks do not
            // affect one another; the start passes against itself, since a vertex reaches itself.
            if (!endValidator.validateForOneCell(graph, start, cell)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getDescription() {
        return LocaleFactory.getCaption("graph_validation_each_node_must_be_reachable_from_start");
    }
}
