/*
 * Moves focus among four code fields when backspace is pressed. The mode fixed at construction
 * picks the target: 0 goes to codeEditText1, 1 to codeEditText2, 2 to codeEditText3, and any other
 * value to codeEditText4. Only the key-down of the delete key acts, so the matching key-up does
 * nothing.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;

public final class BackspaceFocusListener2 implements View.OnKeyListener {
    public final KnoxFragment fragment;
    public final int mode;

    public BackspaceFocusListener2(KnoxFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Every branch returns false, so the event is not consumed and the focused field still
        // handles the delete itself.
        switch(this.mode) {
            case 0:
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    fragment.codeEditText1.requestFocus();
                }
                return false;
            case 1:
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    fragment.codeEditText2.requestFocus();
                }
                return false;
            case 2:
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    fragment.codeEditText3.requestFocus();
                }
                return false;
            default:
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    fragment.codeEditText4.requestFocus();
                }
                return false;
        }
    }
}
