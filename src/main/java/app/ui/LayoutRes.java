/*
 * A single flat holder for every layout ID, grouped by name prefix. Each value is copied once from
 * R.layout when the class is first loaded.
 */
package app.ui;

import com.weltalin.app.R;

/**
 * Layout resource IDs copied from R into static fields, for inflating and setContentView. The
 * fields are not final.
 */
public abstract class LayoutRes {
    /**
     * The activity_ layouts are whole-screen contents for setContentView.
     */
    public static int activity_back = R.layout.activity_back;
    public static int activity_login = R.layout.activity_login;
    public static int activity_plain = R.layout.activity_plain;
    public static int activity_splash_screen = R.layout.activity_splash_screen;
    /**
     * Its name marks it as the carousel's custom view layout, not a screen.
     */
    public static int carousel_view_custom = R.layout.carousel_view_custom;
    /**
     * The dialog_content_ layouts are the bodies of dialogs, inflated into a dialog rather than
     * set as a screen.
     */
    public static int dialog_content_pay_carousel = R.layout.dialog_content_pay_carousel;
    public static int dialog_content_payment_ussd = R.layout.dialog_content_payment_ussd;
    public static int dialog_content_process_payment = R.layout.dialog_content_process_payment;
    /**
     * The expandable list layout, next to list_item_group and list_item_child below for its group
     * and child rows.
     */
    public static int expandable_list_view = R.layout.expandable_list_view;
    /**
     * The fragment_ layouts are fragment views, inflated in onCreateView with the container as
     * parent. Two home layouts, home_new and home_revamp, exist side by side.
     */
    public static int fragment_about_us = R.layout.fragment_about_us;
    public static int fragment_activate_account = R.layout.fragment_activate_account;
    public static int fragment_bank_bbva_details = R.layout.fragment_bank_bbva_details;
    public static int fragment_bank_details = R.layout.fragment_bank_details;
    public static int fragment_change_password = R.layout.fragment_change_password;
    public static int fragment_chat = R.layout.fragment_chat;
    public static int fragment_choose_otp = R.layout.fragment_choose_otp;
    public static int fragment_device_stolen = R.layout.fragment_device_stolen;
    public static int fragment_documents = R.layout.fragment_documents;
    public static int fragment_faqs = R.layout.fragment_faqs;
    public static int fragment_feedback = R.layout.fragment_feedback;
    public static int fragment_home_new = R.layout.fragment_home_new;
    public static int fragment_home_revamp = R.layout.fragment_home_revamp;
    public static int fragment_language = R.layout.fragment_language;
    public static int fragment_level_up = R.layout.fragment_level_up;
    public static int fragment_loan_complete = R.layout.fragment_loan_complete;
    public static int fragment_login = R.layout.fragment_login;
    public static int fragment_make_payment = R.layout.fragment_make_payment;
    public static int fragment_notifications = R.layout.fragment_notifications;
    public static int fragment_open = R.layout.fragment_open;
    public static int fragment_otp_confirm = R.layout.fragment_otp_confirm;
    public static int fragment_phone_unlock = R.layout.fragment_phone_unlock;
    public static int fragment_preview = R.layout.fragment_preview;
    public static int fragment_recovery_process = R.layout.fragment_recovery_process;
    public static int fragment_replacement_process = R.layout.fragment_replacement_process;
    public static int fragment_reset_password = R.layout.fragment_reset_password;
    public static int fragment_resources = R.layout.fragment_resources;
    public static int fragment_returns = R.layout.fragment_returns;
    public static int fragment_select_country = R.layout.fragment_select_country;
    public static int fragment_service_center = R.layout.fragment_service_center;
    public static int fragment_set_fingerprint = R.layout.fragment_set_fingerprint;
    public static int fragment_settings = R.layout.fragment_settings;
    public static int fragment_sign_in = R.layout.fragment_sign_in;
    public static int fragment_store_details = R.layout.fragment_store_details;
    public static int fragment_terms = R.layout.fragment_terms;
    public static int fragment_transactions = R.layout.fragment_transactions;
    public static int fragment_upgrade = R.layout.fragment_upgrade;
    public static int fragment_view_pdf = R.layout.fragment_view_pdf;
    /**
     * item_loan and the list_item_ layouts are adapter rows, inflated once for each visible row.
     */
    public static int item_loan = R.layout.item_loan;
    public static int list_item_child = R.layout.list_item_child;
    public static int list_item_country = R.layout.list_item_country;
    public static int list_item_group = R.layout.list_item_group;
    public static int list_item_indicator = R.layout.list_item_indicator;
    public static int list_item_loading = R.layout.list_item_loading;
    public static int list_item_notification = R.layout.list_item_notification;
    public static int list_item_transaction = R.layout.list_item_transaction;
    public static int list_item_upgrade_device = R.layout.list_item_upgrade_device;
    /**
     * The view for MainActivity's custom tab icons, in line with TabIconMode.CUSTOM_TAB_ICONS.
     */
    public static int tab_icon_main = R.layout.tab_icon_main;
}
