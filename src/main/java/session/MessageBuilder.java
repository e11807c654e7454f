/*
 * Stores a database path as a list of non-empty segments split on "/", so leading, trailing and
 * repeated slashes vanish, and prints it back in one canonical form.
 */
package session;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * A database path, built from "/"-separated segments.
 */
public final class MessageBuilder {
    private final ArrayList<String> segments = new ArrayList<>();

    public MessageBuilder(String path) {
        for (String segment : path.split("/")) {
            // Empty pieces are skipped: "/a//b/" becomes [a, b], and "" becomes no segments at
            // all, which prints as "/".
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
    }

    public ArrayList<String> segments() {
        // Returns a copy, so a caller that changes the list cannot change the path; [a, b] prints
        // as "/a/b".
        return new ArrayList<>(segments);
    }

    @Override
    public String toString() {
        return "/" + TextUtils.join("/", segments);
    }
}
