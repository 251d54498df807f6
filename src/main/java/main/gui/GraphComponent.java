package main.gui;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGraphModel.mxChildChange;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.util.mxEvent;
import com.mxgraph.util.mxEventObject;
import com.mxgraph.util.mxUndoManager;
import com.mxgraph.util.mxUndoableEdit;
import com.mxgraph.util.mxUndoableEdit.mxUndoableChange;
import com.mxgraph.view.mxGraph;

import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import main.listeners.GraphMouseListener;
import main.others.NameGenerator;

import model.GraphModel;

import structure.AbstractGraphCell;
import structure.Graph;

/**
 * Drawing area of one graph model.
 */
public class GraphComponent extends mxGraphComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Undo history of the drawing area, the one its graph model records
	 */
	public mxUndoManager undoManager;

	/**
	 * @param model graph model to draw; its graph must be an mxGraph
	 */
	public GraphComponent(GraphModel model) {
		super((mxGraph) model.getGraph());
		undoManager = model.undoManager;
		undoManager.addListener(mxEvent.UNDO, this::fireCellsChanged);
		undoManager.addListener(mxEvent.REDO, this::fireCellsChanged);

		setConnectable(true);
		setGridVisible(true);
		setEnterStopsCellEditing(true);
		// A copy made by dragging with Ctrl would share the value (and so the name) of its original.
		getGraphHandler().setCloneEnabled(false);
	}

	/**
	 * Tells the graph's listeners (edge table, right panel, project) of the cells an undo or redo
	 * put back or took away, as the graph tells them of the cells the user adds or removes.
	 *
	 * @param sender undo manager
	 * @param event undo or redo event holding the edit
	 */
	private void fireCellsChanged(Object sender, mxEventObject event) {
		List<Object> added = new ArrayList<>();
		List<Object> removed = new ArrayList<>();
		for (mxUndoableChange change : ((mxUndoableEdit) event.getProperty("edit")).getChanges()) {
			if (change instanceof mxChildChange) {
				mxChildChange childChange = (mxChildChange) change;
				(childChange.getParent() != null ? added : removed).add(childChange.getChild());
			}
		}
		if (!added.isEmpty()) {
			graph.fireEvent(new mxEventObject(mxEvent.CELLS_ADDED, "cells", added.toArray()));
		}
		if (!removed.isEmpty()) {
			graph.fireEvent(new mxEventObject(mxEvent.CELLS_REMOVED, "cells", removed.toArray()));
		}
	}

	/**
	 * @param listener listener of clicks on vertices, edges and empty space
	 */
	public void addMouseButtonListener(GraphMouseListener listener) {
		getGraphControl().addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				mxCell cell = (mxCell) getCellAt(e.getX(), e.getY());
				if (cell == null) {
					listener.onNothingSelected();
				} else if (SwingUtilities.isLeftMouseButton(e)) {
					if (cell.isVertex()) {
						listener.onLeftButtonVertexSelected(cell);
					} else if (cell.isEdge()) {
						listener.onLeftButtonEdgeSelected(cell);
					}
				} else if (SwingUtilities.isRightMouseButton(e)) {
					if (cell.isVertex()) {
						listener.onRightButtonVertexSelected(cell);
					} else if (cell.isEdge()) {
						listener.onRightButtonEdgeSelected(cell);
					}
				}
			}
		});
	}

	/**
	 * Adds the listener to the graph control as well, which holds the focus while the user draws.
	 */
	@Override
	public synchronized void addKeyListener(KeyListener listener) {
		super.addKeyListener(listener);
		getGraphControl().addKeyListener(listener);
	}

	/**
	 * Gives each imported (dropped or pasted) cell its own copy of the value, named with the first
	 * free name of the value's name without a trailing number ("Node" or "Node 1" gives "Node n").
	 */
	@Override
	public Object[] importCells(Object[] cells, double dx, double dy, Object target, Point location) {
		graph.getModel().beginUpdate();
		try {
			Object[] imported = super.importCells(cells, dx, dy, target, location);
			for (Object o : imported) {
				mxCell cell = (mxCell) o;
				if (cell.getValue() instanceof AbstractGraphCell) {
					AbstractGraphCell value = ((AbstractGraphCell) cell.getValue()).clone();
					value.setName(NameGenerator.getNextNodeName((Graph) graph, value.getName().replaceFirst(" \\d+$", "")));
					cell.setValue(value);
				}
			}
			return imported;
		} finally {
			graph.getModel().endUpdate();
		}
	}
}
