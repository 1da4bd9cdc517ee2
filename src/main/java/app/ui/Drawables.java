/*
 * Static copies of R.drawable IDs for the ics_ icons, the numbered p and t sets and the dark pill,
 * taken when the class is first loaded. Every field matches its namesake in DrawableRes. The
 * fields are not final, so assigning one affects every reader of this class only.
 */
package app.ui;

import com.weltalin.app.R;

public abstract class Drawables {
    public static int ics_boda = R.drawable.ics_boda;
    public static int ics_gari = R.drawable.ics_gari;
    public static int ics_icon_tv = R.drawable.ics_icon_tv;
    public static int ics_simu = R.drawable.ics_simu;
    public static int ics_tuk_tuk = R.drawable.ics_tuk_tuk;
    public static int ics_unlock_locked = R.drawable.ics_unlock_locked;
    public static int ics_unlock_timer = R.drawable.ics_unlock_timer;
    public static int p1 = R.drawable.p1;
    public static int p2 = R.drawable.p2;
    public static int p3 = R.drawable.p3;
    public static int p4 = R.drawable.p4;
    public static int p5 = R.drawable.p5;
    public static int rounded_pill_dark = R.drawable.rounded_pill_dark;
    public static int t1 = R.drawable.t1;
    public static int t2 = R.drawable.t2;
    public static int t3 = R.drawable.t3;
    public static int t4 = R.drawable.t4;
    public static int t5 = R.drawable.t5;
}
