package dctmodule.model;

/**
 * Named row or column of a CRUD matrix. Renaming it notifies the listeners of its matrix.
 */
public abstract class CrudItem {

	/**
	 * Matrix the item belongs to
	 */
	Crud crud;

	/**
	 * Name of the item
	 */
	private String name = "";

	/**
	 * Creates an item with an empty name
	 *
	 * @param crud
	 *            matrix the item belongs to
	 */
	CrudItem(Crud crud) {
		this.crud = crud;
	}

	/**
	 * @return name of the item
	 */
	public String getName() {
		return name;
	}

	/**
	 * Renames the item and notifies the listeners of its matrix
	 *
	 * @param name
	 *            new name
	 */
	public void setName(String name) {
		this.name = name;
		crud.changed();
	}

	@Override
	public String toString() {
		return name;
	}
}
