package main.structures;

import java.util.ArrayList;
import java.util.List;

import main.gui.MainGui;
import main.listeners.TreeNodeChangeListener;

/**
 * Item of the project tree. The tree shows its name.
 */
public abstract class AbstractTreeNode {

	/**
	 * Last id given to a node
	 */
	private static int lastId = 0;

	/**
	 * Unique number of the node
	 */
	private final int id;

	/**
	 * Name of the node
	 */
	protected String name;

	/**
	 * Listeners of changes of the node
	 */
	protected List<TreeNodeChangeListener> changeListeners;

	/**
	 * Window that shows the node, or null
	 */
	protected MainGui owner;

	/**
	 * Creates a node
	 *
	 * @param name
	 *            name of the node
	 */
	public AbstractTreeNode(String name) {
		this.name = name;
		this.changeListeners = new ArrayList<>();
		synchronized (AbstractTreeNode.class) {
			this.id = ++lastId;
		}
	}

	/**
	 * @return name of the node
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            new name of the node
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return unique number of the node
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param owner
	 *            window that shows the node
	 */
	public void setOwner(MainGui owner) {
		this.owner = owner;
	}

	/**
	 * @param listener
	 *            listener of changes of the node
	 */
	public void addTreeNodeChangeListener(TreeNodeChangeListener listener) {
		changeListeners.add(listener);
	}

	/**
	 * @return kind of the node: project 1, oriented graph 2, test case 3, CRUD matrix 4,
	 *         functions 5, entities 6, DCT test case 7, activity diagram 8
	 */
	protected abstract int getType();

	@Override
	public String toString() {
		return name;
	}
}
