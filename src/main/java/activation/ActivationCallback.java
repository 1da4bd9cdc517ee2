/*
 * A single callback type with two roles that only log: as a Play services failure listener it
 * records the exception under ZeSMS, and as a country-code picker validity listener it records the
 * new validity under ZeNumber. Neither method reads kind or owner, so both roles behave the same
 * whatever they were built with.
 */
package activation;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.hbb20.CountryCodePicker;

/**
 * Merged callback. Kind 23 is the failure listener of the OTP screen's SMS Retriever start; the
 * code can then still be typed. Built with a payment screen (kinds 22 and 24), it is the validity
 * listener of that screen's other-number picker.
 */
public final class ActivationCallback implements OnFailureListener, CountryCodePicker.PhoneNumberValidityChangeListener {
    public final int kind;
    public final Object owner;

    public ActivationCallback(int kind) {
        this.kind = kind;
        // The kind-only constructor leaves owner null; nothing in this class reads it.
        this.owner = null;
    }

    /** owner is the MakePaymentFragment (22) or PaymentFragment (24) whose other number is watched. */
    public ActivationCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e("ZeSMS", "Failed to start SMS Retriever", e);
    }

    @Override
    public final void onValidityChanged(boolean isValidNumber) {
        // Nothing on the screen keeps the validity; the number's length is checked when paying.
        Log.d("ZeNumber", "Other number valid: " + isValidNumber);
    }
}
