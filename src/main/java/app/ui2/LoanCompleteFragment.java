/*
 * Shows the loan-complete screen inside LoanCompleteActivity. The home button is handled by
 * MultiActionClickListener with code 3, and a view_page analytics event is logged when the
 * fragment becomes visible to the user. The host activity is kept in a static field that each
 * onCreateView reassigns.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.LoanCompleteActivity;

import app.ui.IdRes;
import app.ui.LayoutRes;

public class LoanCompleteFragment extends Fragment {

    @SuppressLint("StaticFieldLeak")
    public static LoanCompleteActivity activity;


    public RelativeLayout btnHome;
    public View rootView;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.fragment_loan_complete, container, false);
        // The cast throws ClassCastException under any other host activity.
        activity = (LoanCompleteActivity) getActivity();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        btnHome = rootView.findViewById(IdRes.btnHome);
        btnHome.setOnClickListener(new MultiActionClickListener(this, 3));


        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisible()) return;

        // Nothing is logged if the hint arrives before the view exists, since isVisible is then
        // false.
        if (isVisible() && isVisibleToUser) {
            GeneralCommands.logEvent(activity, "view_page", "view_page");
        }
    }
}
