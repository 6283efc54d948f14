// Stand-in for the AMap location SDK (com.amap.api.location): AMapLocException, the error state of a location result.
package com.amap.api.location.core;

/**
 * The error of a location result: code 0 means the location is valid.
 */
public class AMapLocException extends Exception {

    private final int errorCode;

    public AMapLocException() {
        this(0, "success");
    }

    public AMapLocException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
