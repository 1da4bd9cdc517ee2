/*
 * Plain TextView subclass with only the layout-inflation constructor, so its whole look comes from
 * its layout attributes and styles.
 */
package com.weltalin.app.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView used for button captions in layouts (the loan flow's retry button). The code sets no
 * typeface on it, so it keeps the one its layout gives.
 */
public class FontView extends TextView {

    public FontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
