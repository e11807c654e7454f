/*
 * Holds one delegate object in a final field set at construction.
 */
package common;

/**
 * Wraps the object that a job or callback is handed on to.
 */
public final class JobServiceWrapper {
    public final Object delegate;

    public JobServiceWrapper(Object delegate) {
        this.delegate = delegate;
    }
}
