package main.listeners;

/**
 * Listener of changes of a tree node
 */
public interface TreeNodeChangeListener {

	/**
	 * Called after the node has changed
	 */
	void onNodeChange();
}
