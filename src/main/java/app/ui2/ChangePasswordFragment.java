/*
 * Builds a password-change screen with two rows of four single-character code fields, one for the
 * code and one for its confirmation, and gives each field a text watcher and a backspace handler.
 * The host activity, its application context and the preferences are stored in static fields. Each
 * onCreateView replaces them, and other classes can read them there. The loading overlay belongs
 * to the activity's layout, and it is hidden each time the fragment resumes.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.ui.IdRes;
import app.ui.LayoutRes;
import com.weltalin.app.ChangePasswordActivity;
import com.weltalin.app.prefs.AppPrefs;

public class ChangePasswordFragment extends Fragment {
    public static AppPrefs prefs;
    public static ChangePasswordActivity activity;
    public static Context appContext;
    public EditText[] codeConfirmFields;
    public EditText[] codeFields;
    public String savedCode;

    public RelativeLayout loadingView, registerButton, wrongView;
    public View rootView;

    public ChangePasswordFragment() {
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_change_password, container, false);
        // The cast requires the host to be a ChangePasswordActivity; any other host throws
        // ClassCastException here.
        activity = (ChangePasswordActivity) getActivity();
        appContext = activity.getApplicationContext();
        prefs = new AppPrefs(appContext);

        codeFields = new EditText[]{rootView.findViewById(IdRes.codeEditText1), rootView.findViewById(IdRes.codeEditText2), rootView.findViewById(IdRes.codeEditText3), rootView.findViewById(IdRes.codeEditText4)};
        codeConfirmFields = new EditText[]{rootView.findViewById(IdRes.codeConfirmEditText1), rootView.findViewById(IdRes.codeConfirmEditText2), rootView.findViewById(IdRes.codeConfirmEditText3), rootView.findViewById(IdRes.codeConfirmEditText4)};

        // Array order sets the typing order, and only index 0 of each row starts out enabled.
        setupCodeInputs(codeFields, false);
        setupCodeInputs(codeConfirmFields, true);


        wrongView = (RelativeLayout) rootView.findViewById(IdRes.wrongView);
        registerButton = (RelativeLayout) rootView.findViewById(IdRes.btnRegister);
        // Looked up on the activity rather than rootView because the overlay is outside this
        // fragment's layout; it may be null, hence the check in onResume.
        loadingView = (RelativeLayout) activity.findViewById(IdRes.loadingItems);

        registerButton.setOnClickListener(new androidx.appcompat.app.AppClickListener(this, 29));
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public final void setupCodeInputs(EditText[] fields, boolean isConfirmField) {
        for (int i = 0; i < fields.length; i++) {
            EditText currentField = fields[i];
            // With four fields, i = 0 gets fields[1] as next and no previous, so backspace on an
            // empty first field is not consumed; i = 3 gets no next field.
            EditText nextField = (i < fields.length - 1) ? fields[i + 1] : null;
            EditText previousField = (i > 0) ? fields[i - 1] : null;

            currentField.setEnabled(i == 0);
            currentField.addTextChangedListener(new OtpTextWatcher(this, nextField, isConfirmField, fields));
            currentField.setOnKeyListener(new BackspaceKeyListener(currentField, previousField));
        }
    }

    public static String joinTexts(EditText[] fields) {
        // Joins texts in array order, e.g. "4", "7", "", "2" gives "472"; an empty field just
        // shortens the result.
        StringBuilder sb = new StringBuilder(4);
        for (EditText f : fields) sb.append(f.getText().toString());
        return sb.toString();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
