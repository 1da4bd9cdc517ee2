/*
 * Shows a feedback form with five category boxes, a comment field, a submit button and a loading
 * overlay. Each box gets a FeedbackCheckListener whose kind names its category. That listener
 * keeps at most one box checked and writes the chosen label into selectedCategory. The submit
 * button goes to MultiActionClickListener kind 2, and visibility changes log a page-view event.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.weltalin.app.FeedbackActivity;
import com.weltalin.app.GeneralCommands;

import app.ui.IdRes;
import app.ui.LayoutRes;

public class FeedbackFragment extends Fragment {
    /**
     * Static, so every instance shares the activity and context of the most recently created view.
     */
    public static FeedbackActivity activity;
    public static Context appContext;
    public View rootView;
    public CheckBox paymentCheck, accountCheck, otherCheck, transactionsCheck, experienceCheck;
    public RelativeLayout loadingItems, submitButton;
    public EditText commentField;
    /**
     * Keeps "payment" until a box is first checked, after which it holds one of the five labels
     * set by FeedbackCheckListener.
     */
    public String selectedCategory = "payment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_feedback, container, false);

        // The cast throws ClassCastException if the hosting activity is not a FeedbackActivity.
        activity = (FeedbackActivity) getActivity();
        appContext = activity.getApplicationContext();
        PreferenceManager.getDefaultSharedPreferences(appContext);

        loadingItems = (RelativeLayout) rootView.findViewById(IdRes.loadingItems);

        paymentCheck = (CheckBox) rootView.findViewById(IdRes.rdPayment);
        accountCheck = (CheckBox) rootView.findViewById(IdRes.rdAccountDetails);
        otherCheck = (CheckBox) rootView.findViewById(IdRes.rdOther);
        transactionsCheck = (CheckBox) rootView.findViewById(IdRes.rdTransactions);
        experienceCheck = (CheckBox) rootView.findViewById(IdRes.rdUserExperience);

        submitButton = (RelativeLayout) rootView.findViewById(IdRes.btnSubmit);
        commentField = (EditText) rootView.findViewById(IdRes.commentEditText);

        // The kinds must match FeedbackCheckListener's branches: 0 payment, 1 account, 2 other, 3
        // transactions, 4 experience.
        paymentCheck.setOnCheckedChangeListener(new FeedbackCheckListener(this, 0));
        accountCheck.setOnCheckedChangeListener(new FeedbackCheckListener(this, 1));
        otherCheck.setOnCheckedChangeListener(new FeedbackCheckListener(this, 2));
        transactionsCheck.setOnCheckedChangeListener(new FeedbackCheckListener(this, 3));
        experienceCheck.setOnCheckedChangeListener(new FeedbackCheckListener(this, 4));

        submitButton.setOnClickListener(new MultiActionClickListener(this, 2));

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // As with the FAQ screen, hints that arrive before the view is visible are not logged.
        if (this.isVisible()) {
            if (isVisibleToUser) {
                GeneralCommands.logEvent(activity, "view_page", "view_page");
            }
        }
    }
}
