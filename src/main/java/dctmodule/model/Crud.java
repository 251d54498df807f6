package dctmodule.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * CRUD matrix: ordered functions and entities, and the letters of "CRUD" each function applies to
 * each entity. Every change notifies the listeners.
 */
public class Crud {

	/**
	 * Letters a cell may hold, in the order they are kept
	 */
	public static final String LETTERS = "CRUD";

	/**
	 * Functions (rows) in their order
	 */
	private final List<CrudFunction> functions = new ArrayList<>();

	/**
	 * Entities (columns) in their order
	 */
	private final List<CrudEntity> entities = new ArrayList<>();

	/**
	 * Cell values: function -> entity -> letters
	 */
	private final Map<CrudFunction, Map<CrudEntity, String>> values = new HashMap<>();

	/**
	 * Listeners told of every change
	 */
	private final List<Consumer<Crud>> listeners = new ArrayList<>();

	/**
	 * @return functions in their order (read only)
	 */
	public List<CrudFunction> getFunctions() {
		return Collections.unmodifiableList(functions);
	}

	/**
	 * @return entities in their order (read only)
	 */
	public List<CrudEntity> getEntities() {
		return Collections.unmodifiableList(entities);
	}

	/**
	 * Adds a function with an empty name at the end
	 *
	 * @return the new function
	 */
	public CrudFunction addFunction() {
		CrudFunction function = new CrudFunction(this);
		functions.add(function);
		changed();
		return function;
	}

	/**
	 * Adds an entity with an empty name at the end
	 *
	 * @return the new entity
	 */
	public CrudEntity addEntity() {
		CrudEntity entity = new CrudEntity(this);
		entities.add(entity);
		changed();
		return entity;
	}

	/**
	 * Removes a function and its cells
	 *
	 * @param function
	 *            function to remove
	 */
	public void removeFunction(CrudFunction function) {
		functions.remove(function);
		values.remove(function);
		changed();
	}

	/**
	 * Removes an entity and its cells
	 *
	 * @param entity
	 *            entity to remove
	 */
	public void removeEntity(CrudEntity entity) {
		entities.remove(entity);
		values.values().forEach(row -> row.remove(entity));
		changed();
	}

	/**
	 * @param function
	 *            row
	 * @param entity
	 *            column
	 * @return letters of "CRUD" the function applies to the entity, "" when none
	 */
	public String getValue(CrudFunction function, CrudEntity entity) {
		return values.getOrDefault(function, Collections.emptyMap()).getOrDefault(entity, "");
	}

	/**
	 * Sets a cell. Of the given text only the letters C, R, U and D count (any case); they are
	 * kept once each in the order of "CRUD", so "dcx" is kept as "CD".
	 *
	 * @param function
	 *            row
	 * @param entity
	 *            column
	 * @param value
	 *            letters
	 */
	public void setValue(CrudFunction function, CrudEntity entity, String value) {
		StringBuilder letters = new StringBuilder();
		String upper = value == null ? "" : value.toUpperCase();
		for (char letter : LETTERS.toCharArray()) {
			if (upper.indexOf(letter) >= 0) {
				letters.append(letter);
			}
		}
		values.computeIfAbsent(function, f -> new HashMap<>()).put(entity, letters.toString());
		changed();
	}

	/**
	 * Replaces the content of this matrix by the content of the source, keeping this object and
	 * its listeners. The functions and entities move over: the source is left empty.
	 *
	 * @param source
	 *            matrix whose content is taken
	 */
	public void setContent(Crud source) {
		functions.clear();
		entities.clear();
		values.clear();
		functions.addAll(source.functions);
		entities.addAll(source.entities);
		values.putAll(source.values);
		functions.forEach(f -> f.crud = this);
		entities.forEach(e -> e.crud = this);
		source.functions.clear();
		source.entities.clear();
		source.values.clear();
		changed();
	}

	/**
	 * @param listener
	 *            listener told of every change of the matrix
	 */
	public void addListener(Consumer<Crud> listener) {
		listeners.add(listener);
	}

	/**
	 * Notifies the listeners of a change
	 */
	void changed() {
		listeners.forEach(l -> l.accept(this));
	}
}
