/*
 * Submenu that records its parent menu and the item that opened it. It answers root lookups by
 * walking up its parents.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;

/**
 * A submenu opened from an item of its parent menu.
 */
public final class SubMenuBuilder extends MenuBuilder {
    public final MenuBuilder parent;
    public final MenuItem item;

    public SubMenuBuilder(Context context, MenuBuilder parent, MenuItem item) {
        super(context);
        this.parent = parent;
        this.item = item;
    }

    @Override
    public MenuBuilder getRootMenu() {
        // Recurses through the parents, so a submenu of a submenu returns the top-level menu.
        return parent.getRootMenu();
    }
}
