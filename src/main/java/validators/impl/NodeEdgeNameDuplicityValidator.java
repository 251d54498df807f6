/*
 * Fails when any two cells share a name: vertex names are compared with one another, and edge
 * names with vertex names and with one another, all through one shared set.
 */
package validators.impl;

import com.mxgraph.model.mxICell;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import locale.LocaleFactory;

import structure.AbstractGraphCell;
import structure.Graph;
import structure.GraphModelCore;

import validators.GraphValidator;

public class NodeEdgeNameDuplicityValidator implements GraphValidator {
    @Override
    public boolean validate(GraphModelCore graphCore) {
        Graph graph = graphCore.getGraph();
        Set<String> names = new HashSet<String>();
        // Only the direct vertex children of the default parent are checked, and the edges are
        // those that getAllEdges returns for these vertices.
        Object[] allNodes = graph.getChildVertices(graph.getDefaultParent());

        Map<String, mxICell> sameEdgesOnce = new HashMap<String, mxICell>();
        Object[] allEdges = graph.getAllEdges(allNodes);

        // Keying by id means an edge listed more than once in allEdges is checked once and cannot
        // clash with its own name.
        for (Object o : allEdges) {
            mxICell cell = (mxICell) o;
            if (!sameEdgesOnce.containsKey(cell.getId())) {
                sameEdgesOnce.put(cell.getId(), cell);
            }
        }

        for (Object o : allNodes) {
            mxICell cell = (mxICell) o;
            AbstractGraphCell c = (AbstractGraphCell) cell.getValue();

            if (names.contains(c.getName())) {
                return false;
            } else {
                names.add(c.getName());
            }
        }

        // The set already holds every vertex name, so an edge named like a vertex or like an
        // earlier edge fails here.
        for (mxICell cell : sameEdgesOnce.values()) {
            AbstractGraphCell c = (AbstractGraphCell) cell.getValue();

            if (names.contains(c.getName())) {
                return false;
            } else {
                names.add(c.getName());
            }
        }

        return true;
    }

    @Override
    public String getDescription() {
        return LocaleFactory.getCaption("graph_validation_node_name_duplicity");
    }
}
