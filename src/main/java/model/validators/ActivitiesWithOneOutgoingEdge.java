package model.validators;

import structure.GraphModelCore;
import validators.GraphValidator;

/**
 * Every activity node has exactly one outgoing edge.
 */
public class ActivitiesWithOneOutgoingEdge implements GraphValidator {

    @Override
    public boolean validate(GraphModelCore gmc) {
        throw new UnsupportedOperationException("open issue #3");
    }

    @Override
    public String getDescription() {
        throw new UnsupportedOperationException("open issue #3");
    }
}
