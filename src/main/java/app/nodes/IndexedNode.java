/*
 * Wraps a node with the index its children are ordered by and a sorted value. Updating a child
 * builds a new wrapper and leaves this one unchanged.
 */
package app.nodes;

/**
 * A node together with the index its children are ordered by.
 */
public final class IndexedNode {
    public final FutureSource node;
    public final IndexedNodeFilter index;
    public final Object sorted;

    public IndexedNode(FutureSource node, IndexedNodeFilter index, Object sorted) {
        this.node = node;
        this.index = index;
        this.sorted = sorted;
    }

    public static IndexedNode from(FutureSource node) {
        return new IndexedNode(node, IndexedNodeFilter.PRIORITY, null);
    }

    public IndexedNode updateChild(ChildKey key, FutureSource child) {
        // The new wrapper keeps the index but passes null for sorted, as from() does for a fresh
        // node.
        return new IndexedNode(node.updateImmediateChild(key, child), index, null);
    }
}
