/*
 * Plugs the PPT situations generator and a set name into the shared generator worker. The two
 * constructors differ only in which display flags go to the superclass, for an oriented graph or
 * an activity diagram. Both store the priority level that the generator and the set name use.
 */
package main.workers;

import locale.LocaleFactory;

import main.controllers.MainGuiPresenter;

import norreto.SituationsGeneratorInterface;
import norreto.ppt_algorithms.PPTSituationsGeneratorImpl;

import structure.Algorithm;
import structure.GraphModelCore;
import structure.Priority;
import structure.PriorityLevel;

import subfunctions.gui.AbstractTCAlgoSelectDialog;

/**
 * Worker generating test cases with the PPT algorithm.
 */
public class PPTGeneratorWorker extends AbstractGeneratorWorker {

    /**
     * Lowest edge priority that counts.
     */
    private final PriorityLevel priorityLevel;

    /**
     * Worker for an oriented graph.
     */
    public PPTGeneratorWorker(AbstractTCAlgoSelectDialog dialog, MainGuiPresenter presenter, Algorithm algorithm, int tdl,
                              PriorityLevel priorityLevel, Priority defaultPriority, boolean showNodes) {
        super(dialog, presenter, algorithm, tdl, defaultPriority, showNodes);
        this.priorityLevel = priorityLevel;
    }

    /**
     * Worker for an activity diagram.
     */
    public PPTGeneratorWorker(AbstractTCAlgoSelectDialog dialog, MainGuiPresenter presenter, Algorithm algorithm, int tdl,
                              PriorityLevel priorityLevel, Priority defaultPriority, boolean showEdges,
                              boolean showActivities, boolean showDecisionNodes) {
        super(dialog, presenter, algorithm, tdl, defaultPriority, showEdges, showActivities, showDecisionNodes);
        this.priorityLevel = priorityLevel;
    }

    @Override
    protected SituationsGeneratorInterface getSituationsGenerator(GraphModelCore graphModel) {
        // The generator gets the tdl together with both the priority level and the superclass's
        // default priority.
        return new PPTSituationsGeneratorImpl(graphModel, tdl, priorityLevel, defaultPriority);
    }

    @Override
    protected String generateTestSituationsName() {
        // The name ends with the enum constant name of the level, not a localized caption; e.g.
        // tdl 3 gives the algorithm name, the tdl caption, "3" and that constant name, separated
        // by spaces.
        return algorithm.getName() + " " + LocaleFactory.getCaption("test_cases_name_tdl") + " " + tdl + " " + priorityLevel.name();
    }
}
