/*
 * Static help screen for service center steps and notes, with three action buttons and a back
 * button. onCreateView inflates the layout, fills three step texts and four note bullets from
 * string resources parsed as HTML, and attaches click handlers. Nothing is kept in fields.
 */
package app.ui2;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.weltalin.app.font.FirmaTextView;
import app.ui.IdRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

public class ServiceCenterFragment extends Fragment {

    public ServiceCenterFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_service_center, container, false);

        FirmaTextView step1Text = view.findViewById(IdRes.step1Text);
        FirmaTextView step2Text = view.findViewById(IdRes.step2Text);
        FirmaTextView step3Text = view.findViewById(IdRes.step3Text);
        FirmaTextView noteBullet1 = view.findViewById(IdRes.noteBullet1);
        FirmaTextView noteBullet2 = view.findViewById(IdRes.noteBullet2);
        FirmaTextView noteBullet3 = view.findViewById(IdRes.noteBullet3);
        FirmaTextView noteBullet4 = view.findViewById(IdRes.noteBullet4);
        
        // Each text view is null-checked, so a layout without one of these ids still inflates and
        // the rest are filled. getString needs the fragment to be attached, which is the case
        // inside onCreateView.
        if (step1Text != null) {
            // Html.fromHtml turns tags in the resource into formatting instead of showing them as
            // literal text.
            step1Text.setText(Html.fromHtml(getString(StringIds.service_center_step1)));
        }
        if (step2Text != null) {
            step2Text.setText(Html.fromHtml(getString(StringIds.service_center_step2)));
        }
        if (step3Text != null) {
            step3Text.setText(Html.fromHtml(getString(StringIds.service_center_step3)));
        }
        if (noteBullet1 != null) {
            noteBullet1.setText(Html.fromHtml(getString(StringIds.service_center_note_bullet1)));
        }
        if (noteBullet2 != null) {
            noteBullet2.setText(Html.fromHtml(getString(StringIds.service_center_note_bullet2)));
        }
        if (noteBullet3 != null) {
            noteBullet3.setText(Html.fromHtml(getString(StringIds.service_center_note_bullet3)));
        }
        if (noteBullet4 != null) {
            noteBullet4.setText(Html.fromHtml(getString(StringIds.service_center_note_bullet4)));
        }
        
        // The layout must contain these three ids and btnBack, because their listeners are set
        // without a null check.
        View btnChatWithUs = view.findViewById(IdRes.btnChatWithUs);
        View btnReplacementProcess = view.findViewById(IdRes.btnReplacementProcess);
        View btnReturns = view.findViewById(IdRes.btnReturns);

        RelativeLayout btnBack = view.findViewById(IdRes.btnBack);
        // The action per button is chosen by the mode codes given to MultiActionClickListener (11) and
        // ClickHandler (0 to 2).
        btnBack.setOnClickListener(new MultiActionClickListener(this, 11));
        
        // Each button gets a ClickHandler holding this fragment and its own code: 0 for chat, 1
        // for replacement process and 2 for returns.
        btnChatWithUs.setOnClickListener(new ClickHandler(this, 0));
        btnReplacementProcess.setOnClickListener(new ClickHandler(this, 1));
        btnReturns.setOnClickListener(new ClickHandler(this, 2));

        return view;
    }

}
