/*
 * Unchecked application error carrying an error code, a readable text and an optional cause.
 */
package com.obnenix.studio.error;

public class AppException extends RuntimeException {

    private String errorCode = null;
    private String errorText = null;

    /**
     * The cause is kept in this field and returned by getCause rather than passed to the
     * superclass. The superclass also receives no message.
     */
    private Throwable cause = null;

    public AppException(String errorCode, String errorText) {
        this.errorCode = errorCode;
        this.errorText = errorText;
    }

    public AppException(Throwable cause, String errorCode, String errorText) {
        this.errorCode = errorCode;
        this.errorText = errorText;

        this.cause = cause;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorText() {
        return this.errorText;
    }

    public Throwable getCause() {
        return this.cause;
    }

}
