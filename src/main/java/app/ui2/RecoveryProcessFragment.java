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

/**
 * Shows the four recovery steps and wires the chat, replacement and service-center buttons.
 */
public class RecoveryProcessFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutRes.fragment_recovery_process, viewGroup, false);
        FirmaTextView firmaTextView = (FirmaTextView) inflate.findViewById(IdRes.step1Text);
        FirmaTextView firmaTextView2 = (FirmaTextView) inflate.findViewById(IdRes.step2Text);
        FirmaTextView firmaTextView3 = (FirmaTextView) inflate.findViewById(IdRes.step3Text);
        FirmaTextView firmaTextView4 = (FirmaTextView) inflate.findViewById(IdRes.step4Text);
        // The step strings are parsed as HTML, so they may carry markup. A missing text view is
        // skipped.
        if (firmaTextView != null) {
            firmaTextView.setText(Html.fromHtml(getString(StringIds.recovery_step1)));
        }
        if (firmaTextView2 != null) {
            firmaTextView2.setText(Html.fromHtml(getString(StringIds.recovery_step2)));
        }
        if (firmaTextView3 != null) {
            firmaTextView3.setText(Html.fromHtml(getString(StringIds.recovery_step3)));
        }
        if (firmaTextView4 != null) {
            firmaTextView4.setText(Html.fromHtml(getString(StringIds.recovery_step4)));
        }
        // These three buttons and btnBack are not null-checked, so the layout must contain them.
        View findViewById = inflate.findViewById(IdRes.btnChatWithUs);
        View findViewById2 = inflate.findViewById(IdRes.btnReplacementProcess);
        View findViewById3 = inflate.findViewById(IdRes.btnServiceCenter);
        ((RelativeLayout) inflate.findViewById(IdRes.btnBack)).setOnClickListener(new MultiActionClickListener(this, 6));
        // Codes 0, 1 and 2 select the branch in RecoveryButtonClickListener.onClick.
        findViewById.setOnClickListener(new RecoveryButtonClickListener(this, 0));
        findViewById2.setOnClickListener(new RecoveryButtonClickListener(this, 1));
        findViewById3.setOnClickListener(new RecoveryButtonClickListener(this, 2));
        return inflate;
    }
}
