/*
 * Contract for node filters. The update methods return the new IndexedNode and report each
 * resulting child change to the listener. getIndexedFilter gives the underlying unfiltered filter.
 * filtersNodes says whether children may be dropped.
 */
package app.filter;

import app.events.ChildListener;
import app.nodes.ChildKey;
import app.nodes.FutureSource;
import app.nodes.IndexedNode;
import app.nodes.IndexedNodeFilter;
import app.path.IndexBuilder;

/**
 * A node filter: applies updates to an indexed node and reports the child changes.
 */
public interface EventHandler {
    IndexedNode updateChild(IndexedNode node, ChildKey key, FutureSource newChild, IndexBuilder path, IndexHint hint, ChildListener listener);

    IndexedNode onToggle(IndexedNode oldSnap, IndexedNode newSnap, ChildListener listener);

    IndexedNode updatePriority(IndexedNode node, FutureSource priority);

    EventHandler getIndexedFilter();

    IndexedNodeFilter getIndex();

    boolean filtersNodes();
}
