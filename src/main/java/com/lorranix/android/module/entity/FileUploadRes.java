/*
 * Carries two address strings, url and tinyUrl, beside code and message.
 */
package com.lorranix.android.module.entity;

public class FileUploadRes extends BaseEntity {

    public String url;
    public String tinyUrl;
}
