/*
 * An immutable request for one aggregate, pairing its AggregateType with the field given as a
 * plain string.
 */
package firestoreplugin;

/**
 * An aggregate the Flutter side asks for: its kind and field.
 */
public final class AggregateDef {
    public final AggregateType type;
    public final String field;

    public AggregateDef(AggregateType type, String field) {
        this.type = type;
        this.field = field;
    }
}
