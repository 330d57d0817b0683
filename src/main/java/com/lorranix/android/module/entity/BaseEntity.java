package com.lorranix.android.module.entity;

/**
 * Base class for response entities.
 * <p>Contains basic response data of API.
 */
public class BaseEntity {
    /**
     * Every response that extends this class shares these fields. They default to 0 and null.
     */
    public int code;
    public String message;
}
