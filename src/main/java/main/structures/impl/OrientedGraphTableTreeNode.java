/*
 * Graph-table node for oriented graphs: its function names come from the edge values rather than
 * from the nodes.
 */
package main.structures.impl;

import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import model.GraphModel;
import model.GraphType;

public class OrientedGraphTableTreeNode extends AbstractGraphTableTreeNode {

    public OrientedGraphTableTreeNode(ProjectTreeNode parent,GraphModel model,String name) {
        super(parent,model,name,GraphType.ORIENTED_GRAPH);

    }

    @Override
    protected int getType()
    {
        // Type code 2 identifies this node kind.
        return 2;
    }



    @Override
    public List<String> getFunctionNames() {
        // Example: edges labelled "f1" and "f2" give ["f1", "f2"] in edge order.
        return getModel().getEdges().stream()
               .map(f -> f.getValue().toString())
                .collect(Collectors.toCollection(LinkedList::new));
    }


}
