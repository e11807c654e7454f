/*
 * Pairs a child's key with its node, as FutureSource iteration yields them.
 */
package app.nodes;

/**
 * One named child of a database node.
 */
public final class ChildEntry {
    public final ChildKey key;
    public final FutureSource node;

    public ChildEntry(ChildKey key, FutureSource node) {
        this.key = key;
        this.node = node;
    }
}
