/*
 * Exposes the loader drawable's resource id as a mutable static field.
 */
package ui;

import com.weltalin.app.R;

public abstract class DrawableRes {
    public static int loader = R.drawable.loader;
}
