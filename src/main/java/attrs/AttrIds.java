package attrs;

import com.weltalin.app.R;

/**
 * Theme attribute IDs copied from R (the AppCompat attributes merged into the app's R), for
 * obtainStyledAttributes. The fields are not final.
 */
public abstract class AttrIds {
    public static int homeAsUpIndicator = R.attr.homeAsUpIndicator;
}
