package dctmodule.gui.projekttreenodes;

import dctmodule.model.Crud;

import main.structures.AbstractTreeNode;
import main.structures.impl.ProjectTreeNode;

/**
 * Tree node of the functions of the CRUD matrix of a project.
 */
public class FunctionsTreeNode extends AbstractTreeNode {

	public FunctionsTreeNode(ProjectTreeNode parent, String name, Crud crud) {
		super(name);
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	protected int getType() {
		return 5;
	}

	public java.awt.Component getView() {
		throw new UnsupportedOperationException("open issue #8");
	}
}
