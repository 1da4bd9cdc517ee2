/*
 * An immutable pair of a view object and a text string, both set once in the constructor.
 */
package app.ui2;

public final class ViewTextHolder {
    public final Object view;
    public final String text;

    public ViewTextHolder(Object view, String text) {
        this.view = view;
        this.text = text;
    }
}
