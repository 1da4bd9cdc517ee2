/*
 * Gives layout-inflated text views the app's own font instead of the platform default. Both
 * constructors pass the layout attributes to TextView and then call applyFont, which picks font 0
 * or 1 from the style TextView already applied. Each font file is read from assets at most once
 * and kept in a static table that every instance shares.
 */
package com.weltalin.app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's Poppins font. Font 0 is assets fonts/poppins-light.ttf and font 1 is
 * fonts/poppins-bold.ttf; a view whose text style is bold gets font 1, any other gets font 0.
 */
public class FirmaTextView extends TextView {

    public static final int FONT_LIGHT = 0;
    public static final int FONT_BOLD = 1;

    /**
     * Indexed by font number, so FONT_LIGHT and FONT_BOLD must stay equal to the positions of
     * their files here.
     */
    private static final String[] FONT_FILES = {"fonts/poppins-light.ttf", "fonts/poppins-bold.ttf"};
    /** Loaded typefaces by font number, shared by every view. */
    private static final Typeface[] FONTS = new Typeface[FONT_FILES.length];

    public FirmaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public FirmaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        // The layout editor has no assets to read fonts from.
        if (isInEditMode()) {
            return;
        }
        Typeface current = getTypeface();
        // The typeface read here is the one TextView's constructor set from the layout's
        // textStyle, which is why this runs only after super; a null typeface counts as not bold.
        setTypeface(getFont(current != null && current.isBold() ? FONT_BOLD : FONT_LIGHT));
    }

    /**
     * Typeface for a font number (FONT_LIGHT or FONT_BOLD). A font file that can't be read gives
     * the default typeface (bold for FONT_BOLD).
     */
    public Typeface getFont(int font) {
        // Locking the shared table means two callers on different threads cannot both load the
        // same file.
        synchronized (FONTS) {
            // Only 0 and 1 are valid; any other number throws ArrayIndexOutOfBoundsException
            // before anything is loaded.
            if (FONTS[font] == null) {
                try {
                    FONTS[font] = Typeface.createFromAsset(getContext().getAssets(), FONT_FILES[font]);
                } catch (RuntimeException e) {
                    // The fallback is stored in the table, so an unreadable file is tried once and
                    // later calls return the fallback at once.
                    FONTS[font] = font == FONT_BOLD ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
                }
            }
            return FONTS[font];
        }
    }
}
