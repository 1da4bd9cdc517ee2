/*
 * Static copies of R.drawable IDs for the rounded shapes, taken once when the class is first
 * loaded. Each field holds the same number as the field of the same name in DrawableRes, because
 * both read the same R constant.
 */
package app.ui;

import com.weltalin.app.R;

public abstract class Drawable2 {
    /**
     * The fields are not final. Assigning one changes the ID for every reader of this class, but
     * leaves DrawableRes and the other copies untouched.
     */
    public static int rounded_circle_transparent_black_small = R.drawable.rounded_circle_transparent_black_small;
    public static int rounded_circle_transparent_black_small_green_stroke = R.drawable.rounded_circle_transparent_black_small_green_stroke;
    public static int rounded_list_button_green = R.drawable.rounded_list_button_green;
    public static int rounded_list_button_grey = R.drawable.rounded_list_button_grey;
    public static int rounded_list_button_orange = R.drawable.rounded_list_button_orange;
    public static int rounded_list_button_orange_light = R.drawable.rounded_list_button_orange_light;
    public static int rounded_list_button_stroke = R.drawable.rounded_list_button_stroke;
    public static int rounded_list_theme = R.drawable.rounded_list_theme;
    public static int rounded_list_theme_green = R.drawable.rounded_list_theme_green;
    public static int rounded_list_theme_orange = R.drawable.rounded_list_theme_orange;
    public static int rounded_list_transparent_green_stroke = R.drawable.rounded_list_transparent_green_stroke;
    public static int rounded_list_transparent_orange_light_stroke = R.drawable.rounded_list_transparent_orange_light_stroke;
    public static int rounded_list_transparent_orange_stroke = R.drawable.rounded_list_transparent_orange_stroke;
    public static int rounded_list_transparent_theme_stroke = R.drawable.rounded_list_transparent_theme_stroke;
    public static int rounded_list_transparent_white_stroke = R.drawable.rounded_list_transparent_white_stroke;
}
