/*
 * One entry of a Registry, identified by its name.
 */
package store;

/**
 * One named entry of a Registry.
 */
public final class Registration {
    public final String name;

    public Registration(String name) {
        this.name = name;
    }
}
