package main.workers;

import main.controllers.MainGuiPresenter;

import norreto.SituationsGeneratorInterface;

import structure.Algorithm;
import structure.GraphModelCore;
import structure.Priority;

import subfunctions.gui.AbstractTCAlgoSelectDialog;

/**
 * Worker generating test cases with the PCT algorithm.
 */
public class PCTGeneratorWorker extends AbstractGeneratorWorker {

    private final boolean optimize;

    public PCTGeneratorWorker(AbstractTCAlgoSelectDialog dialog, MainGuiPresenter presenter, Algorithm algorithm, int tdl,
                              boolean optimize, Priority defaultPriority, boolean showNodes) {
        super(dialog, presenter, algorithm, tdl, defaultPriority, showNodes);
        this.optimize = optimize;
    }

    public PCTGeneratorWorker(AbstractTCAlgoSelectDialog dialog, MainGuiPresenter presenter, Algorithm algorithm, int tdl,
                              boolean optimize, Priority defaultPriority, boolean showEdges, boolean showActivities,
                              boolean showDecisionNodes) {
        super(dialog, presenter, algorithm, tdl, defaultPriority, showEdges, showActivities, showDecisionNodes);
        this.optimize = optimize;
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
