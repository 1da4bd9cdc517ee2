/*
 * Gson model for reading a failed call's body. getError is null when the body has no error object,
 * so getError().getCode() needs a null check first.
 */
package com.weltalin.app.objects;

/**
 * Error body of a failed API call: {"error": {"code": ...}}.
 */
public class ErrorResponseObject {
    private ErrorObject error;

    public ErrorObject getError() {
        return error;
    }

    /** The "error" object of an error body. */
    public static class ErrorObject {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
