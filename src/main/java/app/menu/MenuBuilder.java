/*
 * Menu type whose root lookup a submenu can override; a top-level menu is its own root.
 */
package app.menu;

import android.content.Context;

/**
 * A menu; a top-level menu is its own root.
 */
public class MenuBuilder extends com.android.internal.view.menu.MenuBuilder {
    public MenuBuilder(Context context) {
        super(context);
    }

    @Override
    public MenuBuilder getRootMenu() {
        // Ends the parent chain that SubMenuBuilder walks.
        return this;
    }
}
