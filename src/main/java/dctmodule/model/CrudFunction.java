package dctmodule.model;

/**
 * Function (row) of a CRUD matrix.
 */
public class CrudFunction {

	public String getName() {
		throw new UnsupportedOperationException("open issue #8");
	}

	public void setName(String name) {
		throw new UnsupportedOperationException("open issue #8");
	}
}
