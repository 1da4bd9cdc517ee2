/*
 * One static DialogPlus slot shared across the app. It is null until some code assigns it.
 */
package app.resource;

import com.orhanobut.dialogplus.DialogPlus;

/**
 * The dialog that LoanAgreementClickListener closes for its modes above 2.
 */
public final class DialogHolder {
    public static DialogPlus dialog;
}
