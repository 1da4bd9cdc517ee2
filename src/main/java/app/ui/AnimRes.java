/*
 * Mirrors the app's R.anim animation resource IDs as static int fields of the same names, for code
 * that passes animation IDs to screen transitions.
 */
package app.ui;

import com.weltalin.app.R;

public abstract class AnimRes {
     public static int enter = R.anim.enter;
     public static int exit = R.anim.exit;
     public static int fadein = R.anim.fadein;
     public static int fadeout = R.anim.fadeout;
     public static int slide_in_from_left = R.anim.slide_in_from_left;
     public static int slide_in_from_right = R.anim.slide_in_from_right;
     public static int slide_out_to_left = R.anim.slide_out_to_left;
     public static int slide_out_to_right = R.anim.slide_out_to_right;
}
