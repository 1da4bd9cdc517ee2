/*
 * Copies a fixed set of drawable ids from R into static fields when the class loads, so other code
 * can refer to them through this abstract class, which cannot be instantiated directly.
 */
package com.weltalin.app.ui;

import com.weltalin.app.R;

public abstract class DrawableRes {
    public static int ics_icon_opt_empty = R.drawable.ics_icon_opt_empty;
    public static int ics_icon_opt_selected = R.drawable.ics_icon_opt_selected;
    public static int ics_knox_active = R.drawable.ics_knox_active;
    public static int ics_knox_active_sms = R.drawable.ics_knox_active_sms;
    public static int rounded_list_theme = R.drawable.rounded_list_theme;
    public static int rounded_list_theme_green = R.drawable.rounded_list_theme_green;
    public static int rounded_list_transparent_white_stroke = R.drawable.rounded_list_transparent_white_stroke;
}
