package dctmodule.model;

/**
 * Entity (column) of a CRUD matrix.
 */
public class CrudEntity extends CrudItem {

	/**
	 * Creates an entity with an empty name
	 *
	 * @param crud
	 *            matrix the entity belongs to
	 */
	CrudEntity(Crud crud) {
		super(crud);
	}
}
