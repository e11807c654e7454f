/*
 * A mutable options object: both fields are plain strings and stay null until they are set.
 */
package firestoreplugin;

/**
 * The get options the Flutter side sends: source and server timestamp behavior, by name.
 */
public final class QueryArgs {
    public String source;
    public String behavior;
}
