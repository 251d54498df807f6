package dctmodule.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dctmodule.model.Crud;
import dctmodule.model.CrudEntity;
import dctmodule.model.CrudFunction;

/**
 * Steps of data cycle test cases computed from a CRUD matrix.
 */
public class DCTestCaseGenerator {

	/**
	 * Level with one function per operation
	 */
	public static final String LEVEL_BASIC = "basic";

	/**
	 * Level with every creating, updating and deleting function
	 */
	public static final String LEVEL_FULL = "full";

	/**
	 * Computes the life cycle of each entity: create, read, update, read, delete, read. Each step
	 * names the operation letter and a function performing it on the entity, e.g.
	 * "C: Register order". An operation no function performs is left out, and so are the reads
	 * when no function reads the entity.
	 * <ul>
	 * <li>"basic": the first function (in matrix order) of each operation;</li>
	 * <li>"full": every creating, then updating, then deleting function gets a step, each followed
	 * by a read; the reads go through the reading functions in turn, and readers left over read
	 * at the end, so every reading function reads at least once.</li>
	 * </ul>
	 *
	 * @param crud
	 *            matrix
	 * @param entities
	 *            entities to test, in the order wanted
	 * @param level
	 *            {@link #LEVEL_BASIC} or {@link #LEVEL_FULL}
	 * @return entity name -> its steps
	 */
	public static Map<String, List<String>> generateSteps(Crud crud, List<CrudEntity> entities, String level) {
		boolean full = LEVEL_FULL.equals(level);
		Map<String, List<String>> steps = new LinkedHashMap<>();
		for (CrudEntity entity : entities) {
			List<CrudFunction> readers = performers(crud, entity, 'R');
			List<String> cycle = new ArrayList<>();
			int reads = 0;
			for (char operation : "CUD".toCharArray()) {
				List<CrudFunction> performers = performers(crud, entity, operation);
				for (CrudFunction function : full ? performers : performers.subList(0, Math.min(1, performers.size()))) {
					cycle.add(operation + ": " + function.getName());
					if (!readers.isEmpty()) {
						cycle.add("R: " + readers.get(full ? reads++ % readers.size() : 0).getName());
					}
				}
			}
			for (; full && reads < readers.size(); reads++) {
				cycle.add("R: " + readers.get(reads).getName());
			}
			steps.put(entity.getName(), cycle);
		}
		return steps;
	}

	/**
	 * @return functions whose cell of the entity holds the operation letter, in matrix order
	 */
	private static List<CrudFunction> performers(Crud crud, CrudEntity entity, char operation) {
		List<CrudFunction> performers = new ArrayList<>();
		for (CrudFunction function : crud.getFunctions()) {
			if (crud.getValue(function, entity).indexOf(operation) >= 0) {
				performers.add(function);
			}
		}
		return performers;
	}
}
