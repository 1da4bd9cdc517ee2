/*
 * Shows the returns instructions. Four step texts are filled from HTML-formatted string resources.
 * The back, chat, device-stolen and replacement buttons are wired to listeners that take this
 * fragment and a mode number.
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

import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import com.weltalin.app.font.FirmaTextView;

public class ReturnsFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_returns, container, false);

        // Find TextViews
        TextView step1 = (FirmaTextView)rootView.findViewById(IdRes.step1Text);
        // The views are cast to FirmaTextView but held as plain TextView, since only setText is
        // used on them.
        TextView step2 = (FirmaTextView)rootView.findViewById(IdRes.step2Text);
        TextView step3 = (FirmaTextView)rootView.findViewById(IdRes.step3Text);
        TextView step4 = (FirmaTextView)rootView.findViewById(IdRes.step4Text);

        // Set text using resource with HTML tags
        if (step1 != null) {
            // Each step is filled only if its view exists in the layout. Html.fromHtml turns the
            // tags in the resource into styled text.
            step1.setText(Html.fromHtml(getString(StringIds.returns_step1)));
        }
        if (step2 != null) {
            step2.setText(Html.fromHtml(getString(StringIds.returns_step2)));
        }
        if (step3 != null) {
            step3.setText(Html.fromHtml(getString(StringIds.returns_step3)));
        }
        if (step4 != null) {
            step4.setText(Html.fromHtml(getString(StringIds.returns_step4)));
        }

        // Find buttons
        View btnChat = rootView.findViewById(IdRes.btnChatWithUs);
        // Unlike the step texts, these views are used without a null check, so the layout must
        // contain all four button ids.
        View btnDeviceStolen = rootView.findViewById(IdRes.btnDeviceStolen);
        View btnReplacementProcess = rootView.findViewById(IdRes.btnReplacementProcess);
        RelativeLayout btnBack = (RelativeLayout)rootView.findViewById(IdRes.btnBack);
        
        btnBack.setOnClickListener(new MultiActionClickListener(this, 9));

        // Each help button gets its own HelpNavigationListener mode: 0 for chat, 1 for device
        // stolen and 2 for the replacement process.
        btnChat.setOnClickListener(new HelpNavigationListener(this, 0));
        btnDeviceStolen.setOnClickListener(new HelpNavigationListener(this, 1));
        btnReplacementProcess.setOnClickListener(new HelpNavigationListener(this, 2));

        return rootView;
    }
}
