package structure;

import com.mxgraph.model.mxICell;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import locale.LocaleFactory;

/**
 * Result of a generator: the paths of the test situations and the combinations they cover.
 * Paths are deques of edges filled with push, so the first step is at the tail.
 */
public class TestSituations {

	private final List<Deque<mxICell>> testSituations;

	private final Map<mxICell, List<Deque<mxICell>>> combinationsTable;

	private final int coveredCombinations;

	/**
	 * @param testSituations
	 *            paths of edges from the start to an end
	 * @param combinationsTable
	 *            combinations keyed by the node their first edge leaves
	 * @param coveredCombinations
	 *            how many of the combinations the paths hold
	 */
	public TestSituations(List<Deque<mxICell>> testSituations, Map<mxICell, List<Deque<mxICell>>> combinationsTable, int coveredCombinations) {
		this.testSituations = testSituations;
		this.combinationsTable = combinationsTable;
		this.coveredCombinations = coveredCombinations;
	}

	/**
	 * @return paths of edges
	 */
	public List<Deque<mxICell>> getTestSituations() {
		return testSituations;
	}

	/**
	 * @return combinations keyed by the node their first edge leaves
	 */
	public Map<mxICell, List<Deque<mxICell>>> getCombinationsTable() {
		return combinationsTable;
	}

	/**
	 * @return paths as start node, edge, node, edge, ... end node
	 */
	public List<Deque<mxICell>> generateSituationsWithNodes() {
		return generateSituations(cell -> true);
	}

	/**
	 * @return paths as their nodes only
	 */
	public List<Deque<mxICell>> generateSituationsFromNodes() {
		return generateSituations(cell -> !cell.isEdge());
	}

	/**
	 * @param style
	 *            text looked for in the node styles, in any case
	 * @param withEdges
	 *            true to keep the edges
	 * @return paths holding only the nodes whose style contains the text
	 */
	public List<Deque<mxICell>> generateSituationsWithStyle(String style, boolean withEdges) {
		return generateSituations(cell -> cell.isEdge() ? withEdges : hasStyle(cell, style));
	}

	/**
	 * @param style
	 *            text looked for in the node styles, in any case
	 * @param withEdges
	 *            true to keep the edges
	 * @return paths holding all nodes but those whose style contains the text
	 */
	public List<Deque<mxICell>> generateSituationsWithoutStyle(String style, boolean withEdges) {
		return generateSituations(cell -> cell.isEdge() ? withEdges : !hasStyle(cell, style));
	}

	private static boolean hasStyle(mxICell node, String style) {
		return node.getStyle() != null && node.getStyle().toLowerCase(Locale.ROOT).contains(style.toLowerCase(Locale.ROOT));
	}

	/**
	 * @param keep
	 *            which nodes and edges of a path stay
	 * @return the paths with their nodes, filtered
	 */
	private List<Deque<mxICell>> generateSituations(Predicate<mxICell> keep) {
		List<Deque<mxICell>> situations = new ArrayList<>();
		for (Deque<mxICell> path : testSituations) {
			Deque<mxICell> situation = new ArrayDeque<>();
			if (!path.isEmpty() && keep.test(path.getLast().getTerminal(true))) {
				situation.push(path.getLast().getTerminal(true));
			}
			Iterator<mxICell> steps = path.descendingIterator();
			while (steps.hasNext()) {
				mxICell edge = steps.next();
				for (mxICell cell : new mxICell[] { edge, edge.getTerminal(false) }) {
					if (keep.test(cell)) {
						situation.push(cell);
					}
				}
			}
			situations.add(situation);
		}
		return situations;
	}

	/**
	 * @return counts of paths, steps and covered combinations
	 */
	public String generateOneLinerStatistics() {
		int steps = testSituations.stream().mapToInt(Deque::size).sum();
		int combinations = combinationsTable.values().stream().mapToInt(List::size).sum();
		return String.format(LocaleFactory.getCaption("test_situations_statistics"), testSituations.size(), steps, coveredCombinations,
				combinations);
	}
}
