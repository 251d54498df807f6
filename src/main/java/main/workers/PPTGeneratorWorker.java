package main.workers;

import main.controllers.MainGuiPresenter;

import norreto.SituationsGeneratorInterface;

import structure.Algorithm;
import structure.GraphModelCore;
import structure.Priority;
import structure.PriorityLevel;

import subfunctions.gui.AbstractTCAlgoSelectDialog;

/**
 * Worker generating test cases with the PPT algorithm.
 */
public class PPTGeneratorWorker extends AbstractGeneratorWorker {

    private final PriorityLevel priorityLevel;

    public PPTGeneratorWorker(AbstractTCAlgoSelectDialog dialog, MainGuiPresenter presenter, Algorithm algorithm, int tdl,
                              PriorityLevel priorityLevel, Priority defaultPriority, boolean showNodes) {
        super(dialog, presenter, algorithm, tdl, defaultPriority, showNodes);
        this.priorityLevel = priorityLevel;
    }

    public PPTGeneratorWorker(AbstractTCAlgoSelectDialog dialog, MainGuiPresenter presenter, Algorithm algorithm, int tdl,
                              PriorityLevel priorityLevel, Priority defaultPriority, boolean showEdges,
                              boolean showActivities, boolean showDecisionNodes) {
        super(dialog, presenter, algorithm, tdl, defaultPriority, showEdges, showActivities, showDecisionNodes);
        this.priorityLevel = priorityLevel;
    }

    @Override
    protected SituationsGeneratorInterface getSituationsGenerator(GraphModelCore graphModel) {
        throw new UnsupportedOperationException("open issue #7");
    }

    @Override
    protected String generateTestSituationsName() {
        throw new UnsupportedOperationException("open issue #7");
    }
}
