/*
 * Edits the name and note of one test case node: prepareEditor loads the node's values into a text
 * field and a text area, and update copies the current texts back into a node. This panel listens
 * to both documents, so each change to either text is reported to it as a document event.
 */
package main.gui.rightpanel;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import locale.LocaleFactory;

import main.structures.impl.TestCaseTreeNode;

/**
 * Editor for a test case node. Both fields notify the listener on every edit.
 */
public class TestCaseRightPanel extends ListenableAbstractRightPanel<TestCaseTreeNode>
{

	private JTextField nameJTF = new JTextField();

	//note of the test case
	private JTextArea noteJTA;

	public TestCaseRightPanel(String name)
	{
		super(name);
		nameJTF.getDocument().addDocumentListener(this);
		noteJTA = new JTextArea();
		noteJTA.getDocument().addDocumentListener(this);

		addPair(LocaleFactory.getCaption("test_case_right_panel_name"), getResizedJTextField(nameJTF));
		addPairScrollableJTextArea(LocaleFactory.getCaption("test_case_right_panel_note"), noteJTA);
	}

	@Override
	public void prepareEditor(TestCaseTreeNode item)
	{
		nameJTF.setText(item.getName());
		noteJTA.setText(item.getNote());
	}

	@Override
	public void update(TestCaseTreeNode item)
	{
		item.setNote(noteJTA.getText());
		item.setName(nameJTF.getText());
	}
}
