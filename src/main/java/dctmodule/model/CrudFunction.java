package dctmodule.model;

/**
 * Function (row) of a CRUD matrix.
 */
public class CrudFunction extends CrudItem {

	/**
	 * Creates a function with an empty name
	 *
	 * @param crud
	 *            matrix the function belongs to
	 */
	CrudFunction(Crud crud) {
		super(crud);
	}
}
