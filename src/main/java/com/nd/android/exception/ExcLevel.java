package com.nd.android.exception;

/**
 * The severity of a reported exception.
 */
public enum ExcLevel {
    WARN
}
