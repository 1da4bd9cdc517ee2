package app.ui2;

/**
 * Pairs a holder view with a text value. Both are fixed at construction.
 */
public final class ViewTextHolder {
    public final androidx.appcompat.widget.o1_2 view;
    public final String text;

    public ViewTextHolder(androidx.appcompat.widget.o1_2 view, String text) {
        this.view = view;
        this.text = text;
    }
}
