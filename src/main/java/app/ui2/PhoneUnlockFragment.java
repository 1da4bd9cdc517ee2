/*
 * Inflates the phone-unlock help screen and renders its two step sentences from string resources
 * as HTML. It wires the back button to MultiActionClickListener code 5, and the chat, replacement
 * and service-center buttons to PhoneUnlockClickListener codes 0, 1 and 2.
 */
package app.ui2;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.weltalin.app.font.FirmaTextView;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

public class PhoneUnlockFragment extends Fragment {

    public PhoneUnlockFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(LayoutRes.fragment_phone_unlock, container, false);

        FirmaTextView step1Text = rootView.findViewById(IdRes.step1Text);
        FirmaTextView step2Text = rootView.findViewById(IdRes.step2Text);
        // The strings are parsed as HTML, so any tags in them render as formatting; each text view
        // is set only if the layout contains it.
        String step1Html = getString(StringIds.step1_sentence);
        String step2Html = getString(StringIds.step2_sentence);
        if (step1Text != null) step1Text.setText(Html.fromHtml(step1Html));
        if (step2Text != null) step2Text.setText(Html.fromHtml(step2Html));
        // Unlike the step texts, the buttons are not null-checked. The layout must contain btnBack
        // and the three action buttons, or setOnClickListener throws NullPointerException.
        RelativeLayout backBtn = rootView.findViewById(IdRes.btnBack);
        backBtn.setOnClickListener(new MultiActionClickListener(this, 5));

        View btnChatWithUs = rootView.findViewById(IdRes.btnChatWithUs);
        View btnReplacementProcess = rootView.findViewById(IdRes.btnReplacementProcess);
        View btnServiceCenter = rootView.findViewById(IdRes.btnServiceCenter);

        btnChatWithUs.setOnClickListener(new PhoneUnlockClickListener(this, 0));
        btnReplacementProcess.setOnClickListener(new PhoneUnlockClickListener(this, 1));
        btnServiceCenter.setOnClickListener(new PhoneUnlockClickListener(this, 2));

        return rootView;
    }

}
