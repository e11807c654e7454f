/*
 * A mutable reply entry: type is set through setType, while field and value are public and written
 * directly.
 */
package firestoreplugin;

/**
 * One aggregate's value for the Flutter side.
 */
public final class AggregateResultItem {
    public AggregateType type;
    public String field;
    public Double value;

    public void setType(AggregateType type) {
        this.type = type;
    }
}
