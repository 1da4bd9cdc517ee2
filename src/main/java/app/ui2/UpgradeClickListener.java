/*
 * Handles the upgrade screen's clicks by action code. Code 0 works as back: while the device list
 * is showing it returns to the options view, otherwise it finishes the activity. Code 1 finishes
 * the activity and moves MainActivity's pager to index 2. Any other code opens a WhatsApp chat
 * link with a prefilled, URL-encoded message holding the loan number and model code. It tries the
 * WhatsApp app first, then any app that handles the link, and finally shows a toast.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;
import com.weltalin.app.UpgradeActivity;

import app.ui.StringIds;

import java.net.URLEncoder;

public final class UpgradeClickListener implements View.OnClickListener {

    public final int action;
    public final UpgradeFragment fragment;

    public UpgradeClickListener(UpgradeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // hasUpgradeOptions marks that the device list has replaced the options view.
                // Clearing it here, together with the activity's isChoosing flag, means the next
                // back press finishes the activity.
                if (fragment.hasUpgradeOptions) {
                    fragment.optionsContent.setVisibility(View.VISIBLE);
                    fragment.devicesContent.setVisibility(View.GONE);
                    fragment.hasUpgradeOptions = false;
                    fragment.activity.isChoosing = false;
                } else {
                    fragment.activity.finish();
                }
                return;

            case 1:
                fragment.hasUpgradeOptions = false;
                fragment.activity.isChoosing = false;
                fragment.activity.finish();

                try {
                    // MainActivity.viewPager is static and may be null; any exception from
                    // switching pages is ignored, so the event below is still logged.
                    if (MainActivity.viewPager != null) {
                        MainActivity.viewPager.setCurrentItem(2);
                    }
                } catch (Exception ignored) {
                }

                GeneralCommands.logEvent(fragment.activity, "click_upgrade_page_button", "click_upgrade_page_button");
                break;

            default: // case 2
                // Both flags are cleared, as in the other codes, before the message is built.
                fragment.hasUpgradeOptions = false;
                fragment.activity.isChoosing = false;

                GeneralCommands.logEvent(fragment.activity, "click_upgrade_whatsapp_button", "click_upgrade_whatsapp_button");

                String loanNumber = fragment.asset.getLoanNumber();
                String modelCode = fragment.prefs.getDeviceInfo().getModelCode();

                String encodedMessage;
                try {
                    // The formatted resource string, with the loan number and model code filled
                    // in, is URL-encoded to fit the query string; for example "Loan 12" becomes
                    // "Loan+12".
                    encodedMessage = URLEncoder.encode(
                            fragment.getString(StringIds.whatsapp_upgrade_message, loanNumber, modelCode),
                            "UTF-8"
                    );
                    String whatsAppNo = fragment.prefs.getWhatsAppNumber();

                    PackageManager packageManager = fragment.getContext().getPackageManager();
                    boolean appInstalled;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // which serves as the installed check.
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        appInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        appInstalled = false;
                    }

                    if (appInstalled) {
                        Intent sendIntent = new Intent("android.intent.action.VIEW");
                        // setPackage limits the view intent to the WhatsApp app, so no other app
                        // is offered to open the link.
                        sendIntent.setPackage("com.whatsapp");
                        sendIntent.setData(Uri.parse("https://wa.me/" + whatsAppNo + "?text=" + encodedMessage));
                        try {
                            fragment.startActivity(sendIntent);
                            // Returning here skips the browser fallback below.
                            return;
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Falls back to the browser link when WhatsApp is missing or could not be opened
                    try {
                        Intent browserIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse("https://wa.me/" + whatsAppNo + "?text=" + encodedMessage));
                        fragment.startActivity(browserIntent);
                    } catch (ActivityNotFoundException e2) {
                        e2.printStackTrace();
                        try {
                            Intent browserIntent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://wa.me/" + whatsAppNo + "?text=" + encodedMessage));
                            fragment.startActivity(browserIntent);
                        } catch (ActivityNotFoundException e3) {
                            e3.printStackTrace();
                            // The toast text comes from the static UpgradeFragment.context, which
                            // must already be set.
                            Toast.makeText(fragment.getContext(),
                                    UpgradeFragment.context.getResources().getString(StringIds.whatsappnotinstalled),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Reached by an encoding failure or any other exception while preparing or
                    // launching the intents, and shows the problem-opening toast instead.
                    e.printStackTrace();
                    Toast.makeText(fragment.getContext(),
                            UpgradeFragment.context.getResources().getString(StringIds.problemopeningwhatsapp),
                            Toast.LENGTH_SHORT).show();
                }
        }
    }
}
