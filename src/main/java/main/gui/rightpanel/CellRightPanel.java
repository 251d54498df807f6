package main.gui.rightpanel;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import locale.LocaleFactory;

import main.structures.AbstractGuiSpecificGraphCell;

import structure.Graph;

/**
 * Class realises right panel for displaying tasks
 * This right panel contains next entities:
 * <ol>
 * <li>Label with name of panel</li>
 * <li>Label/textfield for displaying task name</li>
 * <li>ComboBox for displaying task priority</li>
 * <li>TextArea for displaying task description</li> 
 * </ol>
 *
 */
public class CellRightPanel extends ListenableAbstractRightPanel<AbstractGuiSpecificGraphCell>
{

	//name of the task 
	private JTextField nameJTF;

	//priority values
	private String[] priorities= {"(not defined)", "high", "medium", "low"};

	//displaying priority
	private JComboBox priorityJCB;

	//description of task
	private JTextArea descriptionJTA;
	
	private Graph graphToRefresh;
	
	public CellRightPanel(String name)
	{
		super(name);
		
		nameJTF = new JTextField();
		// Every edit of name, priority or description ends in notifyListener.
		nameJTF.getDocument().addDocumentListener(this);
		priorityJCB = new JComboBox<String>(priorities);
		priorityJCB.addActionListener(this);
		descriptionJTA = new JTextArea();
		descriptionJTA.getDocument().addDocumentListener(this);

		addPair(LocaleFactory.getCaption("graph_item_right_panel_name"), getResizedJTextField(nameJTF));
		addPairJComboBox(LocaleFactory.getCaption("graph_item_right_panel_priority"), priorityJCB);
		addPairScrollableJTextArea(LocaleFactory.getCaption("graph_item_right_panel_description"), descriptionJTA);
	}

	public void setNameText(String name)
	{
		nameJTF.setText(name);
	}

	public void setPriority(String priority)
	{	
		// Null, empty or the literal text "null" select the "(not defined)" entry. An uneditable
		// combo box keeps its current selection when given a value that is not in the list.
		if(priority==null||priority.length()==0||priority.compareTo("null")==0)
			priorityJCB.setSelectedItem("(not defined)");
		else
			priorityJCB.setSelectedItem(priority);
	}

	public void setDescriptionText(String description)
	{
		descriptionJTA.setText(description);
	}

	public String getNameText()
	{
		return nameJTF.getText();
	}

	public String getPriority()
	{
		// Never null after construction; an unset priority comes back as "(not defined)", which
		// update stores in the item as "".
		return ((String)priorityJCB.getSelectedItem());
	}

	public String getDescriptionText()
	{
		return descriptionJTA.getText();
	}

	@Override
	public void prepareEditor(AbstractGuiSpecificGraphCell item)
	{
		// Each setter fires this panel's listeners, so an attached listener is notified once per
		// field while the editor is filled.
		nameJTF.setText(item.getName());
		setDescriptionText(item.getDescription());
		setPriority(item.getPriority());
	}

	@Override
	public void update(AbstractGuiSpecificGraphCell item)
	{	item.setName(nameJTF.getText());
		item.setDescription(getDescriptionText());
		item.setPriority(priorityJCB.getSelectedIndex() == 0 ? "" : getPriority());
		// setGraphToRefresh must be called before the first update, or this line throws a
		// NullPointerException.
		graphToRefresh.refresh();
	}

	public void setGraphToRefresh(Graph graphToRefresh)
	{
		this.graphToRefresh=graphToRefresh;
	}
	

}
