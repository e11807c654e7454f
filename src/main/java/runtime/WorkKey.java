/*
 * Identifies one unit of work by a string id. Both equals and hashCode come from the id alone, so
 * two keys with equal ids match each other in hash maps and sets.
 */
package runtime;

import java.util.Objects;

/**
 * Identifies one unit of work; two keys with the same id are the same key.
 */
public final class WorkKey {
    public final String id;

    public WorkKey(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals treats two null ids as equal, so keys built with null match each other.
        return other instanceof WorkKey && Objects.equals(id, ((WorkKey) other).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
