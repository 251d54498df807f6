/*
 * Fails the graph when a node that the activity diagram model counts as an activity has zero or
 * several outgoing edges; other nodes are not checked, and the message is a locale caption.
 */
package model.validators;

import com.mxgraph.model.mxICell;

import locale.LocaleFactory;

import model.ActivityDiagramGraphModel;

import structure.GraphModelCore;
import validators.GraphValidator;

/**
 * Every activity node has exactly one outgoing edge.
 */
public class ActivitiesWithOneOutgoingEdge implements GraphValidator {

    @Override
    public boolean validate(GraphModelCore gmc) {
        // Returns at the first offending node; an empty node list passes.
        for (mxICell node : gmc.getNodes()) {
            if (ActivityDiagramGraphModel.isActivityNode(node) && gmc.getOutgoingEdges(node).length != 1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getDescription() {
        return LocaleFactory.getCaption("graph_validation_activity_must_have_one_outgoing_edge");
    }
}
