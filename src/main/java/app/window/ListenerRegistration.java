/*
 * Keeps a reflected remove method together with the object to call it on and the listener to pass,
 * so that remove() can later undo a registration by reflection.
 */
package app.window;

import java.lang.reflect.Method;

/**
 * Removes a registered listener proxy again.
 */
public final class ListenerRegistration {
    private final Method removeMethod;
    private final Object owner;
    private final Object listener;

    public ListenerRegistration(Method removeMethod, Object owner, Object listener) {
        this.removeMethod = removeMethod;
        this.owner = owner;
        this.listener = listener;
    }

    public void remove() throws ReflectiveOperationException {
        // A failure inside the target method arrives wrapped in InvocationTargetException, a
        // ReflectiveOperationException, and is passed on to the caller.
        removeMethod.invoke(owner, listener);
    }
}
