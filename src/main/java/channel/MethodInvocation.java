/*
 * Immutable record of one received call: the method name and its untyped arguments, fixed at
 * construction.
 */
package channel;

/**
 * One method call received over a channel: its name and arguments.
 */
public final class MethodInvocation {
    public final String method;
    public final Object arguments;

    public MethodInvocation(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
