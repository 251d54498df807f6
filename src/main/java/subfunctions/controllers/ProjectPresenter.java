package subfunctions.controllers;

import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.gui.projekttreenodes.DCTestCaseTreeNode;

import main.controllers.MainGuiPresenter;
import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.ProjectTreeNode;
import main.structures.impl.TestCaseTreeNode;

/**
 * Presenter of the project tree: the selection and the items it creates and removes.
 */
public class ProjectPresenter {

	public ProjectPresenter(MainGuiPresenter presenter) {
	}

	public ProjectTreeNode getActualProject() {
		throw new UnsupportedOperationException("open issue #4");
	}

	public AbstractGraphTableTreeNode getActualGraph() {
		throw new UnsupportedOperationException("open issue #4");
	}

	public TestCaseTreeNode getActualTestCase() {
		throw new UnsupportedOperationException("open issue #4");
	}

	public CrudTreeNode getActualCrud() {
		throw new UnsupportedOperationException("open issue #4");
	}

	public DCTestCaseTreeNode getActualDCTest() {
		throw new UnsupportedOperationException("open issue #4");
	}

	public void changeSelectedNode(DefaultMutableTreeNode selectedNode) {
		throw new UnsupportedOperationException("open issue #4");
	}

	public ProjectTreeNode createAndInsertProject() {
		throw new UnsupportedOperationException("open issue #4");
	}

	public void createDCTestCaseNode(CrudTreeNode crud, Map<String, List<String>> steps, String level) {
		throw new UnsupportedOperationException("open issue #9");
	}

	public void importDCTestCaseNode(CrudTreeNode crud, DCTestCaseTreeNode testCase) {
		throw new UnsupportedOperationException("open issue #9");
	}
}
