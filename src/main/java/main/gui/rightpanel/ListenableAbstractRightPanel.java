package main.gui.rightpanel;

import dctmodule.autoupdating.Editor;
import dctmodule.autoupdating.Updator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import main.structures.RightPanelItem;
import main.structures.RightPanelListeningItem;

/**
 * Pushes every edit to the current listener straight away. Each text, combo box or list event
 * calls notifyListener, which hands this panel to the listener.
 */
public abstract class ListenableAbstractRightPanel<T> extends AbstractRightPanel implements Updator<T>,Editor<T>, ActionListener,
		DocumentListener, ListSelectionListener
{

	//actual listener for notification about events in rightpanel
	private RightPanelListeningItem<T> actualListener;

	public ListenableAbstractRightPanel(String name)
	{
		super(name);
		// Hidden because edits are pushed live, so nothing needs saving.
		saveJB.setVisible(false);
	}

	/**
	 * Function sets the listener that is notified each time something changes (e.g. textfield, combobox)
	 * 
	 * @param new_listener listener to notify
	 */
	public void setActualListener(RightPanelListeningItem<T> new_listener)
	{
		actualListener = new_listener;
	}

	/**
	 * Function returns actual listener
	 * 
	 * @return actual listener, or null if none is set
	 */
	public final RightPanelListeningItem<T> getActualListener()
	{
		return actualListener;
	}

	/**
	 * Function notifies actual listener about changes
	 */
	public final void notifyListener()
	{
		// Read once into a local, so a listener cleared during the call is not dereferenced as
		// null.
		RightPanelListeningItem<T> listener;
		// if actual listener is exists
		if ((listener = getActualListener()) != null)
		{
			// notify listener about changes
			listener.update(this);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		notifyListener();
	}

	/**
	 * These overrides are final and do nothing. No save action can be attached, and getFields
	 * always returns null.
	 */
	@Override
	public final void setActualInfo(RightPanelItem item)
	{

	}
	
	@Override
	public final void setSaveButtonAction(Action action)
	{
		
	}
	
	
	@Override
	public final List<String> getFields()
	{
		return null;
	}
	
	

	@Override
	public void insertUpdate(DocumentEvent e)
	{
		notifyListener();
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		notifyListener();
		
	}

	@Override
	public void changedUpdate(DocumentEvent e)
	{
		notifyListener();
		
	}

	/**
	 * Function clears the listener on this right panel
	 */
	public final void clearListener()
	{
		// After this, all field events are ignored until a new listener is set.
		actualListener=null;
	}
	
	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		notifyListener();
	}

}
