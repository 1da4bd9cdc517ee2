/*
 * Closes a DialogPlus dialog when clicked. mode is stored but never read, so the back button of
 * every dialog behaves the same. The dialog is fixed at construction, so one instance serves
 * exactly one dialog.
 */
package ed;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;

/**
 * Back / "no" button of the app's DialogPlus dialogs. The mode names the dialog it was built for
 * (1 logout confirm, 2 exit confirm, 3-8 carousel dialogs, 9-10 home carousels, 11-12 make-payment
 * dialogs, 15-17 payment dialogs); every one of them just closes its dialog.
 */
public final class DialogBackClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogPlus dialog;

    public DialogBackClickListener(int mode, DialogPlus dialog) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
