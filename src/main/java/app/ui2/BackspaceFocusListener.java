package app.ui2;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class BackspaceFocusListener implements View.OnKeyListener {

    public final EditText currentField;

    public final EditText previousField;

    public BackspaceFocusListener(EditText currentField,EditText previousField) {
        this.currentField = currentField;
        this.previousField = previousField;
    }

    @Override
    public final boolean onKey(View v,int keyCode,KeyEvent event) {
        // On delete in an empty field it clears the previous digit and focuses it,
        // and returning true consumes the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && currentField.getText().length() == 0 &&
            previousField != null) {
            previousField.requestFocus();
            previousField.setText("");
            return true;
        }
        return false;
    }
}
