package dctmodule.gui.projekttreenodes;

import java.awt.Component;

import dctmodule.gui.CrudItemsEditor;
import dctmodule.model.Crud;
import dctmodule.model.CrudFunction;

import main.structures.AbstractTreeNode;
import main.structures.impl.ProjectTreeNode;

/**
 * Tree node of the functions of the CRUD matrix of a project.
 */
public class FunctionsTreeNode extends AbstractTreeNode {

	/**
	 * Matrix whose functions the node edits
	 */
	private final Crud crud;

	/**
	 * Editor of the function names, made when first shown
	 */
	private CrudItemsEditor<CrudFunction> view;

	/**
	 * Creates the node
	 *
	 * @param parent
	 *            project of the matrix
	 * @param name
	 *            name of the node
	 * @param crud
	 *            matrix whose functions the node edits
	 */
	public FunctionsTreeNode(ProjectTreeNode parent, String name, Crud crud) {
		super(name);
		this.crud = crud;
	}

	/**
	 * @return editor of the function names (add, rename, remove)
	 */
	public Component getView() {
		if (view == null) {
			view = new CrudItemsEditor<>(crud, crud::getFunctions, crud::addFunction, crud::removeFunction);
		}
		return view;
	}

	@Override
	protected int getType() {
		return 5;
	}
}
