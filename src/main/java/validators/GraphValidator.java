/*
 * Contract for one graph check: a pass-or-fail result plus a text describing the rule.
 */
package validators;

import structure.GraphModelCore;

public interface GraphValidator {
    boolean validate(GraphModelCore gmc);
    String getDescription();
}
