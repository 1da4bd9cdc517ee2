package app.work;

import java.util.ArrayList;

/**
 * One lender API answer as the Retrofit callbacks hand it to LoanFlowController: the arguments
 * the request method collected, and the body text.
 */
public final class ApiResponse {
    /** The request's arguments, in the order the request method added them. */
    public ArrayList args;
    /** The body as text (a String); the handlers parse it as JSON. */
    public Object body;

    /**
     * Every caller passes (21, false); neither value is read.
     */
    public ApiResponse(int kind, boolean flag) {
    }
}
