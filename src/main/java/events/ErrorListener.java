/*
 * Callback with one method that takes no arguments, fired when an error is reported.
 */
package events;

/**
 * Raised when an error is reported.
 */
public interface ErrorListener {
    void fire();
}
