/*
 * Plugs the PCT situations generator and a set name into the shared generator worker. The two
 * constructors differ only in which display flags go to the superclass: nodes for an oriented
 * graph, or edges, activities and decision nodes for an activity diagram. Both store the optimize
 * flag, which both overrides then read.
 */
package main.workers;

import locale.LocaleFactory;

import main.controllers.MainGuiPresenter;

import norreto.SituationsGeneratorInterface;
import norreto.pct_algorithms.PCTSituationsGeneratorImpl;

import structure.Algorithm;
import structure.GraphModelCore;
import structure.Priority;

import subfunctions.gui.AbstractTCAlgoSelectDialog;

/**
 * Worker generating test cases with the PCT algorithm.
 */
public class PCTGeneratorWorker extends AbstractGeneratorWorker {

    /**
     * True to leave out the combinations that repeat an edge ("TDL reduction for cycles").
     */
    private final boolean optimize;

    /**
     * Worker for an oriented graph.
     */
    public PCTGeneratorWorker(AbstractTCAlgoSelectDialog dialog, MainGuiPresenter presenter, Algorithm algorithm, int tdl,
                              boolean optimize, Priority defaultPriority, boolean showNodes) {
        super(dialog, presenter, algorithm, tdl, defaultPriority, showNodes);
        this.optimize = optimize;
    }

    /**
     * Worker for an activity diagram.
     */
    public PCTGeneratorWorker(AbstractTCAlgoSelectDialog dialog, MainGuiPresenter presenter, Algorithm algorithm, int tdl,
                              boolean optimize, Priority defaultPriority, boolean showEdges, boolean showActivities,
                              boolean showDecisionNodes) {
        super(dialog, presenter, algorithm, tdl, defaultPriority, showEdges, showActivities, showDecisionNodes);
        this.optimize = optimize;
    }

    @Override
    protected SituationsGeneratorInterface getSituationsGenerator(GraphModelCore graphModel) {
        // The generator gets the graph passed in, the tdl kept by the superclass and the optimize
        // flag, so reduction is decided here and not in the superclass.
        return new PCTSituationsGeneratorImpl(graphModel, tdl, optimize);
    }

    @Override
    protected String generateTestSituationsName() {
        String name = algorithm.getName() + " " + LocaleFactory.getCaption("test_cases_name_tdl") + " " + tdl;
        // The name is the algorithm name, the tdl caption and the tdl joined by spaces, e.g. tdl 2
        // ends in "2"; only when optimize is true is the reduced caption appended after it.
        return optimize ? name + " " + LocaleFactory.getCaption("test_cases_name_reduced") : name;
    }
}
