/*
 * An enum with a single constant, so any switch over it has exactly one case.
 */
package app.ui;

/**
 * How MainActivity's tabs show their labels; the tabs use their own icon views.
 */
public enum TabIconMode {
    CUSTOM_TAB_ICONS
}
