package norreto.ppt_algorithms;

import com.mxgraph.model.mxICell;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;

import locale.LocaleFactory;

import norreto.GraphPaths;
import norreto.SituationsGeneratorInterface;

import structure.AbstractGraphCell;
import structure.GraphModelCore;
import structure.Priority;
import structure.PriorityLevel;
import structure.TestSituations;

import test_situations_generator.ppt_algorithms.NoEdgesPrioritiesException;

/**
 * PPT: paths that cover the combinations holding an edge at or above the priority level.
 */
public abstract class AbstractPPTSituationsGenerator implements SituationsGeneratorInterface {

	private final GraphModelCore model;

	private final GraphPaths graphPaths;

	private final int maxDepthLevel;

	private final PriorityLevel priorityLevel;

	private final Priority defaultPriority;

	/**
	 * Priority combinations that no chosen path holds yet.
	 */
	private final List<Deque<mxICell>> uncovered = new ArrayList<>();

	/**
	 * @param model
	 *            graph to generate from
	 * @param maxDepthLevel
	 *            test depth level
	 * @param pl
	 *            lowest edge priority that counts
	 * @param defaultPriority
	 *            priority of the edges that have none
	 */
	public AbstractPPTSituationsGenerator(GraphModelCore model, int maxDepthLevel, PriorityLevel pl, Priority defaultPriority) {
		this.model = model;
		this.graphPaths = new GraphPaths(model);
		this.maxDepthLevel = maxDepthLevel;
		this.priorityLevel = pl;
		this.defaultPriority = defaultPriority;
	}

	/**
	 * Picks the candidate path to take next; may remove candidates that hold nothing uncovered.
	 *
	 * @param allPaths
	 *            candidate paths
	 * @return the chosen path
	 * @throws Exception
	 *             when there is no candidate
	 */
	protected abstract Deque<mxICell> selectMostExpensivePath(Collection<Deque<mxICell>> allPaths) throws Exception;

	/**
	 * @param path
	 *            path of edges
	 * @return how many uncovered priority combinations the path holds
	 */
	protected int countPrioCombinations(Deque<mxICell> path) {
		return (int) uncovered.stream().filter(combination -> GraphPaths.contains(path, combination)).count();
	}

	/**
	 * Takes the most expensive candidate path (no edge used more than twice) while it holds an
	 * uncovered priority combination.
	 *
	 * @throws NoEdgesPrioritiesException
	 *             when no edge reaches the priority level
	 */
	@Override
	public TestSituations generateTestSituations() throws Exception {
		if (model.getEdges().stream().noneMatch(this::isPriorityEdge)) {
			throw new NoEdgesPrioritiesException(LocaleFactory.getCaption("no_edge_priority_if_needed_defined_message"));
		}
		List<Deque<mxICell>> prioCombinations = new ArrayList<>();
		for (Deque<mxICell> combination : graphPaths.getCombinations(maxDepthLevel, false)) {
			if (combination.stream().anyMatch(this::isPriorityEdge)) {
				prioCombinations.add(combination);
			}
		}
		uncovered.addAll(prioCombinations);
		List<Deque<mxICell>> candidates = graphPaths.getAllPaths(2);
		List<Deque<mxICell>> paths = new ArrayList<>();
		while (!uncovered.isEmpty() && !candidates.isEmpty()) {
			Deque<mxICell> path = selectMostExpensivePath(candidates);
			if (countPrioCombinations(path) == 0) {
				break;
			}
			paths.add(path);
			candidates.remove(path);
			uncovered.removeIf(combination -> GraphPaths.contains(path, combination));
		}
		return new TestSituations(paths, GraphPaths.toTable(prioCombinations), prioCombinations.size() - uncovered.size());
	}

	/**
	 * @param edge
	 *            edge of the graph
	 * @return true if the edge's priority, or the default when it has none, reaches the level
	 */
	private boolean isPriorityEdge(mxICell edge) {
		Priority priority = Priority.find(((AbstractGraphCell) edge.getValue()).getPriority());
		return priorityLevel.includes(priority == null ? defaultPriority : priority);
	}
}
