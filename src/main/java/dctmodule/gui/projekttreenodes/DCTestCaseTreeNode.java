package dctmodule.gui.projekttreenodes;

import java.util.List;
import java.util.Map;

import main.structures.AbstractTreeNode;

/**
 * Tree node of a data cycle test case: its level and the steps of each entity.
 */
public class DCTestCaseTreeNode extends AbstractTreeNode {

	public DCTestCaseTreeNode(String name, Map<String, List<String>> steps, String level) {
		super(name);
		throw new UnsupportedOperationException("open issue #9");
	}

	@Override
	protected int getType() {
		return 7;
	}

	public java.awt.Component getView() {
		throw new UnsupportedOperationException("open issue #8");
	}
}
