/*
 * Immutable record of a shown screen; its fields match the id, name and class name arguments of
 * RemoteUploader.sendCurrentScreen.
 */
package app.tasks2;

/**
 * The screen being shown: its id, name and class name.
 */
public final class ScreenEvent {
    public final long id;
    public final String name;
    public final String className;

    public ScreenEvent(long id, String name, String className) {
        this.id = id;
        this.name = name;
        this.className = className;
    }
}
