/*
 * Passes when the graph model reports at least one node; an empty node list fails. Nothing else
 * about the nodes is inspected.
 */
package validators.impl;

import com.mxgraph.model.mxICell;

import java.util.List;

import locale.LocaleFactory;

import structure.GraphModelCore;

import validators.GraphValidator;

public class NotEmptyValidator implements GraphValidator {
    @Override
    public boolean validate(GraphModelCore graph) {
        List<mxICell> all = graph.getNodes();

        return all.size() > 0;
    }

    @Override
    public String getDescription() {
        return LocaleFactory.getCaption("graph_validation_the_graph_cannot_be_empty");
    }
}
