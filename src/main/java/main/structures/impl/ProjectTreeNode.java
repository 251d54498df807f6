/*
 * Acts as the root of one project, holding its graph tables, CRUD matrices, function and entity
 * nodes, a saved flag and a target file. Each add method hooks change listeners on the new child
 * so that any later edit clears saved. For graph tables, edits to the graph model clear it too,
 * and for CRUDs, edits to the Crud data. The node also serves as the model for multi-selection
 * combo boxes over its graph tables. getItems returns the graphs list itself, fireModelChanged
 * makes the registered combo boxes reload, and model listeners hear of saved-flag and selection
 * changes.
 */
package main.structures.impl;

import dctmodule.autoupdating.Updator;
import dctmodule.gui.comboboxes.MultiSelectionComboBox;
import dctmodule.gui.comboboxes.MultiSelectionComboBoxModel;
import dctmodule.gui.comboboxes.MultiSelectionComboBoxModelListener;
import dctmodule.gui.projekttreenodes.CrudTreeNode;
import dctmodule.gui.projekttreenodes.EntitiesTreeNode;
import dctmodule.gui.projekttreenodes.FunctionsTreeNode;
import dctmodule.model.Crud;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.structures.AbstractTreeNode;
import main.structures.RightPanelListeningItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProjectTreeNode extends AbstractTreeNode
		implements Serializable,
		MultiSelectionComboBoxModel<AbstractGraphTableTreeNode, AbstractGraphTableTreeNode>,
		RightPanelListeningItem<ProjectTreeNode> {
	private final List<AbstractGraphTableTreeNode> graphs;
	private final List<CrudTreeNode> cruds;
	private final List<FunctionsTreeNode> functions;
	private final List<EntitiesTreeNode> entities;
	/**
	 * Only setSaved notifies the model listeners; the direct assignments in the add methods and
	 * child listeners change the flag silently.
	 */
	private boolean saved = false;
	/**
	 * Null until setFile is called; getFile then falls back to a relative path built from the
	 * name, e.g. "demo" gives demo.prj in the working directory.
	 */
	private File file;
	private String version = "";
	private String description = "";
	private String linkage = "";
	private static final Logger LOG = LogManager.getLogger();
	/**
	 * Views that fireModelChanged tells to reload; only adding or removing graph tables fires it.
	 */
	private List<MultiSelectionComboBox<AbstractGraphTableTreeNode, AbstractGraphTableTreeNode>> comboBoxes;
	private String suggestion = "";
	/**
	 * Listeners told of changes by setSaved and saveSelectedItems.
	 */
	private List<MultiSelectionComboBoxModelListener> listeners;
	/**
	 * Replaced wholesale by saveSelectedItems; removeGraphTable also drops the removed graph from
	 * it.
	 */
	private List<AbstractGraphTableTreeNode> selectedItems;

	public ProjectTreeNode(String name) {
		super(name);
		graphs = new ArrayList<>();
		cruds = new ArrayList<>();
		functions = new ArrayList<>();
		entities = new ArrayList<>();

		comboBoxes = new ArrayList<>();
		listeners = new ArrayList<>();
		selectedItems = new ArrayList<>();
	}

	public boolean isSaved() {
		return saved;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
		notifyMultiSelectionComboBoxModelListeners();
	}

	public File getFile() {
		if (file == null) {
			return new File(name + ".prj");
		} else {
			return file;
		}
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void addGraphTable(AbstractGraphTableTreeNode gtb) {
		// Two hooks: one for edits to the graph itself, one for edits to the node's own fields.
		gtb.getModel().addChangeListener(() -> {
			saved = false;
		});
		gtb.addTreeNodeChangeListener(() -> {
			saved = false;
		});
		graphs.add(gtb);
		saved = false;
		this.fireModelChanged();
	}

	public void removeGraphTable(AbstractGraphTableTreeNode gtb) {
		graphs.remove(gtb);
		// Dropping the graph from the selection as well keeps combo boxes from listing a graph the
		// project no longer has.
		selectedItems.remove(gtb);
		this.fireModelChanged();
		saved = false;
	}

	public List<AbstractGraphTableTreeNode> getGraphTables() {
		return graphs;
	}

	public List<CrudTreeNode> getCrudMatrixes() {
		return cruds;
	}

	public AbstractGraphTableTreeNode findGraphTableById(String id) {
		for (AbstractGraphTableTreeNode g : graphs) {
			// Ids are compared as text, so id 5 matches "5" but not "05"; the first match is
			// returned, or null if none.
			if ((g.getId() + "").equals(id))
				return g;
		}
		return null;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLinkage() {
		return linkage;
	}

	public void setLinkage(String linkage) {
		this.linkage = linkage;
	}

	@Override
	public List<String> getFields() {
		List<String> fields = new ArrayList<>();

		fields.add(name);
		fields.add(description);
		fields.add(version);
		fields.add(linkage);

		return fields;
	}

	@Override
	public int getPanelId() {
		return 1;
	}

	@Override
	public void setFields(List<String> list) {
		// Expects at least four entries in getFields order: name, description, version, linkage.
		name = list.get(0);
		description = list.get(1);
		version = list.get(2);
		linkage = list.get(3);
	}

	@Override
	protected int getType() {
		return 1;
	}

	public void addCrud(CrudTreeNode ctn) {
		ctn.addTreeNodeChangeListener(() -> {
			saved = false;
		});

		// The Crud data gets its own listener because edits to the matrix need not pass through
		// the tree node.
		Crud crud = ctn.getCrudTable().getCrud();
		crud.addListener(c -> {
			saved = false;
		});

		cruds.add(ctn);
		LOG.info("crud added");
		saved = false;

	}

	public void addFunctions(FunctionsTreeNode ftr) {
		ftr.addTreeNodeChangeListener(() -> {
			saved = false;
		});
		functions.add(ftr);
		LOG.info("functions added");
		saved = false;
	}

	public void addEntities(EntitiesTreeNode etr) {
		etr.addTreeNodeChangeListener(() -> {
			saved = false;
		});
		entities.add(etr);
		LOG.info("entities added");
		saved = false;
	}

	public List<FunctionsTreeNode> getFunctions() {
		return functions;
	}

	public List<EntitiesTreeNode> getEntities() {
		return entities;
	}

	@Override
	public void update(Updator<ProjectTreeNode> updator) {
		updator.update(this);
		changeListeners.forEach(t -> t.onNodeChange());
		if (owner != null)
			owner.refreshNode(this);
	}

	/*
	 * comboboxes methods
	 */

	@Override
	public void addMultiSelectionComboBox(
			MultiSelectionComboBox<AbstractGraphTableTreeNode, AbstractGraphTableTreeNode> comboBox) {
		comboBoxes.add(comboBox);
	}

	@Override
	public void removeMultiSelectionComboBox(
			MultiSelectionComboBox<AbstractGraphTableTreeNode, AbstractGraphTableTreeNode> comboBox) {
		comboBoxes.remove(comboBox);
	}

	@Override
	public void setItems(List<AbstractGraphTableTreeNode> multiSelectionItems) {
		// items goes from graphs list
		LOG.info("items can't be set in this implementation because");
	}

	@Override
	public List<AbstractGraphTableTreeNode> getItems() {

		// Returns the live list; changes made through it bypass the saved flag and
		// fireModelChanged.
		return graphs;
	}

	@Override
	public void setSuggestionString(String suggestion) {
		this.suggestion = suggestion;
	}

	@Override
	public String getSuggestion() {
		return suggestion;
	}

	@Override
	public void fireModelChanged() {
		comboBoxes.forEach(c -> {
			c.modelChanged();
		});
	}

	@Override
	public void addListener(MultiSelectionComboBoxModelListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(MultiSelectionComboBoxModelListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void notifyMultiSelectionComboBoxModelListeners() {
		for (MultiSelectionComboBoxModelListener listener : listeners) {
			listener.someChangesOnComboBoxModelOccured(this);
		}
	}

	@Override
	public void saveSelectedItems(List<AbstractGraphTableTreeNode> items) {
		// Stores the caller's list reference, then notifies the model listeners.
		this.selectedItems = items;
		notifyMultiSelectionComboBoxModelListeners();

	}

	@Override
	public List<AbstractGraphTableTreeNode> loadSelectedItems() {
		return selectedItems;
	}

	@Override
	public void removeAllListeners() {
		// Clears only the model listeners; registered combo boxes stay.
		listeners.clear();
	}

}
