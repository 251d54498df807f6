package main.gui;

import javax.swing.JFrame;

import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.gui.projekttreenodes.DCTestCaseTreeNode;
import dctmodule.gui.projekttreenodes.EntitiesTreeNode;
import dctmodule.gui.projekttreenodes.FunctionsTreeNode;

import main.controllers.MainGuiPresenter;
import main.structures.AbstractTreeNode;
import main.structures.impl.AbstractGraphTableTreeNode;
import main.structures.impl.ProjectTreeNode;
import main.structures.impl.TestCaseTreeNode;

/**
 * Main window: menus, project tree, view of the selected item and its right panel.
 */
public class MainGui extends JFrame {

	private static final long serialVersionUID = 1L;

	public MainGui(MainGuiPresenter presenter) {
		throw new UnsupportedOperationException("open issue #2");
	}

	public void insertProject(ProjectTreeNode project) {
		throw new UnsupportedOperationException("open issue #4");
	}

	public void insertGraphToProject(ProjectTreeNode project, AbstractGraphTableTreeNode graph) {
		throw new UnsupportedOperationException("open issue #4");
	}

	public void insertTestCaseToGraph(AbstractGraphTableTreeNode graph, TestCaseTreeNode testCase) {
		throw new UnsupportedOperationException("open issue #4");
	}

	public void insertCrudToProject(ProjectTreeNode project, CrudTreeNode crud) {
		throw new UnsupportedOperationException("open issue #4");
	}

	public void insertFunctionsToProject(ProjectTreeNode project, FunctionsTreeNode functions) {
		throw new UnsupportedOperationException("open issue #4");
	}

	public void insertEntitiesToProject(ProjectTreeNode project, EntitiesTreeNode entities) {
		throw new UnsupportedOperationException("open issue #4");
	}

	public void insertDCTestCaseToCrud(CrudTreeNode crud, DCTestCaseTreeNode testCase) {
		throw new UnsupportedOperationException("open issue #4");
	}

	public void removeNode(AbstractTreeNode node) {
		throw new UnsupportedOperationException("open issue #4");
	}

	public void refreshNode(AbstractTreeNode node) {
		throw new UnsupportedOperationException("open issue #4");
	}
}
