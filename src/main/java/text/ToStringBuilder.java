/*
 * Builds a "Name{...}" string from a singly linked list of name/value nodes that begins after a
 * head sentinel. Entries are linked on through the public tail, and toString walks them in order.
 */
package text;

import common.ToStringNode;

/**
 * Builds "Name{value, name=value}" from a list of entries.
 */
public final class ToStringBuilder {
    private final String className;
    private final ToStringNode head = new ToStringNode();
    /**
     * tail starts at the sentinel, so with no entries toString gives "Name{}".
     */
    public ToStringNode tail = head;

    public ToStringBuilder(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(className).append('{');
        String separator = "";
        for (ToStringNode node = head.next; node != null; node = node.next) {
            // A null name prints the value alone: entries (null, 1) and ("n", 2) give "Name{1,
            // n=2}".
            builder.append(separator).append(node.name == null ? "" : node.name + "=").append(node.value);
            separator = ", ";
        }
        return builder.append('}').toString();
    }
}
