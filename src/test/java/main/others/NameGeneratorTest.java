/*
 * Checks that NameGenerator.getNextName takes the lowest free number: Node 1 and Node 3 taken give
 * Node 2, and an empty list gives Edge 1.
 */
package main.others;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class NameGeneratorTest {

    @Test
    void firstFreeNumberIsTakenNotTheNextAfterTheHighest() {
        assertEquals("Node 2", NameGenerator.getNextName("Node", List.of("Node 1", "Node 3", "Node")));
        assertEquals("Edge 1", NameGenerator.getNextName("Edge", List.of()));
    }
}
