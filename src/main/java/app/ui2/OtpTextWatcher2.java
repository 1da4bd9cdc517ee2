/*
 * Moves input across the KnoxFragment's five one-character code fields, and the mode chosen at
 * construction decides which step this watcher performs. Only onTextChanged acts. When the checked
 * field holds exactly one character, the next field is enabled and focused; mode 2 instead enables
 * the fifth field and hides the soft keyboard.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class OtpTextWatcher2 implements TextWatcher {
    public final int mode;
    public final KnoxFragment fragment;

    public OtpTextWatcher2(KnoxFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private final void afterCode3Changed(Editable s) {}

    private final void afterCode4Changed(Editable s) {}

    private final void afterCode5Changed(Editable s) {}

    private final void afterCode1Changed(Editable s) {}

    private final void afterCode2Changed(Editable s) {}

    private final void beforeCode3Changed(int start, int count, int after, CharSequence s) {}

    private final void beforeCode4Changed(int start, int count, int after, CharSequence s) {}

    private final void beforeCode5Changed(int start, int count, int after, CharSequence s) {}

    private final void beforeCode1Changed(int start, int count, int after, CharSequence s) {}

    private final void beforeCode2Changed(int start, int count, int after, CharSequence s) {}

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Mode 3 checks field 1 and opens field 2, the default (for example mode 4) checks 2 and
        // opens 3, mode 0 checks 3 and opens 4, and mode 1 checks 4 and opens 5. Clearing a field
        // or pasting several characters leaves focus where it is, because the length must be
        // exactly 1.
        switch (this.mode) {
            case 0:
                if (this.fragment.codeEditText3.getText().toString().length() == 1) {
                    this.fragment.codeEditText4.setEnabled(true);
                    this.fragment.codeEditText4.requestFocus();
                    return;
                }
                return;
            case 1:
                if (this.fragment.codeEditText4.getText().toString().length() == 1) {
                    this.fragment.codeEditText5.setEnabled(true);
                    this.fragment.codeEditText5.requestFocus();
                    return;
                }
                return;
            case 2:
                // Unlike the other modes, this one checks no length: any change enables the fifth
                // field and hides the keyboard from whichever view has focus in the activity.
                this.fragment.codeEditText5.setEnabled(true);
                View view = KnoxFragment.otpActivity.getCurrentFocus();
                if (view != null) {
                    // "input_method" is the value of Context.INPUT_METHOD_SERVICE. Without a
                    // focused view there is no window token to pass, so nothing is hidden.
                    InputMethodManager imm = (InputMethodManager) KnoxFragment.otpActivity.getSystemService("input_method");
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return;
                }
                return;
            case 3:
                if (this.fragment.codeEditText1.getText().toString().length() == 1) {
                    this.fragment.codeEditText2.setEnabled(true);
                    this.fragment.codeEditText2.requestFocus();
                    return;
                }
                return;
            default:
                if (this.fragment.codeEditText2.getText().toString().length() == 1) {
                    this.fragment.codeEditText3.setEnabled(true);
                    this.fragment.codeEditText3.requestFocus();
                    return;
                }
                return;
        }
    }
}
