/*
 * Names an index by a string; PRIORITY is the shared instance that IndexedNode.from() assigns.
 */
package app.nodes;

/**
 * The index a node's children are ordered by; PRIORITY is the default one.
 */
public final class IndexedNodeFilter {
    public static final IndexedNodeFilter PRIORITY = new IndexedNodeFilter("priority");
    public final String name;

    public IndexedNodeFilter(String name) {
        this.name = name;
    }
}
