package main.gui.rightpanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import main.structures.RightPanelItem;

/**
 * Fixed-size vertical column: title label, separator, a content box, then the Save button.
 * Subclasses add their fields through the addPair methods, which all go into the content box.
 */
public abstract class AbstractRightPanel extends Box
{

	private JLabel labelJL;
	
	
	/**
	 * Only stored and returned here; nothing in this class changes because of it.
	 */
	private boolean shown;
	
	private Box content;

	protected JButton saveJB;
	
	public AbstractRightPanel(String name)
	{	
		super(BoxLayout.Y_AXIS);
		// Preferred, minimum and maximum are all 200x450, so an enclosing layout can neither
		// stretch nor shrink the panel.
		setPreferredSize(new Dimension(200, 450));
		setMinimumSize(new Dimension(200, 450));
		setMaximumSize(new Dimension(200, 450));
		shown=false;
		labelJL=new JLabel(name, JLabel.CENTER);
		labelJL.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(labelJL);
		JSeparator separate = new JSeparator(SwingConstants.HORIZONTAL);
        // Keep the separator's preferred height but allow full width, so the vertical box
        // stretches it sideways only instead of giving it spare height.
        Dimension d = separate.getPreferredSize();
        d.width = separate.getMaximumSize().width;
        separate.setMaximumSize(d);
		this.add(separate);
		// The content box is added before the Save button, so fields added later through addPair
		// always appear above the button.
		content = new Box(BoxLayout.Y_AXIS);
		content.setAlignmentX(Component.CENTER_ALIGNMENT);
		this.add(content);
		saveJB = new JButton("Save");
		saveJB.setHorizontalAlignment(SwingConstants.RIGHT);
		this.add(saveJB);
		this.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 4));
	}
	
	public void setSaveButtonAction(Action action)
	{
		saveJB.setAction(action);
	}
	
	
	/**
	 *  Function adds pair to the item
	 * @param item label for the textfield
	 * @param value text field
	 */
	protected void addPair(String item, JTextField value)
	{
		JLabel l=new JLabel(item);
		l.setAlignmentX(Component.CENTER_ALIGNMENT);
		content.add(l);
		value.setAlignmentX(Component.CENTER_ALIGNMENT);
		content.add(value);
	}
	
	/**
	 *  Function adds pair to the item
	 * @param item label for the value label
	 * @param value label displaying the value
	 */
	protected void addPair(String item, JLabel value)
	{
		JLabel l=new JLabel(item);
		l.setAlignmentX(Component.CENTER_ALIGNMENT);
		content.add(l);
		value.setAlignmentX(Component.CENTER_ALIGNMENT);
		content.add(value);
	}
	
	/**
	 *  Function addes scrollable text area to the item
	 * @param item label for the text area
	 * @param value text area
	 */
	protected void addPairScrollableJTextArea(String item, JTextArea value)
	{
		JLabel l=new JLabel(item);
		l.setAlignmentX(Component.CENTER_ALIGNMENT);
		content.add(l);
		value.setLineWrap(true);
		value.setWrapStyleWord(true);
		
		value.setAlignmentX(Component.CENTER_ALIGNMENT);
		JScrollPane descriptionScrollPane= new JScrollPane(value);
		// With line wrap on, long lines wrap at the panel width rather than scrolling sideways.
		descriptionScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		content.add(descriptionScrollPane);
	}
	
	/**
	 *  Function addes JComboBox to the item
	 * @param item label for the comboBox
	 * @param value comboBox
	 */
	protected void addPairJComboBox(String item, JComboBox value)
	{
		JLabel l=new JLabel(item);
		l.setAlignmentX(Component.CENTER_ALIGNMENT);
		content.add(l);
		value.setAlignmentX(Component.CENTER_ALIGNMENT);
		// Width is unbounded so the combo box fills the column, while its height stays capped at its
		// preferred height (it has no height of its own before the panel is laid out).
		value.setMaximumSize(new Dimension(Short.MAX_VALUE, value.getPreferredSize().height));
		content.add(value);
	}
	
	
	/**
	 *  Function addes JCheckBox to the item
	 * @param item label for the checkbox
	 * @param value checkbox
	 */
	protected void addPairJCheckBox(String item, JCheckBox value)
	{
		// The checkbox shows the caption itself, with the text left of the box, instead of using a
		// separate label.
		value.setText(item);
		value.setHorizontalTextPosition(SwingConstants.LEFT);
		value.setAlignmentX(Component.CENTER_ALIGNMENT);
		content.add(value);
	}
	
	protected void addPairJList(String item, JList value)
	{
		content.add(new JLabel(item));
		JScrollPane listScroller = new JScrollPane();
		// Gives the list a scroller about 100 pixels tall.
		listScroller.setPreferredSize(new Dimension(80, 100));
		listScroller.setViewportView(value);
		content.add(listScroller);
		
	}	
	
	
	/**
	 *  Function addes two JCheckBoxes in one row to the item
	 * @param item1 label for the first checkbox
	 * @param value1 first checkbox
	 * @param item2 label for the second checkbox
	 * @param value2 second checkbox
	 */
	protected void addPairJCheckBoxes(String item1, JCheckBox value1,String item2, JCheckBox value2)
	{
		value1.setText(item1);
		value1.setHorizontalTextPosition(SwingConstants.LEFT);
		value1.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		value2.setText(item2);
		// The first text sits left of its box and the second right of its box, so the two boxes
		// meet in the middle of the row.
		value2.setHorizontalTextPosition(SwingConstants.RIGHT);
		value2.setAlignmentX(Component.RIGHT_ALIGNMENT);
		JPanel panel=new JPanel();
		panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
		panel.add(value1);
		panel.add(value2);
		content.add(panel);
	}
	
	/**
	 * Function adds JTable to the item
	 * @param item label for the table
	 * @param value table
	 */
	protected void addPairJTable(String item, JTable value)
	{
		JLabel l=new JLabel(item);
		l.setAlignmentX(Component.CENTER_ALIGNMENT);
		content.add(l);
		// Added without a scroll pane, so no column header is shown.
		content.add(value);
	}


	protected void addPairJLists(String item1, JList value1,String item2, JList value2)
	{
		JLabel l1=new JLabel(item1);
		JLabel l2=new JLabel(item2);
		
	}
	
	protected JTextField getResizedJTextField(JTextField field)
	{
		// Caps the field at 150x20 so it does not stretch across the 200-pixel panel. Returns the
		// same field so the call can be nested.
		field.setMaximumSize(new Dimension(150, 20));
		field.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
		return field;
	}
	
	protected void addTextLine(String line)
	{
		JLabel l=new JLabel(line);
		content.add(l);
	}
	
	public abstract void setActualInfo(RightPanelItem item);
	
	public abstract List<String> getFields();
	
	public boolean isShown()
	{
		return shown;
	}

	
	public void setShown(boolean shown)
	{
		this.shown = shown;
	}
	
	protected void setSaveButtonVisible(boolean visibility)
	{
		saveJB.setVisible(visibility);
	}
}
