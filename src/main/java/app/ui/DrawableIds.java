/*
 * Static copies of R.drawable IDs for the numbered hp_, p and t sets and the three country images,
 * taken when the class is first loaded. Each field is the same number as its namesake in
 * DrawableRes. The fields are not final.
 */
package app.ui;

import com.weltalin.app.R;

public abstract class DrawableIds {
    /**
     * Each numbered set is listed 1 to 5, and code that picks an image by index has to map the
     * index to a field itself.
     */
    public static int hp_1 = R.drawable.hp_1;
    public static int hp_2 = R.drawable.hp_2;
    public static int hp_3 = R.drawable.hp_3;
    public static int hp_4 = R.drawable.hp_4;
    public static int hp_5 = R.drawable.hp_5;
    public static int ics_country_kenya = R.drawable.ics_country_kenya;
    public static int ics_country_rwanda = R.drawable.ics_country_rwanda;
    public static int ics_country_uganda = R.drawable.ics_country_uganda;
    public static int p1 = R.drawable.p1;
    public static int p2 = R.drawable.p2;
    public static int p3 = R.drawable.p3;
    public static int p4 = R.drawable.p4;
    public static int p5 = R.drawable.p5;
    public static int t1 = R.drawable.t1;
    public static int t2 = R.drawable.t2;
    public static int t3 = R.drawable.t3;
    public static int t4 = R.drawable.t4;
    public static int t5 = R.drawable.t5;
}
