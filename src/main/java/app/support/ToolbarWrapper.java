/*
 * Reports the closing of the toolbar's action menu to the window's callback and guards against
 * re-entry.
 */
package app.support;

import android.view.Window;

import app.menu.MenuBuilder;

/**
 * The toolbar's action menu inside a window.
 */
public final class ToolbarWrapper {
    public final Window window;
    private boolean closingActionMenu;

    public ToolbarWrapper(Window window) {
        this.window = window;
    }

    /**
     * Tells the window callback that the action bar panel (108) closed; a close that the callback
     * starts again is ignored.
     */
    public void closeActionMenu(MenuBuilder menu) {
        if (closingActionMenu) {
            return;
        }
        // The flag is set before calling out, so a nested closeActionMenu started from
        // onPanelClosed returns at once. A null callback skips the call.
        closingActionMenu = true;
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
        closingActionMenu = false;
    }
}
