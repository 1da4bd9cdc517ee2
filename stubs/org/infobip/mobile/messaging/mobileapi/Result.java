// Stand-in for the result of an Infobip Mobile Messaging call (not served here).
package org.infobip.mobile.messaging.mobileapi;

public class Result<T, E extends MobileMessagingError> {
    private final T data;
    private final E error;

    public Result(T data) {
        this.data = data;
        this.error = null;
    }

    public T getData() {
        return data;
    }

    public E getError() {
        return error;
    }

    /**
     * In this stub this is always true, as the only constructor leaves the error null. The
     * library's results can carry an error.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
