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

/**
 * Phone-unlock help screen: two HTML step texts, a back button and three help buttons.
 */
public class PhoneUnlockFragment extends Fragment {

    public PhoneUnlockFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(LayoutRes.fragment_phone_unlock, container, false);

        FirmaTextView stp1 = rootView.findViewById(IdRes.step1Text);
        FirmaTextView stp2 = rootView.findViewById(IdRes.step2Text);
        // These resource strings hold HTML markup, which Html.fromHtml renders as styled text.
        String s1 = getString(StringIds.step1_sentence);
        String s2 = getString(StringIds.step2_sentence);
        // The step views are optional in the layout. The back button and the three help buttons
        // are used unchecked, so their ids must exist.
        if (stp1 != null) stp1.setText(Html.fromHtml(s1));
        if (stp2 != null) stp2.setText(Html.fromHtml(s2));
        RelativeLayout backBtn = rootView.findViewById(IdRes.btnBack);
        backBtn.setOnClickListener(new MultiActionClickListener(this, 5));

        View btnChatWithUs = rootView.findViewById(IdRes.btnChatWithUs);
        View btnReplacementProcess = rootView.findViewById(IdRes.btnReplacementProcess);
        View btnServiceCenter = rootView.findViewById(IdRes.btnServiceCenter);

        // Codes 0, 1 and 2 match the chat, replacement and service-centre cases of
        // PhoneUnlockClickListener.
        btnChatWithUs.setOnClickListener(new PhoneUnlockClickListener(this, 0));
        btnReplacementProcess.setOnClickListener(new PhoneUnlockClickListener(this, 1));
        btnServiceCenter.setOnClickListener(new PhoneUnlockClickListener(this, 2));

        return rootView;
    }

}
