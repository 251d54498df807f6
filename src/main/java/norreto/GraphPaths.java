package norreto;

import com.mxgraph.model.mxICell;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import structure.GraphModelCore;

/**
 * Combinations and paths of a graph, shared by the generators. A run or a path is a deque of edges
 * filled with push, so its first edge is at the tail.
 */
public class GraphPaths {

	private final GraphModelCore model;

	/**
	 * @param model
	 *            graph to read
	 */
	public GraphPaths(GraphModelCore model) {
		this.model = model;
	}

	/**
	 * Combinations of a test depth level: every run of n consecutive edges, and every shorter run
	 * that ends at a node without outgoing edges, in the order of the nodes their first edges
	 * leave.
	 *
	 * @param n
	 *            test depth level
	 * @param withoutRepeatedEdges
	 *            true to leave out the runs that repeat an edge
	 * @return the combinations
	 */
	public List<Deque<mxICell>> getCombinations(int n, boolean withoutRepeatedEdges) {
		List<Deque<mxICell>> combinations = new ArrayList<>();
		for (mxICell node : model.getNodes()) {
			for (Object edge : model.getOutgoingEdges(node)) {
				addRuns(new ArrayList<>(List.of((mxICell) edge)), n, withoutRepeatedEdges, combinations);
			}
		}
		return combinations;
	}

	private void addRuns(List<mxICell> run, int n, boolean withoutRepeatedEdges, List<Deque<mxICell>> combinations) {
		mxICell last = run.get(run.size() - 1);
		if (withoutRepeatedEdges && run.indexOf(last) < run.size() - 1) {
			return;
		}
		Object[] next = model.getOutgoingEdges(last.getTerminal(false));
		if (run.size() == n || next.length == 0) {
			combinations.add(toDeque(run));
			return;
		}
		for (Object edge : next) {
			run.add((mxICell) edge);
			addRuns(run, n, withoutRepeatedEdges, combinations);
			run.remove(run.size() - 1);
		}
	}

	/**
	 * @param path
	 *            path of edges
	 * @param combination
	 *            run of edges
	 * @return true if the run lies in the path as consecutive steps
	 */
	public static boolean contains(Deque<mxICell> path, Deque<mxICell> combination) {
		return Collections.indexOfSubList(new ArrayList<>(path), new ArrayList<>(combination)) >= 0;
	}

	/**
	 * @param combinations
	 *            runs of edges
	 * @return the runs keyed by the node their first edge leaves, in the order of the runs
	 */
	public static Map<mxICell, List<Deque<mxICell>>> toTable(List<Deque<mxICell>> combinations) {
		Map<mxICell, List<Deque<mxICell>>> table = new LinkedHashMap<>();
		for (Deque<mxICell> combination : combinations) {
			table.computeIfAbsent(combination.getLast().getTerminal(true), k -> new ArrayList<>()).add(combination);
		}
		return table;
	}

	/**
	 * @param combination
	 *            run of edges
	 * @return a shortest way from the start to the run, the run and a shortest way from the run to
	 *         a node without outgoing edges
	 */
	public Deque<mxICell> getPathThrough(Deque<mxICell> combination) {
		List<mxICell> steps = shortestWay(model.getStart(), combination.getLast().getTerminal(true));
		steps.addAll(reversed(combination));
		steps.addAll(shortestWay(combination.getFirst().getTerminal(false), null));
		return toDeque(steps);
	}

	/**
	 * Breadth-first search.
	 *
	 * @param from
	 *            first node
	 * @param to
	 *            last node, or null for any node without outgoing edges
	 * @return edges of a shortest way, empty when none is found
	 */
	private List<mxICell> shortestWay(mxICell from, mxICell to) {
		Map<mxICell, mxICell> reachedBy = new HashMap<>();
		Deque<mxICell> queue = new ArrayDeque<>(List.of(from));
		reachedBy.put(from, null);
		while (!queue.isEmpty()) {
			mxICell node = queue.poll();
			Object[] outgoing = model.getOutgoingEdges(node);
			if (to == null ? outgoing.length == 0 : node == to) {
				List<mxICell> way = new ArrayList<>();
				for (mxICell edge = reachedBy.get(node); edge != null; edge = reachedBy.get(edge.getTerminal(true))) {
					way.add(0, edge);
				}
				return way;
			}
			for (Object edge : outgoing) {
				mxICell target = ((mxICell) edge).getTerminal(false);
				if (!reachedBy.containsKey(target)) {
					reachedBy.put(target, (mxICell) edge);
					queue.add(target);
				}
			}
		}
		return new ArrayList<>();
	}

	/**
	 * Every path from the start to a node without outgoing edges that uses no edge more often than
	 * allowed.
	 *
	 * @param maxUses
	 *            how often a path may use one edge
	 * @return the paths
	 * @throws InterruptedException
	 *             when the generation is cancelled
	 */
	public List<Deque<mxICell>> getAllPaths(int maxUses) throws InterruptedException {
		List<Deque<mxICell>> paths = new ArrayList<>();
		addPaths(model.getStart(), new ArrayList<>(), maxUses, paths);
		return paths;
	}

	private void addPaths(mxICell node, List<mxICell> path, int maxUses, List<Deque<mxICell>> paths) throws InterruptedException {
		if (Thread.interrupted()) {
			throw new InterruptedException();
		}
		Object[] outgoing = model.getOutgoingEdges(node);
		if (outgoing.length == 0) {
			paths.add(toDeque(path));
		}
		for (Object o : outgoing) {
			mxICell edge = (mxICell) o;
			if (Collections.frequency(path, edge) < maxUses) {
				path.add(edge);
				addPaths(edge.getTerminal(false), path, maxUses, paths);
				path.remove(path.size() - 1);
			}
		}
	}

	/**
	 * @param deque
	 *            cells filled with push
	 * @return the cells from the first step to the last
	 */
	public static List<mxICell> reversed(Deque<mxICell> deque) {
		List<mxICell> cells = new ArrayList<>();
		deque.descendingIterator().forEachRemaining(cells::add);
		return cells;
	}

	/**
	 * @param steps
	 *            cells from the first step to the last
	 * @return deque filled with push, the first step at the tail
	 */
	public static Deque<mxICell> toDeque(List<mxICell> steps) {
		Deque<mxICell> deque = new ArrayDeque<>();
		steps.forEach(deque::push);
		return deque;
	}
}
