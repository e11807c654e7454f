/*
 * Child name that compares, tests equality and hashes by the name alone. This keeps the TreeMap
 * and HashMap views of keys consistent.
 */
package app.nodes;

/**
 * The name of one child of a database node; keys sort by name.
 */
public final class ChildKey implements Comparable<ChildKey> {
    public final String name;

    public ChildKey(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(ChildKey other) {
        // String.compareTo orders by UTF-16 unit, so "10" sorts before "9" and "B" before "a".
        return name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChildKey && name.equals(((ChildKey)other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
