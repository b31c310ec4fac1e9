/*
 * Callers test a failure's code with isErr; the one-argument constructor uses -1.
 */
package com.cs.bd.dalnetro.core.http.api;

/**
 * An answer of the rewards API that the code does not take: mErr holds the server's code, or a
 * client code such as -10001, or the HTTP status.
 */
public class ApiException extends Exception {

    public final int mErr;

    public ApiException(String message) {
        this(message, -1);
    }

    public ApiException(String message, int code) {
        super(message);
        this.mErr = code;
    }

    public static boolean isErr(Throwable throwable, int code) {
        // Any other Throwable, and null, give false, because instanceof fails for them.
        return throwable instanceof ApiException && ((ApiException) throwable).mErr == code;
    }
}
