/*
 * One static binder that puts a number into a view as plain text with no formatting; the private
 * constructor prevents instances.
 */
package phone;

import android.widget.TextView;

/**
 * Shows a phone number in a text view.
 */
public final class PhoneNumberViews {

    private PhoneNumberViews() {
    }

    /** A null number shows as empty text. */
    public static void bind(TextView textView, String phoneNumber) {
        textView.setText(phoneNumber == null ? "" : phoneNumber);
    }
}
