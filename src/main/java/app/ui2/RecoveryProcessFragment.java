/*
 * Builds the recovery instructions screen. Four step views get HTML-formatted text from string
 * resources, and the back button gets MultiActionClickListener code 6. The chat, replacement and
 * service center buttons get RecoveryButtonClickListener codes 0, 1 and 2.
 */
package app.ui2;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.weltalin.app.font.FirmaTextView;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

public class RecoveryProcessFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(LayoutRes.fragment_recovery_process, viewGroup, false);
        FirmaTextView step1Text = rootView.findViewById(IdRes.step1Text);
        FirmaTextView step2Text = rootView.findViewById(IdRes.step2Text);
        FirmaTextView step3Text = rootView.findViewById(IdRes.step3Text);
        FirmaTextView step4Text = rootView.findViewById(IdRes.step4Text);
        // The step views are null-checked, so a layout lacking any of them still inflates;
        // Html.fromHtml turns markup in the resource, such as bold tags, into styled text.
        if (step1Text != null) {
            step1Text.setText(Html.fromHtml(getString(StringIds.recovery_step1)));
        }
        if (step2Text != null) {
            step2Text.setText(Html.fromHtml(getString(StringIds.recovery_step2)));
        }
        if (step3Text != null) {
            step3Text.setText(Html.fromHtml(getString(StringIds.recovery_step3)));
        }
        if (step4Text != null) {
            step4Text.setText(Html.fromHtml(getString(StringIds.recovery_step4)));
        }
        // Unlike the step views, these three buttons and btnBack are used without null checks, so
        // they must exist in the layout.
        View chatButton = rootView.findViewById(IdRes.btnChatWithUs);
        View replacementButton = rootView.findViewById(IdRes.btnReplacementProcess);
        View serviceCenterButton = rootView.findViewById(IdRes.btnServiceCenter);
        rootView.findViewById(IdRes.btnBack).setOnClickListener(new MultiActionClickListener(this, 6));
        chatButton.setOnClickListener(new RecoveryButtonClickListener(this, 0));
        replacementButton.setOnClickListener(new RecoveryButtonClickListener(this, 1));
        serviceCenterButton.setOnClickListener(new RecoveryButtonClickListener(this, 2));
        return rootView;
    }
}
