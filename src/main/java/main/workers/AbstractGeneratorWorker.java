/*
 * Runs test-situation generation off the Swing event thread and adds the resulting test case to
 * the project once it finishes. A subclass supplies the situations generator and the test case
 * name. doInBackground builds a GraphModelCore from the current graph, generates situations and
 * chooses how to render them from the show flags. process and done run on the event thread:
 * process moves the dialog's progress bar, and done attaches the result or reports the failure.
 * The dialog is disposed on every exit path of done.
 */
package main.workers;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import locale.LocaleFactory;

import main.controllers.MainGuiPresenter;
import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.TestCaseTreeNode;

import model.GraphModel;

import norreto.SituationsGeneratorInterface;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import structure.Algorithm;
import structure.GraphModelCore;
import structure.Priority;
import structure.TestSituations;

import subfunctions.controllers.TestCasePresenter;
import subfunctions.gui.AbstractTCAlgoSelectDialog;

import test_situations_generator.ppt_algorithms.NoEdgesPrioritiesException;

/**
 * Produces a TestCaseTreeNode as its result and publishes Integer progress percentages for the
 * dialog's progress bar.
 */
public abstract class AbstractGeneratorWorker extends SwingWorker<TestCaseTreeNode, Integer> {
    private static final Logger LOG = LogManager.getLogger();

    /**
     * Original graph to make test cases from.
     */
    protected final AbstractGraphTableTreeNode graph;
    /**
     * Value of TDL to be used when generating test situations.
     */
    protected int tdl;
    /**
     * Progress bar taken from the dialog at construction; process writes published percentages
     * into it.
     */
    private final JProgressBar pb;
    private final MainGuiPresenter presenter;
    private final AbstractTCAlgoSelectDialog dialog;
    /**
     * defaultPriority and algorithm are not read in this class; they are kept for subclasses that
     * build the situations generator.
     */
    protected final Priority defaultPriority;
    /**
     * True if the result test cases should contain highlighted edges.
     */
    private final boolean showEdges;
    /**
     * True if the result test cases should contain situations with nodes.
     */
    private final boolean showNodes;
    /**
     * True if the result test cases should show activities; together with showDecisionNodes and
     * showEdges it selects which situation renderer doInBackground calls.
     */
    private final boolean showActivities;
    /**
     * True if the result test cases should contain highlighted decision nodes.
     */
    private final boolean showDecisionNodes;
    protected final Algorithm algorithm;

    /**
     * Node mode: only showNodes can be set, and the edge, activity and decision flags are forced
     * to false. The graph is read here once from the project's current graph and stored in a final
     * field, so this worker always generates from that graph.
     */
    public AbstractGeneratorWorker(AbstractTCAlgoSelectDialog dialog, MainGuiPresenter presenter, Algorithm algorithm, int tdl, Priority defaultPriority,
                                   boolean showNodes) {
        this.presenter = presenter;
        graph = presenter.getProjectPresenter().getActualGraph();
        this.tdl = tdl;
        this.algorithm = algorithm;
        this.pb = dialog.getProgressBar();
        this.dialog = dialog;
        this.defaultPriority = defaultPriority;
        this.showNodes = showNodes;
        this.showEdges = false;
        this.showActivities = false;
        this.showDecisionNodes = false;
    }

    /**
     * Activity mode: showNodes is forced to false and the other three flags are taken as given, so
     * doInBackground resolves the renderer in its nested activity, decision and edge branches.
     */
    public AbstractGeneratorWorker(AbstractTCAlgoSelectDialog dialog,
                                   MainGuiPresenter presenter,
                                   Algorithm algorithm,
                                   int tdl,
                                   Priority defaultPriority,
                                   boolean showEdges,
                                   boolean showActivities,
                                   boolean showDecisionNodes) {
        this.presenter = presenter;
        this.graph = presenter.getProjectPresenter().getActualGraph();
        this.tdl = tdl;
        this.algorithm = algorithm;
        this.pb = dialog.getProgressBar();
        this.dialog = dialog;
        this.defaultPriority = defaultPriority;

        this.showNodes = false;
        this.showEdges = showEdges;
        this.showActivities = showActivities;
        this.showDecisionNodes = showDecisionNodes;
    }

    /**
     * Called once per run from doInBackground, on the worker thread, with the core model built
     * from the current graph.
     */
    protected abstract SituationsGeneratorInterface getSituationsGenerator(GraphModelCore graphModel);

    /**
     * Called on the worker thread before generation starts; the returned string becomes the name
     * of the test case whose table done opens.
     */
    protected abstract String generateTestSituationsName();

    @Override
    protected TestCaseTreeNode doInBackground() throws Exception {
        // Moves the progress bar to 20 percent before the possibly slow generation; further values
        // can be reported through publicPublish.
        publish(20);

        GraphModel model = graph.getModel();
        // Copies the graph, its nodes, edges and start cell into the model the generator works on;
        // for activity diagrams, start is set by ActivityDiagramGraphModel's add-edge listener.
        GraphModelCore gmc = new GraphModelCore(model.getGraph(), model.getNodes(), model.getEdges(), model.start);
        SituationsGeneratorInterface situationsGenerator = getSituationsGenerator(gmc);
        String name = generateTestSituationsName();
        TestSituations result = situationsGenerator.generateTestSituations();
        TestCaseTreeNode testCase;
        // Renderer by flags (A activities, D decisions, E edges): node mode and A+D+E use
        // generateSituationsWithNodes, A+D alone uses generateSituationsFromNodes, A without D
        // strips the decision style, D without A adds it, and E alone or no flag gives the plain
        // situations. For example A=true, D=false, E=true calls
        // generateSituationsWithoutStyle("decision", true).
        if (showNodes) {
            testCase = new TestCaseTreeNode(graph, result.generateSituationsWithNodes(), TestCasePresenter.getCombinationsTableData(result.getCombinationsTable()),
                    name, result.generateOneLinerStatistics());
        } else if (showActivities || showEdges || showDecisionNodes) {
            // show activities with/without edges and with/without highlighted decision nodes
            if (showActivities) {
                // activities
                if (showDecisionNodes) {
                    if (showEdges) {
                        testCase = new TestCaseTreeNode(graph, result.generateSituationsWithNodes(),
                                TestCasePresenter.getCombinationsTableData(result.getCombinationsTable()), name, result.generateOneLinerStatistics());
                    } else {
                        testCase = new TestCaseTreeNode(graph, result.generateSituationsFromNodes(),
                                TestCasePresenter.getCombinationsTableData(result.getCombinationsTable()), name, result.generateOneLinerStatistics());
                    }
                } else {
                    testCase = new TestCaseTreeNode(graph, result.generateSituationsWithoutStyle("decision", showEdges),
                            TestCasePresenter.getCombinationsTableData(result.getCombinationsTable()), name, result.generateOneLinerStatistics());
                }
            } else {
                if (showDecisionNodes) {
                    testCase = new TestCaseTreeNode(graph, result.generateSituationsWithStyle("decision", showEdges),
                            TestCasePresenter.getCombinationsTableData(result.getCombinationsTable()), name, result.generateOneLinerStatistics());
                } else {
                    testCase = new TestCaseTreeNode(graph, result.getTestSituations(),
                            TestCasePresenter.getCombinationsTableData(result.getCombinationsTable()), name, result.generateOneLinerStatistics());
                }
            }
        } else {
            testCase = new TestCaseTreeNode(graph, result.getTestSituations(), TestCasePresenter.getCombinationsTableData(result.getCombinationsTable()),
                    name, result.generateOneLinerStatistics());
        }


        return testCase;
    }

    /**
     * Wrapper method to reach protected method publish().
     *
     * @param i
     */
    public void publicPublish(int i) {
        this.publish(i);
    }

    /**
     * Handle progress bar
     *
     * @param progressList
     */
    @Override
    protected void process(List<Integer> progressList) {
        // Swing may coalesce several publish calls into one list, so only the newest value is
        // applied; publish(20) followed quickly by publish(60) can arrive as [20, 60] and set 60.
        Integer percentComplete = progressList.get(progressList.size() - 1);
        pb.setValue(percentComplete);
    }

    /**
     * After task finished.
     */
    @Override
    protected void done() {
        TestCaseTreeNode testCase = null;
        try {
            // get rethrows any exception thrown by doInBackground, wrapped in ExecutionException.
            testCase = get();
        } catch (ExecutionException ex) {
            dialog.dispose();
            // A missing edge priority gets its own message; any other generation failure is logged
            // and shown with its cause.
            if (ex.getCause() instanceof NoEdgesPrioritiesException) {
                JOptionPane.showMessageDialog(null, LocaleFactory.getCaption("no_edge_priority_if_needed_defined_message"),
                        LocaleFactory.getCaption("no_edge_priority_if_needed_defined_title"), JOptionPane.ERROR_MESSAGE);
            } else {
                LOG.error(ex.getCause());
                JOptionPane.showMessageDialog(null, ex.getCause().getMessage(),
                        LocaleFactory.getCaption("test_case_generation_failed"), JOptionPane.ERROR_MESSAGE);
            }
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            dialog.dispose();
            return;
        }

        // On success the order is: close the dialog, add the test case to the graph node, insert
        // it into the GUI tree, then open its table by name.
        dialog.dispose();
        TestCasePresenter p = new TestCasePresenter(presenter, testCase);

        graph.addTestCase(testCase);

        presenter.getGui().insertTestCaseToGraph(graph, testCase);
        p.showTable(testCase.getName());
    }
}
