/*
 * Value stored on a graph node; naming and copying are left to the superclass.
 */
package model.structures.impl;

import main.structures.AbstractGuiSpecificGraphCell;

/**
 * Value of a graph node.
 */
public class GraphNode extends AbstractGuiSpecificGraphCell {

	private static final long serialVersionUID = 1L;

	public GraphNode(String name) {
		super(name);
	}

	/**
	 * The covariant return spares callers a cast.
	 */
	@Override
	public GraphNode clone() {
		return (GraphNode) super.clone();
	}
}
