/*
 * Wraps one MethodResultSink in a final field so it can be passed on.
 */
package channels;

import messaging.MethodResultSink;

/**
 * Holds the reply sink of a method call.
 */
public final class ResultHolder {
    public final MethodResultSink sink;

    public ResultHolder(MethodResultSink sink) {
        this.sink = sink;
    }
}
