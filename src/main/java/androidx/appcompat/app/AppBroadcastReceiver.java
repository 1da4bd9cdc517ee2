/*
 * One BroadcastReceiver class whose mode, fixed at construction, picks what onReceive does. Modes
 * 3 to 5 cast target to their fragment and pass its overlay and no-network views to
 * showNetworkState. Mode 6 casts it to KnoxFragment and spreads an SMS code over its five boxes.
 * The target must be the type its mode expects, or the cast throws ClassCastException. Any other
 * mode does nothing.
 */
package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui2.HomeFragment;
import app.ui2.KnoxFragment;
import app.ui2.LoansFragment;
import app.ui2.LoginFragment;

/**
 * The app's own broadcast receivers that the minified build filed under this package. 3, 4 and 5
 * follow the connectivity of LoansFragment, HomeFragment and LoginFragment; 6 reads the code of
 * KnoxFragment's SMS.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {
    public final Object target;
    public final int mode;

    public AppBroadcastReceiver(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 3: {
                LoansFragment fragment = (LoansFragment) this.target;
                showNetworkState(intent, fragment.networkLayout, fragment.networkView);
                return;
            }
            case 4: {
                HomeFragment fragment = (HomeFragment) this.target;
                showNetworkState(intent, fragment.loadingItems, fragment.networkView);
                return;
            }
            case 5: {
                LoginFragment fragment = (LoginFragment) this.target;
                showNetworkState(intent, fragment.loadingItemsView, fragment.networkView);
                return;
            }
            case 6: {
                // The SMS Retriever hands over the message; its first five digits in a row are the
                // code and fill the five code boxes.
                if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                    // Other actions reaching a mode 6 receiver are ignored, so the boxes change
                    // only on a retrieved message.
                    return;
                }
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                // A missing status, or any code other than SUCCESS such as a timeout, leaves the
                // boxes untouched.
                if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
                    return;
                }
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                // find takes the first run of five digits anywhere in the text and does not need
                // the run to end there: in "Code 123456" it matches "12345".
                Matcher matcher = Pattern.compile("\\d{5}").matcher(message);
                // A message with no five-digit run changes nothing, and the user can still type
                // the code.
                if (matcher.find()) {
                    String code = matcher.group();
                    KnoxFragment fragment = (KnoxFragment) this.target;
                    // Each box gets one character in order: for "48213" the boxes read 4, 8, 2, 1,
                    // 3.
                    fragment.codeEditText1.setText(code.substring(0, 1));
                    fragment.codeEditText2.setText(code.substring(1, 2));
                    fragment.codeEditText3.setText(code.substring(2, 3));
                    fragment.codeEditText4.setText(code.substring(3, 4));
                    fragment.codeEditText5.setText(code.substring(4, 5));
                }
                return;
            }
        }
    }

    /**
     * Without a connection the loading overlay shows the no-network page; when the connection is
     * back, a no-network page that is showing is taken down again with its overlay.
     */
    private static void showNetworkState(Intent intent, View overlay, View networkView) {
        // EXTRA_NO_CONNECTIVITY defaults to false, so a broadcast without it counts as connected.
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            overlay.setVisibility(View.VISIBLE);
            networkView.setVisibility(View.VISIBLE);
        } else if (networkView.getVisibility() == View.VISIBLE) {
            networkView.setVisibility(View.GONE);
            overlay.setVisibility(View.GONE);
        }
    }
}
