/*
 * Mirrors the app's R.color resource IDs as static int fields of the same names, so UI code can
 * reach the theme colors through one class. Each field is assigned once, when the class is first
 * initialized.
 */
package app.ui;

import com.weltalin.app.R;

/**
 * The fields hold resource IDs, not ARGB values. Resolve one through a Context, for example with
 * ContextCompat.getColor, before using it as a color; otherwise the ID number itself is drawn as a
 * color.
 */
public abstract class ColorRes {
    public static int black = R.color.black;
    public static int black_dark = R.color.black_dark;
    public static int custom_tab_selector = R.color.custom_tab_selector;
    public static int dark_light = R.color.dark_light;
    public static int theme_blue_light = R.color.theme_blue_light;
    public static int theme_color = R.color.theme_color;
    public static int theme_dark = R.color.theme_dark;
    public static int theme_dark_darker_blue = R.color.theme_dark_darker_blue;
    public static int theme_dark_grey = R.color.theme_dark_grey;
    public static int theme_dark_light = R.color.theme_dark_light;
    public static int theme_green = R.color.theme_green;
    public static int theme_grey = R.color.theme_grey;
    public static int theme_grey_dark = R.color.theme_grey_dark;
    public static int theme_grey_light = R.color.theme_grey_light;
    public static int theme_grey_main = R.color.theme_grey_main;
    public static int theme_hint = R.color.theme_hint;
    public static int theme_light_blue = R.color.theme_light_blue;
    public static int theme_orange = R.color.theme_orange;
    public static int theme_orange_light = R.color.theme_orange_light;
    public static int theme_pink = R.color.theme_pink;
    public static int theme_red = R.color.theme_red;
    public static int theme_teal = R.color.theme_teal;
    public static int transparent = R.color.transparent;
    public static int transparent_black = R.color.transparent_black;
    public static int white = R.color.white;
    public static int white_transparent = R.color.white_transparent;
    public static int yellow = R.color.yellow;

}
