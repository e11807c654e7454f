/*
 * Keeps a list of registrations and a shared static lock that changes to it are meant to happen
 * under.
 */
package store;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps registrations; changed only under LOCK.
 */
public final class Registry {
    public static final Object LOCK = new Object();
    public final List<Registration> registrations = new ArrayList<>();

    public static void register(Registry registry, Registration registration) {
        // register does not take LOCK itself, so callers must hold it; the list accepts the same
        // registration twice.
        registry.registrations.add(registration);
    }
}
