package main.listeners;

/**
 * Listener of changes of a graph
 */
public interface GraphChangeListner {

	/**
	 * Called after the graph has changed
	 */
	void onChange();
}
