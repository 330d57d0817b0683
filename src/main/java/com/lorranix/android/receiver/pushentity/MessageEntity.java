/*
 * Holds the push message fields that Gson fills from the JSON payload by matching field names.
 */
package com.lorranix.android.receiver.pushentity;

public class MessageEntity {
    public String title;
    public String content;
    public String push_url;// url jump to
}
