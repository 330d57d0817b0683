/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served): a sign-in error. */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {

    private final String mErrorCode;
    private final String mErrorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    /** The message, or the error code when the answer carried no message. */
    public String getErrorMessage() {
        return mErrorMessage != null && mErrorMessage.length() > 0 ? mErrorMessage : mErrorCode;
    }
}
