/*
 * Static copies of R.string IDs for the fingerprint, code, phone, country and feedback messages.
 * They are taken when the class is first loaded and are not final. Turning one into text still
 * needs a Context, for example through getString with the field as its argument.
 */
package app.ui;

import com.weltalin.app.R;

public abstract class StringRes {
    /**
     * Each value is a resource ID, not the text, so passing it where a CharSequence is expected
     * needs a getString lookup first.
     */
    public static int apperror = R.string.apperror;
    public static int cancel = R.string.cancel;
    public static int confirmingotp = R.string.confirmingotp;
    public static int enterthecodereceived = R.string.enterthecodereceived;
    public static int entervalidphonenumber = R.string.entervalidphonenumber;
    public static int fingeprintnotsetup = R.string.fingeprintnotsetup;
    public static int fingeprintnotsupported = R.string.fingeprintnotsupported;
    public static int hello = R.string.hello;
    public static int loginwithfingerprint = R.string.loginwithfingerprint;
    public static int pleasetype = R.string.pleasetype;
    public static int selectcountry = R.string.selectcountry;
    public static int submittingfeedback = R.string.submittingfeedback;
    public static int temporaryunlock = R.string.temporaryunlock;
    public static int touchfingerprinttoauthenticate = R.string.touchfingerprinttoauthenticate;
}
