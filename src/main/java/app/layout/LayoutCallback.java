/*
 * Receives each new window layout info.
 */
package app.layout;

/**
 * Told of each new window layout info.
 */
public interface LayoutCallback {
    void onLayoutChanged(Object info);
}
