/*
 * Checks that every vertex can reach some sink, meaning a vertex with no outgoing edges, using the
 * existWayToEnd and visited flags stored on each AbstractGraphCell value. validate clears both
 * flags, then for each sink runs a depth-first search from every vertex not yet flagged. Between
 * searches it clears only visited, so a flag once set stays set. validateForOneCell runs one such
 * search for a given pair and is reused by NodeAchievableFromStart. Both entry points clear
 * existWayToEnd on all vertices first, so flags left by an earlier call are lost.
 */
package validators.impl;

import com.mxgraph.model.mxICell;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import locale.LocaleFactory;

import structure.AbstractGraphCell;
import structure.GraphModelCore;

import validators.GraphValidator;

public class EndAchievable implements GraphValidator {

    @Override
    public boolean validate(GraphModelCore gmc) {
        this.markAllAsNotVisited(gmc, false);
        List<mxICell> all = gmc.getNodes();
        for (mxICell end : all) {
            // Without any sink every flag stays false and validate fails if there is at least one
            // vertex; a graph with no vertices passes.
            if (end.isVertex() && gmc.getOutgoingEdges(end).length == 0) {

                for (mxICell cell : all) {
                    if (cell.isVertex()) {
                        AbstractGraphCell c = (AbstractGraphCell) cell.getValue();

                        // The short-circuit skips the search for vertices already shown to reach
                        // an earlier sink; a sink always reaches itself, because isInDepth returns
                        // true when root equals end.
                        if (c.existWayToEnd || isInDepth(gmc, cell, end)) {
                            c.existWayToEnd = true;
                        } else {
                            c.existWayToEnd = false;
                        }
                    }
                    // A search leaves visited true on the vertices it traversed; if these were not
                    // cleared, the next search would skip them and could miss a path.
                    this.markAllAsNotVisited(gmc, true);
                }
            }
        }
        for (mxICell cell : all) {
            if (cell.isVertex()) {
                AbstractGraphCell c = (AbstractGraphCell) cell.getValue();
                if (!c.existWayToEnd) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean validateForOneCell(GraphModelCore gmc, mxICell vertex, mxICell end) {
        this.markAllAsNotVisited(gmc, false);
        if (end.isVertex() && vertex.isVertex()) {
            AbstractGraphCell c = (AbstractGraphCell) vertex.getValue();

            // The reset above has just cleared existWayToEnd, so the answer comes from the search
            // alone.
            if (c.existWayToEnd || isInDepth(gmc, vertex, end)) {
                c.existWayToEnd = true;
            } else {
                c.existWayToEnd = false;
            }
            this.markAllAsNotVisited(gmc, true);
        }
        AbstractGraphCell c = (AbstractGraphCell) vertex.getValue();
        return c.existWayToEnd;
    }

    /**
     * With markJustVisited true, only visited is cleared; with false, existWayToEnd is cleared as
     * well.
     */
    private void markAllAsNotVisited(GraphModelCore gmc, boolean markJustVisited) {
        List<mxICell> all = gmc.getNodes();
        for (mxICell cell : all) {
            if (cell.isVertex()) {
                AbstractGraphCell c = (AbstractGraphCell) cell.getValue();
                c.visited = false;
                if (!markJustVisited) {
                    c.existWayToEnd = false;
                }
            }
        }
    }

    // Checks whether end can be reached from root by following outgoing edges.
    private boolean isInDepth(GraphModelCore gmc, mxICell root, mxICell end) {
        if (root.equals(end)) {
            return true;
        }
        Deque<mxICell> deq = new LinkedList<mxICell>();
        // push and pollFirst both work at the head of the deque, so it acts as a stack and the
        // search is depth-first. root is not marked visited, so a cycle back to it pushes it once
        // more.
        deq.push(root);

        while (!deq.isEmpty()) {
            root = deq.pollFirst();
            Object[] outgoing = gmc.getOutgoingEdges(root);
            for (int i = 0; i < outgoing.length; i++) {
                mxICell edge = (mxICell) outgoing[i];
                mxICell next = edge.getTerminal(false);
                if (next.equals(end)) {
                    return true;
                }

                AbstractGraphCell cell = (AbstractGraphCell) next.getValue();
                // The visited marks outlive this call; callers clear them before the next search.
                if (!cell.visited) {
                    cell.visited = true;
                    deq.push(next);
                }
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return LocaleFactory.getCaption("graph_validation_there_cant_be_disconnected_parts");
    }
}
