/*
 * Static copies of the three ic_preview_ drawable IDs, matching DrawableRes. They are not final
 * and are set when the class is first loaded.
 */
package app.ui;

import com.weltalin.app.R;

public abstract class ImageRes {
    public static int ic_preview_1 = R.drawable.ic_preview_1;
    public static int ic_preview_2 = R.drawable.ic_preview_2;
    public static int ic_preview_3 = R.drawable.ic_preview_3;
}
