/*
 * A superset of the drawable IDs held by Drawable2, DrawableIds, Drawables and ImageRes. Each
 * holder copies the same R constant on its own, so changing a field here does not change its
 * namesake in another class. The values are fixed when the class is first loaded.
 */
package app.ui;

import com.weltalin.app.R;

/**
 * Drawable resource IDs copied from R into static fields, for setImageResource and
 * setBackgroundResource. The fields are not final.
 */
public abstract class DrawableRes {
    /**
     * hp_1 to hp_5 and hpl_1 to hpl_5 are two parallel numbered sets. The same number in each set
     * refers to a separate resource.
     */
    public static int hp_1 = R.drawable.hp_1;
    public static int hp_2 = R.drawable.hp_2;
    public static int hp_3 = R.drawable.hp_3;
    public static int hp_4 = R.drawable.hp_4;
    public static int hp_5 = R.drawable.hp_5;
    public static int hpl_1 = R.drawable.hpl_1;
    public static int hpl_2 = R.drawable.hpl_2;
    public static int hpl_3 = R.drawable.hpl_3;
    public static int hpl_4 = R.drawable.hpl_4;
    public static int hpl_5 = R.drawable.hpl_5;
    /**
     * The three ic_preview_ IDs are the same as ImageRes's three fields.
     */
    public static int ic_preview_1 = R.drawable.ic_preview_1;
    public static int ic_preview_2 = R.drawable.ic_preview_2;
    public static int ic_preview_3 = R.drawable.ic_preview_3;
    public static int ics_boda = R.drawable.ics_boda;
    /**
     * Five ics_bot_ IDs, one for each of home, notifications, payments, support and transactions.
     */
    public static int ics_bot_home = R.drawable.ics_bot_home;
    public static int ics_bot_notifications = R.drawable.ics_bot_notifications;
    public static int ics_bot_payments = R.drawable.ics_bot_payments;
    public static int ics_bot_support = R.drawable.ics_bot_support;
    public static int ics_bot_transactions = R.drawable.ics_bot_transactions;
    /**
     * Also held in DrawableIds, with the same values.
     */
    public static int ics_country_kenya = R.drawable.ics_country_kenya;
    public static int ics_country_rwanda = R.drawable.ics_country_rwanda;
    public static int ics_country_uganda = R.drawable.ics_country_uganda;
    public static int ics_gari = R.drawable.ics_gari;
    public static int ics_icon_many_requests = R.drawable.ics_icon_many_requests;
    /**
     * A two-state pair, empty and selected. Switching between them means setting the other ID on
     * the same view.
     */
    public static int ics_icon_opt_empty = R.drawable.ics_icon_opt_empty;
    public static int ics_icon_opt_selected = R.drawable.ics_icon_opt_selected;
    public static int ics_icon_tv = R.drawable.ics_icon_tv;
    public static int ics_knox_active = R.drawable.ics_knox_active;
    public static int ics_knox_active_sms = R.drawable.ics_knox_active_sms;
    public static int ics_mixx_payment_trans = R.drawable.ics_mixx_payment_trans;
    public static int ics_pay_open_pay = R.drawable.ics_pay_open_pay;
    public static int ics_rect_airtel = R.drawable.ics_rect_airtel;
    public static int ics_simu = R.drawable.ics_simu;
    public static int ics_tuk_tuk = R.drawable.ics_tuk_tuk;
    /**
     * Three ics_unlock IDs, plain, locked and timer; Drawables keeps only the locked and timer
     * ones.
     */
    public static int ics_unlock = R.drawable.ics_unlock;
    public static int ics_unlock_locked = R.drawable.ics_unlock_locked;
    public static int ics_unlock_timer = R.drawable.ics_unlock_timer;
    /**
     * A single loader drawable that none of the other ID holders has.
     */
    public static int loader = R.drawable.loader;
    public static int p1 = R.drawable.p1;
    public static int p2 = R.drawable.p2;
    public static int p3 = R.drawable.p3;
    public static int p4 = R.drawable.p4;
    public static int p5 = R.drawable.p5;
    /**
     * The rounded shape IDs also held in Drawable2, plus the button_white, pill and indicator ones
     * that Drawable2 lacks.
     */
    public static int rounded_circle_transparent_black_small = R.drawable.rounded_circle_transparent_black_small;
    public static int rounded_circle_transparent_black_small_green_stroke = R.drawable.rounded_circle_transparent_black_small_green_stroke;
    public static int rounded_list_button_green = R.drawable.rounded_list_button_green;
    public static int rounded_list_button_grey = R.drawable.rounded_list_button_grey;
    public static int rounded_list_button_orange = R.drawable.rounded_list_button_orange;
    public static int rounded_list_button_orange_light = R.drawable.rounded_list_button_orange_light;
    public static int rounded_list_button_stroke = R.drawable.rounded_list_button_stroke;
    /**
     * Missing from Drawable2, so code using that class cannot reach the white button shape.
     */
    public static int rounded_list_button_white = R.drawable.rounded_list_button_white;
    public static int rounded_list_theme = R.drawable.rounded_list_theme;
    public static int rounded_list_theme_green = R.drawable.rounded_list_theme_green;
    public static int rounded_list_theme_orange = R.drawable.rounded_list_theme_orange;
    public static int rounded_list_transparent_green_stroke = R.drawable.rounded_list_transparent_green_stroke;
    public static int rounded_list_transparent_orange_light_stroke = R.drawable.rounded_list_transparent_orange_light_stroke;
    public static int rounded_list_transparent_orange_stroke = R.drawable.rounded_list_transparent_orange_stroke;
    public static int rounded_list_transparent_theme_stroke = R.drawable.rounded_list_transparent_theme_stroke;
    public static int rounded_list_transparent_white_stroke = R.drawable.rounded_list_transparent_white_stroke;
    public static int rounded_pill_dark = R.drawable.rounded_pill_dark;
    /**
     * An indicator pair, active and inactive, to be swapped on one view as its state changes.
     */
    public static int rounded_rectangle_indicator = R.drawable.rounded_rectangle_indicator;
    public static int rounded_rectangle_indicator_inactive = R.drawable.rounded_rectangle_indicator_inactive;
    public static int t1 = R.drawable.t1;
    public static int t2 = R.drawable.t2;
    public static int t3 = R.drawable.t3;
    public static int t4 = R.drawable.t4;
    public static int t5 = R.drawable.t5;
}
