/*
 * Checks the PCT and PPT test-situation generators on small graphs. node and edge insert cells
 * into one GraphMxImpl and record them by name, in insertion order, in the nodes and edges maps.
 * loopGraph builds a graph in which the decision node a loops through b. names turns each
 * generated path into edge names separated by spaces, so combinations and covered can check by
 * substring that every required combination lies on some path. The last test checks the row views
 * TestSituations gives of a single path, as TestCasePresenter formats them.
 */
package norreto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mxgraph.model.mxICell;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import main.structures.impl.GraphMxImpl;

import model.structures.impl.GraphEdge;
import model.structures.impl.GraphNode;

import norreto.pct_algorithms.PCTSituationsGeneratorImpl;
import norreto.ppt_algorithms.PPTSituationsGeneratorImpl;

import structure.GraphModelCore;
import structure.Priority;
import structure.PriorityLevel;
import structure.TestSituations;

import subfunctions.controllers.TestCasePresenter;

import test_situations_generator.ppt_algorithms.NoEdgesPrioritiesException;

class GeneratorsTest {

	/**
	 * JUnit makes a new instance for each test method, so each test starts from an empty graph and
	 * empty maps.
	 */
	private final GraphMxImpl graph = new GraphMxImpl();
	private final Map<String, mxICell> nodes = new LinkedHashMap<>();
	private final Map<String, mxICell> edges = new LinkedHashMap<>();

	private void node(String name, String style) {
		nodes.put(name, (mxICell) graph.insertVertex(graph.getDefaultParent(), null, new GraphNode(name), 0, 0, 40, 40, style));
	}

	private void edge(String name, String source, String target, String priority) {
		GraphEdge value = new GraphEdge(name);
		value.setPriority(priority);
		// Source and target are looked up by name, so both nodes must be added first.
		edges.put(name, (mxICell) graph.insertEdge(graph.getDefaultParent(), null, value, nodes.get(source), nodes.get(target)));
	}

	/** s -e1-> a, decision a -e2-> b -e3-> a (loop), a -e4-> end; e3 has the given priority. */
	private GraphModelCore loopGraph(String loopPriority) {
		for (String n : new String[] { "s", "a", "b", "end" }) {
			node(n, null);
		}
		edge("e1", "s", "a", "");
		edge("e2", "a", "b", "");
		edge("e3", "b", "a", loopPriority);
		edge("e4", "a", "end", "");
		// The core gets the nodes and edges in insertion order, with s as the start.
		return new GraphModelCore(graph, new ArrayList<>(nodes.values()), new ArrayList<>(edges.values()), nodes.get("s"));
	}

	/** Edge names of each path from the first step on. */
	private static List<String> names(List<Deque<mxICell>> paths) {
		// A path e1, e2, e4 becomes the string "e1 e2 e4".
		return paths.stream().map(p -> GraphPaths.reversed(p).stream().map(c -> c.getValue().toString()).collect(Collectors.joining(" ")))
				.collect(Collectors.toList());
	}

	private static List<String> combinations(TestSituations result) {
		// The combinations are flattened in the table's iteration order, and the list assertions
		// below depend on that order.
		return result.getCombinationsTable().values().stream().flatMap(l -> names(l).stream()).collect(Collectors.toList());
	}

	private static boolean covered(TestSituations result, String combination) {
		// Padding with spaces makes only whole names match: " e1 e2 e3 e4 " contains " e3 e4 ",
		// but a name such as e33 would not match e3.
		return names(result.getTestSituations()).stream().anyMatch(p -> (" " + p + " ").contains(" " + combination + " "));
	}

	@Test
	void pctCoversEveryEdgeAtTdl1AndEveryPairAtTdl2() throws Exception {
		GraphModelCore gmc = loopGraph("");
		// At depth 1, every single edge must lie on some path; false turns the cycle reduction
		// off.
		TestSituations tdl1 = new PCTSituationsGeneratorImpl(gmc, 1, false).generateTestSituations();
		for (String e : edges.keySet()) {
			assertTrue(covered(tdl1, e), e);
		}
		TestSituations tdl2 = new PCTSituationsGeneratorImpl(gmc, 2, false).generateTestSituations();
		// Six pairs: e4 stands alone because it enters end and nothing can follow it.
		assertEquals(List.of("e1 e2", "e1 e4", "e2 e3", "e4", "e3 e2", "e3 e4"), combinations(tdl2));
		for (String pair : combinations(tdl2)) {
			assertTrue(covered(tdl2, pair), pair);
		}
		// Every path runs from the start edge e1 to e4, which enters end.
		for (String path : names(tdl2.getTestSituations())) {
			assertTrue(path.startsWith("e1 ") && path.endsWith(" e4"), path);
		}
		// the combinations window rows, keyed by the node the runs leave
		List<List<String>> rows = TestCasePresenter.getCombinationsTableData(tdl2.getCombinationsTable());
		// The first row is node s with its two pairs, each written as "e1 - e2" and ending with a
		// newline.
		assertEquals(List.of("s", "e1 - e2\ne1 - e4\n"), rows.get(0));
		// One row for each node that runs leave: s, a and b; end has none.
		assertEquals(List.of("a", "b", "s"), rows.stream().map(r -> r.get(0)).sorted().collect(Collectors.toList()));
	}

	@Test
	void reductionForCyclesLeavesOutRunsThatRepeatAnEdge() throws Exception {
		GraphModelCore gmc = loopGraph("");
		// Without the reduction, depth 3 includes e2 e3 e2, which uses e2 twice.
		assertTrue(combinations(new PCTSituationsGeneratorImpl(gmc, 3, false).generateTestSituations()).contains("e2 e3 e2"));
		TestSituations reduced = new PCTSituationsGeneratorImpl(gmc, 3, true).generateTestSituations();
		// With the reduction, runs that repeat an edge are gone, while runs that stop early at
		// end, such as e4 and e3 e4, stay.
		assertEquals(List.of("e1 e2 e3", "e1 e4", "e2 e3 e4", "e4", "e3 e4"), combinations(reduced));
		for (String c : combinations(reduced)) {
			assertTrue(covered(reduced, c), c);
		}
	}

	@Test
	void pptCoversTheCombinationsHoldingAPriorityEdge() throws Exception {
		// Only the loop edge e3 reaches HIGH, so only the pairs containing e3 are required.
		TestSituations result = new PPTSituationsGeneratorImpl(loopGraph("High"), 2, PriorityLevel.HIGH, Priority.LOW).generateTestSituations();
		assertEquals(List.of("e2 e3", "e3 e2", "e3 e4"), combinations(result));
		for (String c : combinations(result)) {
			assertTrue(covered(result, c), c);
		}
		// A single path that goes round the loop twice covers all three pairs.
		assertEquals(List.of("e1 e2 e3 e2 e3 e4"), names(result.getTestSituations()));
	}

	@Test
	void pptDefaultPriorityAndLevel() throws Exception {
		GraphModelCore gmc = loopGraph("medium");
		// The loop edge is medium and every other edge takes the LOW default, so no edge reaches
		// HIGH and the generator throws.
		assertThrows(NoEdgesPrioritiesException.class,
				() -> new PPTSituationsGeneratorImpl(gmc, 1, PriorityLevel.HIGH, Priority.LOW).generateTestSituations());
		// edges without priority take the default; the medium edge stays below HIGH
		assertEquals(List.of("e1", "e2", "e4"),
				combinations(new PPTSituationsGeneratorImpl(gmc, 1, PriorityLevel.HIGH, Priority.HIGH).generateTestSituations()));
		// MEDIUM includes the medium loop edge, not the low defaults
		assertEquals(List.of("e3"), combinations(new PPTSituationsGeneratorImpl(gmc, 1, PriorityLevel.MEDIUM, Priority.LOW).generateTestSituations()));
	}

	@Test
	void pptStopsWhenNoPathCoversMore() {
		// e2 e3 e2 e3 e2 needs e2 three times, more than a candidate path may use it
		TestSituations result = assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> new PPTSituationsGeneratorImpl(loopGraph("high"), 5, PriorityLevel.HIGH, Priority.LOW).generateTestSituations());
		assertTrue(combinations(result).contains("e2 e3 e2 e3 e2"));
		assertFalse(covered(result, "e2 e3 e2 e3 e2"));
		assertTrue(covered(result, "e1 e2 e3 e2 e3"));
		// no path that covers nothing new is taken
		assertEquals(List.of("e1 e2 e3 e2 e3 e4", "e1 e2 e3 e4"), names(result.getTestSituations()));
		// The two paths have 6 and 4 edges, which gives 10 steps; they cover 6 of the 8 required
		// combinations.
		assertEquals("Test cases: 2, steps: 10, combinations covered: 6 of 8", result.generateOneLinerStatistics());
	}

	@Test
	void activityViewsOfAPath() throws Exception {
		// These nodes carry activity style names, where loopGraph's nodes have none.
		node("s", "STYLE_ACTIVITY_START");
		node("d", "STYLE_ACTIVITY_DECISION");
		node("x", "STYLE_ACTIVITY_NODE");
		node("end", "STYLE_ACTIVITY_END");
		edge("e1", "s", "d", "");
		edge("e2", "d", "x", "");
		edge("e3", "x", "end", "");
		TestSituations result = new PCTSituationsGeneratorImpl(
				new GraphModelCore(graph, new ArrayList<>(nodes.values()), new ArrayList<>(edges.values()), nodes.get("s")), 1, false)
				.generateTestSituations();
		assertEquals("e1 - e2 - e3", row(result.getTestSituations()));
		// The same path shown with the nodes between the edges, and then with the nodes alone.
		assertEquals("s - e1 - d - e2 - x - e3 - end", row(result.generateSituationsWithNodes()));
		assertEquals("s - d - x - end", row(result.generateSituationsFromNodes()));
		// The style filter matches d; with true, d is placed among the edges.
		assertEquals("d", row(result.generateSituationsWithStyle("decision", false)));
		assertEquals("e1 - d - e2 - e3", row(result.generateSituationsWithStyle("decision", true)));
		assertEquals("s - x - end", row(result.generateSituationsWithoutStyle("decision", false)));
		// The capitalised Decision still matches d's style and drops it, while x keeps its place
		// between e2 and e3.
		assertEquals("s - e1 - e2 - x - e3 - end", row(result.generateSituationsWithoutStyle("Decision", true)));
	}

	/** The steps of the one path as the test cases window shows them. */
	private static String row(List<Deque<mxICell>> situations) {
		assertEquals(1, situations.size());
		// Takes the step column of the single row.
		return TestCasePresenter.getTestCaseTableData(situations).get(0).get(1);
	}
}
