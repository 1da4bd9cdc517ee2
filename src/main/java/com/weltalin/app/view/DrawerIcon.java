/*
 * Supplies the navigation drawer's toggle icon; all drawing and the hamburger-to-arrow morph come
 * from the androidx DrawerArrowDrawable it extends.
 */
package com.weltalin.app.view;

import android.content.Context;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The drawer's menu icon, a hamburger that can turn into an arrow, drawn in the colours of the
 * given context's theme (MainActivity builds it from the toolbar's context).
 */
public class DrawerIcon extends DrawerArrowDrawable {

    public DrawerIcon(Context context) {
        super(context);
    }
}
