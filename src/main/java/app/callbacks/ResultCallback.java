/*
 * Holds only its fixed kind and has no behaviour of its own, so any instance serves as the marker.
 */
package app.callbacks;

/**
 * Set on LoanFlowController.feedbackCallback by the feedback submit (kind 22). Nothing is called
 * on it: while it is set, the success button of the feedback answer closes the feedback screen.
 */
public final class ResultCallback {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }
}
