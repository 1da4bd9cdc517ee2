/*
 * Callback type for an action that takes no arguments and returns no result.
 */
package app.loan;

public interface ActionCallback {
    void perform();
}
