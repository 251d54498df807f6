package dctmodule.gui.projekttreenodes;

import java.awt.Component;

import dctmodule.gui.CrudItemsEditor;
import dctmodule.model.Crud;
import dctmodule.model.CrudEntity;

import main.structures.AbstractTreeNode;
import main.structures.impl.ProjectTreeNode;

/**
 * Tree node of the entities of the CRUD matrix of a project.
 */
public class EntitiesTreeNode extends AbstractTreeNode {

	/**
	 * Matrix whose entities the node edits
	 */
	private final Crud crud;

	/**
	 * Editor of the entity names, made when first shown
	 */
	private CrudItemsEditor<CrudEntity> view;

	/**
	 * Creates the node
	 *
	 * @param parent
	 *            project of the matrix
	 * @param name
	 *            name of the node
	 * @param crud
	 *            matrix whose entities the node edits
	 */
	public EntitiesTreeNode(ProjectTreeNode parent, String name, Crud crud) {
		super(name);
		this.crud = crud;
	}

	/**
	 * @return editor of the entity names (add, rename, remove)
	 */
	public Component getView() {
		if (view == null) {
			view = new CrudItemsEditor<>(crud, crud::getEntities, crud::addEntity, crud::removeEntity);
		}
		return view;
	}

	@Override
	protected int getType() {
		return 6;
	}
}
