package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Each OTP box gets a watcher with its own mode. Mode 3 moves box 1 to 2, default moves 2 to 3,
 * mode 0 moves 3 to 4, mode 1 moves 4 to 5, and mode 2 on the last box hides the keyboard.
 */
public final class OtpTextWatcher2 implements TextWatcher {
    public final int mode;
    public final KnoxFragment fragment;

    public OtpTextWatcher2(KnoxFragment otpfragment, int i) {
        this.mode = i;
        this.fragment = otpfragment;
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
        // Only onTextChanged reacts; the before and after callbacks do nothing.
        int i = this.mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int i = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                KnoxFragment otpfragment = this.fragment;
                // Only a length of exactly 1 advances. Deleting to empty leaves focus in the
                // current box.
                if (otpfragment.codeEditText3.getText().toString().length() == 1) {
                    otpfragment.codeEditText4.setEnabled(true);
                    otpfragment.codeEditText4.requestFocus();
                    return;
                }
                return;
            case 1:
                KnoxFragment otpfragment2 = this.fragment;
                if (otpfragment2.codeEditText4.getText().toString().length() == 1) {
                    otpfragment2.codeEditText5.setEnabled(true);
                    otpfragment2.codeEditText5.requestFocus();
                    return;
                }
                return;
            case 2:
                KnoxFragment otpfragment3 = this.fragment;
                // Fires on any change to the last box, including a deletion, and always re-enables
                // it.
                otpfragment3.codeEditText5.setEnabled(true);
                View view = KnoxFragment.otpActivity.getCurrentFocus();
                if (view != null) {
                    // "input_method" is Context.INPUT_METHOD_SERVICE. This uses the static
                    // otpActivity, which must already be set.
                    InputMethodManager imm = (InputMethodManager) KnoxFragment.otpActivity.getSystemService("input_method");
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return;
                }
                return;
            case 3:
                KnoxFragment otpfragment4 = this.fragment;
                if (otpfragment4.codeEditText1.getText().toString().length() == 1) {
                    otpfragment4.codeEditText2.setEnabled(true);
                    otpfragment4.codeEditText2.requestFocus();
                    return;
                }
                return;
            default:
                KnoxFragment otpfragment5 = this.fragment;
                if (otpfragment5.codeEditText2.getText().toString().length() == 1) {
                    otpfragment5.codeEditText3.setEnabled(true);
                    otpfragment5.codeEditText3.requestFocus();
                    return;
                }
                return;
        }
    }
}
