/*
 * Handles the two buttons of the notification-done dialog. Each button logs its own event,
 * switches the main pager to a tab, goes back through the main activity and then closes the
 * dialog. Type 0 selects pager page 1 and any other type selects page 2. The activity and pager
 * are reached through static fields of NotificationsFragment and MainActivity.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

import com.orhanobut.dialogplus.DialogPlus;

public final class NotificationDoneListener implements View.OnClickListener {
    public final int clickType;
    public final NotificationsFragment fragment;
    public final DialogPlus dialog;

    public NotificationDoneListener(NotificationsFragment notificationsFragment, DialogPlus customDialog, int clickType) {
        this.clickType = clickType;
        this.fragment = notificationsFragment;
        this.dialog = customDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0:
                GeneralCommands.logEvent(NotificationsFragment.mainActivity, "click_notification_done_go_to_transactions", "click_notification_done_go_to_transactions");
                new Intent(NotificationsFragment.mainActivity, MainActivity.class).putExtra("start_from", "user_accounts");
                // Switch the main pager to the transactions tab
                try {
                    // Any exception here, such as a null static pager, is only printed, so the
                    // back press and the dismissal below still run.
                    MainActivity.viewPager.setCurrentItem(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NotificationsFragment.mainActivity.handleBackPress();
                // Dismissed last, after the back press, so the dialog stays up while the tab
                // switch happens.
                this.dialog.dismiss();
                return;
            // Covers every type other than 0, not only 1.
            default:
                GeneralCommands.logEvent(NotificationsFragment.mainActivity, "click_notification_done_go_to_payments", "click_notification_done_go_to_payments");
                new Intent(NotificationsFragment.mainActivity, MainActivity.class).putExtra("start_from", "user_accounts");
                // Switch the main pager to the payments tab
                try {
                    MainActivity.viewPager.setCurrentItem(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NotificationsFragment.mainActivity.handleBackPress();
                this.dialog.dismiss();
                return;
        }
    }
}
