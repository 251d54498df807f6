package dctmodule.gui.projekttreenodes;

import dctmodule.model.Crud;

import main.structures.AbstractTreeNode;
import main.structures.impl.ProjectTreeNode;

/**
 * Tree node of the entities of the CRUD matrix of a project.
 */
public class EntitiesTreeNode extends AbstractTreeNode {

	public EntitiesTreeNode(ProjectTreeNode parent, String name, Crud crud) {
		super(name);
		throw new UnsupportedOperationException("open issue #8");
	}

	@Override
	protected int getType() {
		return 6;
	}

	public java.awt.Component getView() {
		throw new UnsupportedOperationException("open issue #8");
	}
}
