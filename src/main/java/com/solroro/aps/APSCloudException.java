/*
 * Unchecked exception that carries an optional numeric error code and error type string alongside
 * its message; its constructors are package-private, so only this package creates it.
 */
package com.solroro.aps;

public class APSCloudException extends RuntimeException {

	private static final long serialVersionUID = 1L;

    private int mErrorCode;
    private String mErrorType;

    APSCloudException(String message) {
        super(message);
        mErrorCode = 0;
    }

    APSCloudException(String message, int code) {
        super(message);
        mErrorCode = code;
    }

    APSCloudException(String message, String type, int code) {
    	super(message);
        mErrorType = type;
        mErrorCode = code;
    }

    /**
     * Wraps a cause only; the code stays at the int default of 0 and the type stays null.
     */
    APSCloudException(Throwable throwable) {
        super(throwable);
    }

    public int getErrorCode() {
        return mErrorCode;
    }
    
    public String getErrorType() {
    	return mErrorType;
    }
}
