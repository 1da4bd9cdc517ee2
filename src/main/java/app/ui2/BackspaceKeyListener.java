package app.ui2;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * When backspace is pressed in an empty code field, this moves focus to the previous field and
 * clears it.
 */
public final class BackspaceKeyListener implements View.OnKeyListener {
    public final EditText currentField;
    public final EditText previousField;

    public BackspaceKeyListener(EditText currentField, EditText previousField) {
        this.currentField = currentField;
        this.previousField = previousField;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on key-down keeps the matching
        // key-up from stepping back a second time.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {  // Ensure key-down event
            // The first field has a null previous field, so backspace there falls through
            // unhandled.
            if (this.currentField.getText().length() == 0 && this.previousField != null) {
                this.previousField.requestFocus();
                this.previousField.setText(""); // Clear text
                return true; // Consume the event
            }
        }
        return false;
    }
}
