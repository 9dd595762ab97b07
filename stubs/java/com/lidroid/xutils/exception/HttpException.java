// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a failed request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    /** The HTTP status of a reply of 300 or more; 0 when no reply came. */
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
