/*
 * Builds a reset-password form with ID and phone fields and a button handled by
 * MultiActionClickListener kind 8. A loading overlay is hidden each time the fragment resumes. The
 * host must be a ResetPasswordActivity. activity, appContext and prefs are static, so they hold
 * what the latest created view set.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.weltalin.app.ResetPasswordActivity;
import com.weltalin.app.prefs.AppPrefs;

import app.ui.IdRes;
import app.ui.LayoutRes;

public class ResetPasswordFragment extends Fragment {
    public static ResetPasswordActivity activity;
    public static AppPrefs prefs;
    public static Context appContext;
    public View rootView;
    public RelativeLayout loadingItems;
    public EditText idNumberField, phoneField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_reset_password, container, false);

        // The cast throws ClassCastException under any other activity.
        activity = (ResetPasswordActivity) getActivity();
        appContext = activity.getApplicationContext();
        prefs = new AppPrefs(appContext);

        loadingItems = (RelativeLayout) rootView.findViewById(IdRes.loadingItems);

        idNumberField = (EditText) rootView.findViewById(IdRes.idNumberEditText);

        phoneField = (EditText) rootView.findViewById(IdRes.phoneNumberEditText);
        // setFilters replaces any filters from the layout and caps input at 13 characters, so a
        // longer paste is cut to its first 13.
        phoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

        RelativeLayout resetPasswordButton = (RelativeLayout) rootView.findViewById(IdRes.btnResetPassword);
        resetPasswordButton.setOnClickListener(new MultiActionClickListener(this, 8));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the overlay on every return to this screen. The null check covers resumes before
        // the view has been created.
        if (loadingItems != null) {
            loadingItems.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
