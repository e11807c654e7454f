/*
 * Immutable record of one child change that a filter passes to a ChildListener. The type code says
 * which change it is; oldNode is filled only for type 4.
 */
package app.changes;

import app.nodes.ChildKey;
import app.nodes.IndexedNode;

/**
 * One change to a child of a node: removed (1), added (2) or changed (4, with the old value).
 */
public final class ChildChange {
    public final int type;
    public final IndexedNode node;
    public final ChildKey key;
    /**
     * Key of the preceding child, which places the child in sort order.
     */
    public final ChildKey prevName;
    public final IndexedNode oldNode;

    public ChildChange(int type, IndexedNode node, ChildKey key, ChildKey prevName, IndexedNode oldNode) {
        this.type = type;
        this.node = node;
        this.key = key;
        this.prevName = prevName;
        this.oldNode = oldNode;
    }
}
