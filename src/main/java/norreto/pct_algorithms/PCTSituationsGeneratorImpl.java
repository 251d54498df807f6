package norreto.pct_algorithms;

import com.mxgraph.model.mxICell;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import norreto.GraphPaths;
import norreto.SituationsGeneratorInterface;

import structure.GraphModelCore;
import structure.TestSituations;

/**
 * PCT: paths that together contain every combination of the test depth level.
 */
public class PCTSituationsGeneratorImpl implements SituationsGeneratorInterface {

	private final GraphPaths graphPaths;

	private final int maxDepthLevel;

	private final boolean reduceCycles;

	/**
	 * @param model
	 *            graph to generate from
	 * @param maxDepthLevel
	 *            test depth level
	 * @param reduceCycles
	 *            true to leave out the combinations that repeat an edge
	 */
	public PCTSituationsGeneratorImpl(GraphModelCore model, int maxDepthLevel, boolean reduceCycles) {
		this.graphPaths = new GraphPaths(model);
		this.maxDepthLevel = maxDepthLevel;
		this.reduceCycles = reduceCycles;
	}

	/**
	 * Each combination that no path holds yet gets a path: a shortest way from the start to it, the
	 * combination and a shortest way on to an end.
	 */
	@Override
	public TestSituations generateTestSituations() throws Exception {
		List<Deque<mxICell>> combinations = graphPaths.getCombinations(maxDepthLevel, reduceCycles);
		List<Deque<mxICell>> paths = new ArrayList<>();
		for (Deque<mxICell> combination : combinations) {
			if (paths.stream().noneMatch(path -> GraphPaths.contains(path, combination))) {
				paths.add(graphPaths.getPathThrough(combination));
			}
		}
		return new TestSituations(paths, GraphPaths.toTable(combinations), combinations.size());
	}
}
