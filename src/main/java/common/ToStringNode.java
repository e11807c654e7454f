/*
 * Mutable node of a singly linked list, holding a name, a value and a link to the next node.
 */
package common;

/**
 * One entry of a ToStringBuilder's list: an optional name, a value and the next entry.
 */
public final class ToStringNode {
    public String name;
    public Object value;
    public ToStringNode next;
}
