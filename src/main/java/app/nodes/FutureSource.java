/*
 * Immutable tree of values. Each update returns a new node and never changes an existing one,
 * which is why updatePriority can share the children map. Children live in a TreeMap sorted by
 * ChildKey. Iteration, getValue and equals all follow that order. Missing children read as EMPTY,
 * never as null.
 */
package app.nodes;

import app.path.IndexBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An immutable database node: a leaf value, or children sorted by key, with an optional priority.
 * A node with neither is empty.
 */
public final class FutureSource implements Iterable<ChildEntry> {
    /**
     * Shared empty node; an empty result compares equal to it.
     */
    public static final FutureSource EMPTY = new FutureSource(null, new TreeMap<>(), null);
    public final Object value;
    final TreeMap<ChildKey, FutureSource> children;
    public final FutureSource priority;

    private FutureSource(Object value, TreeMap<ChildKey, FutureSource> children, FutureSource priority) {
        this.value = value;
        this.children = children;
        this.priority = priority;
    }

    /**
     * Builds a node from a plain value: a Map gives children (null values are left out), null the
     * empty node, anything else a leaf.
     */
    public static FutureSource of(Object value) {
        if (!(value instanceof Map)) {
            // A leaf has no children and no priority.
            return value == null ? EMPTY : new FutureSource(value, new TreeMap<>(), null);
        }
        TreeMap<ChildKey, FutureSource> children = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>)value).entrySet()) {
            // Nested values are built the same way, so {"a":1,"b":null,"c":{}} keeps only "a". The
            // null value and the empty map both become empty.
            FutureSource child = of(entry.getValue());
            if (!child.isEmpty()) {
                // String.valueOf turns non-String keys such as 1 into "1". If two keys give the
                // same string, the later entry wins.
                children.put(new ChildKey(String.valueOf(entry.getKey())), child);
            }
        }
        return new FutureSource(null, children, null);
    }

    public boolean isLeaf() {
        return value != null;
    }

    public boolean isEmpty() {
        return value == null && children.isEmpty();
    }

    public boolean hasChild(ChildKey key) {
        // A leaf has no children, so this is false for every key on a leaf.
        return children.containsKey(key);
    }

    public FutureSource getChild(ChildKey key) {
        FutureSource child = children.get(key);
        return child == null ? EMPTY : child;
    }

    public FutureSource getAtPath(IndexBuilder path) {
        FutureSource node = this;
        for (ChildKey key : path.segments) {
            // Each missing segment yields EMPTY, and EMPTY returns EMPTY for any key. A missing
            // path therefore ends in EMPTY, and an empty path returns this node.
            node = node.getChild(key);
        }
        return node;
    }

    /**
     * Sets or, with an empty child, removes one child. A leaf given a child becomes a parent.
     */
    public FutureSource updateImmediateChild(ChildKey key, FutureSource child) {
        // Copies the map so the receiver and any nodes that share its map stay unchanged.
        TreeMap<ChildKey, FutureSource> copy = new TreeMap<>(children);
        if (child.isEmpty()) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        // The leaf value is always dropped. The priority is kept only when children remain. For
        // example, a leaf 5 with priority p given x=1 becomes {x:1} with p. Removing a node's last
        // child gives a node equal to EMPTY.
        return new FutureSource(null, copy, copy.isEmpty() ? null : priority);
    }

    public FutureSource updatePriority(FutureSource priority) {
        // Shares the children map; this is safe because no node mutates its map after
        // construction.
        return new FutureSource(value, children, priority);
    }

    /**
     * The node as plain values: a leaf's value or a map of the children's values. In export form
     * a priority is kept under ".priority" (a leaf with one becomes {".value", ".priority"}).
     */
    public Object getValue(boolean exportFormat) {
        // Export form keeps only a priority that is not empty.
        boolean withPriority = exportFormat && priority != null && !priority.isEmpty();
        if (isLeaf() && !withPriority) {
            return value;
        }
        if (isEmpty()) {
            // An empty node gives null even when it has a priority.
            return null;
        }
        Map<String, Object> map = new TreeMap<>();
        if (isLeaf()) {
            // A leaf reaches this point only with a priority, giving {".value": v, ".priority":
            // p}.
            map.put(".value", value);
        }
        for (ChildEntry entry : this) {
            map.put(entry.key.name, entry.node.getValue(exportFormat));
        }
        if (withPriority) {
            // Stores the priority node's own value, so a priority that has children exports null.
            map.put(".priority", priority.value);
        }
        return map;
    }

    @Override
    public Iterator<ChildEntry> iterator() {
        // Iterates over a snapshot list of entries in key order; it does not support remove.
        List<ChildEntry> entries = new ArrayList<>();
        for (Map.Entry<ChildKey, FutureSource> entry : children.entrySet()) {
            entries.add(new ChildEntry(entry.getKey(), entry.getValue()));
        }
        return entries.iterator();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FutureSource)) {
            return false;
        }
        FutureSource node = (FutureSource)other;
        // TreeMap.equals compares children recursively through this method, so whole trees are
        // compared.
        return java.util.Objects.equals(value, node.value) && children.equals(node.children)
                && java.util.Objects.equals(priority, node.priority);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because the hash is built from the same three fields.
        return java.util.Objects.hash(value, children, priority);
    }
}
