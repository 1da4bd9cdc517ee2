/*
 * Handles the help screen's two support buttons, chosen by action code. Code 0 logs a WhatsApp
 * click and shares the localized hello text through MainActivity. Any other code logs a live-chat
 * click and opens ChatActivity with start_from set to resources_page.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.weltalin.app.ChatActivity;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.MainActivity;

import app.ui.StringIds;

public final class SupportClickListener implements View.OnClickListener {
    public final int action;
    public final HelpFragment host;

    public SupportClickListener(HelpFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    public void onClick(View view) {
        switch (this.action) {
            case 0:
                GeneralCommands.logEvent(this.host.getContext(), "click_whatsapp_button_resources_telephone", "click_whatsapp_button_resources_telephone");

                MainActivity.shareViaWhatsApp(this.host.getContext().getResources().getString(StringIds.hello));
                return;
            default:
                GeneralCommands.logEvent(this.host.getContext(), "click_live_chat_button_resources_page", "click_live_chat_button_resources_page");

                Intent intent = new Intent(HelpFragment.activity, ChatActivity.class);
                intent.putExtra("start_from", "resources_page");
                // The chat screen is opened from the static HelpFragment.activity, not from the
                // host passed in.
                GeneralCommands.openActivity(HelpFragment.activity, intent, false);
        }
    }
}
