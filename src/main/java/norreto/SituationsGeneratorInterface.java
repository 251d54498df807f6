package norreto;

import structure.TestSituations;

/**
 * Generator of test situations from a graph.
 */
public interface SituationsGeneratorInterface {

	/**
	 * @return generated test situations
	 * @throws Exception when the situations can't be generated
	 */
	TestSituations generateTestSituations() throws Exception;
}
