// Stands in for AndroidX AppCompat's ActionMenuPresenter: the menu it shows and its callback.
package androidx.appcompat.widget;

import app.menu.BaseMeasurementService;
import app.menu.MenuBuilder;

/**
 * Only two fields here; the real AppCompat presenter also lays out action items and shows the
 * overflow menu.
 */
public class ActionMenuPresenter {
    public MenuBuilder menu;
    public BaseMeasurementService callback;
}
