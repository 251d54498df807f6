/*
 * Maps each algorithm to the display name used by the selection dialogs; SMOKE_TEST carries the
 * name "PPT".
 */
package structure;

public enum Algorithm {

	PCT("PCT"), 
	SMOKE_TEST("PPT");

	String name;

	Algorithm(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	public static Algorithm getAlgorithm(String name) {
		for (Algorithm a: Algorithm.values()) {
			if (a.getName().equals(name)) {
				return a;
			}
		}
		// Thrown when no constant carries the given display name.
		throw new IllegalArgumentException();
	}

	
	public static boolean isPPTSelected(String name) {
		return name.equals(SMOKE_TEST.getName());
	}

}
