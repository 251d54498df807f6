package dctmodule.gui.projekttreenodes;

import dctmodule.gui.CrudTable;
import dctmodule.model.Crud;

import main.gui.MainGui;
import main.structures.AbstractTreeNode;
import main.structures.impl.ProjectTreeNode;

/**
 * Tree node of the CRUD matrix of a project.
 */
public class CrudTreeNode extends AbstractTreeNode {

	public CrudTreeNode(ProjectTreeNode parent, String name, MainGui gui) {
		super(name);
		throw new UnsupportedOperationException("open issue #8");
	}

	public CrudTable getCrudTable() {
		throw new UnsupportedOperationException("open issue #8");
	}

	public void setCrud(Crud crud) {
		throw new UnsupportedOperationException("open issue #8");
	}

	public ProjectTreeNode getParent() {
		throw new UnsupportedOperationException("open issue #8");
	}

	public void addDCTestCases(DCTestCaseTreeNode testCase) {
		throw new UnsupportedOperationException("open issue #9");
	}

	@Override
	protected int getType() {
		return 4;
	}

	public java.util.List<DCTestCaseTreeNode> getDCTestCases() {
		throw new UnsupportedOperationException("open issue #9");
	}
}
