/*
 * Inflates the replacement-process screen, fills two step texts from HTML string resources, and
 * wires four buttons. Chat, device-stolen and phone-unlock go to ReplacementClickListener kinds 0,
 * 1 and 2, and back goes to MultiActionClickListener kind 7.
 */
package app.ui2;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weltalin.app.font.FirmaTextView;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

public class ReplacementFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_replacement_process, container, false);

        // The cast requires these views to be FirmaTextView when present.
        TextView step1Text = (FirmaTextView) rootView.findViewById(IdRes.step1Text);
        TextView step2Text = (FirmaTextView) rootView.findViewById(IdRes.step2Text);

        // Only the step texts are null-checked; the buttons below must exist in the layout or
        // setOnClickListener throws NullPointerException.
        if (step1Text != null) {
            // Html.fromHtml renders the string's markup as styled text rather than showing the
            // tags.
            step1Text.setText(Html.fromHtml(getString(StringIds.replacement_step1)));
        }

        if (step2Text != null) {
            step2Text.setText(Html.fromHtml(getString(StringIds.replacement_step2)));
        }

        View chatButton = rootView.findViewById(IdRes.btnChatWithUs);
        View deviceStolenButton = rootView.findViewById(IdRes.btnDeviceStolen);
        View phoneUnlockButton = rootView.findViewById(IdRes.btnPhoneUnlock);

        RelativeLayout back = (RelativeLayout) rootView.findViewById(IdRes.btnBack);
        back.setOnClickListener(new MultiActionClickListener(this, 7));

        chatButton.setOnClickListener(new ReplacementClickListener(this, 0));
        deviceStolenButton.setOnClickListener(new ReplacementClickListener(this, 1));
        phoneUnlockButton.setOnClickListener(new ReplacementClickListener(this, 2));

        return rootView;
    }
}
