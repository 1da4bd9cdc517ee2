/*
 * Watches an EditText after each edit and either moves focus along a row of single-digit PIN boxes
 * or reformats a whole-number amount in place. The kind is fixed at construction by pinBox, and
 * only afterTextChanged does any work. The amount kind edits the very Editable it is handed, which
 * calls this watcher again, so the formatting flag brackets that rewrite.
 */
package com.weltalin.app.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.ui2.LoginFragment;

/**
 * TextWatcher of two kinds. Built with the login screen and the next PIN box, it enables and
 * focuses that box once a digit is typed; the last box, which has no next one, hides the keyboard.
 * Built without arguments, it rewrites editText's whole number with thousands commas (10000 gives
 * 10,000); the payment screens strip the commas before parsing the amount.
 */
public class PinTextWatcher implements TextWatcher {

    public final LoginFragment fragment;
    public final EditText nextField;
    /** Amount field of the no-argument kind. */
    public EditText editText;
    /**
     * True only for the two-argument constructor; it picks the afterTextChanged branch for the
     * watcher's whole life.
     */
    private final boolean pinBox;
    /** Set while this watcher rewrites the amount, so its own edit is not formatted again. */
    private boolean formatting;

    public PinTextWatcher(LoginFragment fragment, EditText nextField) {
        this.fragment = fragment;
        this.nextField = nextField;
        this.pinBox = true;
    }

    public PinTextWatcher() {
        this.fragment = null;
        this.nextField = null;
        this.pinBox = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (pinBox) {
            // Only a box holding exactly one digit moves on; clearing a box does nothing.
            if (editable.length() != 1) {
                return;
            }
            // The next box is enabled before it is asked for focus, so a row can start with its
            // later boxes disabled.
            if (nextField != null) {
                nextField.setEnabled(true);
                nextField.requestFocus();
                return;
            }
            // No next box means this is the last digit: the keyboard is hidden from whatever view
            // holds focus, and nothing happens if the fragment has no activity or nothing is
            // focused.
            Activity activity = fragment.getActivity();
            View focused = activity != null ? activity.getCurrentFocus() : null;
            if (focused != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
            return;
        }
        if (formatting) {
            return;
        }
        // Commas from an earlier pass are stripped so the whole value is grouped again, e.g.
        // typing 5 after 1,234 gives 1,2345, then 12345, then 12,345.
        String digits = editable.toString().replace(",", "");
        if (digits.length() == 0) {
            return;
        }
        String formatted;
        try {
            // Locale.US fixes the grouping separator to a comma, matching the replace above.
            // Leading zeros are dropped (007 becomes 7); a value past long's range, or any
            // character other than digits and a leading sign, throws.
            formatted = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(Long.parseLong(digits));
        } catch (NumberFormatException e) {
            // Anything but a whole number is left as typed.
            return;
        }
        // Text that is already formatted is left alone, which also ends the cycle once the rewrite
        // has landed.
        if (!formatted.equals(editable.toString())) {
            formatting = true;
            // replace calls afterTextChanged on this watcher again; with the flag set, that nested
            // call returns at once.
            editable.replace(0, editable.length(), formatted);
            formatting = false;
            if (editText != null) {
                // The cursor is moved to the end after the whole text was replaced, but only when
                // editText has been set.
                editText.setSelection(editText.getText().length());
            }
        }
    }
}
