/*
 * Passes when some node equals the model's start cell, comparing each node with getStart; an empty
 * node list, or a start not in it, fails.
 */
package validators.impl;

import com.mxgraph.model.mxICell;

import java.util.List;

import locale.LocaleFactory;

import structure.GraphModelCore;

import validators.GraphValidator;

public class StartExistsValidator implements GraphValidator {
    @Override
    public boolean validate(GraphModelCore graph) {
        List<mxICell> all = graph.getNodes();

        for (mxICell cell : all) {
            if (cell.equals(graph.getStart())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return LocaleFactory.getCaption("graph_validation_there_must_be_start_node");
    }
}
