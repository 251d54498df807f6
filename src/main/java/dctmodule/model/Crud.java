package dctmodule.model;

import java.util.List;
import java.util.function.Consumer;

/**
 * CRUD matrix: ordered functions and entities, and the letters of "CRUD" each function applies to
 * each entity.
 */
public class Crud {

	public List<CrudFunction> getFunctions() {
		throw new UnsupportedOperationException("open issue #8");
	}

	public CrudFunction addFunction() {
		throw new UnsupportedOperationException("open issue #8");
	}

	public void addListener(Consumer<Crud> listener) {
		throw new UnsupportedOperationException("open issue #8");
	}
}
