/*
 * Defines update bracketing, membership and edge-terminal operations on a graph.
 */
package structure;

public interface GraphModel {

	public void beginUpdate();

	public void endUpdate();

	public boolean contains(Object cell);

	public Object setTerminal(Object edge, Object terminal, boolean isSource);

}
