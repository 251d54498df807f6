package structure;

import com.mxgraph.util.mxEventSource.mxIEventListener;
import com.mxgraph.view.mxStylesheet;

/**
 * Graph capabilities used by the models, validators and generators.
 */
public interface Graph {

	Object[] getChildCells(Object parent);

	Object[] getChildVertices(Object parent);

	Object[] getOutgoingEdges(Object cell);

	Object[] getIncomingEdges(Object cell);

	Object[] getAllEdges(Object[] cells);

	Object getDefaultParent();

	Object insertVertex(Object parent, String id, Object value, double x, double y, double width, double height,
			String style);

	Object insertEdge(Object parent, String id, Object value, Object source, Object target);

	Object[] removeCells(Object[] cells);

	void refresh();

	mxStylesheet getStylesheet();

	void addListener(String eventName, mxIEventListener listener);

	/**
	 * @return model of the graph, for update transactions
	 */
	GraphModel getGraphModel();

	/**
	 * Sets the editing defaults of the graph.
	 */
	void setDefaultLookAndFeel();
}
