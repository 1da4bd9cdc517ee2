/*
 * Static fields holding two drawable resource ids taken from R, for code that reads them through
 * this class.
 */
package res;

import com.weltalin.app.R;

public abstract class DrawableRes {
    public static int rounded_list_button_white = R.drawable.rounded_list_button_white;
    public static int rounded_list_transparent_white_stroke = R.drawable.rounded_list_transparent_white_stroke;
}
