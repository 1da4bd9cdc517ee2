/*
 * Adds nothing to RadioGroup beyond the inflation constructor, so checking one tab at a time and
 * the change callback are RadioGroup's own behaviour.
 */
package com.weltalin.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Row of tabs built from RadioButtons: one tab is checked at a time and the
 * OnCheckedChangeListener hears which (the terms screen's language tabs).
 */
public class UITabs extends RadioGroup {

    public UITabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
