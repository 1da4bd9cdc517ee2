/*
 * Shows instructions for a stolen device. It inflates the layout, wires a back control and three
 * navigation buttons to shared click listeners, and fills up to eight step labels with
 * HTML-formatted text from string resources. Each listener receives the fragment and an index, and
 * that index, not a separate class, chooses the action.
 */
package app.ui2;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import com.weltalin.app.font.FirmaTextView;

public class DeviceStolenFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View rootView = inflater.inflate(LayoutRes.fragment_device_stolen, container, false);

        // These three buttons and goBack are used without a null check, so the layout must contain
        // them. The step labels are checked below because any of them may be absent from the
        // layout.
        final View btnChatWithUs = rootView.findViewById(IdRes.btnChatWithUs);
        final View btnReplacementProcess = rootView.findViewById(IdRes.btnReplacementProcess);
        final View btnRecoveryProcess = rootView.findViewById(IdRes.btnRecoveryProcess);
        RelativeLayout goBack = (RelativeLayout)rootView.findViewById(IdRes.btnBack);

        // Step texts, filled from HTML string resources
        FirmaTextView step1Text = rootView.findViewById(IdRes.step1Text);
        FirmaTextView step2Text = rootView.findViewById(IdRes.step2Text);
        FirmaTextView step3Text = rootView.findViewById(IdRes.step3Text);
        FirmaTextView step4Text = rootView.findViewById(IdRes.step4Text);
        FirmaTextView step5Text = rootView.findViewById(IdRes.step5Text);
        FirmaTextView step6Text = rootView.findViewById(IdRes.step6Text);
        FirmaTextView step7Text = rootView.findViewById(IdRes.step7Text);
        FirmaTextView step8Text = rootView.findViewById(IdRes.step8Text);


        // MultiActionClickListener index 0 and NavigationClickListener indexes 0, 1 and 2 select
        // each button's action; changing an index changes what that button triggers.
        goBack.setOnClickListener(new MultiActionClickListener(this, 0));
        btnChatWithUs.setOnClickListener(new NavigationClickListener(this, 0));
        btnReplacementProcess.setOnClickListener(new NavigationClickListener(this, 1));
        btnRecoveryProcess.setOnClickListener(new NavigationClickListener(this, 2));

        // Html.fromHtml turns the markup stored in each string resource into styled text; a label
        // missing from the layout is skipped instead of throwing a NullPointerException.
        if (step1Text != null) {
            step1Text.setText(Html.fromHtml(getString(StringIds.device_stolen_step1)));
        }
        if (step2Text != null) {
            step2Text.setText(Html.fromHtml(getString(StringIds.device_stolen_step2)));
        }
        if (step3Text != null) {
            step3Text.setText(Html.fromHtml(getString(StringIds.device_stolen_step3)));
        }
        if (step4Text != null) {
            step4Text.setText(Html.fromHtml(getString(StringIds.device_stolen_step4)));
        }
        if (step5Text != null) {
            step5Text.setText(Html.fromHtml(getString(StringIds.device_stolen_step5)));
        }
        if (step6Text != null) {
            step6Text.setText(Html.fromHtml(getString(StringIds.device_stolen_step6)));
        }
        if (step7Text != null) {
            step7Text.setText(Html.fromHtml(getString(StringIds.device_stolen_step7)));
        }
        if (step8Text != null) {
            step8Text.setText(Html.fromHtml(getString(StringIds.device_stolen_step8)));
        }

        return rootView;
    }
}
