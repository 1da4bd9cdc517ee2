/*
 * Puts two unrelated listener roles in one class, and both callbacks only write debug logs. The
 * constructor picks the role: the int one sets kind and leaves owner null, and the Object one
 * keeps the screen in owner and leaves kind at 0. Neither callback reads kind or owner, so the
 * role matters only for where the instance is registered.
 */
package imaging;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.hbb20.CountryCodePicker;

/**
 * Merged callback. Kind 23 is the success listener of the OTP screen's SMS Retriever start. Built
 * with a payment screen, it is the validity listener of that screen's default-number picker.
 */
public final class ImageCallback implements OnSuccessListener, CountryCodePicker.PhoneNumberValidityChangeListener {
    public final int kind;
    public final Object owner;

    public ImageCallback(int kind) {
        this.kind = kind;
        this.owner = null;
    }

    /** owner is the MakePaymentFragment or PaymentFragment whose default number is watched. */
    public ImageCallback(Object owner) {
        this.kind = 0;
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        // The retriever now waits up to five minutes for the code's SMS.
        Log.d("ZeSMS", "SMS Retriever started");
    }

    @Override
    public final void onValidityChanged(boolean isValidNumber) {
        // Nothing on the screen keeps the validity; the number's length is checked when paying.
        Log.d("ZeNumber", "Default number valid: " + isValidNumber);
    }
}
