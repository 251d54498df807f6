package dctmodule.autoupdating;

/**
 * Shows the values of an item in an editor
 *
 * @param <T>
 *            type of the item
 */
public interface Editor<T> {

	/**
	 * Fills the editor with the values of the item
	 *
	 * @param item
	 *            item to edit
	 */
	void prepareEditor(T item);
}
