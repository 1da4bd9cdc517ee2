// Stand-in for Infobip In-app Chat's chat screen (not served here): a conversation kept on the device that the customer can write into and read back; no agent answers, as no Infobip service is reached.
package org.infobip.mobile.messaging.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Like the real chat screen: a toolbar over the conversation, then a message field and a send
 * button. Sent messages are kept for as long as the app runs, so reopening the chat reads them
 * back.
 */
public class InAppChatFragment extends Fragment {
    private static final List<String> messages = new ArrayList<>();

    private LinearLayout conversation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        Toolbar toolbar = new Toolbar(context);
        toolbar.setTitle("Chat");
        root.addView(toolbar);

        ScrollView scroll = new ScrollView(context);
        conversation = new LinearLayout(context);
        conversation.setOrientation(LinearLayout.VERTICAL);
        conversation.setPadding(padding, padding, padding, padding);
        scroll.addView(conversation);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        EditText input = new EditText(context);
        input.setHint("Message");
        // The app's colours for text and hints on its dark screens.
        input.setTextColor(context.getColor(com.weltalin.app.R.color.white));
        input.setHintTextColor(context.getColor(com.weltalin.app.R.color.theme_hint));
        inputRow.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("Send");
        inputRow.addView(send);
        root.addView(inputRow);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    messages.add(text);
                    show(text);
                    input.setText("");
                }
            }
        });
        for (String message : messages) {
            show(message);
        }
        return root;
    }

    private void show(String message) {
        TextView line = new TextView(conversation.getContext());
        line.setText(message);
        line.setTextColor(line.getContext().getColor(com.weltalin.app.R.color.white));
        conversation.addView(line);
    }
}
