/*
 * Receives notice that a menu has closed or a submenu has opened.
 */
package app.menu;

/**
 * Told when a menu closes or a submenu opens.
 */
public interface BaseMeasurementService {
    void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder subMenu);
}
