/*
 * Splits a slash-separated path into child keys, in order from the root.
 */
package app.path;

import app.nodes.ChildKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A database path: its child keys from the root, written "a/b/c".
 */
public final class IndexBuilder {
    public final List<ChildKey> segments = new ArrayList<>();

    public IndexBuilder(String path) {
        // Empty pieces are skipped, so "/a//b/" yields keys a and b, and "" or "/" yields no
        // segments.
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(new ChildKey(segment));
            }
        }
    }
}
