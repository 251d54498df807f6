package norreto.ppt_algorithms;

import com.mxgraph.model.mxICell;

import java.util.Collection;
import java.util.Deque;

import norreto.SituationsGeneratorInterface;

import structure.GraphModelCore;
import structure.Priority;
import structure.PriorityLevel;
import structure.TestSituations;

/**
 * PPT: paths that cover the combinations holding an edge at or above the priority level.
 */
public abstract class AbstractPPTSituationsGenerator implements SituationsGeneratorInterface {

	public AbstractPPTSituationsGenerator(GraphModelCore model, int maxDepthLevel, PriorityLevel pl, Priority defaultPriority) {
	}

	protected abstract Deque<mxICell> selectMostExpensivePath(Collection<Deque<mxICell>> allPaths) throws Exception;

	protected int countPrioCombinations(Deque<mxICell> path) {
		throw new UnsupportedOperationException("open issue #7");
	}

	@Override
	public TestSituations generateTestSituations() throws Exception {
		throw new UnsupportedOperationException("open issue #7");
	}
}
