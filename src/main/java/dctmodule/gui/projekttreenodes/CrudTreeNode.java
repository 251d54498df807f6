package dctmodule.gui.projekttreenodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dctmodule.gui.CrudTable;
import dctmodule.model.Crud;

import main.gui.MainGui;
import main.structures.AbstractTreeNode;
import main.structures.impl.ProjectTreeNode;

/**
 * Tree node of the CRUD matrix of a project and its DCT test cases.
 */
public class CrudTreeNode extends AbstractTreeNode {

	/**
	 * Project of the matrix
	 */
	private final ProjectTreeNode parent;

	/**
	 * Window that shows new DCT test cases, or null
	 */
	private final MainGui gui;

	/**
	 * Editor of the matrix; it holds the matrix for the life of the node
	 */
	private final CrudTable crudTable;

	/**
	 * DCT test cases of the matrix
	 */
	private final List<DCTestCaseTreeNode> testCases = new ArrayList<>();

	/**
	 * Creates the node with an empty matrix
	 *
	 * @param parent
	 *            project of the matrix
	 * @param name
	 *            name of the node
	 * @param gui
	 *            window that shows new DCT test cases, or null
	 */
	public CrudTreeNode(ProjectTreeNode parent, String name, MainGui gui) {
		super(name);
		this.parent = parent;
		this.gui = gui;
		this.crudTable = new CrudTable(new Crud());
	}

	/**
	 * @return editor of the matrix
	 */
	public CrudTable getCrudTable() {
		return crudTable;
	}

	/**
	 * Replaces the content of the matrix of this node; the matrix object stays the same
	 *
	 * @param crud
	 *            matrix whose content is taken
	 */
	public void setCrud(Crud crud) {
		crudTable.getCrud().setContent(crud);
	}

	/**
	 * @return project of the matrix
	 */
	public ProjectTreeNode getParent() {
		return parent;
	}

	/**
	 * Adds a DCT test case and shows it in the tree under this node
	 *
	 * @param testCase
	 *            DCT test case
	 */
	public void addDCTestCases(DCTestCaseTreeNode testCase) {
		testCases.add(testCase);
		changeListeners.forEach(l -> l.onNodeChange());
		if (gui != null) {
			gui.insertDCTestCaseToCrud(this, testCase);
		}
	}

	/**
	 * @return DCT test cases of the matrix (read only)
	 */
	public List<DCTestCaseTreeNode> getDCTestCases() {
		return Collections.unmodifiableList(testCases);
	}

	@Override
	protected int getType() {
		return 4;
	}
}
