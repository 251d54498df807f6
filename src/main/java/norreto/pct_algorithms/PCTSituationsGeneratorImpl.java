package norreto.pct_algorithms;

import norreto.SituationsGeneratorInterface;

import structure.GraphModelCore;
import structure.TestSituations;

/**
 * PCT: paths that together contain every combination of the test depth level.
 */
public class PCTSituationsGeneratorImpl implements SituationsGeneratorInterface {

	public PCTSituationsGeneratorImpl(GraphModelCore model, int maxDepthLevel, boolean reduceCycles) {
	}

	@Override
	public TestSituations generateTestSituations() throws Exception {
		throw new UnsupportedOperationException("open issue #7");
	}
}
