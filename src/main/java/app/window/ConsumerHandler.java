/*
 * Backs a dynamic proxy so that a LayoutCallback can be handed where a Consumer is expected. Each
 * call on the proxy is routed by method name and argument count. Values passed to accept are cast
 * to the sink's type before they reach the callback.
 */
package app.window;

import app.consumer.ConsumerSink;
import app.layout.LayoutCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Answers the calls of a Consumer proxy: accept hands the value, as the sink's type, to the
 * callback; equals, hashCode and toString are the proxy's own.
 */
public final class ConsumerHandler implements InvocationHandler {
    private final LayoutCallback callback;
    private final ConsumerSink sink;

    public ConsumerHandler(LayoutCallback callback, ConsumerSink sink) {
        this.callback = callback;
        this.sink = sink;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // A call with no arguments may arrive with null args, so count is taken as 0 in that case.
        int count = args == null ? 0 : args.length;
        String name = method.getName();
        if (name.equals("accept") && count == 1) {
            // Class.cast throws ClassCastException when the value is not of the sink's type, and
            // lets null through.
            callback.onLayoutChanged(sink.type.cast(args[0]));
            return null;
        }
        if (name.equals("equals") && count == 1) {
            // Equality is by identity, matching the identity hash below, so two proxies are equal
            // only when they are the same object.
            return proxy == args[0];
        }
        if (name.equals("hashCode") && count == 0) {
            return System.identityHashCode(proxy);
        }
        if (name.equals("toString") && count == 0) {
            return callback.toString();
        }
        // Any other method, or a known name with a different argument count, ends here with an
        // exception.
        throw new UnsupportedOperationException("Unexpected method call object:" + proxy + ", method: " + method);
    }
}
