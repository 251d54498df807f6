package dctmodule.autoupdating;

/**
 * Writes the values of an editor into an item
 *
 * @param <T>
 *            type of the item
 */
public interface Updator<T> {

	/**
	 * Writes the edited values into the item
	 *
	 * @param item
	 *            item to update
	 */
	void update(T item);
}
