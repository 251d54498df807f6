/*
 * Graph-table node for activity diagrams: its function names are the values of the graph's nodes,
 * excluding the model's start node.
 */
package main.structures.impl;

import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import model.GraphModel;
import model.GraphType;

public class ActivityDiagramTableTreeNode extends AbstractGraphTableTreeNode {

    public ActivityDiagramTableTreeNode(ProjectTreeNode parent,GraphModel model,String name) {
        super(parent,model,name,GraphType.ACTIVITY_DIAGRAM);
    }

    @Override
    protected int getType() {
        // Type code 8 identifies this node kind.
        return 8;
    }


    @Override
    public List<String> getFunctionNames() {

        // Example: nodes start, "Login" and "Pay" give ["Login", "Pay"] in node order, using each
        // value's toString.
        return getModel().getNodes().stream()
                    .filter(f -> !f.equals(getModel().start))
                    .map(f -> f.getValue().toString())
                    .collect(Collectors.toCollection(LinkedList::new));
    }

}
