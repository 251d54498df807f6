package dctmodule.utils.validators;

import dctmodule.messages.ConsystencyMessage;

import main.structures.impl.ProjectTreeNode;

/**
 * Consistency of the CRUD functions and the function names of the graphs.
 */
public class ConsistencyTest {

	public static ConsystencyMessage testConsistency(ProjectTreeNode project) {
		throw new UnsupportedOperationException("open issue #8");
	}
}
