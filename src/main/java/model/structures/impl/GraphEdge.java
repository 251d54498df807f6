/*
 * Value stored on a graph edge; naming and copying are left to the superclass.
 */
package model.structures.impl;

import main.structures.AbstractGuiSpecificGraphCell;

/**
 * Value of a graph edge.
 */
public class GraphEdge extends AbstractGuiSpecificGraphCell {

	private static final long serialVersionUID = 1L;

	public GraphEdge(String name) {
		super(name);
	}

	/**
	 * The covariant return spares callers a cast.
	 */
	@Override
	public GraphEdge clone() {
		return (GraphEdge) super.clone();
	}
}
