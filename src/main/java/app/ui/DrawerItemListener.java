/*
 * Click handler for MainActivity's navigation drawer, where index names the clicked item. Items 0
 * to 8 first log an analytics event through GeneralCommands.logEvent. Then they start another
 * activity with a start_from extra, move the main ViewPager to a fixed page, or, for item 0, do
 * nothing more. Finally they call toggleDrawer on the stored activity. Logging and intents take
 * their context from the static MainActivity.activity, so that field must be set before a click
 * arrives.
 */
package app.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.weltalin.app.AboutUsActivity;
import com.weltalin.app.ChatActivity;
import com.weltalin.app.DocumentsActivity;
import com.weltalin.app.FAQsActivity;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.LanguageActivity;
import com.weltalin.app.MainActivity;
import com.weltalin.app.UpgradeActivity;

public final class DrawerItemListener implements View.OnClickListener {
    /**
     * Used only for toggleDrawer and drawerLayout; intents and events use the static
     * MainActivity.activity instead.
     */
    public final MainActivity activity;
    public final int index;

    public DrawerItemListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                GeneralCommands.logEvent(MainActivity.activity, "click_drawer_back", "click_drawer_back");
                // Item 0 only logs and toggles, with no screen change.
                activity.toggleDrawer();
                break;
            case 1:
                GeneralCommands.logEvent(MainActivity.activity, "click_drawer_language", "click_drawer_language");
                Intent languagesIntent = new Intent(MainActivity.activity, LanguageActivity.class);
                // The chat item sends navigation_drawer as start_from, while the other launched
                // screens get user_accounts, so a screen that reads this extra can tell which
                // entry opened it.
                languagesIntent.putExtra("start_from", "user_accounts");
                // This is the only item that passes true as the last argument to openActivity; the
                // other four launches pass false.
                GeneralCommands.openActivity(MainActivity.activity, languagesIntent, true);
                activity.toggleDrawer();
                break;
            case 2:
                GeneralCommands.logEvent(MainActivity.activity, "click_drawer_chat", "click_drawer_chat");
                Intent intent = new Intent(MainActivity.activity, ChatActivity.class);
                intent.putExtra("start_from", "navigation_drawer");
                GeneralCommands.openActivity(MainActivity.activity, intent, false);
                activity.toggleDrawer();
                break;
            case 3:
                GeneralCommands.logEvent(MainActivity.activity, "click_drawer_documents", "click_drawer_documents");
                Intent docsIntent = new Intent(MainActivity.activity, DocumentsActivity.class);
                docsIntent.putExtra("start_from", "user_accounts");
                GeneralCommands.openActivity(MainActivity.activity, docsIntent, false);
                activity.toggleDrawer();
                break;
            case 4:
                GeneralCommands.logEvent(MainActivity.activity, "click_drawer_upgrade", "click_drawer_upgrade");
                Intent upgradeIntent = new Intent(MainActivity.activity, UpgradeActivity.class);
                upgradeIntent.putExtra("start_from", "user_accounts");
                GeneralCommands.openActivity(MainActivity.activity, upgradeIntent, false);
                activity.toggleDrawer();
                break;
            case 5:
                GeneralCommands.logEvent(MainActivity.activity, "click_drawer_about_us", "click_drawer_about_us");
                Intent aboutIntent = new Intent(MainActivity.activity, AboutUsActivity.class);
                aboutIntent.putExtra("start_from", "user_accounts");
                GeneralCommands.openActivity(MainActivity.activity, aboutIntent, false);
                activity.toggleDrawer();
                break;
            case 6:
                GeneralCommands.logEvent(MainActivity.activity, "click_drawer_resources", "click_drawer_resources");
                // Position 4 is fixed here, and position 3 for notifications below; reordering the
                // pager's pages means updating both numbers.
                MainActivity.viewPager.setCurrentItem(4);
                activity.toggleDrawer();
                break;
            case 7:
                GeneralCommands.logEvent(MainActivity.activity, "click_drawer_notification", "click_drawer_notifications");
                MainActivity.viewPager.setCurrentItem(3);
                activity.toggleDrawer();
                break;
            case 8:
                GeneralCommands.logEvent(MainActivity.activity, "click_drawer_help_and_support", "click_drawer_help_and_support");
                Intent faqIntent = new Intent(MainActivity.activity, FAQsActivity.class);
                faqIntent.putExtra("start_from", "user_accounts");
                GeneralCommands.openActivity(MainActivity.activity, faqIntent, false);
                activity.toggleDrawer();
                break;
            default:
                // Any index outside 0..8 skips logging and toggleDrawer. It works on drawerLayout
                // directly with Gravity.LEFT.
                if (activity.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    activity.drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    activity.drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
        }
    }
}
