/*
 * Drives a row of one-character code fields on ChangePasswordFragment. Typing a character enables
 * the next field and moves focus to it. In the last field of the first row it stores the joined
 * code in owner.savedCode. In the last field of the confirmation row it compares the joined code
 * with savedCode, hiding the error and keyboard on a match. On a mismatch it shows the error and
 * resets the confirmation row.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class OtpTextWatcher implements TextWatcher {
    public final EditText[] codeFields;
    /**
     * Null marks the last field of a row, which triggers save or compare instead of moving focus.
     */
    public final EditText nextField;
    public final boolean confirming;
    public final ChangePasswordFragment owner;

    public OtpTextWatcher(
            ChangePasswordFragment owner,
            EditText nextField,
            boolean isConfirmation,
            EditText[] codeFields) {
        this.owner = owner;
        this.nextField = nextField;
        confirming = isConfirmation;
        this.codeFields = codeFields;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Acts only on exactly one character, so deletions to empty are ignored. The setText("")
        // calls below therefore do not cascade through the watchers.
        if (editable.length() == 1) {
            View nextTarget = this.nextField;
            if (nextTarget != null) {
                nextTarget.setEnabled(true);
                nextTarget.requestFocus();
            } else if (!confirming) {
                owner.savedCode = ChangePasswordFragment.joinTexts(codeFields);
            } else if (ChangePasswordFragment.joinTexts(codeFields).equals(owner.savedCode)) {
                owner.wrongView.setVisibility(View.GONE);
                View currentFocus = ChangePasswordFragment.activity.getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) ChangePasswordFragment.activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            } else {
                owner.wrongView.setVisibility(View.VISIBLE);
                // Every confirmation field is cleared and disabled, then only the first is
                // re-enabled and focused, so the code must be re-entered from its first digit.
                for (EditText editText : owner.codeConfirmFields) {
                    editText.setText("");
                    editText.setEnabled(false);
                }
                owner.codeConfirmFields[0].setEnabled(true);
                owner.codeConfirmFields[0].requestFocus();
            }
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
