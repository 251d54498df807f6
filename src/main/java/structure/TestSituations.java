package structure;

import com.mxgraph.model.mxICell;

import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * Result of a generator: the paths of the test situations and the combinations they cover.
 */
public class TestSituations {

	public List<Deque<mxICell>> getTestSituations() {
		throw new UnsupportedOperationException("open issue #7");
	}

	public Map<mxICell, List<Deque<mxICell>>> getCombinationsTable() {
		throw new UnsupportedOperationException("open issue #7");
	}

	public List<Deque<mxICell>> generateSituationsWithNodes() {
		throw new UnsupportedOperationException("open issue #7");
	}

	public List<Deque<mxICell>> generateSituationsFromNodes() {
		throw new UnsupportedOperationException("open issue #7");
	}

	public List<Deque<mxICell>> generateSituationsWithStyle(String style, boolean withEdges) {
		throw new UnsupportedOperationException("open issue #7");
	}

	public List<Deque<mxICell>> generateSituationsWithoutStyle(String style, boolean withEdges) {
		throw new UnsupportedOperationException("open issue #7");
	}

	public String generateOneLinerStatistics() {
		throw new UnsupportedOperationException("open issue #7");
	}
}
