/*
 * Picks the path that scores highest on priority combinations from a set of candidate paths, and
 * prunes the set as it goes. The base generator is built with the graph model, depth limit,
 * priority level and default priority, and calls the selection hook with all paths. Each path is
 * scored once through the inherited countPrioCombinations. Paths scoring zero are removed from the
 * caller's collection, so the collection must support iterator removal.
 */
package norreto.ppt_algorithms;

import com.mxgraph.model.mxICell;

import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import structure.GraphModelCore;
import structure.Priority;
import structure.PriorityLevel;

public class PPTSituationsGeneratorImpl extends AbstractPPTSituationsGenerator {

	private static final Logger LOG = LogManager.getLogger();
	
	public PPTSituationsGeneratorImpl(GraphModelCore model, int maxDepthLevel, PriorityLevel pl, Priority defaultPriority) {
		super(model, maxDepthLevel, pl, defaultPriority);
	}

	@Override
	protected Deque<mxICell> selectMostExpensivePath(Collection<Deque<mxICell>> allPaths) throws Exception {

		// The size is taken before any removal so the log line below can report how many paths
		// were pruned.
		int oldSize = allPaths.size();
		LOG.info("SELECT MOST EXPENSIVE PATH FROM " + oldSize + " PATHS");

		Deque<mxICell> highestPath = null;
		// Pocet prio kombinaci
		int bestNumberOfPrioCombinations = 0;

		// Pro kazdou cestu spocitej prio kombinace
		Iterator<Deque<mxICell>> pathIterator = allPaths.iterator();
		while (pathIterator.hasNext()) {
			Deque<mxICell> path = pathIterator.next();
			int numberOfPrioCombinations = this.countPrioCombinations(path);

			// The first path is always taken as the current best, even with a score of zero, so a
			// path that was just removed can still be returned when nothing scores higher.
			if (highestPath == null) {
				bestNumberOfPrioCombinations = numberOfPrioCombinations;
				highestPath = path;
			} else if (bestNumberOfPrioCombinations < numberOfPrioCombinations) {
				bestNumberOfPrioCombinations = numberOfPrioCombinations;
				highestPath = path;
			} else if (bestNumberOfPrioCombinations == numberOfPrioCombinations) {
				// tie: shorter path wins
				if (highestPath.size() > path.size()) {
					bestNumberOfPrioCombinations = numberOfPrioCombinations;
					highestPath = path;
				}
			}
			// paths without prio combinations are removed from the input set
			if (numberOfPrioCombinations == 0)
				pathIterator.remove();
		}

		if (highestPath != null) {
			LOG.info("MOST EXPENSIVE PATH HAS " + bestNumberOfPrioCombinations + " PRIO COMBINATIONS AND " + highestPath.size() + " STEPS. " + (oldSize - allPaths.size()) + " PATHS REMOVED.");
		} else {
			// Reached only when the collection was empty, since any iterated path becomes the
			// current best.
			throw new Exception("No most expensive path");
		}

		return highestPath;

	}

}
