/*
 * Static copies of fifteen drawable resource ids in three series of five: hpl, p and t. The fields
 * are not final, so any code can overwrite an id, and later reads see the new value.
 */
package res;

import com.weltalin.app.R;

public abstract class ImageRes {
    public static int hpl_1 = R.drawable.hpl_1;
    public static int hpl_2 = R.drawable.hpl_2;
    public static int hpl_3 = R.drawable.hpl_3;
    public static int hpl_4 = R.drawable.hpl_4;
    public static int hpl_5 = R.drawable.hpl_5;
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
