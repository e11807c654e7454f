/*
 * Receives each ChildChange a filter reports.
 */
package app.events;

import app.changes.ChildChange;

/**
 * Told of each child change a filter finds.
 */
public interface ChildListener {
    void onChange(ChildChange change);
}
