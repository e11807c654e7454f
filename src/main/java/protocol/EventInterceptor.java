/*
 * An immutable pair of parent resource name and structured query, read through getters; both are
 * stored as given, without checks.
 */
package protocol;

/**
 * The protobuf message of a query target: the parent resource and the structured query.
 */
public final class EventInterceptor {
    private final String parent;
    private final ConsentType query;

    public EventInterceptor(String parent, ConsentType query) {
        this.parent = parent;
        this.query = query;
    }

    public String getParent() {
        return parent;
    }

    public ConsentType getQuery() {
        return query;
    }
}
