package dctmodule.gui;

import java.awt.BorderLayout;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import dctmodule.model.Crud;
import dctmodule.model.CrudItem;

import locale.LocaleFactory;

/**
 * Editor of the function or entity names of a CRUD matrix: a list of the names with add, rename
 * and remove. It follows every change of the matrix.
 *
 * @param <T>
 *            functions or entities
 */
public class CrudItemsEditor<T extends CrudItem> extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Shown names
	 */
	private final DefaultListModel<T> listModel = new DefaultListModel<>();

	/**
	 * Current items of the matrix
	 */
	private final Supplier<List<T>> items;

	/**
	 * Creates the editor
	 *
	 * @param crud
	 *            edited matrix
	 * @param items
	 *            gives the current items
	 * @param adder
	 *            adds an item and returns it
	 * @param remover
	 *            removes an item
	 */
	public CrudItemsEditor(Crud crud, Supplier<List<T>> items, Supplier<T> adder, Consumer<T> remover) {
		super(new BorderLayout());
		this.items = items;
		JList<T> list = new JList<>(listModel);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		refresh();
		crud.addListener(c -> refresh());

		JButton add = new JButton(LocaleFactory.getCaption("crud_item_add"));
		add.addActionListener(e -> {
			String name = askName("");
			if (name != null) {
				adder.get().setName(name);
			}
		});
		JButton rename = new JButton(LocaleFactory.getCaption("crud_item_rename"));
		rename.addActionListener(e -> {
			T item = list.getSelectedValue();
			String name = item == null ? null : askName(item.getName());
			if (name != null) {
				item.setName(name);
			}
		});
		JButton remove = new JButton(LocaleFactory.getCaption("crud_item_remove"));
		remove.addActionListener(e -> {
			if (list.getSelectedValue() != null) {
				remover.accept(list.getSelectedValue());
			}
		});

		JPanel buttons = new JPanel();
		buttons.add(add);
		buttons.add(rename);
		buttons.add(remove);
		add(new JScrollPane(list), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Asks the user for a name
	 *
	 * @param name
	 *            name offered
	 * @return the trimmed name, or null when cancelled or blank
	 */
	private String askName(String name) {
		String answer = (String) JOptionPane.showInputDialog(this, LocaleFactory.getCaption("crud_item_name"),
				LocaleFactory.getCaption("crud_item_name_title"), JOptionPane.QUESTION_MESSAGE, null, null, name);
		return answer == null || answer.isBlank() ? null : answer.trim();
	}

	/**
	 * Shows the current items
	 */
	private void refresh() {
		listModel.clear();
		items.get().forEach(listModel::addElement);
	}
}
