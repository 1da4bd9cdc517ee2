/*
 * Mirrors the app's R.dimen resource IDs for tab heights and a scale of text sizes as static int
 * fields of the same names.
 */
package app.ui;

import com.weltalin.app.R;

/**
 * Each field is a resource ID, not a size; Resources.getDimension or getDimensionPixelSize turns
 * it into a value for the current screen density.
 */
public abstract class DimenRes {
    public static int tab_heightx = R.dimen.tab_heightx;
    public static int tab_heightxx = R.dimen.tab_heightxx;
    public static int textsize_large = R.dimen.textsize_large;
    public static int textsize_medium = R.dimen.textsize_medium;
    public static int textsize_medium_large = R.dimen.textsize_medium_large;
    public static int textsize_medium_small = R.dimen.textsize_medium_small;
    public static int textsize_small = R.dimen.textsize_small;
    public static int textsize_xlarge = R.dimen.textsize_xlarge;
    public static int textsize_xsmall = R.dimen.textsize_xsmall;
    public static int textsize_xxlarge = R.dimen.textsize_xxlarge;
    public static int textsize_xxsmall = R.dimen.textsize_xxsmall;
    public static int textsize_xxxlarge = R.dimen.textsize_xxxlarge;

}
