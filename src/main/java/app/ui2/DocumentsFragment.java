/*
 * Documents screen hosted by DocumentsActivity. It wires the loan-agreement button and logs a
 * "view_page" event when the fragment becomes visible to the user. onCreateView stores the
 * activity and a new AppPrefs in static fields, so readers see the most recently created instance.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.ui.IdRes;
import app.ui.LayoutRes;

import com.weltalin.app.DocumentsActivity;
import com.weltalin.app.GeneralCommands;
import com.weltalin.app.prefs.AppPrefs;

public class DocumentsFragment extends Fragment {
    /**
     * Static, so it is shared across instances and stays set after the view is destroyed; it is
     * null until the first onCreateView runs.
     */
    public static DocumentsActivity documentsActivity;
    public static AppPrefs prefs;
    public View rootView;
    public RelativeLayout loanAgreementButton;
    public RelativeLayout loadingView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.fragment_documents, container, false);

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        documentsActivity = ((DocumentsActivity) getActivity());
        Context appContext = documentsActivity.getApplicationContext();
        prefs = new AppPrefs(appContext);

        loadingView = (RelativeLayout) rootView.findViewById(IdRes.loadingItems);

        loanAgreementButton = (RelativeLayout) rootView.findViewById(IdRes.btnLoanAgreement);

        loanAgreementButton.setOnClickListener(new MultiActionClickListener(this, 1));

        return rootView;
    }


    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // isVisible() is false before the view is attached, so a visibility hint that arrives
        // earlier logs nothing.
        if (isVisible() && visible) {
           GeneralCommands.logEvent(documentsActivity, "view_page", "view_page");

        }
    }
}
